/*
 * Links a toggle to the canvas. Checking it turns off interaction with the original image and
 * unchecking turns interaction back on, because the inverse flag is passed.
 */
package app.photoframe;

import android.widget.CompoundButton;

import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

public final class OriginalInteractiveListener implements CompoundButton.OnCheckedChangeListener {
	public final PhotoFrameActivity activity;

	public OriginalInteractiveListener(PhotoFrameActivity photoFrameActivity) {
		this.activity = photoFrameActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		this.activity.frameCanvasView.setOriginalInteractiveAble(!b);
	}
}
