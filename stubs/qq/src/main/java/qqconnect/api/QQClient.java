/*
 * Stand-in for the QQ Open SDK, which no package registry serves: only the members that
 * app.popup.ShareClickListener and app.share.ShareLogListener call, written from those callers.
 * The QQ app itself is absent; this plain stand-in lets the app's share code run.
 */
package qqconnect.api;

import android.content.Context;
import android.text.TextUtils;

/** The shared client of one app id; ShareClickListener creates and replaces it. */
public class QQClient {
    public static QQClient instance;

    public final Auth auth;
    public Context context;

    public QQClient(String appId, Context context) {
        this.auth = new Auth(new QQToken(appId));
        this.context = context.getApplicationContext();
    }

    public String getAppId() {
        return auth.token.appId;
    }

    public void release() {
        context = null;
    }

    /** The client can share only with an app id and a context to start QQ from. */
    public static boolean checkSetup(Context context, String appId) {
        return context != null && !TextUtils.isEmpty(appId);
    }

    public static class Auth {
        public final QQToken token;

        public Auth(QQToken token) {
            this.token = token;
        }
    }
}
