/*
 * Glide listener that, once the base image loads, scales the bitmap to the screen with
 * BitmapScaler and posts it to the view model's bitmapLive. A failed load returns false, so
 * Glide's usual failure handling still runs.
 */
package app.blur;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.editor.config.BitmapScaler;

import java.util.Objects;

/**
 * 底图加载成功后的回调
 * 把处理过的位图通过{@link #viewModel}的bitmapLive发布出去
 *
 */
public class BlurRequestListener implements RequestListener {
    public final BlurViewModel viewModel;

    public BlurRequestListener(BlurViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = BitmapScaler.scaleToScreen((Bitmap) resource);
        // The view model must be non-null; requireNonNull fails fast here rather than at the
        // postValue call.
        BlurViewModel viewModel = this.viewModel;
        Objects.requireNonNull(viewModel);
        viewModel.bitmapLive.postValue(bitmap);
        // Returning true tells Glide the resource was handled, so the target itself is not given
        // the bitmap; observers of bitmapLive get it instead.
        return true;
    }
}
