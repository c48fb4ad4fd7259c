/*
 * Dismisses the activity's loading popup if one exists; when no CreateDialogTask has run,
 * exitPopup can be null and nothing happens.
 */
package app.pro.ui.listener;

import app.popup.LoadingPopup;

/**
 * 关闭加载对话框
 */
public final class DismissDialogTask implements Runnable {
    public final ProStatusCallback host;

    public DismissDialogTask(ProStatusCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        LoadingPopup dialog = host.activity.exitPopup;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
