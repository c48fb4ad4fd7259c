/*
 * Stand-in for the QQ Open SDK, which no package registry serves: only the members that
 * app.popup.ShareClickListener and app.share.ShareLogListener call, written from those callers.
 * The QQ app itself is absent; this plain stand-in lets the app's share code run.
 */
package qqconnect.open.share;

import android.app.Activity;
import android.os.Bundle;

import qqconnect.api.ShareError;
import sdk.share.ShareListener;

/** Receives the scaled copy of a local image (code 0 and its local path) and then starts the share. */
public class ImageCompressCallback {
    public final QQShareHandler handler;
    public final Bundle params;
    public final String title;
    public final String summary;
    public final ShareListener listener;
    public final Activity activity;

    public ImageCompressCallback(QQShareHandler handler, Bundle params, String title, String summary,
            ShareListener listener, Activity activity) {
        this.handler = handler;
        this.params = params;
        this.title = title;
        this.summary = summary;
        this.listener = listener;
        this.activity = activity;
    }

    /** 0: done; 1: no address; 2: no storage; 3: not an image. */
    public void onResult(int code, String path) {
        if (code != 0 || path == null) {
            listener.onError(new ShareError(-6, "image could not be read", "code " + code));
            return;
        }
        params.putString("imageLocalUrl", path);
        handler.startShare(activity, params, listener);
    }
}
