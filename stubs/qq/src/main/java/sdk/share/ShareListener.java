/*
 * Stand-in for the QQ Open SDK, which no package registry serves: only the members that
 * app.popup.ShareClickListener and app.share.ShareLogListener call, written from those callers.
 * The QQ app itself is absent; this plain stand-in lets the app's share code run.
 */
package sdk.share;

import qqconnect.api.ShareError;

/** Receives the outcome of a share request. */
public interface ShareListener {
    void onComplete(Object result);

    void onError(ShareError error);

    void onCancel();

    void onWarning(int code);
}
