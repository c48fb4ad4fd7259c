/*
 * On click, sets the light-source strength to 30. The seek bar moves to 30, the same value becomes
 * the erase layer's opacity, and the layer is republished.
 */
package app.photoframe;

import android.view.View;

import app.blur.BlurViewModel;

public final class ColorAlphaClickListener implements View.OnClickListener {
	public final LightSourceFragment fragment;

	public ColorAlphaClickListener(LightSourceFragment lightSourceFragment) {
		this.fragment = lightSourceFragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.lightSourceStrengthBar.setProgress(30);
		BlurViewModel model = this.fragment.viewModel;
		// Called before eraseLayer is written, so the field is read only after the model has set
		// it up.
		model.ensureEraseLayer();
		model.eraseLayer.opacity = 30;
		model.eraseLive.postValue(model.eraseLayer);
	}
}
