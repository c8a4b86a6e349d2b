package galsalia.tv.cdtv2.module.ggk;

import android.app.Activity;

/**
 * 功能简述：刮刮卡（模块页面，标题见清单文件）
 */
public class GgkImages extends Activity {
}
