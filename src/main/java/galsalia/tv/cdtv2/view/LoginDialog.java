/*
 * The button calls login, which checks the fields and then calls ServerAPI on a new thread. The
 * worker posts the parsed UserLogin, or null on any exception, to the main-thread handler. On
 * result "1" the handler writes the user data to SharePref and dismisses the dialog; otherwise it
 * toasts the server's message or a default text. showDialog only sets the prompt and shows the
 * dialog.
 */
package galsalia.tv.cdtv2.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvonor.cn.hntv.R;

import galsalia.tv.cdtv2.beans.UserLogin;
import galsalia.tv.cdtv2.net.ServerAPI;
import galsalia.tv.cdtv2.tools.SDLog;
import galsalia.tv.cdtv2.tools.SharePref;

/**
 * Login by phone number and password. The only place that stores the login in SharePref besides
 * RegisterDialog.
 */
@SuppressLint("HandlerLeak")
public class LoginDialog {
	private Context context;
	private Dialog dialog;
	private TextView tv_text;
	private EditText et_phone, et_password;
	/**
	 * Holds the number from the latest tap. The handler saves it as the user number on success.
	 */
	private String phone;

	// Created on the main thread; the worker posts the parsed reply (null on an error) here.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UserLogin ul = (UserLogin) msg.obj;
			if (ul == null) {
				toast("登录失败，请检查网络");
			} else if ("1".equals(ul.getResult())) {
				SharePref sp = new SharePref(context);
				sp.saveLogin(true);
				sp.saveUid(ul.getUid());
				sp.saveUuid(ul.getUuid());
				sp.saveUserNumber(phone);
				sp.saveUserName(ul.getNickname());
				String coin = ul.getCoin();
				// The coin count is saved only when the field is all digits: "120" saves 120,
				// while null or "-5" keeps the old value.
				if (coin != null && coin.matches("\\d+")) {
					sp.saveInitialCoins(Integer.parseInt(coin));
				}
				dialog.dismiss();
				toast("登录成功");
			} else {
				// A failure reply with no msg falls back to the generic failure text.
				toast(TextUtils.isEmpty(ul.getMsg()) ? "登录失败" : ul.getMsg());
			}
		}
	};

	public LoginDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.login_dialog);
		tv_text = (TextView) dialog.findViewById(R.id.login_dialog_text);
		et_phone = (EditText) dialog.findViewById(R.id.login_dialog_phone);
		et_password = (EditText) dialog.findViewById(R.id.login_dialog_password);
		Button btn = (Button) dialog.findViewById(R.id.login_dialog_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	public void showDialog(String text) {
		tv_text.setText(text);
		dialog.show();
	}

	private void login() {
		phone = et_phone.getText().toString().trim();
		final String password = et_password.getText().toString().trim();
		// The fields are trimmed first, so whitespace-only input counts as empty and no request is
		// sent.
		if (phone.length() == 0 || password.length() == 0) {
			toast("请输入手机号和密码");
			return;
		}
		// num is a final copy of phone for the worker thread, so the request uses the number typed
		// at this tap.
		final String num = phone;
		new Thread() {
			@Override
			public void run() {
				UserLogin ul = null;
				try {
					ServerAPI api = new ServerAPI(context);
					String str = api.doLogin(num, password);
					SDLog.i("info", "登录返回:" + str);
					ul = api.parseLogin(str);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The message is always posted, even after an exception, so every accepted tap
				// gets exactly one reply on the main thread.
				handler.obtainMessage(0, ul).sendToTarget();
			}
		}.start();
	}

	private void toast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
