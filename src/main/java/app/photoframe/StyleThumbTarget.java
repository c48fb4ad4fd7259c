/*
 * Glide target for a style thumbnail that shows the image only if the holder is still bound to the
 * position it was requested for. That check compares the position with the item view's tag, and
 * the adapter argument is not stored.
 */
package app.photoframe;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.photoframe.StyleListFragment.StyleAdapter;
import app.photoframe.StyleListFragment.StyleAdapter.StyleViewHolder;

/**
 * 风格缩略图加载目标，只在条目位置未变时显示
 */
public class StyleThumbTarget extends SimpleTarget<Drawable> {
    public final StyleViewHolder holder;
    public final int position;

    public StyleThumbTarget(StyleAdapter adapter, StyleViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        Drawable drawable = (Drawable) resource;
        // For example, a thumbnail requested for 5 reaching a holder now tagged 9 is dropped, and
        // the row keeps whatever its newer load sets.
        if ((Integer) holder.itemView.getTag() == position) {
            holder.thumbImage.setImageDrawable(drawable);
        }
    }
}
