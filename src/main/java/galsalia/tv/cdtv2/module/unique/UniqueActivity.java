package galsalia.tv.cdtv2.module.unique;

import android.app.Activity;

/**
 * 功能简述：独一无二（模块页面，标题见清单文件）
 */
public class UniqueActivity extends Activity {
}
