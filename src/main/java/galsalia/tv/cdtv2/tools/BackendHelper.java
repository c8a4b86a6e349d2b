/*
 * Reads single string values from the back-end configuration JSON. Each getter hands the full
 * config text to get, which parses it anew and returns one top-level key. A missing key or text
 * that is not a JSON object throws JSONException to the caller, so every call needs the whole
 * config string.
 */
package galsalia.tv.cdtv2.tools;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取后台配置（背景图、广告图地址）
 */
public class BackendHelper {

	public BackendHelper(Context context) {
	}

	private String get(String json, String key) throws JSONException {
		// Parsing happens on every call; nothing parsed is kept between getters.
		return new JSONObject(json).getString(key);
	}

	// 日间背景
	public String getDay(String json) throws JSONException {
		// The getters differ only in the key they pass to get.
		return get(json, "day");
	}

	// 夜间背景
	public String getNight(String json) throws JSONException {
		return get(json, "night");
	}

	// 启动广告
	public String getAdTop(String json) throws JSONException {
		return get(json, "adtop");
	}

	// 各菜单广告
	public String getAdMenu01(String json) throws JSONException {
		return get(json, "admenu01");
	}

	public String getAdMenu02(String json) throws JSONException {
		return get(json, "admenu02");
	}

	public String getAdMenu03(String json) throws JSONException {
		return get(json, "admenu03");
	}

	public String getAdMenu04(String json) throws JSONException {
		return get(json, "admenu04");
	}

	public String getAdMenu05(String json) throws JSONException {
		return get(json, "admenu05");
	}

	public String getAdMenu06(String json) throws JSONException {
		return get(json, "admenu06");
	}

	public String getAdMenu07(String json) throws JSONException {
		return get(json, "admenu07");
	}

	public String getAdMenu09(String json) throws JSONException {
		return get(json, "admenu09");
	}

	public String getAdMenu10(String json) throws JSONException {
		return get(json, "admenu10");
	}

	public String getAdMenu11(String json) throws JSONException {
		return get(json, "admenu11");
	}

	public String getAdMenu12(String json) throws JSONException {
		return get(json, "admenu12");
	}

	public String getAdMenu13(String json) throws JSONException {
		return get(json, "admenu13");
	}

	// 摇一摇页面背景
	public String getjudge_bg(String json) throws JSONException {
		return get(json, "judge_bg");
	}
}
