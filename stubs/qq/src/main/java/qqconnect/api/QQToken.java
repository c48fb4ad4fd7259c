/*
 * Stand-in for the QQ Open SDK, which no package registry serves: only the members that
 * app.popup.ShareClickListener and app.share.ShareLogListener call, written from those callers.
 * The QQ app itself is absent; this plain stand-in lets the app's share code run.
 */
package qqconnect.api;

/** The app's identity towards QQ. */
public class QQToken {
    public final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
