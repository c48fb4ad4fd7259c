/*
 * Stand-in for the QQ Open SDK, which no package registry serves: only the members that
 * app.popup.ShareClickListener and app.share.ShareLogListener call, written from those callers.
 * The QQ app itself is absent; this plain stand-in lets the app's share code run.
 */
package qqconnect.open.share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Brings CompressTask's result (arg1 = code, obj = path) to the callback on the given looper. */
public class CompressHandler extends Handler {
    public final ImageCompressCallback callback;

    public CompressHandler(Looper looper, ImageCompressCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.onResult(msg.arg1, (String) msg.obj);
    }
}
