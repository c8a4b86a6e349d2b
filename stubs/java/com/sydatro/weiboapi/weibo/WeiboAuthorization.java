// Stand-in for the weibo sign-in service (the weibo library is not available here): starts the
// sign-in page "com.sydatro.weiboapi.AUTHORIZE" for a result and stores the token it returns in
// SharedPreferences "weibo_token" under "sina" or "qq".
package com.sydatro.weiboapi.weibo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * Starts the sign-in activity for a result; authorizeCallBack, given that result, saves a
 * non-empty token under "sina" (which 0) or "qq" (any other value) and notifies the activity if it
 * implements AuthorizationListener.
 */
public class WeiboAuthorization {

	private static final int REQUEST_CODE = 0x5151;
	private static final String PREFS = "weibo_token";

	public interface AuthorizationListener {
		void authorizationListener(String access_token, int err_code, String err);
	}

	private Activity activity;
	private int which;

	public WeiboAuthorization(Activity activity) {
		this.activity = activity;
	}

	static String getToken(Context context, int which) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key(which), null);
	}

	private static String key(int which) {
		return which == 0 ? "sina" : "qq";
	}

	public void authorization(int which) {
		this.which = which;
		try {
			activity.startActivityForResult(new Intent("com.sydatro.weiboapi.AUTHORIZE"), REQUEST_CODE);
		} catch (ActivityNotFoundException e) {
			Log.i("WeiboAuthorization", "no sign-in page: " + e);
		}
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE)
			return;
		String token = data == null ? null : data.getStringExtra("access_token");
		boolean ok = resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(token);
		if (ok)
			activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key(which), token).commit();
		if (activity instanceof AuthorizationListener) {
			if (ok)
				((AuthorizationListener) activity).authorizationListener(token, 0, null);
			else
				((AuthorizationListener) activity).authorizationListener(null, 1, "授权失败");
		}
	}
}
