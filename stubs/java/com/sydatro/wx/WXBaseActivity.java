// Stand-in for the WeChat callback activity base (the WeChat SDK is not available here): reads the
// result code of the intent, reports it and finishes.
package com.sydatro.wx;

import android.app.Activity;
import android.os.Bundle;

public abstract class WXBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int code = getIntent().getIntExtra("errCode", -1);
		getResultMessage(code);
		finish();
	}

	protected abstract String getResultMessage(int code);
}
