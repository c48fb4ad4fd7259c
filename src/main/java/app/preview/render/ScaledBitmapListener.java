/*
 * Glide listener that scales a loaded image to 60% of screen width to make baseBitmap. It derives
 * thumbBitmap from that result with the same formula, then starts FullPreviewTask. Returning true
 * keeps Glide from also delivering the image to its target, and a failure returns false.
 */
package app.preview.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.editor.config.BitmapScaler;

public class ScaledBitmapListener implements RequestListener {
    public final PreviewViewModel viewModel;
    public ScaledBitmapListener(PreviewViewModel model) {
        this.viewModel = model;
    }

    @Override
    public boolean onLoadFailed(GlideException e,
            Object model, Target target, boolean first) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource,
            Object requestModel, Target target,
            DataSource source, boolean first) {
        Bitmap raw = (Bitmap) resource;

        int origW = raw.getWidth();
        int origH = raw.getHeight();
        // 尺寸
        float scale = BitmapScaler.screenWidth * 0.6f / origW;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        final Bitmap scaled = Bitmap.createBitmap(raw, 0, 0, origW, origH, matrix, false);

        PreviewViewModel model = this.viewModel;
        model.baseBitmap = scaled;

        int w = scaled.getWidth();
        int h = scaled.getHeight();
        // The base is already about 0.6 × screenWidth wide, so this factor is close to 1: a
        // 648-wide base gives 648 / 648 = 1.0. The thumbnail therefore comes out about the same
        // size as the base.
        float thumbScale = BitmapScaler.screenWidth * 0.6f / w;
        Matrix thumbMatrix = new Matrix();
        thumbMatrix.setScale(thumbScale, thumbScale);
        Bitmap thumb = Bitmap.createBitmap(scaled, 0, 0, w, h, thumbMatrix, false);
        model.thumbBitmap = thumb;
        if (model.baseBitmap != null) {
            new Thread(new FullPreviewTask(model)).start();
        }
        return true;
    }
}
