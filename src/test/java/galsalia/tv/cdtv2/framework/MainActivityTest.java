/*
 * Robolectric tests of MainActivity against scripted BackendStub replies. They cover the index
 * feed (coins, markers, bottom news), menu routing through ADactivity codes, and the
 * hour-dependent background. They also drive the sign-in, update, first-run, location and exit
 * dialogs. Helpers set shared preferences before an activity is built, script server replies and
 * shift the default time zone so the app sees a chosen local hour. Every built activity is
 * recorded so @After can destroy it and reset the time zone.
 */
package galsalia.tv.cdtv2.framework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.ixvonor.cn.hntv.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendStub;
import galsalia.tv.cdtv2.AppTest;
import galsalia.tv.cdtv2.beans.VideoList;
import galsalia.tv.cdtv2.module.moresetting.MoreSettingActivity;
import galsalia.tv.cdtv2.module.news.NewsDetailInfoActivity;
import galsalia.tv.cdtv2.module.news.PlayNewsVideoActivity;
import galsalia.tv.cdtv2.module.yaoqianshu.JudgeActivity;
import galsalia.tv.cdtv2.tools.ShareData;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.tools.Utils;

public class MainActivityTest extends AppTest {
	/**
	 * Day and night image URLs written into the backend config by backend(); tests cache or serve
	 * images under exactly these URLs.
	 */
	private static final String DAY = "http://app.example/d.png", NIGHT = "http://app.example/n.png";
	private static final String VER = "tvapi.example/capi/getversion.php";

	private final List<ActivityController<MainActivity>> built = new ArrayList<>();

	@After
	public void end() {
		// Passing null makes TimeZone rebuild the default from the system, which undoes hour().
		TimeZone.setDefault(null);
		for (ActivityController<MainActivity> c : built)
			c.destroy();
	}

	private MainActivity build() {
		built.add(Robolectric.buildActivity(MainActivity.class).setup());
		return built.get(built.size() - 1).get();
	}

	/**
	 * Marks the first run as done before building; firstRunPromptsRegisterOnce calls build() alone
	 * to see the prompt this skips.
	 */
	private MainActivity main(boolean login) {
		new ShareData(app).saveFirst();
		new SharePref(app).saveLogin(login);
		return build();
	}

	private MainActivity indexed(boolean login) throws Exception {
		MainActivity a = main(login);
		// One second of clock lets delayed startup posts run before the wait below.
		idleFor(1000);
		// The notice can show before UPDATE_UI; the first news line is added only after it.
		ViewGroup news = a.findViewById(R.id.main_page_bottom_least_news);
		waitFor(() -> text(a, R.id.main_page_top_noti).equals("通知") && news.getChildCount() > 0);
		return a;
	}

	private void index(int coin, int msg, int flag, String type) {
		// Both news items share this tail and differ only in name; type decides whether a click
		// opens a page or a video.
		String item = "\",\"id\":\"1\",\"type\":\"" + type + "\",\"url\":\"http://u\"}";
		// flag feeds both activityflag and guamsg, so one argument turns two markers on or off
		// together; index(250, 2, 1, "0") gives usercoin 250, sysmsg 2 and both flags 1.
		server.put("tvapi.example/capi/getindex108.php", "{\"news\":[{\"name\":\"新闻" + item + ",{\"name\":\"新闻二" + item
				+ "],\"info\":\"通知\",\"usercoin\":" + coin + ",\"sysmsg\":" + msg
				+ ",\"activityflag\":" + flag + ",\"guamsg\":" + flag + "}");
	}

	private static void hour(int h) {
		// Computes the offset that makes local time read h now. At 03 UTC, hour(20) gives
		// ((20-3)%24+24)%24 = 17, so GMT+17. The second modulo maps negative differences into
		// 0..23, so 1-3 = -2 becomes 22.
		int off = ((h - ZonedDateTime.now(ZoneOffset.UTC).getHour()) % 24 + 24) % 24;
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + off));
	}

	private static String text(Object o, int id) {
		View v = o instanceof Dialog ? ((Dialog) o).findViewById(id) : ((Activity) o).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/**
	 * Encodes a w-by-1 PNG, so a test can tell which image became the background by its width
	 * alone.
	 */
	private static byte[] png(int w) throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(w, 1, BufferedImage.TYPE_INT_RGB), "png", o);
		return o.toByteArray();
	}

	private static int bgWidth(Activity a) {
		// Throws ClassCastException while the background is not yet a BitmapDrawable, so callers
		// wait for that first.
		return ((BitmapDrawable) a.findViewById(R.id.main_layout_bg).getBackground()).getBitmap().getWidth();
	}

	private void backend() {
		new ShareData(app).saveBackend("{\"day\":\"" + DAY + "\",\"night\":\"" + NIGHT + "\"}");
	}

	private void gps() {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(30.5);
		l.setLongitude(104.25);
		// Only the GPS provider gets a last known location, 30.5 / 104.25, which the location
		// tests expect back as strings.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	private Dialog shownDialog() throws Exception {
		// Dialogs here come from worker replies, so the test polls until the latest one exists.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		return ShadowDialog.getLatestDialog();
	}

	/** The download notification's progress text, or null while none is posted. */
	private String note() {
		// Reads notification id 0 and inflates its RemoteViews into a throwaway parent to get at
		// the progress text.
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0);
		return n == null ? null : text(n.contentView.apply(app, new FrameLayout(app))
				.findViewById(R.id.down_app_notification_progress));
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void mainScreenShowsTheIndex() throws Exception {
		index(250, 2, 1, "0");
		// A logged-in user with usercoin 250, sysmsg 2 and flags 1 gets the server's coin count
		// stored and all three markers shown.
		MainActivity a = indexed(true);
		assertEquals("我的金币:250", text(a, R.id.main_layout_glod_count));
		assertEquals(250, new SharePref(app).getInitialCoins());
		for (int id : new int[] { R.id.main_layout_hot, R.id.main_layout_msg, R.id.main_layout_ggk_hot })
			assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
		ViewGroup news = a.findViewById(R.id.main_page_bottom_least_news);
		assertEquals("新闻", text(news.getChildAt(0)));
		// More news lines can be appended later, so the last child is polled until it is the
		// second item.
		waitFor(() -> news.getChildCount() > 0 && text(news.getChildAt(news.getChildCount() - 1)).equals("新闻二"));
	}

	@Test
	public void guestKeepsStoredCoinsAndNoMarkers() throws Exception {
		// As a guest, the server's 999 coins are ignored. The stored 40 stays on screen and in
		// prefs, and the markers stay invisible even with sysmsg 3.
		new SharePref(app).saveInitialCoins(40);
		index(999, 3, 0, "0");
		MainActivity a = indexed(false);
		assertEquals("我的金币:40", text(a, R.id.main_layout_glod_count));
		assertEquals(40, new SharePref(app).getInitialCoins());
		for (int id : new int[] { R.id.main_layout_hot, R.id.main_layout_msg, R.id.main_layout_ggk_hot })
			assertEquals(View.INVISIBLE, a.findViewById(id).getVisibility());
	}

	@Test
	public void menuEntriesOpenTheirModules() throws Exception {
		index(0, 3, 0, "0");
		MainActivity a = indexed(true);
		int[] ids = { R.id.main_layout_yaojinbi, R.id.main_layout_game, R.id.main_layout_price, R.id.main_layout_video,
				R.id.main_layout_activity, R.id.main_layout_ggk, R.id.main_layout_kcd, R.id.main_layout_unique,
				R.id.main_layout_life, R.id.main_layout_dyj, R.id.main_layout_good_dr };
		// Codes pair with ids by index; for example, main_layout_yaojinbi expects 1002 and
		// main_layout_good_dr expects 1013.
		int[] codes = { 1002, 1003, 1004, 1005, 1006, 1007, 1009, 1010, 1011, 1012, 1013 };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			Intent in = shadowOf(a).getNextStartedActivity();
			assertEquals(ADactivity.class.getName(), in.getComponent().getClassName());
			assertEquals(codes[i], in.getIntExtra("ACTION_KEY", 0));
		}
		a.findViewById(R.id.main_layout_more).performClick();
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(MoreSettingActivity.class.getName(), in.getComponent().getClassName());
		// The index's sysmsg 3 reaches the settings screen as the msgNewCout extra.
		assertEquals(3, in.getIntExtra("msgNewCout", 0));
	}

	@Test
	public void uniqueAsksAGuestToLogIn() {
		// No index is awaited; the guest check runs at click time and opens a login dialog instead
		// of an activity.
		MainActivity a = main(false);
		a.findViewById(R.id.main_layout_unique).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertTrue(text(d, R.id.login_dialog_text).contains("独一无二"));
	}

	@Test
	public void backgroundIsTheBackendImage() throws Exception {
		// At noon, with a served but uncached day image, the background is fetched and applied
		// once it loads.
		hour(12);
		backend();
		server.put("app.example/d.png", png(4));
		MainActivity a = main(false);
		waitFor(() -> a.findViewById(R.id.main_layout_bg).getBackground() instanceof BitmapDrawable);
		assertEquals(4, bgWidth(a));
	}

	@Test
	public void dayFrom7To17AndCachedImageAtOnce() throws Exception {
		backend();
		// Images cached under the MD5 of their URL are used at once, with no server involved;
		// widths 4 and 2 tell day from night.
		Files.write(new File(app.getCacheDir(), Utils.MD5(DAY)).toPath(), png(4));
		Files.write(new File(app.getCacheDir(), Utils.MD5(NIGHT)).toPath(), png(2));
		// Hours 7 and 17 show the day image, while 6 and 18 show night, so day runs from 7 through
		// 17 inclusive.
		int[] hours = { 6, 7, 17, 18 }, widths = { 2, 4, 4, 2 };
		for (int i = 0; i < hours.length; i++) {
			hour(hours[i]);
			assertEquals(widths[i], bgWidth(main(false)));
		}
	}

	@Test
	public void coinTipGoesAfter3500ms() throws Exception {
		MainActivity a = main(false);
		// The popup must still be up after 3000 ms and gone after 3600 ms.
		a.findViewById(R.id.main_layout_glod_count).performClick();
		PopupWindow p = shadowOf((Application) app).getLatestPopupWindow();
		assertTrue(p.isShowing());
		idleFor(3000);
		assertTrue(p.isShowing());
		idleFor(600);
		assertFalse(p.isShowing());
	}

	@Test
	public void backAsksThenExits() {
		MainActivity a = main(false);
		// Only ACTION_DOWN is sent; the exit prompt appears, and finishing waits for the confirm
		// button.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出吗?", text(d, R.id.dialog_tishi_title_text));
		assertFalse(a.isFinishing());
		d.findViewById(R.id.dialog_tishi_title_btn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void signInClaimAddsGold() throws Exception {
		// 120 stored coins plus the 10 granted by the reward reply give 130, both in prefs and on
		// screen.
		new SharePref(app).saveInitialCoins(120);
		// gold is a string in the list reply but an int in the reward reply.
		server.put("tvapi.example/adapi/tv116/contlogin.php", "{\"data\":[{\"title\":\"每日签到\",\"gold\":\"10\"}]}");
		server.put("tvapi.example/adapi/tv116/reward.php", "{\"result\":1,\"gold\":10}");
		MainActivity a = main(false);
		Dialog d = shownDialog();
		assertTrue(text(d, R.id.sign_in_dialog_list).contains("每日签到"));
		d.findViewById(R.id.sign_in_dialog_btn).performClick();
		waitFor(() -> new SharePref(app).getInitialCoins() == 130);
		assertEquals("我的金币:130", text(a, R.id.main_layout_glod_count));
	}

	@Test
	public void updateDownloadsAndInstalls() throws Exception {
		// The 5000 zero bytes let the download reach 100% and end in a package-install intent.
		server.put(VER, "{\"version\":2,\"msg\":\"新版\",\"url\":\"http://app.example/u.apk\"}");
		server.put("app.example/u.apk", new byte[5000]);
		MainActivity a = main(false);
		Dialog d = shownDialog();
		assertEquals("新版", text(d, R.id.app_update_dialog_msg));
		d.findViewById(R.id.app_update_dialog_enter).performClick();
		Intent[] in = new Intent[1];
		waitFor(() -> (in[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, in[0].getAction());
		assertEquals("application/vnd.android.package-archive", in[0].getType());
		assertEquals("100%", note());
	}

	@Test
	public void updateOnlyWhenNewerAndFailedDownloadNotified() throws Exception {
		// Version 1 with an empty sign-in list must show no dialog at all; waiting for both
		// requests first keeps the null check from passing too early.
		server.put(VER, "{\"version\":1,\"msg\":\"旧\",\"url\":\"http://app.example/u.apk\"}");
		server.put("tvapi.example/adapi/tv116/contlogin.php", "{\"data\":[]}");
		main(false);
		waitFor(() -> server.last("getversion.php") != null && server.last("contlogin.php") != null);
		idleFor(2000);
		assertNull(ShadowDialog.getLatestDialog());
		server.put(VER, "{\"version\":2,\"msg\":\"新版\",\"url\":\"http://app.example/u.apk\"}");
		MainActivity a = main(false);
		shownDialog().findViewById(R.id.app_update_dialog_enter).performClick();
		// This test puts no body for u.apk; once it is requested, the notification must end on the
		// failure text and no install may start.
		waitFor(() -> server.last("u.apk") != null);
		waitFor(() -> "下载失败!".equals(note()));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void firstRunPromptsRegisterOnce() {
		// build() skips saveFirst, so the register prompt and a JudgeActivity start flagged
		// firstLoading appear; the second build leaves one shown dialog in total.
		MainActivity a = build();
		assertEquals(app.getString(R.string.first_dialog_text), text(ShadowDialog.getLatestDialog(), R.id.register_dialog_text));
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(JudgeActivity.class.getName(), in.getComponent().getClassName());
		assertTrue(in.getBooleanExtra("firstLoading", false));
		MainActivity b = build();
		assertNull(shadowOf(b).getNextStartedActivity());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void eveningLocationSentWithIndex() throws Exception {
		// At 20:00 local time the GPS fix goes out as lat and lon on the index request and is also
		// stored.
		hour(20);
		gps();
		index(0, 0, 0, "0");
		indexed(false);
		String q = server.last("getindex108.php").query;
		assertEquals("30.5", BackendStub.param(q, "lat"));
		assertEquals("104.25", BackendStub.param(q, "lon"));
		assertEquals("30.5", new ShareData(app).getLatitude());
	}

	@Test
	public void locationOnlyFrom20To21ElseCleared() throws Exception {
		gps();
		int[] hours = { 19, 21, 22 };
		// Hours 19 and 22 clear the stored latitude to empty while 21 stores 30.5; the pre-saved
		// "1" makes the clearing visible.
		String[] lat = { "", "30.5", "" };
		for (int i = 0; i < hours.length; i++) {
			hour(hours[i]);
			new ShareData(app).saveLatitude("1");
			main(false);
			assertEquals(lat[i], new ShareData(app).getLatitude());
		}
	}

	@Test
	public void bottomNewsOpensPageOrVideo() throws Exception {
		// news(type) builds a fresh activity on each call, so types 0 and 1 are checked on
		// separate screens.
		Intent in = news("0");
		assertEquals(NewsDetailInfoActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("http://u", in.getStringExtra("url"));
		in = news("1");
		assertEquals(PlayNewsVideoActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("http://u", ((VideoList) in.getSerializableExtra("video")).getVurl());
		VideoView v = Robolectric.buildActivity(PlayNewsVideoActivity.class, in).setup().get().findViewById(R.id.play_news_video_view);
		assertEquals("http://u", shadowOf(v).getVideoURIString());
	}

	private Intent news(String type) throws Exception {
		index(0, 0, 0, type);
		MainActivity a = indexed(false);
		ViewGroup g = a.findViewById(R.id.main_page_bottom_least_news);
		waitFor(() -> g.getChildCount() > 0);
		g.performClick();
		return shadowOf(a).getNextStartedActivity();
	}
}
