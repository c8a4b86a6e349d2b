/*
 * Follows the same flow as LoginDialog. The button runs register, which checks the fields, reads
 * the stored coin count and runs a two-step exchange on a new thread: it fetches a verification
 * code, then sends the registration with that code. The parsed UserRegister, or null on any
 * exception, is posted to the main-thread handler. On result "1" the handler records the login in
 * SharePref and dismisses the dialog.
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

import galsalia.tv.cdtv2.beans.UserRegister;
import galsalia.tv.cdtv2.net.ServerAPI;
import galsalia.tv.cdtv2.tools.SDLog;
import galsalia.tv.cdtv2.tools.SharePref;

/**
 * Registration by phone number, password and an optional invite code. The stored coins go with
 * the request and stay as they are; a success is saved as a login.
 */
@SuppressLint("HandlerLeak")
public class RegisterDialog {
	private Context context;
	private Dialog dialog;
	private TextView tv_text;
	/**
	 * et_icode may be left empty; only the phone and password fields are checked.
	 */
	private EditText et_phone, et_password, et_icode;
	private String phone;

	// Created on the main thread; the worker posts the parsed reply (null on an error) here.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UserRegister ur = (UserRegister) msg.obj;
			if (ur == null) {
				toast("注册失败，请检查网络");
			} else if ("1".equals(ur.getResult())) {
				SharePref sp = new SharePref(context);
				sp.saveLogin(true);
				sp.saveUid(ur.getUid());
				sp.saveUuid(ur.getUuid());
				// The number saved is the one from the latest tap.
				sp.saveUserNumber(phone);
				dialog.dismiss();
				toast("注册成功");
			} else {
				toast(TextUtils.isEmpty(ur.getMsg()) ? "注册失败" : ur.getMsg());
			}
		}
	};

	public RegisterDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.register_dialog);
		tv_text = (TextView) dialog.findViewById(R.id.register_dialog_text);
		et_phone = (EditText) dialog.findViewById(R.id.register_dialog_phone);
		et_password = (EditText) dialog.findViewById(R.id.register_dialog_password);
		et_icode = (EditText) dialog.findViewById(R.id.register_dialog_icode);
		Button btn = (Button) dialog.findViewById(R.id.register_dialog_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	public void showDialog(String text) {
		tv_text.setText(text);
		dialog.show();
	}

	private void register() {
		phone = et_phone.getText().toString().trim();
		final String password = et_password.getText().toString().trim();
		final String icode = et_icode.getText().toString().trim();
		if (phone.length() == 0 || password.length() == 0) {
			toast("请输入手机号和密码");
			return;
		}
		final String num = phone;
		// The coin count is read on the main thread before the worker starts and sent as decimal
		// text, for example "0" when nothing has been saved.
		final String coins = new SharePref(context).getInitialCoins() + "";
		new Thread() {
			@Override
			public void run() {
				UserRegister ur = null;
				try {
					ServerAPI api = new ServerAPI(context);
					// A failure in getVcode, parseVcode, doRegister or parseRegister lands in the
					// catch below, so the handler receives null and shows the network-error toast.
					int vcode = api.parseVcode(api.getVcode());
					String str = api.doRegister(num, password, coins, vcode + "", icode, null, null,
							null, null);
					SDLog.i("info", "注册返回:" + str);
					ur = api.parseRegister(str);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted unconditionally, so each accepted tap gets one answer, with null for any
				// failure.
				handler.obtainMessage(0, ur).sendToTarget();
			}
		}.start();
	}

	private void toast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
