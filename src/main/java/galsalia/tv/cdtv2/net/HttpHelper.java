/*
 * Static HTTP helpers over Apache DefaultHttpClient. The two doGet variants build a query string
 * from a JSONObject and return the body as UTF-8 text, and getEntity sends a GET or a form POST
 * and returns the raw entity. Every request goes through execute, which turns any status other
 * than 200 into an IOException. The signed doGet adds a "sign" entry to the same params object and
 * then delegates to the plain doGet.
 */
package galsalia.tv.cdtv2.net;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import galsalia.tv.cdtv2.tools.SDLog;
import galsalia.tv.cdtv2.tools.Utils;

public class HttpHelper {

	// GET url?key=value&...，返回UTF-8文本
	public static String doGet(String url, JSONObject params)
			throws ClientProtocolException, IOException {
		// With null or empty params the URL is sent unchanged. Values are URL-encoded and keys are
		// not; for example, {"a":"x y"} turns url into url?a=x+y.
		if (params != null && params.length() > 0) {
			StringBuffer sb = new StringBuffer(url);
			sb.append("?");
			for (Iterator<String> iterator = params.keys(); iterator.hasNext();) {
				String key = iterator.next();
				try {
					sb.append(key).append("=")
							.append(URLEncoder.encode(params.getString(key), "UTF-8"));
					// The separator is written only when another key follows, so the query never
					// ends with a trailing &.
					if (iterator.hasNext()) {
						sb.append("&");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			url = sb.toString();
		}
		SDLog.i("info", url);
		HttpEntity entity = execute(new HttpGet(url));
		return EntityUtils.toString(entity, "UTF-8");
	}

	// 同上，另加签名 sign=MD5(key=value...ac=盐)
	public static String doGet(String url, JSONObject params,
			ArrayList<String> md5Keys) throws ClientProtocolException,
			IOException {
		StringBuffer sb = new StringBuffer();
		try {
			// The signed text joins key=value pairs with no separator, in md5Keys order, and then
			// appends the fixed ac= suffix. For example, keys [uid, t] with values 5 and 9 give
			// "uid=5t=9ac=..." before hashing, so a different key order gives a different sign.
			for (int i = 0; i < md5Keys.size(); i++) {
				String key = md5Keys.get(i);
				sb.append(key).append("=").append(params.getString(key));
			}
			sb.append("ac=SIGN_SALT_PLACEHOLDER");
			// sign is put into params itself. The caller's object is therefore changed, and the
			// plain doGet then sends sign along with the other keys.
			params.put("sign", Utils.MD5(sb.toString()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return doGet(url, params);
	}

	// type 1: GET, type 2: POST表单
	public static HttpEntity getEntity(String url, List<NameValuePair> params,
			int type) throws IOException {
		HttpUriRequest request;
		// Any type other than 2 falls back to GET, and params are not sent in that case.
		if (type == 2) {
			HttpPost post = new HttpPost(url);
			if (params != null) {
				// A null params list sends a POST with no body.
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			}
			request = post;
		} else {
			request = new HttpGet(url);
		}
		SDLog.i("info", url);
		return execute(request);
	}

	private static HttpEntity execute(HttpUriRequest request)
			throws ClientProtocolException, IOException {
		// A new DefaultHttpClient is created for each request, so no connection or cookie store is
		// shared between calls.
		HttpResponse response = new DefaultHttpClient().execute(request);
		int code = response.getStatusLine().getStatusCode();
		// Only exactly 200 passes. Other 2xx codes such as 204 also throw, with the status and the
		// URI in the message.
		if (code != 200) {
			throw new IOException("HTTP " + code + ": " + request.getURI());
		}
		return response.getEntity();
	}
}
