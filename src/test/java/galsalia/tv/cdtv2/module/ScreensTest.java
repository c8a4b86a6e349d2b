/*
 * Robolectric tests of secondary screens against BackendStub. They cover the ranking list with its
 * image-based numbers and the system message list with its guest guard. They also cover invite
 * sharing by SMS, by a messaging app and by two authorising targets, plus the share result
 * activity, the web wrapper's toolbar and the settings screen. login() writes the login flag, uid
 * and a uuid of "u" plus the uid into SharePref before a screen starts. Small helpers read toast
 * text, view text and the resource a drawable was made from.
 */
package galsalia.tv.cdtv2.module;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvonor.cn.hntv.R;
import com.ixvonor.cn.hntv.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import galsalia.tv.cdtv2.AppTest;
import galsalia.tv.cdtv2.module.moresetting.MoreSettingActivity;
import galsalia.tv.cdtv2.module.share.Share_qrcodes_Activity;
import galsalia.tv.cdtv2.module.sysmsg.SysMsgActivity;
import galsalia.tv.cdtv2.module.webbase.WebBaseActivity;
import galsalia.tv.cdtv2.module.yaoqianshu.Ranking_list_Activity;
import galsalia.tv.cdtv2.tools.ShareData;
import galsalia.tv.cdtv2.tools.SharePref;

public class ScreensTest extends AppTest {

	private <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	private void login(String uid) {
		SharePref p = new SharePref(app);
		p.saveLogin(true);
		p.saveUid(uid);
		p.saveUuid("u" + uid);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static int res(Drawable d) {
		// Drawables made from a resource keep its id in their shadow, so tests can compare against
		// R.drawable values.
		return shadowOf(d).getCreatedFromResId();
	}

	private static String row(int i) {
		// Row i has phone 1380000000i, uid and rank i, and gold 90 - i; row(1) gives 13800000001
		// and 89 gold, as the assertions expect.
		return "{\"phone\":\"1380000000" + i + "\",\"uid\":\"" + i + "\",\"gold\":\"" + (90 - i) + "\",\"rank\":\"" + i + "\"}";
	}

	@Test
	public void ranking() throws Exception {
		server.put("rankapi.example/adapi/rank/rank.php",
				"{\"periods\":\"12\",\"data\":[" + row(1) + "," + row(2) + "," + row(3) + "," + row(4) + "]}");
		Ranking_list_Activity a = start(Ranking_list_Activity.class, null);
		ListView list = a.findViewById(R.id.ranking_list_view);
		waitFor(() -> list.getAdapter().getCount() == 4);
		// The period "12" is drawn with one ImageSpan per digit, checked as ranking_list_num1 and
		// ranking_list_num2.
		Spanned period = (Spanned) ((TextView) a.findViewById(R.id.ranking_num_linearlayout)).getText();
		assertEquals("12", period.toString());
		assertEquals(R.drawable.ranking_list_num1, res(period.getSpans(0, 1, ImageSpan.class)[0].getDrawable()));
		assertEquals(R.drawable.ranking_list_num2, res(period.getSpans(1, 2, ImageSpan.class)[0].getDrawable()));
		View v = list.getAdapter().getView(0, null, list);
		TextView num = v.findViewById(R.id.ranking_item_num);
		assertEquals("13800000001", text(v, R.id.ranking_item_phone));
		assertEquals("89枚金币", text(v, R.id.ranking_item_reward));
		// Ranks 1 and 3 show a medal drawable with empty text, while rank 4 shows its number with
		// no drawable.
		assertEquals(R.drawable.ranking_list_no1, res(num.getCompoundDrawables()[0]));
		assertEquals("", num.getText().toString());
		// Reusing one row view for positions 3 and then 2 checks that the adapter sets both the
		// drawable and the text every time.
		list.getAdapter().getView(3, v, list);
		assertNull(num.getCompoundDrawables()[0]);
		assertEquals("4", num.getText().toString());
		list.getAdapter().getView(2, v, list);
		assertEquals(R.drawable.ranking_list_no3, res(num.getCompoundDrawables()[0]));
		assertEquals("", num.getText().toString());
	}

	@Test
	public void sysMsg() throws Exception {
		login("5");
		server.put("tvapi.example/capi/user/getmsglist.php",
				"{\"lastid\":\"9\",\"msglist\":[{\"name\":\"欢迎\",\"idx\":\"3\",\"time\":\"10:00\"}]}");
		ListView list = start(SysMsgActivity.class, null).findViewById(R.id.lv_notification);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// The reply's lastid is stored as the last seen message id, and the uid from login goes
		// out as a query parameter.
		assertEquals("9", new ShareData(app).getLastSysMsgID());
		assertEquals("5", BackendStub.param(server.last("getmsglist.php").query, "uid"));
		assertEquals("欢迎", text(list.getAdapter().getView(0, null, list), R.id.tv_noti_system_content));
	}

	@Test
	public void sysMsgGuest() throws Exception {
		start(SysMsgActivity.class, null);
		// A guest gets a toast within 300 ms of clock, and the server receives no request at all.
		idleFor(300);
		assertEquals("请登录注册账号", toast());
		assertTrue(server.requests().isEmpty());
	}

	@Test
	public void invite() throws Exception {
		login("123");
		Share_qrcodes_Activity a = start(Share_qrcodes_Activity.class, null);
		// The invite code expected for uid 123, both on screen and in every share text.
		String code = "77777390";
		assertEquals("我的邀请码:" + code, text(a.getWindow().getDecorView(), R.id.share_codes_textview));
		a.findViewById(R.id.share_systemsms_button).performClick();
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertTrue(sms.getStringExtra("sms_body").contains(code));
		// Before the package is installed, the button toasts failure and starts nothing.
		a.findViewById(R.id.share_weichat_button).performClick();
		waitFor(() -> "分享失败".equals(toast()));
		assertNull(shadowOf(a).getNextStartedActivity());
		// Registering a package under this name through the package manager shadow makes both
		// buttons send an ACTION_SEND aimed at it.
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		wx.applicationInfo = new ApplicationInfo();
		wx.applicationInfo.packageName = wx.packageName;
		shadowOf(a.getPackageManager()).installPackage(wx);
		for (int id : new int[] { R.id.share_weichat_button, R.id.share_weichatfriend_button }) {
			// Resetting toasts first keeps an earlier toast from satisfying the wait.
			ShadowToast.reset();
			a.findViewById(id).performClick();
			Intent send = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals("com.tencent.mm", send.getPackage());
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(code));
			waitFor(() -> "分享成功".equals(toast()));
		}
	}

	@Test
	public void weibo() throws Exception {
		Share_qrcodes_Activity a = start(Share_qrcodes_Activity.class, null);
		for (int id : new int[] { R.id.share_sinaweibo_button, R.id.share_tencentweibo_button }) {
			ShadowToast.reset();
			View b = a.findViewById(id);
			b.performClick();
			// Each button first starts an authorize intent, and a cancelled result shows no toast.
			Intent signIn = shadowOf(a).getNextStartedActivity();
			assertEquals("com.sydatro.weiboapi.AUTHORIZE", signIn.getAction());
			shadowOf(a).receiveResult(signIn, Activity.RESULT_CANCELED, null);
			idleFor(300);
			assertNull(toast());
			b.performClick();
			// An OK result with an access_token shares and toasts success; the next click shares
			// again without asking, so the token is kept.
			shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("access_token", "tk"));
			waitFor(() -> "分享成功".equals(toast()));
			ShadowToast.reset();
			b.performClick();
			assertNull(shadowOf(a).getNextStartedActivity());
			waitFor(() -> "分享成功".equals(toast()));
		}
	}

	@Test
	public void weChatResult() throws Exception {
		// errCode 0 toasts success and -2 toasts failure; the activity finishes in both cases.
		for (int code : new int[] { 0, -2 }) {
			Activity a = start(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtra("errCode", code));
			assertTrue(a.isFinishing());
			assertEquals(code == 0 ? "分享成功" : "分享失败", toast());
		}
	}

	private WebView web(Activity a) {
		return a.findViewById(R.id.hao_chi_zui_web);
	}

	@Test
	public void webBase() throws Exception {
		Intent i = new Intent(app, WebBaseActivity.class).putExtra("url", "http://app.example/p.html");
		// Regex for the loaded URL: a numeric t, then uid and uuid parameters, which are empty for
		// a guest and 7 and u7 once logged in.
		String page = "http://app\\.example/p\\.html\\?t=\\d+&uid=";
		assertTrue(shadowOf(web(start(WebBaseActivity.class, i))).getLastLoadedUrl().matches(page + "&uuid="));
		login("7");
		Activity a = start(WebBaseActivity.class, i);
		String main = shadowOf(web(a)).getLastLoadedUrl();
		assertTrue(main.matches(page + "7&uuid=u7"));
		// After another page is visited, the home button reloads the original URL with its
		// parameters.
		web(a).loadUrl("http://app.example/q.html");
		a.findViewById(R.id.hao_chi_zui_home).performClick();
		assertEquals(main, shadowOf(web(a)).getLastLoadedUrl());
		// History entries are pushed by hand so back and forward have somewhere to go; each
		// toolbar button must invoke its WebView call exactly once.
		shadowOf(web(a)).pushEntryToHistory(main);
		shadowOf(web(a)).pushEntryToHistory("http://app.example/q.html");
		a.findViewById(R.id.hao_chi_zui_back).performClick();
		a.findViewById(R.id.hao_chi_zui_advance).performClick();
		a.findViewById(R.id.hao_chi_zui_refresh).performClick();
		assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
		assertEquals(1, shadowOf(web(a)).getGoForwardInvocations());
		assertEquals(1, shadowOf(web(a)).getReloadInvocations());
		a.findViewById(R.id.hao_chi_zui_close).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void moreSetting() throws Exception {
		// Without the msgNewCout extra the label is plain; with 3 it shows the count in brackets.
		assertEquals("系统消息", text(start(MoreSettingActivity.class, null).getWindow().getDecorView(), R.id.more_setting_sysmsg));
		Activity a = start(MoreSettingActivity.class, new Intent(app, MoreSettingActivity.class).putExtra("msgNewCout", 3));
		View sys = a.findViewById(R.id.more_setting_sysmsg);
		assertEquals("系统消息(3)", ((TextView) sys).getText().toString());
		// The system message entry and the invite entry each open their own screen.
		sys.performClick();
		assertEquals(SysMsgActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.more_setting_invite).performClick();
		assertEquals(Share_qrcodes_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
