/*
 * Shows an inflated layout as a popup centred in the host activity and, while dimEnabled is set,
 * fades that activity's window to half opacity until dismiss restores it. The window and its
 * layout params are captured once in the constructor and reused by every later setDimmed call.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup shown in the centre of the host activity, dimming the activity window while it is visible.
 */
public class DimPopupWindow extends PopupWindow {
	public final Context context;
	public Window window;
	public WindowManager.LayoutParams windowParams;
	public boolean dimEnabled = true;

	public DimPopupWindow(Context context) {
		super(context);
		this.context = context;
		// The cast requires an Activity context; any other Context throws ClassCastException here.
		window = ((Activity) context).getWindow();
		windowParams = window.getAttributes();
	}

	public void showWithLayout(int resId) {
		// A call made while the popup is already showing is ignored, so the layout is not inflated
		// a second time.
		if (isShowing()) {
			return;
		}
		View contentView = LayoutInflater.from(context).inflate(resId, null);
		super.showAtLocation(contentView, Gravity.CENTER, 0, 0);
		if (dimEnabled) {
			setDimmed(true);
		}

	}

	public final void setDimmed(boolean dimmed) {
		// Half opacity when dimmed and full opacity otherwise; the flag choice below keys off this
		// same value.
		windowParams.alpha = dimmed ? 0.5f : 1f;
		if (windowParams.alpha == 1f) {
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		// Edits to the params object take effect only once they are written back to the window.
		window.setAttributes(windowParams);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (dimEnabled) {
			setDimmed(false);
		}
	}
}
