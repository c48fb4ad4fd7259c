package app.preview.filter;

import android.graphics.Bitmap;

import b.b.a.n.a_2;
import b.b.a.n.n.q;
import b.b.a.r.e_2;
import b.b.a.r.i.h;

import app.editor.config.BitmapScaler;

public class FilterResultListener implements e_2 {
    public final FilterViewModel filterModel;
    public FilterResultListener(FilterViewModel viewModel) {
        this.filterModel = viewModel;
    }

    @Override
    public boolean m(q error, Object model,
            h target, boolean isLast) {
        return false;
    }

    @Override
    public boolean i(Object resource, Object model,
            h target,
            a_2 dataSource, boolean isLast) {
        // The loaded bitmap goes through BitmapScaler.scaleToScreen before it reaches bitmapData.
        Bitmap result = BitmapScaler.scaleToScreen((Bitmap) resource);
        this.filterModel.bitmapData.j(result);
        return true;
    }
}
