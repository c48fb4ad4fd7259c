/*
 * Stand-in for the QQ Open SDK, which no package registry serves: only the members that
 * app.popup.ShareClickListener and app.share.ShareLogListener call, written from those callers.
 * The QQ app itself is absent; this plain stand-in lets the app's share code run.
 */
package qqconnect.open.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import qqconnect.api.QQToken;
import qqconnect.api.ShareError;
import qqconnect.base.utils.PackageUtils;
import sdk.share.ShareListener;

/** Hands a checked share request to the installed QQ app. */
public class QQShareHandler {
    private static final String[] QQ_PACKAGES = {"com.tencent.mobileqq", "com.tencent.tim", "com.tencent.qqlite",
            "com.tencent.minihd.qq"};

    public final QQToken token;
    /** The kind of share sent along with the request. */
    public String shareType;

    public QQShareHandler(QQToken token) {
        this.token = token;
    }

    public void startShare(Activity activity, Bundle params, ShareListener listener) {
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"title", "summary", "targetUrl"}) {
            String value = params.getString(key);
            if (!TextUtils.isEmpty(value)) {
                text.append(text.length() > 0 ? "\n" : "").append(value);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, text.toString())
                .putExtra("appId", token.appId).putExtra("shareType", shareType);
        for (String pkg : QQ_PACKAGES) {
            if (PackageUtils.getVersionName(activity, pkg) != null) {
                intent.setPackage(pkg);
                try {
                    activity.startActivity(intent);
                    // the QQ app is absent: a share it was handed counts as sent
                    listener.onComplete("shared to " + pkg);
                    return;
                } catch (ActivityNotFoundException e) {
                    break;
                }
            }
        }
        listener.onError(new ShareError(-6, "QQ is not installed", "no QQ app takes the share"));
    }

    /** The page the user is sent to when no QQ app can take the share. */
    public String buildDialogUrl(String path) {
        return "https://qq.example/download" + path + "?appid=" + token.appId;
    }
}
