package galsalia.tv.cdtv2.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.ixvonor.cn.hntv.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import galsalia.tv.cdtv2.AppTest;
import galsalia.tv.cdtv2.tools.SharePref;

public class DialogsTest extends AppTest {
	/**
	 * Keys are host plus path, as server.put stores them; the tests find the sent requests again
	 * by file name through server.last.
	 */
	private static final String LOGIN = "tvapi.example/capi/user/checkuser2.php";
	private static final String REG = "tvapi.example/capi/user/createuser105.php";
	private Dialog d;
	private SharePref p;

	/**
	 * The dialog is taken as the latest one shown, so nothing may open another dialog between
	 * showDialog and getLatestDialog.
	 */
	private void show(boolean login) {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		if (login)
			new LoginDialog(a).showDialog("请登录");
		else
			new RegisterDialog(a).showDialog("请注册");
		d = ShadowDialog.getLatestDialog();
		p = new SharePref(app);
	}

	private void type(int id, String s) {
		((EditText) d.findViewById(id)).setText(s);
	}

	/**
	 * Always sends the same phone and password, which the tests expect back as form fields "m" and
	 * "p".
	 */
	private void submit(int phone, int password, int button) {
		type(phone, "13800000000");
		type(password, "pw");
		d.findViewById(button).performClick();
	}

	/**
	 * Only the most recent toast is compared.
	 */
	private void waitToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void login() throws Exception {
		// The coin count comes as the string "120" and is read back as the int 120.
		server.put(LOGIN, "{\"result\":\"1\",\"key\":\"1\",\"nickname\":\"n\",\"uid\":\"7\",\"uuid\":\"u7\",\"coin\":\"120\"}");
		show(true);
		submit(R.id.login_dialog_phone, R.id.login_dialog_password, R.id.login_dialog_btn);
		// The request runs off the main thread, so the test waits for the saved login flag before
		// it reads the request.
		waitFor(() -> p.getLogin());
		BackendStub.Request r = server.last("checkuser2.php");
		assertEquals("POST", r.method);
		assertEquals("13800000000", BackendStub.param(r.body, "m"));
		assertEquals("pw", BackendStub.param(r.body, "p"));
		assertEquals("7", p.getUid());
		assertEquals("u7", p.getUuid());
		assertEquals(120, p.getInitialCoins());
		assertFalse(d.isShowing());
	}

	@Test
	public void loginRefused() throws Exception {
		show(true);
		type(R.id.login_dialog_phone, "13800000000");
		d.findViewById(R.id.login_dialog_btn).performClick();
		// The password is empty, so within these 300 ms no request may reach the server.
		idleFor(300);
		assertTrue(server.requests().isEmpty());
		submit(R.id.login_dialog_phone, R.id.login_dialog_password, R.id.login_dialog_btn);
		waitToast("登录失败，请检查网络");
		// A result of "0" must show the server's msg, leave the login flag false and uid empty,
		// and keep the dialog open.
		server.put(LOGIN, "{\"result\":\"0\",\"msg\":\"密码错误\",\"key\":\"1\",\"nickname\":\"\",\"uid\":\"\",\"uuid\":\"\"}");
		d.findViewById(R.id.login_dialog_btn).performClick();
		waitToast("密码错误");
		assertFalse(p.getLogin());
		assertEquals("", p.getUid());
		assertTrue(d.isShowing());
	}

	@Test
	public void register() throws Exception {
		server.put("tvapi.example/capi/award/advcode.php", "{\"vcode\":5}");
		server.put(REG, "{\"result\":\"1\",\"msg\":\"ok\",\"uid\":\"8\",\"uuid\":\"u8\",\"key\":\"1\"}");
		show(false);
		// Coins saved before submit must be sent as "c" ("50"), next to the vcode 5 taken from
		// advcode.php.
		p.saveInitialCoins(50);
		type(R.id.register_dialog_icode, "A1B2");
		submit(R.id.register_dialog_phone, R.id.register_dialog_password, R.id.register_dialog_btn);
		waitFor(() -> p.getLogin());
		BackendStub.Request r = server.last("createuser105.php");
		assertEquals("POST", r.method);
		assertEquals("A1B2", BackendStub.param(r.body, "icode"));
		assertEquals("50", BackendStub.param(r.body, "c"));
		assertEquals("5", BackendStub.param(r.body, "vcode"));
		assertEquals("8", p.getUid());
		assertEquals("u8", p.getUuid());
		assertFalse(d.isShowing());
	}

	@Test
	public void registerRefused() throws Exception {
		server.put("tvapi.example/capi/award/advcode.php", "{\"vcode\":5}");
		server.put(REG, "{\"result\":\"0\",\"msg\":\"已注册\",\"uid\":\"\",\"uuid\":\"\",\"key\":\"1\"}");
		show(false);
		submit(R.id.register_dialog_phone, R.id.register_dialog_password, R.id.register_dialog_btn);
		waitToast("已注册");
		assertFalse(p.getLogin());
	}
}
