/*
 * Runnable that prepares a frame's bitmap and applies it. An item that already has a bitmap is
 * applied at once. Otherwise a cached file is loaded, or the file is downloaded under the item's
 * id when it is absent or no larger than 1024 bytes, and FrameDownloadHandler continues once it
 * arrives. The reload flag is passed on unchanged.
 */
package app.photoframe;

import android.content.Context;

import java.io.File;

import app.album.model.EffectItem;
import app.filter.FilterUtils;
import app.net.FileDownloader;

public final class LoadImageTask implements Runnable {
    public final PhotoFrameFragment fragment;
    public final EffectItem photo;
    public final boolean reload;

    public LoadImageTask(PhotoFrameFragment f, EffectItem p, boolean r) {
        this.fragment = f;
        this.photo = p;
        this.reload = r;
    }

    @Override
    public final void run() {
        Context context = fragment.getContext();
        // A panel that left before the load ran loads nothing.
        if (context == null) {
            return;
        }
        if (photo.bitmap == null) {
            File cached = FilterUtils.findFile(context, photo.id);
            // Files of 1 KB or less are treated as missing
            boolean needDownload = (cached == null || cached.length() <= 1024);
            if (needDownload) {
                String path = photo.id;
                FileDownloader dl = new FileDownloader(context);
                dl.url = photo.url;
                dl.setTarget(true, null, photo.id);
                dl.listener = new FrameDownloadHandler(fragment, path, photo, reload);
                dl.start();
            } else {
                fragment.loadFrameBitmap(photo, reload);
            }
        } else {
            fragment.applyFrame(photo);
        }
    }
}
