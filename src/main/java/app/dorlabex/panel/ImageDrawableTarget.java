/*
 * Glide target that puts a loaded image into the thumbView of a ColorPanelCardShopFragment card
 * holder. Only the holder is kept, not the adapter. The resource is cast to Drawable, so the
 * request must load drawables.
 */
package app.dorlabex.panel;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageDrawableTarget extends SimpleTarget {
    public final ColorPanelCardShopFragment.ColorCardAdapter.ColorCardHolder holder;

    public ImageDrawableTarget(ColorPanelCardShopFragment.ColorCardAdapter adapter, ColorPanelCardShopFragment.ColorCardAdapter.ColorCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Drawable drawable = (Drawable) resource;
        holder.thumbView.setImageDrawable(drawable);
    }
}
