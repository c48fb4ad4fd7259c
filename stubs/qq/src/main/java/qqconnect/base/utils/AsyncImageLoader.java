/*
 * Stand-in for the QQ Open SDK, which no package registry serves: only the members that
 * app.popup.ShareClickListener and app.share.ShareLogListener call, written from those callers.
 * The QQ app itself is absent; this plain stand-in lets the app's share code run.
 */
package qqconnect.base.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import qqconnect.base.log.SdkLog;
import qqconnect.open.share.ImageDownloadCallback;

/** Downloads a remote image into cacheDir on loadTask's thread and hands the local path to callback. */
public class AsyncImageLoader {
    public static String cacheDir;

    public final java.lang.ref.WeakReference<Activity> activityRef;
    public long startTime;
    public String url;
    public ImageDownloadCallback callback;

    public final Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            String path = null;
            try {
                File dir = new File(cacheDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, Integer.toHexString(url.hashCode()) + ".jpg");
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                path = file.getAbsolutePath();
            } catch (Exception e) {
                SdkLog.logException("AsynLoadImg", "download failed: " + url, e);
            }
            SdkLog.verbose("AsynLoadImg", "took " + (System.currentTimeMillis() - startTime) + " ms");
            final String result = path;
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result != null ? 0 : 3, result));
        }
    };

    public AsyncImageLoader(Activity activity) {
        activityRef = new java.lang.ref.WeakReference<>(activity);
    }
}
