/*
 * Tracks a font download for the text panel's font list. The key is added to the adapter's
 * downloadingNames when the download starts and removed on error or success. Each change is
 * followed by a full rebind so rows can show or clear their busy state. Every list update is
 * posted to the UI thread, since the downloader may call back from another thread. On success the
 * font is then loaded and applied.
 */
package app.edit.panel;

import app.data.FontItem;
import app.net.FileDownloader;

public class EffectDownloadCallback implements FileDownloader.DownloadListener {
    public final TextEditFragment owner;
    public final String key;
    public final FontItem item;

    public EffectDownloadCallback(TextEditFragment owner, String key, FontItem item) {
        this.owner = owner;
        this.key = key;
        this.item = item;
    }

    @Override
    public void onStart() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the callback arrives.
        owner.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextEditFragment.TextFontAdapter) EffectDownloadCallback.this.owner.fontRecycler.getAdapter()).downloadingNames.add(EffectDownloadCallback.this.key);
                TextEditFragment.TextFontAdapter adapter = (TextEditFragment.TextFontAdapter) EffectDownloadCallback.this.owner.fontRecycler.getAdapter();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onError() {
        owner.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextEditFragment.TextFontAdapter) EffectDownloadCallback.this.owner.fontRecycler.getAdapter()).downloadingNames.remove(EffectDownloadCallback.this.key);
                TextEditFragment.TextFontAdapter adapter = (TextEditFragment.TextFontAdapter) EffectDownloadCallback.this.owner.fontRecycler.getAdapter();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSuccess() {
        owner.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextEditFragment.TextFontAdapter) EffectDownloadCallback.this.owner.fontRecycler.getAdapter()).downloadingNames.remove(EffectDownloadCallback.this.key);
                TextEditFragment.TextFontAdapter adapter = (TextEditFragment.TextFontAdapter) EffectDownloadCallback.this.owner.fontRecycler.getAdapter();
                adapter.notifyDataSetChanged();
            }
        });
        // This runs on the thread that called onSuccess, not inside the posted runnable. So it may
        // start before the busy mark has been cleared from the list.
        this.owner.loadFontThenApply(this.item);
    }
}
