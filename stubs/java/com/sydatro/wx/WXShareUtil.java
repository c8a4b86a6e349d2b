// Stand-in for the WeChat share helper (the WeChat SDK is not available here): when the WeChat app
// is installed it gets the text through ACTION_SEND, else the share fails.
package com.sydatro.wx;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sydatro.share.ShareCallback;

public class WXShareUtil {

	private static final String WX_PACKAGE = "com.tencent.mm";

	public static void shareText(Context context, String text, ShareCallback cb, boolean timeline) {
		try {
			context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			cb.OnSentFailed(-1, "微信未安装 (WeChat not installed)");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(WX_PACKAGE);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(intent);
		cb.OnSentComplete(0, "ok");
	}
}
