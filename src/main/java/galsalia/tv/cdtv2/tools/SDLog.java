/*
 * Wraps Log.i so that messages reach logcat only when BuildConfig.DEBUG is true.
 */
package galsalia.tv.cdtv2.tools;

import android.util.Log;

import com.ixvonor.cn.hntv.BuildConfig;

/**
 * 调试日志，只在 DEBUG 版本输出
 */
public class SDLog {

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(tag, msg);
		}
	}
}
