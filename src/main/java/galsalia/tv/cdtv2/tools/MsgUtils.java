/*
 * Looks up the prompt "msg"+i (for example msg2 when i is 2) in the last shake reply, which
 * ShareData stores as JSON text.
 */
package galsalia.tv.cdtv2.tools;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgUtils {

	/**
	 * 最近一次摇一摇返回中的提示语 "msg"+i，没有时返回 ""
	 */
	public static String getYaoMainMsg(Context context, int i) {
		try {
			// Stored text that is not a JSON object returns "", and so does a missing key, through
			// optString.
			return new JSONObject(new ShareData(context).getYaoMsg()).optString("msg" + i);
		} catch (JSONException e) {
			return "";
		}
	}
}
