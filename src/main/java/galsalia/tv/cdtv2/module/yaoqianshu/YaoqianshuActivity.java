package galsalia.tv.cdtv2.module.yaoqianshu;

import android.app.Activity;

/**
 * 功能简述：摇钱树（模块页面，标题见清单文件）
 */
public class YaoqianshuActivity extends Activity {
}
