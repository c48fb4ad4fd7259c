/*
 * Pushes the reflection strength into textLayer.maxOpacity while the user drags the bar, and once
 * more when the drag ends.
 */
package app.photoframe;

import app.blur.BlurViewModel;

import com.cydatra.ycmr.EditSystem.MySeekBarView;

/**
 * 调节反光强度
 */
public class ReflectionSeekBarListener implements MySeekBarView.TrackingListener {
    public final ReflectionFragment owner;
    public boolean isTracking;

    public ReflectionSeekBarListener(ReflectionFragment owner) {
        this.owner = owner;
        this.isTracking = false;
    }

    @Override
    public void onStartTracking(int position) {
        isTracking = true;
    }

    @Override
    public void onProgressChanged(int position) {
        // Progress changes that arrive while isTracking is false, outside a drag, are ignored
        // here.
        if (isTracking) {
            BlurViewModel viewModel = this.owner.viewModel;
            viewModel.ensureTextLayer();
            viewModel.textLayer.maxOpacity = position;
            viewModel.textLive.postValue(viewModel.textLayer);
        }

    }

    @Override
    public void onStopTracking(int position) {
        BlurViewModel viewModel = this.owner.viewModel;
        viewModel.ensureTextLayer();
        viewModel.textLayer.maxOpacity = position;
        viewModel.textLive.postValue(viewModel.textLayer);
        // The final position is written even if no onProgressChanged came during the drag, and the
        // flag is cleared only after the write.
        isTracking = false;
    }
}
