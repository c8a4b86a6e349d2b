/*
 * PopupWindow sized and made focusable at construction, whose content can be set from a layout
 * resource id.
 */
package galsalia.tv.cdtv2.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

public class SDpopupWindow extends PopupWindow {
	private Context context;

	public SDpopupWindow(Context context, int width, int height, boolean focusable) {
		super(context);
		this.context = context;
		setWidth(width);
		setHeight(height);
		setFocusable(focusable);
	}

	public void setContentView(int layout) {
		// With a null parent the layout root's own params are ignored; the popup's set width and
		// height apply.
		setContentView(LayoutInflater.from(context).inflate(layout, null));
	}
}
