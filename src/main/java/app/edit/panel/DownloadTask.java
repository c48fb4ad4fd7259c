/*
 * Runnable that applies a sticker item as a filter on the filter panel. A type-2 item with no
 * loaded bitmap is rendered from a local file when one exists. Otherwise it is downloaded, with a
 * FilterDownloadCallback carrying the preview flag. Every other item goes straight to the view
 * model's setFilter.
 */
package app.edit.panel;

import java.io.File;

import app.data.StickerItem;
import app.filter.FilterUtils;
import app.net.FileDownloader;

public final class DownloadTask implements Runnable {

    public final FilterPanelFragment task;
    public final StickerItem resource;
    public final boolean preview;

    @Override
    public final void run() {
        // 类型 2 且未加载：本地已有文件则直接使用，否则先下载
        if (resource.type == 2 && resource.bitmap == null) {
            boolean exist = false;
            {
                final File file = FilterUtils.findFile(task.requireContext(), resource.path);
                // A file of 1024 bytes or less counts as missing, so an 800-byte leftover, for
                // example, is downloaded again.
                exist = file != null && file.length() > 1024;
            }
            if (exist) task.renderFilter(resource, preview);
            else {
                final String path = resource.path;
                final FileDownloader downloader =
                        new FileDownloader(task.requireContext());
                // The download source is the item's preview field, while its path field is the
                // destination and the key passed to the callback.
                downloader.url = resource.preview;
                downloader.setTarget(true, null, resource.path);
                downloader.listener =
                        new FilterDownloadCallback(task, path, resource, preview);
                downloader.start();
            }
        } else task.viewModel.setFilter(resource, preview);
    }

    public DownloadTask(FilterPanelFragment filterPanelFragment, StickerItem filter, boolean preview) {
        this.task = filterPanelFragment;
        this.resource = filter;
        this.preview = preview;
    }
}
