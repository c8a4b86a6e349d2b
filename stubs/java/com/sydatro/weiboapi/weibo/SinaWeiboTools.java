// Stand-in for the Sina weibo client (the weibo library and server are not available here): the
// token comes from WeiboAuthorization; a send with a token returns a new id, without one 0.
package com.sydatro.weiboapi.weibo;

import android.content.Context;

public class SinaWeiboTools {

	private Context context;

	public SinaWeiboTools(Context context) {
		this.context = context;
	}

	public boolean checkedAccessTokenExpired() {
		return WeiboAuthorization.getToken(context, 0) == null;
	}

	public long sendMsg(String msg) {
		if (checkedAccessTokenExpired())
			return 0;
		return System.currentTimeMillis();
	}
}
