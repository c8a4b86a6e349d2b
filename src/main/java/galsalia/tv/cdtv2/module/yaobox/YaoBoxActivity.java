package galsalia.tv.cdtv2.module.yaobox;

import android.app.Activity;

/**
 * 功能简述：摇宝箱（模块页面，标题见清单文件）
 */
public class YaoBoxActivity extends Activity {
}
