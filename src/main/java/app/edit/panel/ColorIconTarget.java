/*
 * Receives a drawable loaded by Glide for one filter item and shows it in a list row. It remembers
 * the holder, the position the load was started for and the item. On completion the drawable is
 * stored on the item and set as thumbnail only while the row's tag still equals that position.
 */
package app.edit.panel;

import android.graphics.drawable.Drawable;

import app.data.StickerItem;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ColorIconTarget extends SimpleTarget<Drawable> {
    public final FilterPanelFragment.FilterAdapter.FilterViewHolder holder;
    public final int index;
    public final StickerItem item;

    public ColorIconTarget(FilterPanelFragment.FilterAdapter adapter, FilterPanelFragment.FilterAdapter.FilterViewHolder holder, int index, StickerItem item) {
        super();
        this.holder = holder;
        this.index = index;
        this.item = item;
    }

    @Override
    public void onResourceReady(Drawable bitmap, Transition<? super Drawable> transition) {
        Drawable drawable = (Drawable)bitmap;

        // the holder may have been recycled for another position meanwhile
        if ((int) holder.itemView.getTag() == index) {
            item.drawable = drawable;
            holder.thumb.setImageDrawable(drawable);
        }
    }
}
