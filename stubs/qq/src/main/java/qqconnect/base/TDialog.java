/*
 * Stand-in for the QQ Open SDK, which no package registry serves: only the members that
 * app.popup.ShareClickListener and app.share.ShareLogListener call, written from those callers.
 * The QQ app itself is absent; this plain stand-in lets the app's share code run.
 */
package qqconnect.base;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import qqconnect.api.QQToken;
import sdk.share.ShareListener;

/** Shown when no QQ app can take the share: tells the user so, with the address to get QQ from. */
public class TDialog extends Dialog {
    public final ShareListener listener;
    public final QQToken token;

    public TDialog(Context context, String title, String url, ShareListener listener, QQToken token) {
        super(context);
        this.listener = listener;
        this.token = token;
        setTitle(title);
        TextView text = new TextView(context);
        text.setPadding(48, 48, 48, 48);
        text.setText("QQ is not installed.\n" + url);
        setContentView(text);
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }
}
