/*
 * Resets the reflection strength to 30, the same default ReflectionFragment applies in
 * onViewCreated. It sets both the bar and textLayer.maxOpacity directly and publishes the layer.
 */
package app.photoframe;

import android.view.View;

import app.blur.BlurViewModel;

/**
 * 重置反光强度
 */
public final class ReflectionStrengthResetListener implements View.OnClickListener {
    public final ReflectionFragment owner;

    public ReflectionStrengthResetListener(ReflectionFragment owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View v) {
        ReflectionFragment owner = this.owner;
        owner.reflectionStrengthBar.setProgress(30);
        BlurViewModel viewModel = owner.viewModel;
        viewModel.ensureTextLayer();
        viewModel.textLayer.maxOpacity = 30;
        viewModel.textLive.postValue(viewModel.textLayer);
    }
}
