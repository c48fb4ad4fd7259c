/*
 * Handles a tap on one decal cell. It finds the decal from the Integer position in the cell's tag,
 * and reaches the fragment and adapter through the RatioAdapterBinder that DecalPanelFragment
 * installs as the adapter's listener. Gated decals open the pro page. A decal that already has a
 * bitmap is applied at once, and one whose file is found locally is loaded from that file. Any
 * other decal is downloaded, with a TemplateDownloadCallback that loads it on success.
 */
package app.edit.panel;

import android.view.View;

import app.account.ProPrompt;
import app.data.DecalItem;
import app.filter.FilterUtils;
import app.net.FileDownloader;

public final class DecalItemClickListener implements View.OnClickListener {
    public final DecalPanelFragment.DecalAdapter.DecalViewHolder holder;
    public final View itemView;

    public DecalItemClickListener(final DecalPanelFragment.DecalAdapter.DecalViewHolder holder, final View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        DecalPanelFragment.DecalAdapter.DecalViewHolder holder = this.holder;
        final View itemView = this.itemView;

        DecalPanelFragment.DecalAdapter.DecalSelectListener listener = holder.adapter.listener;
        // Nothing happens until a listener is set; onViewCreated sets it right after building the
        // adapter.
        if (listener == null) return;

        int position = (Integer) itemView.getTag();
        RatioAdapterBinder binder = (RatioAdapterBinder) listener;
        DecalPanelFragment fragment = binder.fragment;
        DecalPanelFragment.DecalAdapter adapter = binder.adapter;
        DecalItem item = adapter.decals.get(position);
        if (FilterUtils.isFrameEnabled(item)) {
            ProPrompt.openProPage(fragment.requireContext());
            return;
        }
        if (item.getBitmap() == null) {
            // load from the local file if present, otherwise download it first
            boolean exists = (FilterUtils.findFile(fragment.requireContext(), item.name) != null);
            if (exists) {
                fragment.loadDecalBitmap(item);
            } else {
                String name = item.name;
                FileDownloader downloader = new FileDownloader(fragment.requireContext());
                // The download URL comes from the decal's category field.
                downloader.url = item.category;
                downloader.setTarget(true, null, item.name);
                TemplateDownloadCallback callback = new TemplateDownloadCallback(fragment, name, item);
                downloader.listener = callback;
                downloader.start();
            }
        } else {
            fragment.applyDecal(item);
        }
    }
}
