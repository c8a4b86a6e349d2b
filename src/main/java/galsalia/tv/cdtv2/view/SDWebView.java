/*
 * Inflatable WebView that turns on JavaScript and keeps every followed link inside itself.
 */
package galsalia.tv.cdtv2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript on; links open inside it instead of the browser.
 */
public class SDWebView extends WebView {

	public SDWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true marks the URL as handled here, so no outside app is asked to open
				// it.
				return true;
			}
		});
	}
}
