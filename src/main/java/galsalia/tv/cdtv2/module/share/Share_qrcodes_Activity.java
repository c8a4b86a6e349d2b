/*
 * Builds an invite message from the user's invite code and lets the user send it by SMS, to either
 * of two weibo services, or through WXShareUtil to a WeChat chat or the moments feed. init derives
 * the code from the stored uid and composes share_text, which every share path sends. The weibo
 * buttons check whether the saved token has expired. If it has, they start WeiboAuthorization; the
 * result comes back through onActivityResult and then authorizationListener, which resumes the
 * share chosen by which_weibo. Weibo posts run on background threads, and they and the WeChat
 * callbacks report by posting a what-code to handler, which shows the single reused toast.
 */
package galsalia.tv.cdtv2.module.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvonor.cn.hntv.R;
import com.sydatro.share.ShareCallback;
import com.sydatro.weiboapi.weibo.QQweiboTools;
import com.sydatro.weiboapi.weibo.SinaWeiboTools;
import com.sydatro.weiboapi.weibo.WeiboAuthorization;
import com.sydatro.wx.WXShareUtil;

import galsalia.tv.cdtv2.tools.SDLog;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.tools.Utils;
import galsalia.tv.cdtv2.view.HeadView;

public class Share_qrcodes_Activity extends Activity implements WeiboAuthorization.AuthorizationListener{
	private HeadView hv;
	private SharePref pref;
	private Button share_sms,share_sinaweibo,share_tencentweibo,share_weichat,share_weichatfriends;

	/**
	 * These what-codes are the only messages handler handles. Background threads and share
	 * callbacks post them so the toast is shown on the handler's thread.
	 */
	private final int SHARE_SUCCESS = 0;
	private final int SHARE_FAIL = 1;
	private final int AUTH_SUCCESS = 2;//授权成功
	private final int AUTH_FAIL = 3;//授权失败
	/**
	 * Created once in init and reused: setText replaces the text, so a quick second result
	 * replaces the first toast's message instead of adding another toast. handler assumes init has
	 * already run.
	 */
	private Toast toast;
	private String code;
	private String share_text;
	private TextView share_code;
	public static final String File_SHORT_MESSAGE_A= "亲爱的，我正在玩重庆电视台科教频道推出的一款火爆应用都市摇摇乐，可以摇金币换奖品，还有摇神争霸等刺激活动和游戏，推荐你也装一个，注册就送金币哦。给你一个邀请码";
	/**
	 * The invite text is A + code + B, so the code sits between the two parts. The "+100+" is
	 * folded into this constant at compile time.
	 */
	public static final String File_SHORT_MESSAGE_B= "，注册时输入咱俩都能获得"+100+"金币！下载：http://t.cn/8kx4hgq";
	private WeiboAuthorization weibo_auth;
	/**
	 * 0 or 1. It is set on each weibo click before authorization starts and read later in
	 * authorizationListener, so the most recent click decides which service is resumed.
	 */
	private int which_weibo;//新浪 or 腾讯 
	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the activity.
	 * That is where the toast calls run.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case SHARE_SUCCESS:
				toast.setText("分享成功");
				toast.show();
				break;
			case SHARE_FAIL:
				toast.setText("分享失败");
				toast.show();
				break;
			case AUTH_SUCCESS:
				toast.setText("授权成功");
				toast.show();
				break;			
			case AUTH_FAIL:
				toast.setText("授权失败");
				toast.show();
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_qrcodes);
		
		// Order matters: init fills share_text and toast before any listener can use them, and
		// share creates weibo_auth, which onActivityResult needs.
		init();
		headView();
		onclick();
		share();
	}
	public void init(){
		share_sms = (Button) findViewById(R.id.share_systemsms_button);
		share_sinaweibo = (Button) findViewById(R.id.share_sinaweibo_button);
		share_tencentweibo = (Button) findViewById(R.id.share_tencentweibo_button);
		share_weichat = (Button) findViewById(R.id.share_weichat_button);
		share_weichatfriends = (Button) findViewById(R.id.share_weichatfriend_button);
		share_code = (TextView) findViewById(R.id.share_codes_textview);
		
		pref = new SharePref(this);
		// The 8 is passed to numberEncrypt along with the stored uid. The same code is shown on
		// screen and placed inside share_text.
		code = Utils.numberEncrypt(pref.getUid(), 8);
		share_text = File_SHORT_MESSAGE_A+code+File_SHORT_MESSAGE_B;	
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		share_code.setText("我的邀请码:"+code);
	}
	public void headView() {
		hv = new HeadView((ViewGroup) findViewById(R.id.share_qucodes_hv));
		hv.setTitle("邀请好友");	
		hv.setLeftButtonListener(new HeadView.OnEvent() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		hv.setRightButtonVisibility(View.INVISIBLE);
	}
	//短信邀请好友
	private void onclick(){
		share_sms.setOnClickListener(new View.OnClickListener() {//手机短信
			
			@Override
			public void onClick(View v) {
				 // "smsto:" with no number opens the messaging app with no recipient filled in.
				 // sms_body prefills the text.
				 Uri uri = Uri.parse("smsto:");  
				 Intent it = new Intent(Intent.ACTION_SENDTO, uri);
				 it.putExtra("sms_body", share_text);  
				 startActivity(it);  
			}
		});
	}
	private void share(){
		weibo_auth = new WeiboAuthorization(this);
		share_sinaweibo.setOnClickListener(new View.OnClickListener() {// 新浪微博
			
			@Override
			public void onClick(View v) {
				which_weibo = 0;
				SinaWeiboTools sina = new SinaWeiboTools(Share_qrcodes_Activity.this);
				// If the token has expired, the post is deferred until authorizationListener
				// reports success. Otherwise it goes out at once.
				if(sina.checkedAccessTokenExpired())//check token expired or not
					weibo_auth.authorization(0);
				else
					shareSina();
			}
		});
		share_tencentweibo.setOnClickListener(new View.OnClickListener() {// 腾讯微博
			
			@Override
			public void onClick(View v) {
				which_weibo = 1;
				QQweiboTools qq = new QQweiboTools(Share_qrcodes_Activity.this);
				if(qq.checkedAccessTokenExpired())
					weibo_auth.authorization(1);
				else
					shareQQ();
			}
		});
		share_weichat.setOnClickListener(new View.OnClickListener() {// 微信
			
			@Override
			public void onClick(View v) {
				// Each result is forwarded to handler. This call differs from the moments button
				// below only in the final flag, false here and true there.
				WXShareUtil.shareText(Share_qrcodes_Activity.this, share_text, new ShareCallback() {
					
					@Override
					public void OnSentFailed(int errorCode, String errMsg) {
						SDLog.i("info","weixin share fail");
						handler.sendEmptyMessage(SHARE_FAIL);
					}
					
					@Override
					public void OnSentComplete(int retCode, String retMsg) {
						SDLog.i("info","weixin share success");
						handler.sendEmptyMessage(SHARE_SUCCESS);
					}
				}, false);
				
			}
		});
		share_weichatfriends.setOnClickListener(new View.OnClickListener() {// 微信朋友圈
			
			@Override
			public void onClick(View v) {
				WXShareUtil.shareText(Share_qrcodes_Activity.this, share_text, new ShareCallback() {
					
					@Override
					public void OnSentFailed(int errorCode, String errMsg) {
						SDLog.i("info","weixin share fail");
						handler.sendEmptyMessage(SHARE_FAIL);
					}
					
					@Override
					public void OnSentComplete(int retCode, String retMsg) {
						SDLog.i("info","weixin share success");
						handler.sendEmptyMessage(SHARE_SUCCESS);
					}
				}, true);
			}
		});
	}
	/**
	 * The post runs on a new thread so the network call stays off the UI thread. A returned wid of
	 * 0 counts as failure, and any other value counts as success.
	 */
	private void shareSina(){
		new Thread(){
			public void run() {
				
				SinaWeiboTools sina = new SinaWeiboTools(Share_qrcodes_Activity.this);
				long wid = sina.sendMsg(share_text);
				SDLog.i("info","sina wid : "+wid);
				if(wid==0L)
					handler.sendEmptyMessage(SHARE_FAIL);
				else
					handler.sendEmptyMessage(SHARE_SUCCESS);	
			}
		}.start();
	}
	private void shareQQ(){
		new Thread(){
			public void run() {
				
				QQweiboTools qq = new QQweiboTools(Share_qrcodes_Activity.this);
				// Here the check is reversed: only a return of 1L is a failure, and every other
				// value, 0 included, reports success.
				if(qq.sendMsg(share_text) == 1L)
					handler.sendEmptyMessage(SHARE_FAIL);
				else
					handler.sendEmptyMessage(SHARE_SUCCESS);				
			}
		}.start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes every activity result to weibo_auth first, so an authorization started from this
		// screen can finish and call authorizationListener.
		weibo_auth.authorizeCallBack(requestCode, resultCode, data);
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void authorizationListener(String access_token,int err_code,String err) {// 授权成功后继续分享
		// Only err_code 0 continues the share. Any other code ends the flow silently, with no
		// toast.
		if(err_code==0){
			if(which_weibo == 0)
				shareSina();
			if(which_weibo == 1)
				shareQQ();
		}
	}
	
}
