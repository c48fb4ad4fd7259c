/*
 * Receives an OkHttp response, saves its body as an APK in ApkCache.cacheDir and reports progress
 * to the listener of the owning ApkCache. The file name is the MD5 hex of the URL, so the same URL
 * always maps to the same file and an existing file counts as already downloaded. The listener is
 * cast to AccountErrorCallback and read again before each report, so it may be set or cleared
 * mid-download. UI updates are posted to its activity's UI thread, while errors go to onError on
 * the calling thread.
 */
package app.account;

import app.account.listener.AccountErrorCallback;
import app.account.listener.InstallButtonTextUpdater;
import app.account.listener.InstallTextUpdater;
import app.account.listener.ProgressTextUpdater;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadCallback implements Callback {
    public final ApkCache listener;
    public final String url;

    public DownloadCallback(ApkCache listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onResponse(Call call, Response response) {
        ApkCache.DownloadListener current = this.listener.listener;
        if (current != null) {
            // Only checks the listener type; nothing is reported at start.
            AccountErrorCallback callback = (AccountErrorCallback) current;
        }

        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        File file = null;
        try {
            // An error page is not an APK.
            if (!response.isSuccessful()) {
                // The catch below reports code 9 and, since file is still null, deletes nothing.
                response.close();
                throw new IOException("HTTP " + response.code());
            }
            is = response.body().source().inputStream();
            long total = response.body().contentLength();
            long sum = 0;
            String imgName = ApkCache.md5FileName(url);
            file = new File(ApkCache.cacheDir, imgName);
            // Returns without reading the body; the finally block still closes the stream.
            if (file.exists()) {
                current = this.listener.listener;
                if (current != null) {
                    //detection of exists.
                    AccountErrorCallback callback = (AccountErrorCallback) current;
                    callback.activity.runOnUiThread(new InstallTextUpdater(callback));
                }
                return;
            }


            file.getParentFile().mkdirs();
            // When the file can't be created, code 0 is reported but writing still goes on below.
            if (!file.createNewFile()) {
                current = this.listener.listener;
                if (current != null) {
                    //detection of dir error.
                    ((AccountErrorCallback) current).onError(0, "dir create error.");
                }
            }

            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Whole percent from bytes so far, e.g. 1024 of 4096 gives 25; contentLength is -1
                // when unknown, and the total > 0 check keeps that case from being reported.
                int progress = (int) (sum * 1.0f / total * 100);

                current = this.listener.listener;
                if (current != null && total > 0) {
                    //update progress.
                    AccountErrorCallback callback = (AccountErrorCallback) current;
                    callback.activity.runOnUiThread(new ProgressTextUpdater(callback, progress));
                }
            }
            fos.flush();

            //complete.

            current = this.listener.listener;
            if (current != null) {
                AccountErrorCallback callback = (AccountErrorCallback) current;
                callback.activity.runOnUiThread(new InstallButtonTextUpdater(callback));
            }

        } catch (Exception e) {
            // A partial file is removed, otherwise the exists check above would take it for a
            // finished download next time.
            if (file != null) {
                file.delete();
            }
            current = this.listener.listener;
            if (current != null) {
                ((AccountErrorCallback) current).onError(9, e.toString());
            }

        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Connection failures use the same code 9 as write failures.
        ApkCache.DownloadListener current = listener.listener;
        if (current != null) {
            ((AccountErrorCallback) current).onError(9, e.toString());
        }
    }
}
