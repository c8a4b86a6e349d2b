/*
 * Keeps the signed-in user's data in the private "share_pref" file, separate from ShareData's
 * file. LoginDialog and RegisterDialog write the login flag, uid, uuid and phone number here after
 * a success, and each save commits synchronously. Getters return false, 0 or "" when nothing has
 * been saved.
 */
package galsalia.tv.cdtv2.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息：登录状态、uid、手机号、昵称、金币
 */
public class SharePref {

	private SharedPreferences sp;

	public SharePref(Context context) {
		sp = context.getSharedPreferences("share_pref", Context.MODE_PRIVATE);
	}

	public int getInitialCoins() {
		// Starts at 0 and changes only through saveInitialCoins, for example after a login whose
		// coin field is all digits.
		return sp.getInt("initial_coins", 0);
	}

	public void saveInitialCoins(int coins) {
		sp.edit().putInt("initial_coins", coins).commit();
	}

	public boolean getLogin() {
		return sp.getBoolean("login", false);
	}

	public void saveLogin(boolean login) {
		sp.edit().putBoolean("login", login).commit();
	}

	public String getUid() {
		return sp.getString("uid", "");
	}

	public void saveUid(String uid) {
		sp.edit().putString("uid", uid).commit();
	}

	public String getUuid() {
		return sp.getString("uuid", "");
	}

	public void saveUuid(String uuid) {
		sp.edit().putString("uuid", uuid).commit();
	}

	public String getUserNumber() {
		return sp.getString("user_number", "");
	}

	public void saveUserNumber(String number) {
		sp.edit().putString("user_number", number).commit();
	}

	public String getUserName() {
		return sp.getString("user_name", "");
	}

	public void saveUserName(String name) {
		sp.edit().putString("user_name", name).commit();
	}
}
