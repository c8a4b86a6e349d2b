/*
 * Wraps the private "share_data" preferences file with one getter and one saver per key. Each
 * saver commits synchronously, so the value is on disk when the call returns, but the call blocks
 * on that write. String getters default to "", so a caller cannot tell an unset key from a saved
 * empty string.
 */
package galsalia.tv.cdtv2.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用数据：后台配置、位置、终端信息、消息等
 */
public class ShareData {

	private SharedPreferences sp;

	public ShareData(Context context) {
		sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
	}

	private void save(String key, String value) {
		// commit, rather than apply, writes immediately and returns only after the write
		// completes.
		sp.edit().putString(key, value).commit();
	}

	public String getBackend() {
		return sp.getString("backend", "");
	}

	public void saveBackend(String backend) {
		save("backend", backend);
	}

	public String getLatitude() {
		return sp.getString("latitude", "");
	}

	public void saveLatitude(String latitude) {
		save("latitude", latitude);
	}

	public String getLongitude() {
		return sp.getString("longitude", "");
	}

	public void saveLongitude(String longitude) {
		save("longitude", longitude);
	}

	public String getUterm() {
		return sp.getString("uterm", "");
	}

	public void saveUterm(String uterm) {
		save("uterm", uterm);
	}

	public String getPushUserID() {
		return sp.getString("push_user_id", "");
	}

	public String getLastSysMsgID() {
		return sp.getString("last_sys_msg_id", "");
	}

	public void saveLastSysMsgID(String id) {
		save("last_sys_msg_id", id);
	}

	// 最近一次摇一摇的返回
	public String getYaoMsg() {
		return sp.getString("yao_msg", "");
	}

	public void saveYaoMsg(String msg) {
		save("yao_msg", msg);
	}

	// 是否第一次启动
	public boolean getFirst() {
		// Defaults to true, so a fresh install reads as a first start until saveFirst records
		// false. No method here sets it back to true.
		return sp.getBoolean("first", true);
	}

	public void saveFirst() {
		sp.edit().putBoolean("first", false).commit();
	}

	public boolean get300() {
		// Reads false until save300 has stored a value.
		return sp.getBoolean("300", false);
	}

	public void save300(boolean b) {
		sp.edit().putBoolean("300", b).commit();
	}
}
