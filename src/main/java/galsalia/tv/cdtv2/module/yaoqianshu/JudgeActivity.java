/*
 * Runs the shake screen: a sensor listener waits for a shake and turns itself off when one fires.
 * A first-time user is then sent straight to YaoqianshuActivity. Anyone else goes through a
 * coin-count check if not logged in, and then a Prize is fetched on a worker thread. The worker
 * posts to the main-thread handler, which routes the prize to one of three screens by award type,
 * shows a tip dialog, or re-arms the shake on failure. The shake is re-armed after a failed fetch,
 * when a dialog closes and in onResume, and isRun, cleared in onDestroy, blocks a late success
 * message.
 */
package galsalia.tv.cdtv2.module.yaoqianshu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvonor.cn.hntv.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Random;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import galsalia.tv.cdtv2.beans.Prize;
import galsalia.tv.cdtv2.framework.BasicActivity;
import galsalia.tv.cdtv2.framework.ShakeTools;
import galsalia.tv.cdtv2.module.answer.AnswerActivity;
import galsalia.tv.cdtv2.module.yaobox.YaoBoxActivity;
import galsalia.tv.cdtv2.net.ServerAPI;
import galsalia.tv.cdtv2.tools.AsyncImageLoader;
import galsalia.tv.cdtv2.tools.BackendHelper;
import galsalia.tv.cdtv2.tools.MsgUtils;
import galsalia.tv.cdtv2.tools.ShareData;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.tools.Utils;
import galsalia.tv.cdtv2.view.HeadView;
import galsalia.tv.cdtv2.view.RegisterDialog;

public class JudgeActivity extends BasicActivity {
	private HeadView hv;
	private ImageView judge_background, iv_img;
	private ShakeTools shake;// 摇一摇检测
	/**
	 * Written by the getData worker thread and read by checkPlay only after the success message,
	 * so the handler sees the value set just before the message was sent.
	 */
	private Prize prize;
	/**
	 * Read from the launching intent; when true the header gets no button actions, the back key is
	 * swallowed and a shake skips the server check entirely.
	 */
	private boolean firstLoading = false;
	private Toast toast;
	private RegisterDialog register_dialog;
	private Dialog dialog_1btn;
	private TextView tv_dialog_text;
	private Button btn_dialog_btn;
	/**
	 * Cleared in onDestroy so a fetch finishing after the screen is gone posts no success message.
	 */
	private boolean isRun = true;
	private final int GETDATA_SUCCESS = 0;
	private final int GETDATA_ERR = 2;
	private AsyncImageLoader loader;
	/**
	 * Created on the main thread while the activity is constructed, so messages from the worker
	 * thread are handled on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETDATA_SUCCESS:
				checkPlay();
				break;
			case GETDATA_ERR:
				// Reuses the single toast built in init, changing only its text.
				toast.setText("获取数据失败，请保证连接网络");
				toast.show();
				// The shake listener was unregistered when the shake fired, so it must be re-armed
				// here or the user cannot retry, unless the screen is already destroyed.
				if (isRun) {
					shake.registerSensorListener();
				}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.judge_layout);
		// init builds the header, dialog and image views that headview, setBackground and
		// checkPlay use later, so it must run first.
		init();
		firstLoading = getIntent().getBooleanExtra("firstLoading", false);
		headview(firstLoading);
		shake();
		if (firstLoading) {
			iv_img.setVisibility(View.VISIBLE);
		} else {
			iv_img.setVisibility(View.GONE);
		}
		Utils.playSound(JudgeActivity.this, R.raw.mp3_01);
		setBackground();
	}

	private void init() {
		hv = new HeadView((ViewGroup) findViewById(R.id.judge_hv));
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		iv_img = (ImageView) findViewById(R.id.judge_layout_img);
		register_dialog = new RegisterDialog(this);
		dialog_1btn = new Dialog(JudgeActivity.this, 1);
		dialog_1btn.getWindow().setBackgroundDrawableResource(R.color.dialog_bg_color);
		dialog_1btn.setContentView(R.layout.dialog_tishi1);
		tv_dialog_text = (TextView) dialog_1btn.findViewById(R.id.dialog_tishi1_text);
		btn_dialog_btn = (Button) dialog_1btn.findViewById(R.id.dialog_tishi1_btn);
		btn_dialog_btn.setText("确定");
		judge_background = (ImageView) findViewById(R.id.judge_bg);
		btn_dialog_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_1btn.dismiss();
				shake.registerSensorListener();
			}
		});
		// Fires however the dialog closes, including by the back key, so the shake is re-armed
		// even when the button is not pressed.
		dialog_1btn.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				shake.registerSensorListener();
			}
		});
	}

	private void headview(boolean firstLoading) {
		hv.setTitle("摇金币");
		// On the first-loading path no header actions are attached, so the user cannot leave from
		// the header.
		if (!firstLoading) {
			hv.setLeftButtonListener(new HeadView.OnEvent() {
				@Override
				public void onClick(View v) {
					JudgeActivity.this.finish();
				}
			});
			// The ranking button gets its label and listener but stays invisible.
			hv.setRightButtonVisibility(View.INVISIBLE);
			hv.setRightButtonBackgroundResource(R.drawable.right_button_for_four_words);
			hv.setRightButtonText("排行榜");
			hv.setRightButtonListener(new HeadView.OnEvent() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(JudgeActivity.this, Ranking_list_Activity.class);
					startActivity(it);
				}
			});
		}
	}

	private void shake() {
		shake = new ShakeTools(JudgeActivity.this);
		shake.setVibrator(false);
		shake.registerSensorListener();
		shake.setOnShakeListener(new ShakeTools.OnShakeListener() {
			@Override
			public void OnShake() {
				// Unregistering first stops further shakes from starting more fetches or screens
				// while this one is handled; the failure handler, the dialogs and onResume
				// register it again.
				shake.unregisterSensorListener();
				Utils.playSound(JudgeActivity.this, R.raw.yyy1);
				if (firstLoading) {
					Intent i = new Intent(JudgeActivity.this, YaoqianshuActivity.class);
					i.putExtra("isFirst", true);
					JudgeActivity.this.startActivity(i);
					JudgeActivity.this.finish();
				} else {
					play();
				}
			}
		});
	}

	private void setBackground() {
		// The callback covers an image that arrives after loadImage has returned, and only sets it
		// when a bitmap came back.
		loader = new AsyncImageLoader(JudgeActivity.this, 400, 1, new AsyncImageLoader.CallBack() {
			@Override
			public void loaded(String str, Bitmap bp) {
				if (bp != null) {
					judge_background.setImageBitmap(bp);
				}
			}
		});
		ShareData data = new ShareData(JudgeActivity.this);
		String str = data.getBackend();
		try {
			String url = new BackendHelper(JudgeActivity.this).getjudge_bg(str);
			// A bitmap returned at once is shown directly; on null the default drawable is set as
			// the background, and the callback may later put the loaded image over it.
			Bitmap bm = loader.loadImage(url);
			if (bm != null) {
				judge_background.setImageBitmap(bm);
			} else {
				judge_background.setBackgroundResource(R.drawable.my_wave_coins_first_pg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void checkPlay() {
		// A null or unsigned prize leads to the tip dialog; otherwise awardtype picks the screen,
		// and a type other than 0, 99 or 1 opens nothing.
		if ((null != prize) && prize.isSign()) { // 签到过走签到流程
			if (prize.getAwardtype() == 0) {// 普通摇金币的
				Intent intent = new Intent(JudgeActivity.this, YaoqianshuActivity.class);
				intent.putExtra("prize", prize);
				startActivity(intent);
			} else if (prize.getAwardtype() == 99) {// 摇宝箱的
				Intent intent = new Intent(JudgeActivity.this, YaoBoxActivity.class);
				intent.putExtra("prize", prize);
				startActivity(intent);
			} else if (prize.getAwardtype() == 1) {// 答题送金币，跳转答题页面
				Intent intent = new Intent(JudgeActivity.this, AnswerActivity.class);
				intent.putExtra("prize", prize);
				startActivity(intent);
			}
		} else {
			// nextInt(2) gives 0 or 1, choosing message slot 1 or 2 with equal chance; when the
			// stored message is empty the built-in text is used.
			Random random = new Random();
			int ret = random.nextInt(2);
			if (ret == 0) {
				if (!MsgUtils.getYaoMainMsg(JudgeActivity.this, 1).equals("")) {
					tv_dialog_text.setText(MsgUtils.getYaoMainMsg(JudgeActivity.this, 1));
				} else {
					tv_dialog_text.setText("亲爱的摇迷：记得要等看到HNTV2屏幕出现摇手机图标时，你就摇起来哦！");
				}
			} else {
				if (!MsgUtils.getYaoMainMsg(JudgeActivity.this, 2).equals("")) {
					tv_dialog_text.setText(MsgUtils.getYaoMainMsg(JudgeActivity.this, 2));
				} else {
					tv_dialog_text.setText("亲爱的摇迷：请注意收看HNTV2的节目内容，你将有机会在摇金币时获得答题送金币");
				}
			}
			// Closing this dialog by any means re-arms the shake through the listeners set in
			// init.
			dialog_1btn.show();
		}
	}

	private void play() {
		SharePref share = new SharePref(JudgeActivity.this);
		// Only users not logged in are limited by their initial coin count; logged-in users go
		// straight to getData.
		if (!share.getLogin()) {
			int coin = share.getInitialCoins();
			ShareData sd = new ShareData(JudgeActivity.this);
			// Above 5000 the prompt shows on every shake; above 300 it shows only once, because
			// the saved flag skips it afterwards. For example, 301 coins shows the prompt on the
			// first shake and fetches on the next, while exactly 5000 falls through to the 300
			// rule.
			if (coin > 5000) {
				register_dialog.showDialog(getResources().getString(R.string.coin_5000_tishi));
				// No fetch follows, so the shake unregistered when it fired must be re-armed here.
				shake.registerSensorListener();
				return;
			} else if (coin > 300 && !sd.get300()) {
				register_dialog.showDialog(getResources().getString(R.string.coin_100_tishi));
				shake.registerSensorListener();
				sd.save300(true);
				return;
			}
		}
		getData();
	}

	private void getData() {
		Thread gd = new Thread() {
			public void run() {
				try {
					// Runs off the UI thread because checkSign can fail with HTTP, I/O or JSON
					// errors, and each of these posts GETDATA_ERR.
					prize = new ServerAPI(JudgeActivity.this).checkSign();
					if (isRun) {
						handler.sendEmptyMessage(GETDATA_SUCCESS);
					}
				} catch (ClientProtocolException e) {
					handler.sendEmptyMessage(GETDATA_ERR);
					e.printStackTrace();
				} catch (IOException e) {
					handler.sendEmptyMessage(GETDATA_ERR);
					e.printStackTrace();
				} catch (JSONException e) {
					handler.sendEmptyMessage(GETDATA_ERR);
					e.printStackTrace();
				}
			};
		};
		gd.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		shake.unregisterSensorListener();
		// After this, a pending fetch neither posts success nor, on failure, re-arms the shake.
		isRun = false;
		loader.stopThread();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (shake != null) {
			shake.registerSensorListener();
		}
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Together with onResume this keeps the sensor listened to only while the screen is in
		// front.
		shake.unregisterSensorListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first-loading path the back key is consumed, so shaking is the only way on.
		if (keyCode == KeyEvent.KEYCODE_BACK && firstLoading) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
