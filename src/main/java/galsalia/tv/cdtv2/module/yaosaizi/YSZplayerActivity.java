package galsalia.tv.cdtv2.module.yaosaizi;

import android.app.Activity;

/**
 * 功能简述：摇色子游戏（模块页面，标题见清单文件）
 */
public class YSZplayerActivity extends Activity {
}
