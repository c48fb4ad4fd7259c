package app.blur;

import android.graphics.Bitmap;

import b.b.a.n.n.q;
import b.b.a.r.e_2;
import b.b.a.r.i.h;

import app.editor.config.BitmapScaler;

import java.util.Objects;

/**
 * 底图加载成功后的回调
 * 把处理过的位图通过{@link #viewModel}的bitmapLive发布出去
 *
 */
public class BlurRequestListener implements e_2 {
    public final BlurViewModel viewModel;

    public BlurRequestListener(BlurViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean m(q exception, Object model, h target, boolean isFirstResource) {
        // A failed load publishes nothing, so bitmapLive keeps its previous value.
        return false;
    }

    @Override
    public boolean i(Object resource, Object model, h target, b.b.a.n.a_2 dataSource, boolean isFirstResource) {
        // The resource is cast to Bitmap, so this listener only works on requests that load
        // bitmaps.
        Bitmap bitmap = BitmapScaler.scaleToScreen((Bitmap) resource);
        BlurViewModel viewModel = this.viewModel;
        Objects.requireNonNull(viewModel);
        viewModel.bitmapLive.j(bitmap);
        return true;
    }
}
