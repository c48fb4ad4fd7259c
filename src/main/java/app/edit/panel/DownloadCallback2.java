/*
 * Relays one background item's download back to the item panel. Start, success and error each post
 * a runnable keyed by the item's path to the UI thread, and success also hands the item to
 * prepareMask. Progress reports are ignored.
 */
package app.edit.panel;

import app.data.BackgroundItem;
import app.net.FileDownloader;

/**
 * 下载结果回调
 */
public class DownloadCallback2 implements FileDownloader.DownloadListener {

    public final ItemPanelFragment fragment;
    public final String path;
    public final BackgroundItem item;

    @Override
    public void onProgress(int percent) {

    }

    @Override
    public void onError() {
        fragment.requireActivity().runOnUiThread(new RemoveItemTaskAlt(this, path));
    }

    @Override
    public void onSuccess() {
        fragment.requireActivity().runOnUiThread(new RemoveItemTask(this, path));
        // prepareMask runs on whatever thread delivered onSuccess, so it may start before the
        // posted runnable has run.
        fragment.prepareMask(item);
    }

    @Override
    public void onStart() {
        fragment.requireActivity().runOnUiThread(new AddLabelRunnable(this, path));
    }

    public DownloadCallback2(ItemPanelFragment maskFragment, String path, BackgroundItem backgroundItem) {
        this.fragment = maskFragment;
        this.path = path;
        this.item = backgroundItem;
    }
}
