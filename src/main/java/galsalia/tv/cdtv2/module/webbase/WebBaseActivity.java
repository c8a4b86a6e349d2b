/*
 * Shows a web page whose address arrives in the launching intent's "url" extra, inside an
 * SDWebView with close, home, back, forward and refresh buttons. Before loading, it appends a
 * query string with the current time in milliseconds and, when SharePref reports a login, the
 * user's uid and uuid. The finished address is kept so the home button reloads exactly the same
 * string. The hardware back key walks the page history first, and analytics sessions follow
 * onResume and onPause.
 */
package galsalia.tv.cdtv2.module.webbase;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.ixvonor.cn.hntv.R;
import com.umeng.analytics.MobclickAgent;

import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.view.LoginDialog;
import galsalia.tv.cdtv2.view.SDWebView;

public class WebBaseActivity extends Activity implements View.OnClickListener {
	private SharePref pref = null;
	private SDWebView web;
	private View v_back, v_close, v_advance,v_refresh,v_home;
	/**
	 * Holds the full address including the appended query, e.g. a base ending in "page" becomes
	 * "page?t=<millis>&uid=&uuid=" when logged out.
	 */
	private String main_url;
	private Handler mHandler = new Handler();
	private String change_url = "";
	private String uid, uuid;
	private LoginDialog loginDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_base_layout);
		init();
		webview();
	}

	/**
	 * Must run before webview(), which needs both the web view and pref created here.
	 */
	private void init() {
		web = (SDWebView) findViewById(R.id.hao_chi_zui_web);
		v_back = findViewById(R.id.hao_chi_zui_back);
		v_close = findViewById(R.id.hao_chi_zui_close);
		v_advance = findViewById(R.id.hao_chi_zui_advance);
		v_refresh=findViewById(R.id.hao_chi_zui_refresh);
		v_home=findViewById(R.id.hao_chi_zui_home);
		v_back.setOnClickListener(this);
		v_close.setOnClickListener(this);
		v_advance.setOnClickListener(this);
		v_refresh.setOnClickListener(this);
		v_home.setOnClickListener(this);

		pref = new SharePref(this);
	}

	private void webview() {
		main_url = getIntent().getStringExtra("url");
		// Append a timestamp and, when logged in, the user's ids to the page URL
		String t=System.currentTimeMillis()+"";
		// When logged out, the parameter names are still sent, with empty values.
		if (pref.getLogin()) {
			uid=pref.getUid();
			uuid=pref.getUuid();
			main_url += "?t="+t+"&uid=" +uid + "&uuid=" + uuid;
		}else {
			main_url += "?t="+t+"&uid=&uuid=";
		}
		web.loadUrl(main_url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key only while the page has history; otherwise the default handling
		// runs, which closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
			web.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hao_chi_zui_close:
			finish();
			break;
		case R.id.hao_chi_zui_home:
			// Reloads the stored address, so the timestamp and ids are those from onCreate, not
			// fresh ones.
			web.loadUrl(main_url);
			break;
		case R.id.hao_chi_zui_back:
			if (web.canGoBack()) {
				web.goBack();
			}
			break;
		case R.id.hao_chi_zui_advance:
			if (web.canGoForward()) {
				web.goForward();
			}
			break;
		case R.id.hao_chi_zui_refresh:
			web.reload();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		web.goBack();
		web.destroy();
	}
}
