/*
 * Runs the sign-in flow across threads. checkSign fetches and parses the reward list on a worker
 * and posts it to the handler, which builds and shows the dialog. The button runs signGold on
 * another worker, whose reply comes back as a success or failure message. All UI work and the
 * callback run in handleMessage, on the thread whose looper the handler was created with. The
 * callback stored by checkSign is the one signGold's success path later calls.
 */
package galsalia.tv.cdtv2.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvonor.cn.hntv.R;

import java.util.ArrayList;

import org.json.JSONObject;

import galsalia.tv.cdtv2.beans.Sign_in_dialog_bean;
import galsalia.tv.cdtv2.net.ServerAPI;
import galsalia.tv.cdtv2.tools.SDLog;

/**
 * Daily sign-in reward. checkSign asks the backend for today's rewards; only a non-empty list
 * opens the dialog, whose button claims the coins.
 */
@SuppressLint("HandlerLeak")
public class Sign_in_dialog {
	/**
	 * Message codes for handleMessage: SIGN_SUCCESS carries the gold amount in arg1, and SIGN_FAIL
	 * carries an optional message text in obj.
	 */
	private final int SHOW_LIST = 0;
	private final int SIGN_SUCCESS = 1;
	private final int SIGN_FAIL = 2;
	private Context context;
	private Dialog dialog;
	private signGoldCallback callback;

	public interface signGoldCallback {
		void signSuccess(int gold);
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_LIST:
				show((ArrayList<Sign_in_dialog_bean>) msg.obj);
				break;
			case SIGN_SUCCESS:
				dialog.dismiss();
				callback.signSuccess(msg.arg1);
				break;
			case SIGN_FAIL:
				// A null obj means the reply had no msg field or the request threw, so a fixed
				// fallback text is shown.
				Toast.makeText(context, msg.obj == null ? "领取失败" : (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public Sign_in_dialog(Context context) {
		this.context = context;
	}

	public void checkSign(signGoldCallback cb) {
		callback = cb;
		new Thread() {
			@Override
			public void run() {
				try {
					ServerAPI api = new ServerAPI(context);
					String str = api.do_login_dialog();
					SDLog.i("info", "签到内容:" + str);
					// Exceptions from the request or the parse are only printed, so a failed check
					// shows nothing at all.
					handler.obtainMessage(SHOW_LIST, api.parseSignIn(str)).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void show(ArrayList<Sign_in_dialog_bean> list) {
		// A null or empty list ends the flow silently, with no dialog and no claim.
		if (list == null || list.size() == 0) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (Sign_in_dialog_bean b : list) {
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(b.getTitle() + "  +" + b.getGold() + "金币");
		}
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sign_in_dialog);
		((TextView) dialog.findViewById(R.id.sign_in_dialog_list)).setText(sb.toString());
		Button btn = (Button) dialog.findViewById(R.id.sign_in_dialog_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signGold();
			}
		});
		dialog.show();
	}

	private void signGold() {
		new Thread() {
			@Override
			public void run() {
				String msg = null;
				try {
					String str = new ServerAPI(context).signGold();
					SDLog.i("info", "签到领取:" + str);
					JSONObject obj = new JSONObject(str);
					// Only result 1 counts as success; any other value, or a missing field, falls
					// through to the failure message.
					if (obj.optInt("result") == 1) {
						handler.obtainMessage(SIGN_SUCCESS, obj.getInt("gold"), 0).sendToTarget();
						return;
					}
					if (obj.has("msg")) {
						msg = obj.getString("msg");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.obtainMessage(SIGN_FAIL, msg).sendToTarget();
			}
		}.start();
	}
}
