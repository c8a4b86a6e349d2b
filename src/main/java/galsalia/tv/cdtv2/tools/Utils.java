/*
 * Static helpers of several kinds: an MD5 hex digest used for request signing and cache file
 * names, a digit-substitution code for invite numbers, half-width to full-width text conversion,
 * fire-and-forget sound playback, and a one-shot location lookup that stores latitude and
 * longitude in ShareData.
 */
package galsalia.tv.cdtv2.tools;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Looper;

import java.security.MessageDigest;

public class Utils {

	// 数字替换表：数字 d 换成 DIGITS[d]
	private static final char[] DIGITS = { '7', '3', '9', '0', '5', '1', '8', '2', '6', '4' };

	public static String MD5(String str) {
		try {
			// Each byte becomes two lowercase hex digits, giving 32 characters. Any exception
			// returns "" instead of throwing.
			byte[] b = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte x : b) {
				sb.append(String.format("%02x", x & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 邀请码：num 左补 0 到 len 位，再逐位替换
	 */
	public static String numberEncrypt(String num, int len) {
		StringBuilder sb = new StringBuilder(num == null ? "" : num);
		// Only pads, never truncates: "12" with len 4 becomes "0012", while "123456" with len 4
		// keeps all six digits. A null num becomes len zeros.
		while (sb.length() < len) {
			sb.insert(0, '0');
		}
		return numberEncryptOffen(sb.toString());
	}

	/**
	 * 字符串中的数字逐位替换，其他字符不变
	 */
	public static String numberEncryptOffen(String str) {
		if (str == null) {
			return "";
		}
		char[] cs = str.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			// Only ASCII 0-9 are mapped. Letters and any other characters, including full-width
			// digits, pass through unchanged.
			if (cs[i] >= '0' && cs[i] <= '9') {
				cs[i] = DIGITS[cs[i] - '0'];
			}
		}
		return new String(cs);
	}

	/**
	 * 半角转全角，避免 TextView 排版参差
	 */
	public static String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// A space becomes the ideographic space U+3000. Other printable ASCII from 33 to 126
			// shifts by 65248 (0xFEE0) to its full-width form, so 'A' (65) becomes U+FF21.
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] >= 33 && c[i] <= 126) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	public static void playSound(Context context, int rawId) {
		// create returns null when the resource cannot be prepared, and the method then returns
		// silently. Otherwise the player releases itself on completion, so the caller keeps no
		// reference to it.
		MediaPlayer mp = MediaPlayer.create(context, rawId);
		if (mp == null) {
			return;
		}
		mp.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mp.start();
	}

	/**
	 * 定位：有最近位置直接保存，否则请求一次定位
	 */
	public static void startLocation(Context context) {
		final ShareData sd = new ShareData(context);
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		// GPS is tried before network. The first non-null last-known fix is saved and ends the
		// method without a live request. A provider that throws (for example, a missing permission
		// or an absent provider) is logged and skipped.
		for (String p : providers) {
			try {
				Location l = lm.getLastKnownLocation(p);
				if (l != null) {
					saveLocation(sd, l);
					return;
				}
			} catch (SecurityException | IllegalArgumentException e) {
				SDLog.i("info", "location " + p + ": " + e);
			}
		}
		LocationListener listener = new LocationListener() {

			@Override
			public void onLocationChanged(Location location) {
				saveLocation(sd, location);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		// Only the first provider that accepts the request is used, so GPS wins when it is
		// available. The listener then fires once on the main looper and saves the fix. If both
		// providers throw, nothing is requested.
		for (String p : providers) {
			try {
				lm.requestSingleUpdate(p, listener, Looper.getMainLooper());
				return;
			} catch (SecurityException | IllegalArgumentException e) {
				SDLog.i("info", "location " + p + ": " + e);
			}
		}
	}

	private static void saveLocation(ShareData sd, Location l) {
		// Coordinates are stored as the string form of the double, such as "30.66".
		sd.saveLatitude(l.getLatitude() + "");
		sd.saveLongitude(l.getLongitude() + "");
	}
}
