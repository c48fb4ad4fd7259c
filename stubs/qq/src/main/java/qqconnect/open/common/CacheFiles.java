/*
 * Stand-in for the QQ Open SDK, which no package registry serves: only the members that
 * app.popup.ShareClickListener and app.share.ShareLogListener call, written from those callers.
 * The QQ app itself is absent; this plain stand-in lets the app's share code run.
 */
package qqconnect.open.common;

/** Names of the files the SDK keeps. */
public final class CacheFiles {
    /** The copy of a local image handed to QQ. */
    public static String imageFileName = "share_image.jpg";

    private CacheFiles() {
    }
}
