/*
 * The row's view tag carries its adapter position; a tap reads it, asks FilterUtils.isLabelEnabled
 * about that mask and, when that returns false, updates selectedIndex and hands the BackgroundItem
 * to the ItemPanelFragment reached through the adapter's listener. Type 2 masks take one of three
 * routes: applied at once when bitmap and offset are set, prepared from a file
 * FilterUtils.findFile locates, or downloaded first with DownloadCallback2 as the listener. Other
 * types are applied directly.
 */
package app.edit.panel;

import android.view.View;

import app.account.ProPrompt;
import app.data.BackgroundItem;
import app.filter.FilterUtils;
import app.net.FileDownloader;

import java.util.Objects;

// Handles a tap on a mask item: locked items open the pro page, others get selected and applied.
final public class ColorSwatchClickListener implements View.OnClickListener {
    public final ItemPanelFragment.ItemPanelViewAdapter.MaskViewHolder holder;
    public final View view;

    public ColorSwatchClickListener(final ItemPanelFragment.ItemPanelViewAdapter.MaskViewHolder holder, final View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        ItemPanelFragment.ItemPanelViewAdapter.MaskViewHolder holder = this.holder;
        View itemView = this.view;
        Objects.requireNonNull(holder);
        // The item view's tag must hold an Integer position; a null tag throws on unboxing.
        int position = (Integer) itemView.getTag();
        Objects.requireNonNull(holder.adapter);
        if (FilterUtils.isLabelEnabled(holder.adapter.getMask(position))) {
            ProPrompt.openProPage(clickedView.getContext());
        } else {
            ItemPanelFragment.ItemPanelViewAdapter adapter = holder.adapter;
            Objects.requireNonNull(adapter);
            // Out-of-range positions and taps on the already selected mask do nothing, so nothing
            // is reapplied or redrawn; e.g. with selectedIndex 3, a tap on row 3 is ignored.
            if (position >= 0 && position < adapter.masks.size() && adapter.selectedIndex != position) {
                adapter.selectedIndex = position;
                ItemPanelFragment.ItemPanelViewAdapter.MaskSelectListener listener = adapter.listener;
                if (listener != null) {
                    BackgroundItem item = adapter.masks.get(position);
                    // The listener is cast to AdapterCallbackBinder to reach its panel; any other
                    // listener type throws ClassCastException.
                    ItemPanelFragment panel = ((AdapterCallbackBinder)listener).panel;
                    Objects.requireNonNull(panel);
                    if (item.type == (byte)2) {
                        // Both bitmap and offset must be present to apply at once; one without the
                        // other falls through to the disk check.
                        if (item.bitmap != null && item.offset != null) {
                            panel.applyMask(item);
                        } else if (FilterUtils.findFile(panel.requireContext(), item.path) != null) {
                            panel.prepareMask(item);
                        } else {
                            // not on disk yet: download it first
                            String path = item.path;
                            FileDownloader downloader = new FileDownloader(panel.requireContext());
                            downloader.url = item.thumbnail;
                            // The target is item.path, the same name findFile looked up above,
                            // while the download URL comes from the item's thumbnail field.
                            downloader.setTarget(true, null, item.path);
                            downloader.listener = (new DownloadCallback2(panel, path, item));
                            downloader.start();
                        }
                    } else {
                        panel.applyMask(item);
                    }
                }

                // The redraw runs whenever the selection changed, even with no listener set, so
                // the highlight moves regardless.
                adapter.notifyDataSetChanged();
            }

        }
    }
}
