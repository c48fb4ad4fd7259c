/*
 * Follows a filter download for the filter panel. The key is added to the filter adapter's
 * loadingNames on start and removed on error or success. onBindViewHolder uses that list to show a
 * spinning cover over any row whose path matches. List changes are posted to the UI thread. After
 * success the filter is rendered with the preview flag captured at construction.
 */
package app.edit.panel;

import app.data.StickerItem;
import app.net.FileDownloader;

public class FilterDownloadCallback implements FileDownloader.DownloadListener {
    public final FilterPanelFragment owner;
    public final String key;
    public final StickerItem item;
    /**
     * This is passed through to renderFilter and from there to the view model's setFilter.
     */
    public final boolean preview;

    public FilterDownloadCallback(FilterPanelFragment owner, String key, StickerItem item, boolean preview) {
        this.owner = owner;
        this.key = key;
        this.item = item;
        this.preview = preview;
    }

    @Override
    public void onStart() {
        this.owner.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FilterPanelFragment.FilterAdapter adapter = (FilterPanelFragment.FilterAdapter) FilterDownloadCallback.this.owner.filterRecycler.getAdapter();
                adapter.loadingNames.add(FilterDownloadCallback.this.key);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError() {
        this.owner.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FilterPanelFragment.FilterAdapter adapter = (FilterPanelFragment.FilterAdapter) FilterDownloadCallback.this.owner.filterRecycler.getAdapter();
                adapter.loadingNames.remove(FilterDownloadCallback.this.key);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSuccess() {
        this.owner.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FilterPanelFragment.FilterAdapter adapter = (FilterPanelFragment.FilterAdapter) FilterDownloadCallback.this.owner.filterRecycler.getAdapter();
                adapter.loadingNames.remove(FilterDownloadCallback.this.key);
                adapter.notifyDataSetChanged();
            }
        });

        // This is called on the thread that delivered onSuccess, right after the removal is posted
        // rather than after it has run.
        this.owner.renderFilter(this.item, this.preview);
    }
}
