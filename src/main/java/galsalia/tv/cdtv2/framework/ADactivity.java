/*
 * Shows the advertisement image for one app section and then opens that section. The section comes
 * from the ACTION_KEY int extra. getImage picks the matching ad address from the backend data held
 * by ShareData; if a bitmap is obtained, it is shown and startActivity is posted to run two
 * seconds later, otherwise startActivity runs at once. startActivity maps the same key to a
 * destination screen and finishes this activity, while onDestroy removes the pending post so a
 * destroyed ad page cannot launch anything.
 */
package galsalia.tv.cdtv2.framework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.cn.hntv.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

import galsalia.tv.cdtv2.module.ggk.GgkImages;
import galsalia.tv.cdtv2.module.mainpage.hot.HotActivity;
import galsalia.tv.cdtv2.module.mainpage.shop.ShopActivity;
import galsalia.tv.cdtv2.module.mainpage.video.VideoActivity;
import galsalia.tv.cdtv2.module.newsdisclose.FastChengDuActivity;
import galsalia.tv.cdtv2.module.unique.UniqueActivity;
import galsalia.tv.cdtv2.module.webbase.WebBaseActivity;
import galsalia.tv.cdtv2.module.yaoqianshu.JudgeActivity;
import galsalia.tv.cdtv2.module.yaosaizi.YSZplayerActivity;
import galsalia.tv.cdtv2.tools.AsyncImageLoader;
import galsalia.tv.cdtv2.tools.BackendHelper;
import galsalia.tv.cdtv2.tools.ShareData;

/**
 * 广告页：显示对应模块的广告图片，2秒后跳转到该模块
 */
public class ADactivity extends Activity {

	/**
	 * Intent extra name carrying one of the ACTION_ codes below; getImage and startActivity both
	 * switch on it.
	 */
	public static final String ACTION_KEY = "ACTION_KEY";
	public static final int ACTION_MAIN = 1001;
	public static final int ACTION_YYY = 1002;
	public static final int ACTION_GAME = 1003;
	public static final int ACTION_PRICE = 1004;
	public static final int ACTION_VIDEO = 1005;
	public static final int ACTION_ACTIVITY = 1006;
	public static final int ACTION_GGK = 1007;
	public static final int ACTION_LIFE = 1008;
	public static final int ACTION_NEWS = 1009;
	public static final int ACTION_UNIQUE = 1010;
	public static final int ACTION_HAOCHIZUI = 1011;
	public static final int ACTION_DAYINJIA = 1012;
	public static final int ACTION_GOOD_DOC = 1013;

	private ImageView iv_img;
	private TextView tv_loading;
	private int action_key;
	/**
	 * Bound to the looper of the thread constructing the activity, the main thread, so the delayed
	 * launch runs on the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_layout);
		// init() must run before getImage(), which uses action_key, tv_loading and post, all set
		// up in init().
		init();
		try {
			getImage();
		} catch (JSONException e) {
			e.printStackTrace();
			startActivity();
		}
	}

	private void init() {
		iv_img = (ImageView) findViewById(R.id.ad_layout_img);
		tv_loading = (TextView) findViewById(R.id.ad_layout_loadding);
		// A missing extra gives 0, which matches no ACTION_ code. getImage then leaves the URL
		// empty, and startActivity falls to its default, MainActivity.
		action_key = getIntent().getIntExtra(ACTION_KEY, 0);
		post = new Runnable() {

			@Override
			public void run() {
				startActivity();
			}
		};
	}

	private void getImage() throws JSONException {
		String data = new ShareData(this).getBackend();
		String url = "";
		switch (action_key) {
		case ACTION_MAIN:
			url = new BackendHelper(this).getAdTop(data);
			// Only the main-page ad hides the loading text; every other section keeps it visible
			// under the image.
			tv_loading.setVisibility(View.INVISIBLE);
			break;
		case ACTION_YYY:
			url = new BackendHelper(this).getAdMenu01(data);
			break;
		case ACTION_GAME:
			url = new BackendHelper(this).getAdMenu02(data);
			break;
		case ACTION_PRICE:
			url = new BackendHelper(this).getAdMenu03(data);
			break;
		case ACTION_VIDEO:
			url = new BackendHelper(this).getAdMenu04(data);
			break;
		case ACTION_ACTIVITY:
			url = new BackendHelper(this).getAdMenu05(data);
			break;
		case ACTION_GGK:
			url = new BackendHelper(this).getAdMenu06(data);
			break;
		case ACTION_LIFE:
			url = new BackendHelper(this).getAdMenu07(data);
			break;
		case ACTION_NEWS:
			// The news section reads getAdMenu13 rather than the slot following its key order, so
			// keys and ad slots are not paired by position.
			url = new BackendHelper(this).getAdMenu13(data);
			break;
		case ACTION_UNIQUE:
			url = new BackendHelper(this).getAdMenu09(data);
			break;
		case ACTION_HAOCHIZUI:
			url = new BackendHelper(this).getAdMenu10(data);
			break;
		case ACTION_DAYINJIA:
			url = new BackendHelper(this).getAdMenu11(data);
			break;
		case ACTION_GOOD_DOC:
			url = new BackendHelper(this).getAdMenu12(data);
			break;
		default:
			break;
		}
		// If a bitmap comes back, it is shown for 2 * 1000 = 2000 ms before post launches the
		// section; a null result launches immediately without showing anything.
		Bitmap bm = new AsyncImageLoader(this, 400, 1, null).loadImage(url);
		if (bm != null) {
			iv_img.setImageBitmap(bm);
			handler.postDelayed(post, 2 * 1000);
		} else
			startActivity();
	}

	/**
	 * Set in init(); holds the delayed call to startActivity so onDestroy can cancel it.
	 */
	private Runnable post;

	private void startActivity() {
		// Most cases reuse the launching intent and only change its target class, so the extras it
		// arrived with, ACTION_KEY included, reach the destination. The news and web cases build
		// fresh intents carrying only their own extras.
		Intent i = getIntent();
		switch (action_key) {
		case ACTION_MAIN:
			i.setClass(this, MainActivity.class);
			startActivity(i);
			finish();
			break;
		case ACTION_YYY:
			i.setClass(this, JudgeActivity.class);
			startActivity(i);
			finish();
			break;
		case ACTION_GAME:
			i.setClass(this, YSZplayerActivity.class);
			startActivity(i);
			finish();
			break;
		case ACTION_PRICE:
			i.setClass(this, ShopActivity.class);
			startActivity(i);
			finish();
			break;
		case ACTION_VIDEO:
			i.setClass(this, VideoActivity.class);
			startActivity(i);
			finish();
			break;
		case ACTION_ACTIVITY:
			i.setClass(this, HotActivity.class);
			startActivity(i);
			finish();
			break;
		case ACTION_GGK:
			i.setClass(this, GgkImages.class);
			startActivity(i);
			finish();
			break;
		case ACTION_LIFE:
			// The life section opens no screen; the ad page just closes, returning to whatever
			// started it.
			finish();
			break;
		case ACTION_NEWS:
			Intent intent = new Intent(this, FastChengDuActivity.class);
			intent.putExtra("name", "快都市");
			intent.putExtra("url", "http://app.example/adapi/news/news1.php");
			startActivity(intent);
			finish();
			break;
		case ACTION_UNIQUE:
			i.setClass(this, UniqueActivity.class);
			startActivity(i);
			finish();
			break;
		case ACTION_HAOCHIZUI:
			// The web sections all open WebBaseActivity, differing only in the url extra.
			i = new Intent(this,WebBaseActivity.class);
			i.putExtra("url", "http://app.example/adapi/haochizui/template/findfood.php");
			startActivity(i);
			finish();
			break;
		case ACTION_DAYINJIA:
			i = new Intent(this,WebBaseActivity.class);
			i.putExtra("url", "http://app.example/adapi/winnerbig/bigwinner/index.php");
			startActivity(i);
			finish();
			break;
		case ACTION_GOOD_DOC:
			i = new Intent(this,WebBaseActivity.class);
			i.putExtra("url", "http://app.example/adapi/doctor/good_doctor/index.php");
			startActivity(i);
			finish();
			break;
		default:
			i.setClass(this, MainActivity.class);
			startActivity(i);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the two-second launch if the activity is destroyed first, so no screen opens
		// from a finished page.
		handler.removeCallbacks(post);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the user cannot leave the ad page; it ends only through
		// startActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
}
