package galsalia.tv.cdtv2.framework;

import android.app.Activity;

/**
 * 功能简述：主页和摇金币页面的基类
 */
public class BasicActivity extends Activity {
}
