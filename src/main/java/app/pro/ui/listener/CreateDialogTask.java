/*
 * Creates the activity's loading popup on first use and stores it in exitPopup so
 * DismissDialogTask can dismiss it later. It then shows the popup with the activity_ui_pro layout;
 * it is posted by PostCreateDialogTask.
 */
package app.pro.ui.listener;

import app.popup.LoadingPopup;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPro.ProActivity;

/**
 * 创建并显示加载对话框
 */
public final class CreateDialogTask implements Runnable {
    public final ProStatusCallback host;

    public CreateDialogTask(ProStatusCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        ProActivity act = host.activity;
        if (act.exitPopup == null) {
            act.exitPopup = new LoadingPopup(act);
        }
        LoadingPopup dialog = host.activity.exitPopup;
        if (dialog != null) {
            dialog.showWithLayout(R.layout.activity_ui_pro);
        }
    }
}
