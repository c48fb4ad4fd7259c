/*
 * Turns seek bar progress into the photo frame scale as 0.5 + progress / 100, so progress 0 gives
 * 0.5 and 50 gives 1.0.
 */
package app.photoframe;

import com.cydatra.ycmr.EditSystem.MySeekBarView;

public class ColorSeekBarListener implements MySeekBarView.TrackingListener {
	/**
	 * True only between the start and the stop of a drag; progress changes outside a drag are
	 * ignored.
	 */
	public boolean tracking;
	public final PhotoFrameFragment fragment;

	public ColorSeekBarListener(PhotoFrameFragment photoFrameFragment) {
		this.fragment = photoFrameFragment;
		this.tracking = false;
	}

	@Override
	public void onProgressChanged(int progress) { // progress change
		if (!tracking)
			return;

		float absProgress = progress * 1.0F / 100;
		fragment.viewModel.setScale(0.5F + absProgress);
	}

	@Override
	public void onStopTracking(int progress) {
		// The final value is applied even if onStartTracking was never called.
		float absProgress = progress * 1.0F / 100;
		fragment.viewModel.setScale(0.5F + absProgress);
		tracking = false;
	}

	@Override
	public void onStartTracking(int progress) {
		tracking = true;
	}
}
