/*
 * Runs on a worker thread started by ReflectionFragment: it decodes the reflection drawable,
 * stores it with the chosen mode in textLayer and publishes that layer. The same drawable is
 * decoded for every position, and only strokeWidth carries the mode.
 */
package app.photoframe;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.blur.BlurViewModel;

import com.cydatra.ycmr.R;

/**
 * 异步加载反光图片
 */
public final class ReflectionBitmapLoader implements Runnable {
    public final ReflectionFragment owner;
    public final int position;

    public ReflectionBitmapLoader(ReflectionFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }


    @Override
    public final void run() {
        ReflectionFragment owner = this.owner;
        int position = this.position;
        BlurViewModel viewModel = owner.viewModel;
        Resources resources = owner.requireContext().getResources();
        int resId = R.drawable.ui12_frame_reflection;
        Bitmap reflectionBitmap = BitmapFactory.decodeResource(resources, resId);
        viewModel.ensureTextLayer();
        viewModel.textLayer.strokeWidth = position;
        viewModel.textLayer.bitmap = reflectionBitmap;
        // postValue is used because this runs off the main thread, where LiveData.setValue may not
        // be called.
        viewModel.textLive.postValue(viewModel.textLayer);
    }
}
