/*
 * Hands an image loaded by Glide to FilterViewModel after scaling it with
 * BitmapScaler.scaleToScreen, and publishes it through bitmapData. A failed load returns false, so
 * Glide keeps its default failure handling. A successful one returns true, which stops Glide from
 * also delivering the resource to its target.
 */
package app.preview.filter;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.editor.config.BitmapScaler;

public class FilterResultListener implements RequestListener {
    public final FilterViewModel filterModel;
    public FilterResultListener(FilterViewModel viewModel) {
        this.filterModel = viewModel;
    }

    @Override
    public boolean onLoadFailed(GlideException error, Object model,
            Target target, boolean isLast) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model,
            Target target,
            DataSource dataSource, boolean isLast) {
        // The cast assumes the request decodes to a Bitmap. postValue lets this callback run off
        // the main thread, because observers get the value later on the main thread.
        Bitmap result = BitmapScaler.scaleToScreen((Bitmap) resource);
        this.filterModel.bitmapData.postValue(result);
        return true;
    }
}
