package app.dorlabex.panel;

import android.graphics.drawable.Drawable;

public class ImageDrawableTarget extends b.b.a.r.i.f_2 {
    public final ColorPanelCardShopFragment.CardAdapter.CardHolder holder;

    public ImageDrawableTarget(ColorPanelCardShopFragment.CardAdapter adapter, ColorPanelCardShopFragment.CardAdapter.CardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void c(Object resource, b.b.a.r.j.d_2 transition) {
        // The resource must be a Drawable, or the cast throws ClassCastException. The image goes
        // to the holder captured at construction.
        Drawable drawable = (Drawable) resource;
        holder.thumbView.setImageDrawable(drawable);
    }
}
