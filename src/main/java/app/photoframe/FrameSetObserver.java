/*
 * Passes each frame layer published by the observed LiveData to the activity's canvas view through
 * setFrame; the value is cast to ImageLayer.
 */
package app.photoframe;

import androidx.lifecycle.Observer;

import app.canvas.BaseCanvasView;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

public final class FrameSetObserver implements Observer {
	public final PhotoFrameActivity activity;

	public FrameSetObserver(PhotoFrameActivity photoFrameActivity) {
		this.activity = photoFrameActivity;
	}

	@Override
	public final void onChanged(Object t) {
		this.activity.frameCanvasView.setFrame((BaseCanvasView.ImageLayer)t);
	}
}
