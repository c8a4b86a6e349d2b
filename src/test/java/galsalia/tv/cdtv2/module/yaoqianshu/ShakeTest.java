/*
 * Drives the shake flows through Robolectric with an accelerometer on the shadow sensor manager
 * and with the backend stub from AppTest answering the award-check request. shake lets time pass
 * and then sends one sensor event to every registered listener. A strong reading on the splash
 * screen, or on JudgeActivity when firstLoading is set, opens YaoqianshuActivity without a
 * request. Otherwise the check reply decides the outcome: awardtype picks the screen that gets the
 * Prize, an unsigned reply shows a tip dialog, and a failed request shows a toast and leaves the
 * listener ready for the next shake. Guest coin counts in SharePref can raise a register prompt
 * before any request is made.
 */
package galsalia.tv.cdtv2.module.yaoqianshu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.ixvonor.cn.hntv.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import galsalia.tv.cdtv2.AppTest;
import galsalia.tv.cdtv2.beans.Prize;
import galsalia.tv.cdtv2.framework.FirestLoaddingActivity;
import galsalia.tv.cdtv2.module.answer.AnswerActivity;
import galsalia.tv.cdtv2.module.yaobox.YaoBoxActivity;
import galsalia.tv.cdtv2.tools.SharePref;

public class ShakeTest extends AppTest {
	private static final String CHECK = "tvapi.example/capi/award/adcheck108.php";
	/**
	 * Only the shared start of the check reply, ending in a comma, so each test appends s,
	 * awardtype, optional messages and the closing brace.
	 */
	private static final String REPLY = "{\"result\":1,\"pcount\":3,\"seqid\":\"q9\",\"tid\":7,\"title\":\"t\",\"keya\":\"a\",\"keyb\":\"b\",\"keyc\":\"c\",\"tmsga\":\"\",\"dmsga\":\"\",\"tmsgb\":\"\",\"dmsgb\":\"\",\"imgurl\":\"\",\"imgurl1\":\"\",\"imgurl2\":\"\",\"giftname\":\"g\",\"sharemsg\":\"\",\"awardflag\":\"f\",";
	private SensorManager sm;
	private Sensor acc;

	@Before
	public void addSensor() {
		sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Events sent in shake reach whatever listeners the activities under test registered on
		// this manager.
		shadowOf(sm).addSensor(acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	private void shake(float v) throws Exception {
		// Each shake waits 1100 ms first, so successive shakes in one test are always more than a
		// second apart.
		idleFor(1100);
		// All three axes get the same value; the splash test shows that 8 starts nothing and 20
		// starts the tree screen.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[] { v, v, v }).build());
	}

	private Activity judge(boolean first) {
		// firstLoading true takes the path that opens the tree without contacting the server.
		return Robolectric.buildActivity(JudgeActivity.class, new Intent(app, JudgeActivity.class).putExtra("firstLoading", first)).setup().get();
	}

	private static void assertTree(Intent i) {
		assertEquals(YaoqianshuActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getBooleanExtra("isFirst", false));
	}

	/**
	 * Installs the reply, shakes, and waits for the dialog, since the reply arrives
	 * asynchronously. It then checks that no screen was started, reads the tip text and presses
	 * the dialog button before returning it.
	 */
	private String tip(Activity a, String reply) throws Exception {
		server.put(CHECK, reply);
		shake(20);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog d = ShadowDialog.getLatestDialog();
		assertNull(shadowOf(a).getNextStartedActivity());
		String s = ((TextView) d.findViewById(R.id.dialog_tishi1_text)).getText().toString();
		d.findViewById(R.id.dialog_tishi1_btn).performClick();
		return s;
	}

	@Test
	public void splashShakeOpensTree() throws Exception {
		Activity a = Robolectric.buildActivity(FirestLoaddingActivity.class).setup().get();
		shake(8);
		assertNull(shadowOf(a).getNextStartedActivity());
		shake(20);
		assertTree(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void firstLoadingShakeOpensTree() throws Exception {
		Activity a = judge(true);
		shake(20);
		assertTree(shadowOf(a).getNextStartedActivity());
		// The first-loading path must not send the check request at all.
		assertTrue(server.requests().isEmpty());
	}

	@Test
	public void awardTypeRoutesWithPrize() throws Exception {
		// A reply with tid removed must still route by awardtype.
		String noTid = REPLY.replace("\"tid\":7,", "");
		// Each row holds awardtype, the expected screen and the reply start: 0 goes to the tree,
		// 99 to the box and 1 to the answer screen. Each row uses a new JudgeActivity.
		Object[][] routes = { { 0, YaoqianshuActivity.class, REPLY }, { 99, YaoBoxActivity.class, REPLY },
				{ 1, AnswerActivity.class, REPLY }, { 0, YaoqianshuActivity.class, noTid } };
		for (Object[] r : routes) {
			server.put(CHECK, r[2] + "\"s\":1,\"awardtype\":" + r[0] + "}");
			Activity a = judge(false);
			shake(20);
			waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
			Intent i = shadowOf(a).getNextStartedActivity();
			assertEquals(((Class<?>) r[1]).getName(), i.getComponent().getClassName());
			Prize p = (Prize) i.getSerializableExtra("prize");
			// The Prize passed on carries values parsed from the reply: the awardtype and seqid
			// q9.
			assertEquals(r[0], p.getAwardtype());
			assertEquals("q9", p.getSeqid());
		}
	}

	@Test
	public void notSignedShowsTip() throws Exception {
		Activity a = judge(false);
		// When msg1 and msg2 are present the dialog shows the server text; without them it falls
		// back to a built-in greeting.
		assertTrue(tip(a, REPLY + "\"s\":0,\"awardtype\":0,\"msg1\":\"台提示1\",\"msg2\":\"台提示2\"}").startsWith("台提示"));
		assertTrue(tip(a, REPLY + "\"s\":0,\"awardtype\":0}").startsWith("亲爱的摇迷："));
	}

	@Test
	public void networkErrorToastsAndRearms() throws Exception {
		// No reply is installed for CHECK, so every request fails.
		ActivityController<JudgeActivity> c = Robolectric.buildActivity(JudgeActivity.class).setup();
		shake(20);
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("获取数据失败，请保证连接网络", ShadowToast.getTextOfLatestToast());
		// A second shake after the failure sends a new request, which shows the listener was armed
		// again.
		shake(20);
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(2, server.requests().size());
		shake(20);
		// Polls for up to 100 × 20 ms until the third request reaches the stub, then destroys the
		// activity while that request is still pending. Its toast still appears, and afterwards no
		// sensor listener is left registered.
		for (int i = 0; i < 100 && server.requests().size() < 3; i++)
			Thread.sleep(20);
		Thread.sleep(300);
		c.pause().stop().destroy();
		waitFor(() -> ShadowToast.shownToastCount() == 3);
		assertTrue(shadowOf(sm).getListeners().isEmpty());
	}

	@Test
	public void guestCoinLimitsPromptRegister() throws Exception {
		SharePref sp = new SharePref(app);
		// With 5001 coins the 5000-level register prompt appears; with 301 coins the 100-level
		// prompt appears. Neither shake sends a request. The shake after the 100-level prompt does
		// go to the server, which fails with a toast.
		sp.saveInitialCoins(5001);
		judge(false);
		shake(20);
		assertEquals(app.getString(R.string.coin_5000_tishi), registerText());
		sp.saveInitialCoins(301);
		shake(20);
		assertEquals(app.getString(R.string.coin_100_tishi), registerText());
		idleFor(500);
		assertTrue(server.requests().isEmpty());
		shake(20);
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals(1, server.requests().size());
	}

	private static String registerText() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return ((TextView) d.findViewById(R.id.register_dialog_text)).getText().toString();
	}
}
