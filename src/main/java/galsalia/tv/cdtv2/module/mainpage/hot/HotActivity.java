package galsalia.tv.cdtv2.module.mainpage.hot;

import android.app.Activity;

/**
 * 功能简述：热点活动（模块页面，标题见清单文件）
 */
public class HotActivity extends Activity {
}
