package galsalia.tv.cdtv2.module.mainpage.video;

import android.app.Activity;

/**
 * 功能简述：视频（模块页面，标题见清单文件）
 */
public class VideoActivity extends Activity {
}
