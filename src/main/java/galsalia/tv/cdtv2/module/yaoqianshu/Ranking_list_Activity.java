/*
 * Shows the ranking list. onCreate wires the header and an adapter over an empty list, then
 * getData fetches the ranking on a worker thread. The worker stores the period number and the
 * parsed rows in fields and posts a message. The main-thread handler pushes the rows into the
 * adapter and renders the period number as digit images, or shows a toast on failure. Until a
 * fetch succeeds the list stays empty and the period field holds "0".
 */
package galsalia.tv.cdtv2.module.yaoqianshu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvonor.cn.hntv.R;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import galsalia.tv.cdtv2.beans.Ranking_bean;
import galsalia.tv.cdtv2.net.ServerAPI;
import galsalia.tv.cdtv2.view.HeadView;

public class Ranking_list_Activity extends Activity {
	private ListView list;
	private HeadView headview;
	private RankingAdapter adapter;
	/**
	 * The adapter is created over this initial empty list; the worker thread replaces it wholesale
	 * and the handler passes the new one to the adapter.
	 */
	private ArrayList<Ranking_bean> arrayList = new ArrayList<Ranking_bean>();
	private static final int UPDATE_LIST_VIEW = 1001;
	private static final int GET_DATA_FINAL = 1002;
	private ImageView im_num;
	private RelativeLayout num_item;
	/**
	 * Period number as a string of digits, set by the worker thread and drawn through
	 * numTextToImg.
	 */
	private String num = "0";
	private TextView num_linear;
	private TextView day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking_list);
		init();
		// setupList must run before getData so the adapter exists when the success message
		// arrives.
		setupList();
		getData();
	}

	private void init() {
		num_linear = (TextView) findViewById(R.id.ranking_num_linearlayout);
		list = (ListView) findViewById(R.id.ranking_list_view);
		headview = new HeadView((ViewGroup) findViewById(R.id.ranking_hv));
		num_item = (RelativeLayout) findViewById(R.id.num_rela);
		day = (TextView) findViewById(R.id.ranking_item_num);
		headview.setLeftButtonListener(new HeadView.OnEvent() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setupList() {
		adapter = new RankingAdapter(Ranking_list_Activity.this, arrayList);
		list.setAdapter(adapter);
	}

	private void getData() {
		new Thread() {
			public void run() {
				try {
					ServerAPI api = new ServerAPI(Ranking_list_Activity.this);
					// do_ranking_list returns the raw response text; bad JSON or a missing
					// "periods" key takes the JSONException branch and the toast.
					String data = api.do_ranking_list();
					JSONObject jsonObj = new JSONObject(data);
					// The same response is read twice, once here for the period number and once by
					// parseRanking for the rows.
					num = jsonObj.getString("periods");
					// Both fields are written before the message is sent, so the handler reads the
					// new values.
					arrayList = api.parseRanking(data);
					handler.sendEmptyMessage(UPDATE_LIST_VIEW);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(GET_DATA_FINAL);
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(GET_DATA_FINAL);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(GET_DATA_FINAL);
				}

			};
		}.start();

	}

	/**
	 * Built on the main thread as a field, so handleMessage runs on the UI thread, where the
	 * adapter and views may be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_LIST_VIEW:
				adapter.updateView(arrayList);
				// 30 is the height given to each digit image.
				num_linear.setText(numTextToImg(Ranking_list_Activity.this, num, 30));
				break;
			case GET_DATA_FINAL:
				// On failure the list keeps what it already showed, which on first load is the
				// empty list.
				Toast.makeText(Ranking_list_Activity.this, "获取数据失败，请保证连接网络", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	/**
	 * 把数字字符串转换成数字图片
	 * 
	 * @param text_size
	 *            图片的高度，传0则使用原图大小
	 */
	private SpannableString numTextToImg(Context context, String num, int text_size) {
		// Each character position i gets an ImageSpan of its digit drawable covering exactly [i,
		// i+1), so "12" becomes two images drawn in place of its two characters.
		SpannableString spannableString = new SpannableString(num);
		for (int i = 0; i < num.length(); i++) {
			Drawable drawable;
			// Each character is parsed on its own as one digit and mapped to its drawable below.
			int n = Integer.valueOf(num.substring(i, i + 1));
			switch (n) {
			case 0:
				drawable = context.getResources().getDrawable(R.drawable.ranking_list_num0);
				break;
			case 1:
				drawable = context.getResources().getDrawable(R.drawable.ranking_list_num1);
				break;
			case 2:
				drawable = context.getResources().getDrawable(R.drawable.ranking_list_num2);
				break;
			case 3:
				drawable = context.getResources().getDrawable(R.drawable.ranking_list_num3);
				break;
			case 4:
				drawable = context.getResources().getDrawable(R.drawable.ranking_list_num4);
				break;
			case 5:
				drawable = context.getResources().getDrawable(R.drawable.ranking_list_num5);
				break;
			case 6:
				drawable = context.getResources().getDrawable(R.drawable.ranking_list_num6);
				break;
			case 7:
				drawable = context.getResources().getDrawable(R.drawable.ranking_list_num7);
				break;
			case 8:
				drawable = context.getResources().getDrawable(R.drawable.ranking_list_num8);
				break;
			case 9:
				drawable = context.getResources().getDrawable(R.drawable.ranking_list_num9);
				break;
			default:
				drawable = context.getResources().getDrawable(R.drawable.ranking_list_num0);
				break;
			}
			if (text_size != 0) {
				// The width keeps the drawable's aspect ratio at the requested height: a 20 by 40
				// intrinsic image with text_size 30 gives w = 30 * 20 / 40 = 15.
				int w = (int) ((float) text_size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
				drawable.setBounds(0, 0, w, text_size);
			} else {
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			}
			// ALIGN_BOTTOM lines each image up with the bottom of the text line.
			ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
			spannableString.setSpan(imgSpan, i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return spannableString;

	}
}
