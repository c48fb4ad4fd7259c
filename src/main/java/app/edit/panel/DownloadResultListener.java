/*
 * Follows one pen download started by PaintPanelFragment.applyCurrentPen, keyed by the pen's path.
 * Start, success and error each post a task built with that path to the UI thread. Progress is
 * ignored. On success the listener also loads the pen's zip into the item and applies it through
 * the fragment.
 */
package app.edit.panel;

import app.data.MediaItem;
import app.net.FileDownloader;

public class DownloadResultListener implements FileDownloader.DownloadListener {
    public final PaintPanelFragment fragment;
    public final String path;
    public final MediaItem item;

    public DownloadResultListener(PaintPanelFragment theOwner, String thePath, MediaItem theItem) {
        fragment = theOwner;
        path = thePath;
        item = theItem;
    }

    @Override
    public void onStart() {
        fragment.requireActivity().runOnUiThread(new AddListItemTask(this, path));
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess() {
        fragment.requireActivity().runOnUiThread(new ClearListItemTask(this, path));
        // 因为不会被自动触发加载，所以这里只能主动调加载函数
        // 加载并读取
        fragment.loadPenResources(item);
    }

    @Override
    public void onError() {
        fragment.requireActivity().runOnUiThread(new RemoveListItemTask(this, path));
    }
}
