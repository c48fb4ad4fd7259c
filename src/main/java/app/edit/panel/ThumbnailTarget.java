/*
 * Receives a loaded Glide thumbnail for a mask row and applies it only if the row's view still
 * shows the position it was requested for.
 */
package app.edit.panel;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.data.BackgroundItem;

public class ThumbnailTarget extends SimpleTarget {
    public final int position;
    public final ItemPanelFragment.ItemPanelViewAdapter.MaskViewHolder holder;
    public final BackgroundItem item;

    @Override
    public void onResourceReady(Object res, Transition transition) {
        Drawable drawable = (Drawable)res;
        // The holder's tag holds its current position. Example: a load for position 5 that arrives
        // after the view was rebound to 12 is dropped, and item.drawable stays unset.
        int p = ((Integer)holder.itemView.getTag()).intValue();
        if(p == position) {
            item.drawable = drawable;
            holder.cardImage.setImageDrawable(drawable);
        }
    }

    public ThumbnailTarget(ItemPanelFragment.ItemPanelViewAdapter itemPanelViewAdapter, ItemPanelFragment.ItemPanelViewAdapter.MaskViewHolder maskViewHolder, int i, BackgroundItem backgroundItem) {
        this.holder = maskViewHolder;
        this.position = i;
        this.item = backgroundItem;
    }
}
