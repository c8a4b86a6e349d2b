/*
 * Shows a toast for a WeChat share result: code 0 means success and any other code means failure;
 * the returned message is always empty.
 */
package com.ixvonor.cn.hntv.wxapi;

import android.widget.Toast;

import com.sydatro.wx.WXBaseActivity;

/**
 * 
 * 微信分享回调类
 */
public class WXEntryActivity extends WXBaseActivity {

	@Override
	protected String getResultMessage(int code) {
		switch (code) {		
		case 0:
			Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
			break;
		}
		return "";
	}

}
