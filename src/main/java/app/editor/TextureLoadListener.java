package app.editor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import app.editor.config.BitmapScaler;
import app.editor.config.BitmapState;

import b.b.a.n.n.q;
import b.b.a.r.e_2;
import b.b.a.r.i.h;

public class TextureLoadListener implements e_2 {
    public final EditViewModel viewModel;

    @Override
    public boolean i(Object resource, Object model, h target, b.b.a.n.a_2 dataSource, boolean isFirstResource) {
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
        viewModel.renderLive.j(bitmap);
        return true;
    }

    public TextureLoadListener(EditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean m(q exception, Object model, h target, boolean isFirstResource) {
        return false;
    }
}
