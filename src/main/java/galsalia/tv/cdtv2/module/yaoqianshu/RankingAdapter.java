/*
 * Supplies ranking rows to a ListView, filling each recycled row with a rank, phone and gold
 * count, and showing medal icons instead of numbers for the first three positions.
 */
package galsalia.tv.cdtv2.module.yaoqianshu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvonor.cn.hntv.R;

import java.util.ArrayList;

import galsalia.tv.cdtv2.beans.Ranking_bean;

public class RankingAdapter extends BaseAdapter {
	private Context context; // 运行上下文
	/**
	 * The constructor replaces this empty list; updateView swaps in a new list by reference and
	 * then triggers a refresh.
	 */
	private ArrayList<Ranking_bean> list = new ArrayList<Ranking_bean>(); // 信息

	public RankingAdapter(Context context, ArrayList<Ranking_bean> list) {
		this.context = context;
		this.list = list;
	}

	public void updateView(ArrayList<Ranking_bean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ranking_list_item, null);
		}
		TextView tv_num = (TextView) convertView.findViewById(R.id.ranking_item_num);
		TextView tv_phone = (TextView) convertView.findViewById(R.id.ranking_item_phone);
		TextView tv_gold = (TextView) convertView.findViewById(R.id.ranking_item_reward);
		// A recycled row may still hold an earlier rank while being reused for a medal position,
		// so the text is cleared first.
		tv_num.setText("");
		Ranking_bean rb = list.get(position);
		// 排名前三号的显示奖牌
		if (position == 0) {
			tv_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ranking_list_no1, 0, 0, 0);
		} else if (position == 1) {
			tv_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ranking_list_no2, 0, 0, 0);
		} else if (position == 2) {
			tv_num.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ranking_list_no3, 0, 0, 0);
		} else {
			// A recycled medal row would otherwise keep its medal. For example, position 3 shows
			// rb.getRank() as text with no icon.
			tv_num.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			tv_num.setText(rb.getRank() + "");
		}
		tv_phone.setText(rb.getPhone());
		tv_gold.setText(rb.getGold() + "枚金币");
		return convertView;
	}
}
