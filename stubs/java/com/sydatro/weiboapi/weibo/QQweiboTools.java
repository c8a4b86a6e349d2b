// Stand-in for the Tencent weibo client (the weibo library and server are not available here): the
// token comes from WeiboAuthorization; a send with a token returns a new id, without one 1.
package com.sydatro.weiboapi.weibo;

import android.content.Context;

public class QQweiboTools {

	private Context context;

	public QQweiboTools(Context context) {
		this.context = context;
	}

	public boolean checkedAccessTokenExpired() {
		return WeiboAuthorization.getToken(context, 1) == null;
	}

	public long sendMsg(String msg) {
		if (checkedAccessTokenExpired())
			return 1;
		return System.currentTimeMillis();
	}
}
