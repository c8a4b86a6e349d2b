/*
 * Checks the server for a newer version, downloads the new package to external storage and opens
 * the system installer for it. checkAppEdition must run first, because it stores the reply's msg
 * and url in fields and downLoadFile reads that url. Without a successful check, url is null and
 * the download ends in the failure path. Progress and failure go to the caller's Handler as
 * MainActivity message codes, and openFile takes the file that downLoadFile returned.
 */
package galsalia.tv.cdtv2.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import galsalia.tv.cdtv2.framework.MainActivity;
import galsalia.tv.cdtv2.net.HttpHelper;

/**
 * 软件版本检查、下载与安装
 */
public class AppUpdate {

	private static final String	VERSION_URL	= "http://tvapi.example/capi/getversion.php";

	private String				msg;
	private String				url;

	/**
	 * 服务器版本号大于本地 versionCode 时返回 true
	 */
	public boolean checkAppEdition(Context context) {
		try {
			// Any failure (network, a non-200 status, bad JSON or a missing "version") is caught
			// below and reported as no update. optString leaves msg and url as "" when those keys
			// are absent.
			JSONObject obj = new JSONObject(HttpHelper.doGet(VERSION_URL, null));
			int version = obj.getInt("version");
			msg = obj.optString("msg");
			url = obj.optString("url");
			int code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			SDLog.i("info", "服务器版本:" + version + " 本地版本:" + code);
			// The comparison is strictly greater: server 12 against local 12 gives false, and 13
			// gives true.
			return version > code;
		} catch (Exception e) {
			SDLog.i("info", "版本检查失败 " + e);
			return false;
		}
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * 下载新版本，进度以 APP_DOWNING(arg1 为百分比) 发给 handler，失败发 APP_DOWNLOAD_FAILED 并返回 null
	 */
	public File downLoadFile(Handler handler) {
		File file = null;
		try {
			// The file is named after the last path segment of url, so .../app-2.apk is saved as
			// app-2.apk in the external storage root. FileOutputStream overwrites any file already
			// there with that name.
			file = new File(Environment.getExternalStorageDirectory(), url.substring(url.lastIndexOf('/') + 1));
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("status " + conn.getResponseCode());
			}
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int n, count = 0, last = -1;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				count += n;
				// The product is computed as a long so large files cannot overflow an int; for
				// example, 1,500,000 of 3,000,000 bytes gives 50. An unknown length (-1) keeps
				// percent at 0 throughout. A message is sent only when the whole percent changes,
				// which limits a download to at most 101 progress messages.
				int percent = length > 0 ? (int) (count * 100L / length) : 0;
				if (percent != last) {
					last = percent;
					handler.obtainMessage(MainActivity.APP_DOWNING, percent, 0).sendToTarget();
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			// Guarantees a final 100 message. This matters when the length was unknown and percent
			// stayed at 0 the whole time.
			if (last != 100) {
				handler.obtainMessage(MainActivity.APP_DOWNING, 100, 0).sendToTarget();
			}
			return file;
		} catch (Exception e) {
			SDLog.i("info", "下载失败 " + e);
			// A partly written file is deleted, so a failed download leaves no file behind.
			if (file != null) {
				file.delete();
			}
			handler.sendEmptyMessage(MainActivity.APP_DOWNLOAD_FAILED);
			return null;
		}
	}

	/**
	 * 打开 apk 安装
	 */
	public void openFile(File file, Context context) {
		if (file == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
