/*
 * Downloads one file over HTTP with OkHttp and writes it to app-private storage or to a given
 * directory, reporting to a DownloadListener. Callers set url and the target before start(), which
 * enqueues the call. The listener is invoked on OkHttp's background callback thread, not the UI
 * thread. If writing fails, the partly written file is deleted before onError.
 */
package app.net;

import app.common.util.SdkUtils;
import android.content.Context;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileDownloader {
    public Context context;
    public String url;
    /**
     * When true, the file is written through Context.openFileOutput into app-private storage and
     * directory is ignored. When false, it is written to new File(directory, fileName).
     */
    public boolean internal = true;
    public String fileName;
    public String directory;
    public DownloadListener listener;

    public FileDownloader(Context context) {
        this.context = context;
    }

    public void start() {
        Request.Builder requestBuilder = new Request.Builder();
        // The request address is SdkUtils.serverUrl(url), not the url field as given.
        requestBuilder.url(SdkUtils.serverUrl(url));
        Request request = requestBuilder.build();
        Call call = new OkHttpClient().newCall(request);
        Callback callback = new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // onStart fires only once a response arrives and comes before the target checks,
                // so a listener can see onStart followed directly by onError.
                if (listener != null) listener.onStart();
                if (fileName == null || fileName.equals("")) {
                    response.close();
                    if (listener != null) listener.onError();
                    return;
                }
                if (!internal) {
                    if (directory == null || directory.equals("")) {
                        response.close();
                        if (listener != null) listener.onError();
                        return;
                    }
                    if (fileName == null || fileName.equals("")) {
                        response.close();
                        if (listener != null) listener.onError();
                        return;
                    }
                }
                if (!response.isSuccessful()) {
                    response.close();
                    if (listener != null) listener.onError();
                    return;
                }

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    long sum = 0;
                    if (internal) {
                        // MODE_PRIVATE replaces any existing file with this name.
                        fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                    } else {
                        File file = new File(directory, fileName);
                        fos = new FileOutputStream(file);
                    }
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a percentage, e.g. 1024 of 4096 bytes gives 25. It is
                        // reported only when contentLength is positive, because an unknown length
                        // is -1.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (listener != null && total > 0) listener.onProgress(progress);
                    }
                    fos.flush();
                    if (listener != null) listener.onSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A partial file would pass for a finished one, so it goes.
                    (internal ? context.getFileStreamPath(fileName) : new File(directory, fileName)).delete();
                    if (listener != null) listener.onError();
                } finally {
                    // Exceptions while closing are printed and not passed to the listener, which
                    // has already received onSuccess or onError.
                    try {
                        is.close();
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A failure with no response reaches onError without any onStart.
                if (listener != null) listener.onError();
            }
        };
        call.enqueue(callback);
    }

    /**
     * Sets all three target fields at once and returns this, so calls can chain into start().
     */
    public FileDownloader setTarget(boolean internal, String directory, String fileName) {
        this.internal = internal;
        this.directory = directory;
        this.fileName = fileName;
        return this;
    }

    public interface DownloadListener {
        void onStart();

        void onProgress(int progress);

        void onError();

        void onSuccess();
    }
}
