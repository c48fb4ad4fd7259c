/*
 * Stand-in for the QQ Open SDK, which no package registry serves: only the members that
 * app.popup.ShareClickListener and app.share.ShareLogListener call, written from those callers.
 * The QQ app itself is absent; this plain stand-in lets the app's share code run.
 */
package qqconnect.base.utils;

import android.content.Context;

import qqconnect.base.log.SdkLog;

/** QQ's per-app settings live on QQ's server, which is absent: the defaults stay. */
public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static void load(Context context, String appId) {
        SdkLog.info("openSDK_LOG.OpenConfig", "no remote settings for " + appId + ", defaults used");
    }
}
