/*
 * Robolectric tests of startup routing. LoadingActivity stores the backend config and hands off to
 * ADactivity with ACTION_MAIN, and ADactivity turns each ACTION_KEY code into a target activity.
 * When a code's ad image is cached, the ad is shown and the route waits about two seconds;
 * otherwise the route starts at once. ad() builds ADactivity with a given code, and loading() runs
 * the launcher until it finishes, then checks the handoff.
 */
package galsalia.tv.cdtv2.framework;

import static galsalia.tv.cdtv2.framework.ADactivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.ixvonor.cn.hntv.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;

import galsalia.tv.cdtv2.AppTest;
import galsalia.tv.cdtv2.module.ggk.GgkImages;
import galsalia.tv.cdtv2.module.mainpage.hot.HotActivity;
import galsalia.tv.cdtv2.module.mainpage.shop.ShopActivity;
import galsalia.tv.cdtv2.module.mainpage.video.VideoActivity;
import galsalia.tv.cdtv2.module.newsdisclose.FastChengDuActivity;
import galsalia.tv.cdtv2.module.unique.UniqueActivity;
import galsalia.tv.cdtv2.module.webbase.WebBaseActivity;
import galsalia.tv.cdtv2.module.yaoqianshu.JudgeActivity;
import galsalia.tv.cdtv2.module.yaosaizi.YSZplayerActivity;
import galsalia.tv.cdtv2.tools.ShareData;
import galsalia.tv.cdtv2.tools.Utils;

public class StartTest extends AppTest {
	/**
	 * IMG is the ad image URL placed in the backend config; A is the prefix the web routes' url
	 * extras must start with.
	 */
	private static final String IMG = "http://app.example/img/ad.png", A = "http://app.example/adapi/";

	private Activity ad(int code) {
		return Robolectric.buildActivity(ADactivity.class, new Intent(app, ADactivity.class).putExtra(ACTION_KEY, code)).setup().get();
	}

	private Intent loading() throws Exception {
		final Activity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// Finishing is the signal that the next start has already been issued.
		waitFor(() -> a.isFinishing());
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ADactivity.class.getName(), i.getComponent().getClassName());
		assertEquals(ACTION_MAIN, i.getIntExtra(ACTION_KEY, 0));
		return i;
	}

	@Test
	public void startFetchesBackendAndOpensMain() throws Exception {
		server.put("tvapi.example/capi/getbackend107.php", "{\"adtop\":\"\"}");
		Intent i = loading();
		assertEquals("{\"adtop\":\"\"}", new ShareData(app).getBackend());
		Activity a = Robolectric.buildActivity(ADactivity.class, i).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backendErrorKeepsStoredBackend() throws Exception {
		new ShareData(app).saveBackend("{\"adtop\":\"x\"}");
		loading();
		assertEquals("{\"adtop\":\"x\"}", new ShareData(app).getBackend());
	}

	@Test
	public void cachedAdShownTargetAfter2sBackKept() throws Exception {
		new ShareData(app).saveBackend("{\"admenu01\":\"" + IMG + "\"}");
		// The cache file name is the MD5 of the image URL, so copying a sample PNG there makes
		// admenu01 count as cached.
		Files.copy(Paths.get("stubs/server/data/app.example/img/adtop.png"), new File(app.getCacheDir(), Utils.MD5(IMG)).toPath());
		Activity a = ad(ACTION_YYY);
		assertNotNull(((ImageView) a.findViewById(R.id.ad_layout_img)).getDrawable());
		// A full back press during the ad must not finish the activity.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(a.isFinishing());
		// 1900 ms starts nothing and 200 more do, so the route fires between 1900 and 2100 ms.
		idleFor(1900);
		assertNull(shadowOf(a).getNextStartedActivity());
		idleFor(200);
		assertEquals(JudgeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void codesRouteAtOnceWithoutCachedImage() throws Exception {
		// Every ad slot gets the same uncached image URL, so each code must route immediately,
		// without waiting.
		String b = "{\"adtop\":\"" + IMG + "\"";
		for (int n = 1; n <= 13; n++)
			b += String.format(",\"admenu%02d\":\"%s\"", n, IMG);
		new ShareData(app).saveBackend(b + "}");
		// Each row is code, expected class and, for web routes, the expected url extra; code 0 and
		// the unknown 4242 both fall back to MainActivity.
		Object[][] routes = { { ACTION_MAIN, MainActivity.class }, { ACTION_YYY, JudgeActivity.class },
				{ ACTION_GAME, YSZplayerActivity.class }, { ACTION_PRICE, ShopActivity.class },
				{ ACTION_VIDEO, VideoActivity.class }, { ACTION_ACTIVITY, HotActivity.class },
				{ ACTION_GGK, GgkImages.class }, { ACTION_UNIQUE, UniqueActivity.class },
				{ ACTION_NEWS, FastChengDuActivity.class, A + "news/news1.php" },
				{ ACTION_HAOCHIZUI, WebBaseActivity.class, A + "haochizui/template/findfood.php" },
				{ ACTION_DAYINJIA, WebBaseActivity.class, A + "winnerbig/bigwinner/index.php" },
				{ ACTION_GOOD_DOC, WebBaseActivity.class, A + "doctor/good_doctor/index.php" },
				{ 0, MainActivity.class }, { 4242, MainActivity.class } };
		for (Object[] r : routes) {
			Intent i = shadowOf(ad((Integer) r[0])).getNextStartedActivity();
			assertEquals(((Class<?>) r[1]).getName(), i.getComponent().getClassName());
			if (r.length > 2)
				assertEquals(r[2], i.getStringExtra("url"));
		}
		// ACTION_LIFE starts nothing and only finishes.
		Activity life = ad(ACTION_LIFE);
		assertNull(shadowOf(life).getNextStartedActivity());
		assertTrue(life.isFinishing());
	}
}
