/*
 * Shows the splash layout and fetches backend config on a worker thread, saving it through
 * ShareData. It then moves to the main thread to open ADactivity with ACTION_MAIN and close
 * itself. If the fetch throws IOException, nothing is saved, the earlier config stays in use, and
 * navigation still happens.
 */
package galsalia.tv.cdtv2.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixvonor.cn.hntv.R;

import java.io.IOException;

import galsalia.tv.cdtv2.net.ServerAPI;
import galsalia.tv.cdtv2.tools.SDLog;
import galsalia.tv.cdtv2.tools.ShareData;

/**
 * 功能简述：启动页，获取后台配置后打开主页广告
 */
public class LoadingActivity extends Activity {
	/**
	 * Created on the main thread with no Looper argument, so Runnables posted to it run on the UI
	 * thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_layout);
		new Thread() {
			@Override
			public void run() {
				try {
					String str = new ServerAPI(LoadingActivity.this).getBackend();
					new ShareData(LoadingActivity.this).saveBackend(str);
				} catch (IOException e) {
					// 网络失败时使用上次保存的后台配置
					SDLog.i("info", "getBackend failed: " + e);
				}
				// Posted after the try block, so the switch to ADactivity happens on both success
				// and failure.
				handler.post(new Runnable() {
					@Override
					public void run() {
						Intent i = new Intent(LoadingActivity.this, ADactivity.class);
						i.putExtra(ADactivity.ACTION_KEY, ADactivity.ACTION_MAIN);
						startActivity(i);
						// finish() removes the splash screen so that Back does not return to it.
						finish();
					}
				});
			}
		}.start();
	}
}
