/*
 * Finds the tapped row's FrameItem through the position in the view's Integer tag and branches on
 * isEnhancing. The callback is cast to EnhanceItemCallback to reach its fragment, so another
 * ItemClickCallback implementation would throw ClassCastException.
 */
package app.dorlabex.panel;

import android.view.View;

import ui.model.FrameItem;

import java.util.Objects;

/**
 * On tap, an enhancing item goes to the fragment's bindItem; any other item is toggled.
 */
public final class ItemSelectClickListener implements View.OnClickListener {
    public final ColorEnhanceFragment.EnhanceAdapter.EnhanceViewHolder holder;
    public final View itemView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ColorEnhanceFragment.EnhanceAdapter.EnhanceViewHolder enhanceViewHolder = this.holder;
        View itemView = this.itemView;
        Objects.requireNonNull(enhanceViewHolder);
        // The tag is read at click time, so a recycled row uses the position it was last bound to.
        int position = ((Integer) itemView.getTag()).intValue();
        ColorEnhanceFragment.EnhanceAdapter enhanceAdapter = enhanceViewHolder.adapter;
        FrameItem item = enhanceAdapter.getItem(position);
        if (item.isEnhancing()) {
            // With no callback set, an enhancing item is ignored.
            ColorEnhanceFragment.EnhanceAdapter.ItemClickCallback callback = enhanceAdapter.itemClickCallback;
            if (callback != null) {
                ColorEnhanceFragment enhanceFragment = ((EnhanceItemCallback) callback).fragment;
                enhanceFragment.bindItem(item);
                return;
            }
            return;
        }
        // Only items that are not enhancing reach toggleItem; enhancing items never toggle.
        enhanceAdapter.toggleItem(position, item);
    }

    public ItemSelectClickListener(ColorEnhanceFragment.EnhanceAdapter.EnhanceViewHolder enhanceViewHolder, View view) {
        this.holder = enhanceViewHolder;
        this.itemView = view;
    }
}
