/*
 * Shows the "more" screen with two clickable text entries. The system-message entry shows the
 * unread count passed in by the caller. onCreate binds both views and registers this activity as
 * their shared click listener, and onClick opens the matching screen by view id.
 */
package galsalia.tv.cdtv2.module.moresetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.cn.hntv.R;

import galsalia.tv.cdtv2.module.share.Share_qrcodes_Activity;
import galsalia.tv.cdtv2.module.sysmsg.SysMsgActivity;

/**
 * 功能简述：更多页面，系统消息（显示未读数）和邀请好友
 */
public class MoreSettingActivity extends Activity implements View.OnClickListener {
	private TextView tv_sysmsg;
	private TextView tv_invite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_setting);
		tv_sysmsg = (TextView) findViewById(R.id.more_setting_sysmsg);
		tv_invite = (TextView) findViewById(R.id.more_setting_invite);
		// The extra defaults to 0 when the caller passes none, and the label then shows no count.
		// For example, 3 gives 系统消息(3).
		int msgNewCout = getIntent().getIntExtra("msgNewCout", 0);
		tv_sysmsg.setText(msgNewCout > 0 ? "系统消息(" + msgNewCout + ")" : "系统消息");
		tv_sysmsg.setOnClickListener(this);
		tv_invite.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two bound ids are handled; a click from any other view falls through and does
		// nothing.
		switch (v.getId()) {
		case R.id.more_setting_sysmsg:
			startActivity(new Intent(this, SysMsgActivity.class));
			break;
		case R.id.more_setting_invite:
			startActivity(new Intent(this, Share_qrcodes_Activity.class));
			break;
		}
	}
}
