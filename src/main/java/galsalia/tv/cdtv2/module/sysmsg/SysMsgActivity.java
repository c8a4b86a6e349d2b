/*
 * Shows the logged-in user's system notifications in a list. setupView wires the ListView to a
 * SysMsgAdapter holding an empty list. If pref reports a login, getNotis fetches and parses the
 * list on a background thread. handler then runs on the UI thread: on success it stores the first
 * item's lastid through ShareData and hands the new list to the adapter, and on failure it shows a
 * toast. onResume and onPause report the screen to MobclickAgent.
 */
package galsalia.tv.cdtv2.module.sysmsg;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.ixvonor.cn.hntv.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import galsalia.tv.cdtv2.beans.Noti;
import galsalia.tv.cdtv2.net.ServerAPI;
import galsalia.tv.cdtv2.tools.ShareData;
import galsalia.tv.cdtv2.tools.SharePref;
import galsalia.tv.cdtv2.view.HeadView;

public class SysMsgActivity extends Activity {

	private ShareData shareData;

	private ListView listView;
	private ArrayList<Noti> notis;
	private SysMsgAdapter adapter;
	private ServerAPI api;

	private static final int NOTI_GET_DATA_FAILED = 0;
	private static final int NOTI_GET_DATA_SUCCESS = 1;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case NOTI_GET_DATA_SUCCESS:
				// The size check keeps get(0) from throwing when the server returns no
				// notifications. In that case the saved last id is left unchanged.
				if (notis.size() > 0) {
					// Only the first entry's lastid is saved, so the order of the parsed list
					// decides which id is kept.
					String s = notis.get(0).getLastid();
					shareData.saveLastSysMsgID(s);
				}
				adapter.updateData(notis);
				break;
			case NOTI_GET_DATA_FAILED:
				Toast.makeText(SysMsgActivity.this, "获取数据失败，请保证连接网络", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	private HeadView hv;

	private SharePref pref;
	private String uid;

	private void setupView() {
		hv = new HeadView((ViewGroup) findViewById(R.id.sys_msg_hv));

		listView = (ListView) findViewById(R.id.lv_notification);
		// Starts empty, so the list shows zero rows until a fetch succeeds or for good when the
		// user is not logged in.
		notis = new ArrayList<Noti>();
		api = new ServerAPI(this);
		pref = new SharePref(this);
		shareData = new ShareData(this);
		adapter = new SysMsgAdapter(notis, this);
		listView.setAdapter(adapter);
		if (pref.getLogin()) {
			getNotis();
		} else {
			Toast.makeText(this, "请登录注册账号", Toast.LENGTH_SHORT).show();
		}
	}

	private void addListener() {

	}

	private void getNotis() {
		// The uid is read before the thread starts, and the thread uses that value.
		uid = pref.getUid();
		new Thread() {
			@Override
			public void run() {
				String str = null;
				try {
					// Fetches the whole list for this uid, then parses it. On an exception the list
					// stays as it was and a failure toast shows.
					str = api.getNotiList(uid, null);
					// This replaces the field on the worker thread. The success message is sent
					// afterwards, so handler reads the new list and passes it to the adapter.
					notis = api.parseNotiList(str);
					handler.sendEmptyMessage(NOTI_GET_DATA_SUCCESS);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(NOTI_GET_DATA_FAILED);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(NOTI_GET_DATA_FAILED);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(NOTI_GET_DATA_FAILED);
				}
			}
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_msg);

		setupView();
		// Must follow setupView, because hv is created there.
		headview();
		addListener();
	}

	private void headview() {
		hv.setTitle("系统消息");
		hv.setLeftButtonListener(new HeadView.OnEvent() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
