package galsalia.tv.cdtv2.module.answer;

import android.app.Activity;

/**
 * 功能简述：答题送金币（模块页面，标题见清单文件）
 */
public class AnswerActivity extends Activity {
}
