/*
 * Runs the app's home screen: a grid of tiles opens other screens, and the screen shows the stored
 * coin balance, a scrolling ticker and a rotating news headline. On resume it picks a time-of-day
 * background and, one second later, starts GetIndexThread. That thread fills newsNews, mainInfo,
 * the coin count and the badge flags, then posts UPDATE_UI to handler. UPDATE_UI starts a
 * ThreadCross that asks startAnim for the next headline every four seconds, while AnimThread
 * slides the top ticker for the whole life of the activity. A second handler, mHandler, drives the
 * update check, the download progress notification and the install step.
 */
package galsalia.tv.cdtv2.framework;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.ixvonor.cn.hntv.R;
import com.tencent.mm.sdk.platformtools.Log;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import galsalia.tv.cdtv2.beans.MainRollNews;
import galsalia.tv.cdtv2.beans.VideoList;
import galsalia.tv.cdtv2.module.moresetting.MoreSettingActivity;
import galsalia.tv.cdtv2.module.news.NewsDetailInfoActivity;
import galsalia.tv.cdtv2.module.news.PlayNewsVideoActivity;
import galsalia.tv.cdtv2.module.yaoqianshu.JudgeActivity;
import galsalia.tv.cdtv2.net.ServerAPI;
import galsalia.tv.cdtv2.tools.AppUpdate;
import galsalia.tv.cdtv2.tools.AsyncImageLoader;
import galsalia.tv.cdtv2.tools.AsyncImageLoader.CallBack;
import galsalia.tv.cdtv2.tools.BackendHelper;
import galsalia.tv.cdtv2.tools.SDLog;
import galsalia.tv.cdtv2.tools.ShareData;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.tools.Utils;
import galsalia.tv.cdtv2.view.LoginDialog;
import galsalia.tv.cdtv2.view.RegisterDialog;
import galsalia.tv.cdtv2.view.SDpopupWindow;
import galsalia.tv.cdtv2.view.Sign_in_dialog;
import galsalia.tv.cdtv2.view.Sign_in_dialog.signGoldCallback;

/**
 * Lint's HandlerLeak warning is suppressed for the anonymous Handler subclasses below, which hold
 * a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends BasicActivity implements OnClickListener {
	private View				   v_yaojinbi;
	private View				   v_game;
	private View				   v_prize;
	private View				   v_video;
	private View				   v_activity;
	private View				   v_more;
	private Dialog				   dialog_title;
	private Button				   btn_d_b1;
	private Button				   btn_d_b2;
	private View				   v_ggk;
	private TextView			   tv_d_title;
	private TextView			   tv_d_text;
	private View				   v_life;
	private View				   v_kcd;
	private View				   v_hot;
	private View				   v_msg;
	private ImageView			   iv_top;											// 主页图片
	/**
	 * Starts as "" rather than null because every AnimThread frame calls mainInfo.equals;
	 * GetIndexThread later replaces it with the "info" string.
	 */
	private String				   mainInfo = "";
	private TextView			   tvTopNoti;										// 主页滚动条
	private RelativeLayout		   scrollNewsTop;
	private ArrayList<MainRollNews> newsNews;										// 主页滚动条新闻
	private FrameLayout			   tvBottomLeastNews;								// 新闻列表
	private TranslateAnimation	   an;												// 右-->左新闻刷新动画
	/**
	 * Round-robin headline counter shared by every ThreadCross; it is never reset, so a restarted
	 * ticker continues from the next index instead of starting over at 0.
	 */
	private int					   n        = 0;
	/**
	 * Unread count taken from "sysmsg" when logged in and 0 otherwise; it toggles the v_msg badge
	 * and is passed to MoreSettingActivity.
	 */
	private int					   msg_new_count;
	private View				   v_unique;										// 独一无二
	private int					   gold_count;
	private TextView			   tv_gold;											// 我的金币
	/**
	 * Set from a nonzero "activityflag" in the index response; UPDATE_UI turns it into the v_hot
	 * badge visibility.
	 */
	private boolean				   isHot    = false;
	/**
	 * Set from a nonzero "guamsg" in the index response; UPDATE_UI shows or hides v_ggk_hot from
	 * it.
	 */
	private boolean				   isGgkHot = false;
	private View				   v_ggk_hot;										// 刮刮看New的标识
	private LinearLayout		   l_bg;											// 主页背景
	private AsyncImageLoader	   loader;
	/**
	 * One pair of animations is shared by every headline TextView, so each stop path cancels both
	 * before dropping cross.
	 */
	private Animation			   anIn, anOut;
	/**
	 * The current headline ticker thread, or null when none runs; every place that stops it also
	 * clears the headline container.
	 */
	private ThreadCross			   cross;
	private AnimThread			   anim_thread;
	private Dialog				   update;											// 软件自动更新所用Dialog
	private TextView			   tv_msg;											// 软件自动更新消息
	private AppUpdate			   appUpdate;
	private SDpopupWindow		   pop_tishi;
	// 弹出金币不足提示popupwindow
	private SharePref			   pref;
	private RegisterDialog		   register_dialog;
	private View				   v_hys;											// 好药师
	private LoginDialog			   login_dialog;
	/**
	 * Non-null while an index fetch thread is alive; getIndex checks it so that only one fetch
	 * runs at a time.
	 */
	private GetIndexThread		   getindex;
	private View				   v_dyj;

	/**
	 * Builds the update dialog and the download notification first, and only then checks the
	 * version on a worker thread. When checkAppEdition returns true, APP_UPDATE is posted and
	 * mHandler shows the dialog on the main thread. mHandler's download cases rely on
	 * mNotification and mNotificationManager, which are set here.
	 */
	private void checkAppUpdate() {
		// 版本检查
		update = new Dialog(this, 1);
		update.setContentView(R.layout.app_update_dialog);
		Window dialogWindow = update.getWindow();
		dialogWindow.setBackgroundDrawableResource(R.color.dialog_bg_color);
		tv_msg = (TextView) update.findViewById(R.id.app_update_dialog_msg);
		tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Tapping the notification reopens this activity with SINGLE_TOP, so an instance already
		// at the top of the task is reused rather than stacked.
		Intent notificationIntent = new Intent(this, this.getClass());
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// 更新 通知栏更新信息的显示
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		// 更新 通知栏信息
		mNotification = new Notification(R.drawable.icon_launcher, getResources().getString(
				R.string.down_app_prompt), System.currentTimeMillis());
		// 更新 View自定义通知栏
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.down_app_notification);
		// The bar max is 100, so the arg1 of an APP_DOWNING message is a percentage from 0 to 100.
		contentView.setProgressBar(R.id.down_app_notification_title_progressBar, 100, 0, false);
		contentView.setTextViewText(R.id.down_app_notification_progress, "0%");
		mNotification.contentView = contentView;
		mNotification.contentIntent = contentIntent;
		mNotificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		appUpdate = new AppUpdate();
		new Thread() {
			@Override
			public void run() {
				if (appUpdate.checkAppEdition(MainActivity.this)) {
					Message msg = mHandler.obtainMessage(APP_UPDATE);
					mHandler.sendMessage(msg);
				}
			}

		}.start();
		Button update_now = (Button) update.findViewById(R.id.app_update_dialog_enter);
		Button update_esc = (Button) update.findViewById(R.id.app_update_dialog_esc);
		update_now.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				update.dismiss();
				// The download runs off the main thread, and appUpdate is given mHandler so it can
				// post messages to it; the returned file goes back to the main thread as APP_SETUP
				// for openFile.
				new Thread() {
					public void run() {

						File file = appUpdate.downLoadFile(mHandler);
						Message msg = mHandler.obtainMessage(APP_SETUP, file);
						mHandler.sendMessage(msg);
					}
				}.start();
			}
		});
		update_esc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				update.dismiss();
			}
		});
	}

	/**
	 * The order matters: init finds the views and builds the dialogs that btnListener and
	 * firstLoading use. The AnimThread started here is stopped only in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout2);
		init();
		btnListener();
		firstLoading();
		checkAppUpdate();
		anim_thread = new AnimThread();
		anim_thread.start();
		show_sign_in_dialog();
		startGps();
	}

	/**
	 * On a successful sign-in the reward is added to the stored coins and saved. For example, 100
	 * stored plus a gold of 20 saves and shows 120. The gold_count field itself is refreshed from
	 * storage on the next onResume.
	 */
	private void show_sign_in_dialog() {
		Sign_in_dialog sdialog = new Sign_in_dialog(MainActivity.this);
		sdialog.checkSign(new signGoldCallback() {

			@Override
			public void signSuccess(int gold) {
				SharePref sp = new SharePref(MainActivity.this);
				int all_gold = sp.getInitialCoins() + gold;
				sp.saveInitialCoins(all_gold);
				tv_gold.setText("我的金币:" + all_gold);
			}
		});
	}

	private void init() {
		iv_top = (ImageView) findViewById(R.id.main_top_bg);
		// The top image is sized to the full screen width in pixels and fills its parent's height.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getResources()
				.getDisplayMetrics().widthPixels, LayoutParams.MATCH_PARENT);
		iv_top.setLayoutParams(lp);

		tvTopNoti = (TextView) findViewById(R.id.main_page_top_noti);
		// The ticker requests focus at start.
		tvTopNoti.requestFocus();
		tvBottomLeastNews = (FrameLayout) findViewById(R.id.main_page_bottom_least_news);
		newsNews = new ArrayList<MainRollNews>();
		anIn = AnimationUtils.loadAnimation(this, R.anim.out_in_some_anim);
		anOut = AnimationUtils.loadAnimation(this, R.anim.in_out_some_anim);
		l_bg = (LinearLayout) findViewById(R.id.main_layout_bg);
		
		v_yaojinbi = findViewById(R.id.main_layout_yaojinbi);
		v_game = findViewById(R.id.main_layout_game);
		v_prize = findViewById(R.id.main_layout_price);
		v_video = findViewById(R.id.main_layout_video);
		v_activity = findViewById(R.id.main_layout_activity);
		v_more = findViewById(R.id.main_layout_more);// 中间转盘的更多按钮
		v_hot = findViewById(R.id.main_layout_hot);
		v_msg = findViewById(R.id.main_layout_msg);
		v_ggk = findViewById(R.id.main_layout_ggk);
		v_life = findViewById(R.id.main_layout_life);
		v_kcd = findViewById(R.id.main_layout_kcd);
		v_unique = findViewById(R.id.main_layout_unique);
		v_ggk_hot = findViewById(R.id.main_layout_ggk_hot);
		v_dyj = findViewById(R.id.main_layout_dyj);
		v_hys = findViewById(R.id.main_layout_good_dr);
		scrollNewsTop = (RelativeLayout) findViewById(R.id.main_top_scorll_news);
		scrollNewsTop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 主页上方滚动条的点击统计
				MobclickAgent.onEvent(MainActivity.this, "tvyyl_main_top_news");
			}
		});
		tv_gold = (TextView) findViewById(R.id.main_layout_glod_count);
		gold_count = new SharePref(this).getInitialCoins();
		tv_gold.setText("我的金币:" + gold_count);
		pref = new SharePref(this);
		pop_tishi = new SDpopupWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				true);
		pop_tishi.setContentView(R.layout.player_coin_tishi_pop);
		pop_tishi.setAnimationStyle(R.style.Animations_PopDown_ScaleShowbottom);

		tv_gold.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Rect r = new Rect();
				tv_gold.getGlobalVisibleRect(r);
				// The tip popup opens 30 px below the top edge of the coin label, and
				// POP_WINDOWS_DISMISS closes it 3.5 seconds later.
				pop_tishi.showAtLocation(tv_gold, Gravity.TOP, r.left, r.top + 30);
				handler.sendEmptyMessageDelayed(POP_WINDOWS_DISMISS, 3500);
			}
		});

		register_dialog = new RegisterDialog(MainActivity.this);
		login_dialog = new LoginDialog(this);
		// dialog_title is built once and reused by dialog() for the exit confirmation.
		dialog_title = new Dialog(this, 1);
		dialog_title.getWindow().setBackgroundDrawableResource(R.color.dialog_bg_color);
		dialog_title.setContentView(R.layout.dialog_tishi_title);
		tv_d_title = (TextView) dialog_title.findViewById(R.id.dialog_tishi_title_title);
		tv_d_text = (TextView) dialog_title.findViewById(R.id.dialog_tishi_title_text);
		btn_d_b1 = (Button) dialog_title.findViewById(R.id.dialog_tishi_title_btn);
		btn_d_b2 = (Button) dialog_title.findViewById(R.id.dialog_tishi_title_btn1);
	}

	/**
	 * Location starts only when the hour is 20 or 21 (20:00 to 21:59). Outside that window the
	 * stored latitude and longitude are set to empty strings. For example, at 22:15 the hour is
	 * 22, so both are cleared.
	 */
	private void startGps() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour >= 20 && hour < 22) {
			Utils.startLocation(getApplicationContext());
		} else {
			ShareData sd = new ShareData(this);
			sd.saveLatitude("");
			sd.saveLongitude("");
		}
	}

	/**
	 * Picks the day image when the hour is 7 to 17 (hour > 6 && hour < 18), so 06:xx and 18:xx
	 * count as night. The URL comes from the stored backend string through BackendHelper. When
	 * parsing throws, url stays null and the current background is left as it is.
	 */
	@SuppressWarnings("deprecation")
	private void setBackGround() {
		// 根据时间设置背景图片
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);// 获取24小时制时间

		ShareData sd = new ShareData(this);

		// 后台背景图片信息, 默认图片, 夜间背景图片 , 日间背景图片
		BackendHelper bh = new BackendHelper(this);
		String data = sd.getBackend();
		String url = null;
		try {
			if (hour > 6 && hour < 18) {
				url = bh.getDay(data);
			} else {
				url = bh.getNight(data);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Any earlier loader is stopped before it is replaced, so a slow download from a previous
		// resume cannot run on alongside the new one.
		if (url != null) {
			if (loader != null)
				loader.stopThread();
			loader = new AsyncImageLoader(this, 600, 1, new CallBack() {

				@Override
				public void loaded(String path, Bitmap bitmap) {
					if (bitmap != null) {
						l_bg.setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
					loader.stopThread();
				}
			});
			// If loadImage returns a bitmap at once, it is used and the loader is stopped.
			// Otherwise main_bg is shown until the callback delivers a non-null bitmap.
			Bitmap bm = loader.loadImage(url);
			if (bm != null) {
				l_bg.setBackgroundDrawable(new BitmapDrawable(bm));
				loader.stopThread();
			} else {
				l_bg.setBackgroundResource(R.drawable.main_bg);
			}
		}
	}

	/**
	 * Every tile is routed to onClick and told apart by view id; the badge views (v_hot, v_msg,
	 * v_ggk_hot) get no listener.
	 */
	private void btnListener() {
		// 按钮监听
		v_yaojinbi.setOnClickListener(this);
		v_game.setOnClickListener(this);
		v_prize.setOnClickListener(this);
		v_video.setOnClickListener(this);
		v_activity.setOnClickListener(this);
		v_more.setOnClickListener(this);
		v_ggk.setOnClickListener(this);
		v_life.setOnClickListener(this);
		v_kcd.setOnClickListener(this);
		v_unique.setOnClickListener(this);
		v_dyj.setOnClickListener(this);
		v_hys.setOnClickListener(this);
	}

	/**
	 * Runs only while ShareData's first flag is true. It shows the register dialog, opens
	 * JudgeActivity with firstLoading=true, and then calls saveFirst.
	 */
	private void firstLoading() {
		ShareData sd = new ShareData(MainActivity.this);
		if (sd.getFirst()) {
			String text = getResources().getString(R.string.first_dialog_text);
			register_dialog.showDialog(text);
			Intent i = new Intent(this, JudgeActivity.class);
			i.putExtra("firstLoading", true);
			startActivity(i);
			sd.saveFirst();
		}
	}

	/**
	 * Each case records an analytics event and starts a screen. Most cases open ADactivity with an
	 * ACTION_KEY value that picks its content; "more" opens MoreSettingActivity, and "unique"
	 * first checks login.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_layout_good_dr:
			MobclickAgent.onEvent(this, "tvyyl_hys");// 好药师
			Intent i13 = new Intent(this, ADactivity.class);
			i13.putExtra(ADactivity.ACTION_KEY, ADactivity.ACTION_GOOD_DOC);
			startActivity(i13);
			break;
		case R.id.main_layout_yaojinbi:
			MobclickAgent.onEvent(this, "tvyyl_yjb");// 要金币
			Intent i = new Intent(this, ADactivity.class);
			i.putExtra(ADactivity.ACTION_KEY, ADactivity.ACTION_YYY);
			startActivity(i);

			break;
		case R.id.main_layout_game:
			MobclickAgent.onEvent(this, "tvyyl_yszb");// 游赛中榜
			Intent i2 = new Intent(this, ADactivity.class);
			i2.putExtra(ADactivity.ACTION_KEY, ADactivity.ACTION_GAME);
			startActivity(i2);

			break;
		case R.id.main_layout_price:
			MobclickAgent.onEvent(this, "tvyyl_hjp");// 好计拍
			Intent i3 = new Intent(this, ADactivity.class);
			i3.putExtra(ADactivity.ACTION_KEY, ADactivity.ACTION_PRICE);
			startActivity(i3);

			break;
		case R.id.main_layout_video:
			MobclickAgent.onEvent(this, "tvyyl_ksp");// 酷视频
			Intent i4 = new Intent(this, ADactivity.class);
			i4.putExtra(ADactivity.ACTION_KEY, ADactivity.ACTION_VIDEO);
			startActivity(i4);

			break;
		case R.id.main_layout_activity:
			MobclickAgent.onEvent(this, "tvyyl_yjx");// 游交友
			Intent i5 = new Intent(this, ADactivity.class);
			i5.putExtra(ADactivity.ACTION_KEY, ADactivity.ACTION_ACTIVITY);
			startActivity(i5);

			break;
		case R.id.main_layout_ggk:
			MobclickAgent.onEvent(this, "tvyyl_gqc");// 乐淘乐
			Intent i6 = new Intent(this, ADactivity.class);
			i6.putExtra(ADactivity.ACTION_KEY, ADactivity.ACTION_GGK);
			startActivity(i6);
			break;
		case R.id.main_layout_life:
			MobclickAgent.onEvent(this, "tvyyl_sk");// 省刻
			Intent i10 = new Intent(this, ADactivity.class);
			i10.putExtra(ADactivity.ACTION_KEY, ADactivity.ACTION_HAOCHIZUI);
			startActivity(i10);
			break;
		case R.id.main_layout_more:
			MobclickAgent.onEvent(this, "tvyyl_zcdj");// 转筹到
			Intent i11 = new Intent(this, MoreSettingActivity.class);
			// The extra key is spelled "msgNewCout", and the receiving screen must read that exact
			// key.
			i11.putExtra("msgNewCout", msg_new_count);
			SDLog.i("info", "msgNewCout++++++:" + msg_new_count);
			startActivity(i11);

			break;
		case R.id.main_layout_kcd:
			MobclickAgent.onEvent(this, "tvyyl_kds");// 课堂点
			Intent i12 = new Intent(this, ADactivity.class);
			i12.putExtra(ADactivity.ACTION_KEY, ADactivity.ACTION_NEWS);
			startActivity(i12);

			break;
		case R.id.main_layout_unique:
			MobclickAgent.onEvent(this, "tvyyl_dywe"); // 独一无二
			// If the stored login flag is false, the login dialog with its prompt is shown instead
			// of the activity.
			SharePref sp = new SharePref(this);
			if (sp.getLogin()) {
				Intent i15 = new Intent(this, ADactivity.class);
				i15.putExtra(ADactivity.ACTION_KEY, ADactivity.ACTION_UNIQUE);
				startActivity(i15);
			} else {
				login_dialog.showDialog("请登录后再参与“独一无二”猜数字赢金币大奖活动");
			}
			break;
		case R.id.main_layout_dyj:
			MobclickAgent.onEvent(this, "tvyyl_dyj"); // 怼一句
			Intent i16 = new Intent(this, ADactivity.class);
			i16.putExtra(ADactivity.ACTION_KEY, ADactivity.ACTION_DAYINJIA);
			startActivity(i16);
			break;
		}
	}

	/**
	 * Message codes for handler; mHandler uses its own codes, defined further down.
	 */
	private final int	 UPDATE_UI				= 1000;
	private final int	 POP_WINDOWS_DISMISS	= 1001;
	private final int	 HAS_PRIZE				= 1002;
	private final int	 SCROLL_LEAST_NEWS		= 1003;
	/**
	 * Runs on the main thread and is the only place where fields written by GetIndexThread are
	 * copied into views.
	 */
	private Handler	 handler				= new Handler() {

								   @Override
								   public void handleMessage(Message msg) {
									   switch (msg.what) {
									   case UPDATE_UI:
										   tv_gold.setText("我的金币:" + gold_count);
										   if (isHot) {
											   v_hot.setVisibility(View.VISIBLE);
										   } else {
											   v_hot.setVisibility(View.INVISIBLE);
										   }
										   if (msg_new_count > 0) {
											   v_msg.setVisibility(View.VISIBLE);
										   } else {
											   v_msg.setVisibility(View.INVISIBLE);
										   }
										   if (isGgkHot) {
											   v_ggk_hot.setVisibility(View.VISIBLE);
										   } else {
											   v_ggk_hot.setVisibility(View.INVISIBLE);
										   }
										   // Any running ticker is stopped before a new one is
										   // made, so only one thread posts SCROLL_LEAST_NEWS at a
										   // time.
										   if (newsNews != null && newsNews.size() > 0) {
											   if (cross != null) {
												   anIn.cancel();
												   anOut.cancel();
												   cross.stopCross();
												   cross = null;
											   }
											   cross = new ThreadCross();
											   cross.startCross();
											   cross.start();
										   }
										   if (mainInfo != null) {
											   tvTopNoti.setText(mainInfo);
										   }
										   break;
									   case POP_WINDOWS_DISMISS:
										   pop_tishi.dismiss();
										   break;
									   case HAS_PRIZE:
										   String str = (String) msg.obj;
										   register_dialog.showDialog(str);
										   break;
									   case SCROLL_LEAST_NEWS:
										   // The empty-list check matters because GetIndexThread
										   // assigns a fresh empty list before filling it, and
										   // startAnim indexes into the list.
										   if (newsNews.size() > 0) {
											   startAnim(msg.arg1);
										   }
										   break;

									   }
								   }

							   };

	/**
	 * A call made while a fetch is running does nothing; getindex is cleared when the thread
	 * finishes, so the next resume can fetch again.
	 */
	private void getIndex() {
		if (getindex == null) {
			getindex = new GetIndexThread();
			getindex.start();
		}
	}

	/**
	 * Tries up to 3 times with no delay between tries. A success sets getindex to null, and the
	 * finally block then breaks the loop. An exception leaves getindex set, so the loop tries
	 * again. After three failures the loop ends and the last line clears getindex.
	 */
	class GetIndexThread extends Thread {
		@Override
		public void run() {
			// 最多尝试3次, 成功后getindex被置空即停止
			for (int i = 0; i < 3; i++) {
				try {
					ServerAPI api = new ServerAPI(MainActivity.this);
					String str = api.getIndex();
					// The response must hold "news" (objects with name, id, type and url), "info",
					// "activityflag" and "guamsg", plus "usercoin" and "sysmsg" when logged in.
					// Any missing key throws JSONException and causes a retry.
					JSONObject obj = new JSONObject(str);
					newsNews = new ArrayList<MainRollNews>();
					JSONArray arrStr = obj.getJSONArray("news");

					for (int i1 = 0; i1 < arrStr.length(); i1++) {
						JSONObject object = arrStr.getJSONObject(i1);
						MainRollNews news = new MainRollNews();
						news.setName(object.getString("name"));
						news.setId(object.getString("id"));
						news.setType(object.getString("type"));
						news.setUrl(object.getString("url"));
						newsNews.add(news);
					}

					mainInfo = obj.getString("info");
					SharePref sp = new SharePref(MainActivity.this);
					// When logged in, the server's coin count replaces the stored one and is
					// saved. When not logged in, the stored count is kept and unread messages are
					// set to 0.
					if (sp.getLogin()) {
						gold_count = obj.getInt("usercoin");
						sp.saveInitialCoins(gold_count);
						msg_new_count = obj.getInt("sysmsg");
					} else {
						gold_count = sp.getInitialCoins();
						msg_new_count = 0;
					}

					int activityFlag = obj.getInt("activityflag");

					if (activityFlag == 0) {
						isHot = false;
					} else {
						isHot = true;
					}

					int guamsg = obj.getInt("guamsg");

					if (guamsg == 0) {
						isGgkHot = false;
					} else {
						isGgkHot = true;
					}

					// UPDATE_UI is sent before getindex is cleared, so the views update from the
					// fields set above in this same pass.
					handler.sendEmptyMessage(UPDATE_UI);
					getindex = null;
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					if (getindex == null) {
						break;
					}
				}
			}
			getindex = null;
		}
	}

	/**
	 * Clears the headline area, then after 1000 ms, on the main thread, reloads the coin label
	 * from storage and starts the index fetch. The background is also refreshed on each resume.
	 */
	@Override
	protected void onResume() {
		if (newsNews != null && newsNews.size() > 0) {
			if (cross == null) {
				cross = new ThreadCross();
				cross.start();
			}
		}
		// After this block cross is always null and the news area is empty. The ticker starts
		// again only when UPDATE_UI arrives from the fetch below.
		if (cross != null) {
			anIn.cancel();
			anOut.cancel();
			cross.stopCross();
			cross = null;
		}

		tvBottomLeastNews.removeAllViews();
		super.onResume();

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				gold_count = new SharePref(MainActivity.this).getInitialCoins();
				tv_gold.setText("我的金币:" + gold_count);
				getIndex();
			}
		}, 1000);

		setBackGround();
		MobclickAgent.onResume(this);
	}

	/**
	 * Stops the headline ticker, cancels the shared animations and removes the headline views
	 * whenever a ticker is running.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (cross != null) {
			anIn.cancel();
			anOut.cancel();
			cross.stopCross();
			cross = null;
			tvBottomLeastNews.removeAllViews();
		}

	}

	/**
	 * Also stops AnimThread, whose loop would otherwise keep posting ticker frames after the
	 * activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cross != null) {
			cross.stopCross();
			anIn.cancel();
			anOut.cancel();
			cross = null;
			tvBottomLeastNews.removeAllViews();
		}
		anim_thread.stopSelf();
	}

	/**
	 * The labels and listeners are set again each time the shared dialog is shown. Confirm
	 * dismisses it and finishes the activity, while cancel only dismisses it.
	 */
	protected void dialog() {
		tv_d_title.setText("提示");
		tv_d_text.setText("确定要退出吗?");
		btn_d_b1.setText("确认");
		btn_d_b2.setText("取消");
		btn_d_b1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_title.dismiss();
				MainActivity.this.finish();
			}
		});
		btn_d_b2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_title.dismiss();
			}
		});
		dialog_title.show();
	}

	// 软件自动更新所用static变量
	public static final int	APP_UPDATE_NOTIFICATION	= 0;
	/**
	 * mHandler message codes, handled on the main thread. APP_UPDATE_NOTIFICATION is the
	 * notification id, not a message code.
	 */
	public static final int	APP_UPDATE				= 2;
	public static final int	APP_SETUP				= 3;
	public static final int	APP_DOWNING				= 4;
	public static final int	APP_DOWNLOAD_FAILED		= 5;
	/**
	 * Both are set in checkAppUpdate. The APP_DOWNING and APP_DOWNLOAD_FAILED cases dereference
	 * them, so those messages must only come after that call.
	 */
	private Notification	mNotification			= null;
	private NotificationManager mNotificationManager = null;
	private Handler			mHandler				= new Handler() {
														@Override
														public void handleMessage(Message msg) {
															switch (msg.what) {
															case APP_UPDATE:
																// 弹出更新dialog
																if (update != null) {
																	update.show();
																	tv_msg.setText(appUpdate.getMsg());
																}
																break;
															case APP_SETUP:
																File file = (File) msg.obj;
																appUpdate.openFile(file,
																		MainActivity.this);
																break;
															// arg1 is the percentage. For example, arg1 = 45
															// sets the bar to 45 of 100 and the label to "45%".
															// Reusing id APP_UPDATE_NOTIFICATION replaces the
															// same notification each time.
															case APP_DOWNING:
																mNotification.contentView.setProgressBar(
																		R.id.down_app_notification_title_progressBar,
																		100, msg.arg1, false);
																mNotification.contentView
																		.setTextViewText(
																				R.id.down_app_notification_progress,
																				msg.arg1 + "%");
																mNotificationManager
																		.notify(APP_UPDATE_NOTIFICATION,
																				mNotification);
																break;
															// Resets the bar to 0, shows a failure label and
															// ticker text, and updates the timestamp on the same
															// notification id.
															case APP_DOWNLOAD_FAILED:
																mNotification.tickerText = "下载失败！";
																mNotification.when = System
																		.currentTimeMillis();
																mNotification.contentView
																		.setProgressBar(
																				R.id.down_app_notification_title_progressBar,
																				100, 0, false);
																mNotification.contentView
																		.setTextViewText(
																				R.id.down_app_notification_progress,
																				"下载失败!");
																mNotificationManager
																		.notify(APP_UPDATE_NOTIFICATION,
																				mNotification);
																break;
															}
														}
													};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (cross != null) {
			anIn.cancel();
			anOut.cancel();
			cross.stopCross();
			cross = null;
			tvBottomLeastNews.removeAllViews();
			Log.i("info", "onPause");
		}
	}

	/**
	 * Back is consumed (returns true) so the activity does not close at once; the confirm dialog
	 * decides instead. Other keys return false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Posts one frame roughly every 33 ms, about 30 per second. Each frame moves the ticker 3 px
	 * left, but only once mainInfo is non-empty.
	 */
	class AnimThread extends Thread {
		private boolean isRun = true;

		public void stopSelf() {
			isRun = false;
		}

		@Override
		public void run() {
			while (isRun) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 右-->左 移动 刷新
						AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) tvTopNoti
								.getLayoutParams();
						if (!mainInfo.equals("")) {
							lp.x -= 3;
						}
						// When the ticker's right edge passes the left screen edge, it jumps to x
						// = screen width and its text is refreshed. For example, with a width of
						// 500, x = -501 gives -1 < 0, so x resets to the screen width.
						if (lp.x + tvTopNoti.getWidth() < 0) {
							lp.x = getResources().getDisplayMetrics().widthPixels;
							SDLog.i("info", mainInfo);
							tvTopNoti.setText(mainInfo);
						}
						tvTopNoti.setLayoutParams(lp);
					}
				});

				try {
					sleep(33);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Each call adds a new TextView for news item i and plays anIn. When anIn ends, a post 500 ms
	 * later starts anOut on that view and removes it from the container. Even indices are black
	 * and odd ones amber.
	 */
	private void startAnim(final int i) {
		final TextView tv = new TextView(this);
		LayoutParams lineP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lineP.setMargins(4, 0, 4, 0);
		lineP.gravity = Gravity.CENTER;
		tv.setLayoutParams(lineP);
		tv.setGravity(Gravity.CENTER);
		tv.setText(newsNews.get(i).getName());
		tv.setTextSize(16);
		if (i % 2 == 0)
			tv.setTextColor(Color.BLACK);
		else
			tv.setTextColor(0xFFF6BE14);
		tv.setSingleLine(true);
		tv.setEllipsize(TruncateAt.END);
		tv.setShadowLayer(1, 0, 1, Color.WHITE);
		tvBottomLeastNews.addView(tv);
		tv.startAnimation(anIn);

		// The container's listener is replaced on each call, so a tap acts on the headline most
		// recently shown. Type "0" opens the detail page with name and url, type "1" plays the url
		// as a video, and any other type does nothing.
		tvBottomLeastNews.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (newsNews.get(i).getType().equals("0")) {
					MobclickAgent.onEvent(MainActivity.this, "tvyyl_main_bottom_news");
					Intent intent = new Intent(MainActivity.this, NewsDetailInfoActivity.class);
					intent.putExtra("name", newsNews.get(i).getName());
					intent.putExtra("url", newsNews.get(i).getUrl());
					startActivity(intent);
				}

				if (newsNews.get(i).getType().equals("1")) {
					MobclickAgent.onEvent(MainActivity.this, "tvyyl_main_bottom_news");
					VideoList video = new VideoList();
					video.setVurl(newsNews.get(i).getUrl());
					Intent intent = new Intent(MainActivity.this, PlayNewsVideoActivity.class);
					intent.putExtra("video", video);
					startActivity(intent);

				}
			}
		});

		// anIn is shared, so this listener replaces the previous one and always refers to the
		// newest TextView.
		anIn.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				handler.postDelayed(new Runnable() {
					public void run() {
						tv.startAnimation(anOut);
						tvBottomLeastNews.removeView(tv);
					}
				}, 500);
			}
		});
	}

	/**
	 * Sends the index n % size every 4 seconds. For example, with 3 news items and n = 7, it shows
	 * index 1. UPDATE_UI only starts it when newsNews is non-empty, and the isRun flag stops the
	 * loop.
	 */
	class ThreadCross extends Thread {
		private boolean isRun = true;

		public ThreadCross() {

		}

		public void stopCross() {
			isRun = false;
		}

		public void startCross() {
			isRun = true;
		}

		public void run() {
			while (isRun) {
				Message msg = handler.obtainMessage(SCROLL_LEAST_NEWS);
				msg.arg1 = n % newsNews.size();
				handler.sendMessage(msg);
				n++;
				try {
					sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
