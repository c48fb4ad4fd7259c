/*
 * Stand-in for the QQ Open SDK, which no package registry serves: only the members that
 * app.popup.ShareClickListener and app.share.ShareLogListener call, written from those callers.
 * The QQ app itself is absent; this plain stand-in lets the app's share code run.
 */
package qqconnect.open.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import qqconnect.base.utils.DeviceUtils;
import qqconnect.open.common.CacheFiles;

/** Writes a copy of a local image, scaled down to at most MAX_SIDE pixels, for QQ to read. */
public class CompressTask implements Runnable {
    private static final int MAX_SIDE = 1280;

    public final String path;
    public final CompressHandler handler;
    public final Activity activity;

    public CompressTask(String path, CompressHandler handler, Activity activity) {
        this.path = path;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        String result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        File dir = DeviceUtils.getExternalImageDir(activity, "Images");
        if (options.outWidth > 0 && dir != null) {
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            File out = new File(dir, CacheFiles.imageFileName);
            if (bitmap != null) {
                try (OutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
                    result = out.getAbsolutePath();
                } catch (Exception e) {
                    result = null;
                }
            }
        }
        handler.sendMessage(handler.obtainMessage(0, result != null ? 0 : 3, 0, result));
    }
}
