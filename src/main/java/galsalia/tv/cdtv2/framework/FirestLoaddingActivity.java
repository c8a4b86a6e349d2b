/*
 * Opening screen that waits for a shake. ShakeTools listens to the sensor from onCreate, and a
 * shake opens YaoqianshuActivity with isFirst set to true, stops listening and finishes.
 */
package galsalia.tv.cdtv2.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixvonor.cn.hntv.R;
import com.umeng.analytics.MobclickAgent;

import galsalia.tv.cdtv2.module.yaoqianshu.YaoqianshuActivity;

/**
 * 功能简述：开屏界面
 * 
 */
public class FirestLoaddingActivity extends Activity {
	/**
	 * Registered in onCreate and unregistered both after a shake and in onDestroy, so listening
	 * stops whichever comes first.
	 */
	ShakeTools	shake;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_layout);
		shake = new ShakeTools(this);
		shake.registerSensorListener();
		shake.setOnShakeListener(new ShakeTools.OnShakeListener() {
			@Override
			public void OnShake() {
				Intent i = new Intent(FirestLoaddingActivity.this,
						YaoqianshuActivity.class);
				i.putExtra("isFirst", true);
				startActivity(i);
				shake.unregisterSensorListener();
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed, so a shake is the only way forward from this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		shake.unregisterSensorListener();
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
