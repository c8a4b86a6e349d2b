/*
 * Looks up the three header views by id once, inside the given container, and exposes setters for
 * the title and the right button. Clicks are forwarded through the small OnEvent interface. The
 * container must hold the header layout, because every later call uses the references found in the
 * constructor.
 */
package galsalia.tv.cdtv2.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvonor.cn.hntv.R;

/**
 * The shared header of a screen: a title, a left button ("返回") and a right button, found
 * inside the included header layout.
 */
public class HeadView {
	private TextView tv_title;
	private Button btn_left, btn_right;

	public interface OnEvent {
		void onClick(View v);
	}

	public HeadView(ViewGroup v) {
		tv_title = (TextView) v.findViewById(R.id.head_view_title);
		btn_left = (Button) v.findViewById(R.id.head_view_left);
		btn_right = (Button) v.findViewById(R.id.head_view_right);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	/**
	 * Each call replaces the earlier listener. e is captured and called with the clicked button.
	 */
	public void setLeftButtonListener(final OnEvent e) {
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				e.onClick(v);
			}
		});
	}

	public void setRightButtonListener(final OnEvent e) {
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				e.onClick(v);
			}
		});
	}

	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public void setRightButtonVisibility(int visibility) {
		btn_right.setVisibility(visibility);
	}

	public void setRightButtonBackgroundResource(int resid) {
		btn_right.setBackgroundResource(resid);
	}

	public void setRightButtonText(String text) {
		btn_right.setText(text);
	}
}
