/*
 * On click, sets the light-source height to 0. The seek bar moves to 0, the same value becomes the
 * erase layer's zOrder, and the layer is republished.
 */
package app.photoframe;

import android.view.View;

import app.blur.BlurViewModel;

public final class ColorFrameClearClickListener implements View.OnClickListener {
	public final LightSourceFragment fragment;

	public ColorFrameClearClickListener(LightSourceFragment lightSourceFragment) {
		this.fragment = lightSourceFragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.lightSourceHeightBar.setProgress(0);
		BlurViewModel model = this.fragment.viewModel;
		model.ensureEraseLayer();
		model.eraseLayer.zOrder = 0;
		// postValue hands the same layer object to observers later, on the main thread.
		model.eraseLive.postValue(model.eraseLayer);
	}
}
