/*
 * Handles a Glide load of the editing image. BitmapScaler.scaleToScreen scales the bitmap, which
 * becomes editState's source with its width and height recorded for getAspectRatio. A copy at the
 * screen width set by EditViewModel's constructor becomes the preview. The scaled bitmap, null
 * included, is then posted to renderLive. Returning true from onResourceReady tells Glide the
 * resource was handled, so the target is not given it; onLoadFailed returns false, leaving failure
 * handling to Glide's target.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import app.editor.config.BitmapScaler;
import app.editor.config.BitmapState;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class TextureLoadListener implements RequestListener {
    public final EditViewModel viewModel;

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = BitmapScaler.scaleToScreen((Bitmap) resource);
        BitmapState state = viewModel.editState;
        if (bitmap != null) {
            Log.i("ycm", "load material original size: " + bitmap.getWidth() + "_" + bitmap.getHeight());
            state.sourceBitmap = bitmap;
            state.position = bitmap.getWidth();
            state.lastPosition = bitmap.getHeight();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // preview copy scaled to the screen width
            float scale = BitmapScaler.screenWidth * 1.0f / width;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            state.previewBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            state.previewBitmap.getWidth();
            state.sourceBitmap.getWidth();
        }
        viewModel.renderLive.postValue(bitmap);
        return true;
    }

    public TextureLoadListener(EditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
        return false;
    }
}
