// Stand-in for the share library's callback (the library is not available here).
package com.sydatro.share;

public interface ShareCallback {

	void OnSentComplete(int retCode, String retMsg);

	void OnSentFailed(int errorCode, String errMsg);
}
