package galsalia.tv.cdtv2.module.sysmsg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.cn.hntv.R;

import java.util.ArrayList;

import galsalia.tv.cdtv2.beans.Noti;
import galsalia.tv.cdtv2.tools.Utils;

/**
 * Feeds the notification list to a ListView. setNotis swaps a null list for an empty one, so
 * getCount and getItem always have a list to read. updateData swaps the list and asks the view to
 * redraw. getView reuses row views through a ViewHolder kept in the view's tag, so each row looks
 * up its children only once.
 */
public class SysMsgAdapter extends BaseAdapter {

	private ArrayList<Noti> notis;
	private LayoutInflater inflater;

	/**
	 * A null list becomes an empty one, so the list shows zero rows instead of throwing in
	 * getCount.
	 */
	public void setNotis(ArrayList<Noti> notis) {
		if (notis != null) {
			this.notis = notis;
		} else {
			this.notis = new ArrayList<Noti>();
		}
	}

	public SysMsgAdapter(ArrayList<Noti> notis, Context context) {
		setNotis(notis);
		inflater = LayoutInflater.from(context);
	}

	public void updateData(ArrayList<Noti> notis) {
		setNotis(notis);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return notis.size();
	}

	@Override
	public Object getItem(int position) {
		return notis.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item's idx string is parsed as an int. A value that is not a plain integer throws
		// NumberFormatException.
		return Integer.parseInt(notis.get(position).getIdx());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when there is no view to reuse. Its holder is stored as the
		// tag and read back on later calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sys_msg_item, null);
			holder.ivHeadPic = (ImageView) convertView.findViewById(R.id.iv_noti_head_pic);
			holder.tvNotiContent = (TextView) convertView.findViewById(R.id.tv_noti_system_content);
			holder.tvSendTime = (TextView) convertView.findViewById(R.id.iv_noti_send_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Noti noti = notis.get(position);
		// Every row gets the default picture, which also overwrites whatever a reused row showed
		// before.
		holder.ivHeadPic.setImageResource(R.drawable.mymessage_default_head);
		// The name is trimmed and then passed through Utils.ToDBC before it is displayed.
		holder.tvNotiContent.setText(Utils.ToDBC(noti.getName().trim()));
		holder.tvSendTime.setText(noti.getTime());

		return convertView;
	}

	private class ViewHolder {
		private ImageView ivHeadPic;
		private TextView tvNotiContent;
		private TextView tvSendTime;
	}

}
