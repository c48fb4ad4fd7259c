/*
 * When run, dismisses the picture edit activity's loading popup and shows a short toast with a
 * fixed message. Toast.makeText needs a thread with a Looper, such as the UI thread.
 */
package app.edit.panel;

import android.widget.Toast;

import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

public final class SaveErrorToastRunnable implements Runnable {
    public final CanvasActivityCallback owner;

    public SaveErrorToastRunnable(CanvasActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PicEditActivity editActivity;
        // The progress dialog is dismissed before the toast.
        this.owner.activity.loadingPopup.dismiss();
        editActivity = this.owner.activity;
        Toast.makeText(editActivity, "\u56fe\u7247\u4fdd\u5b58\u51fa\u9519\uff0c\u8bf7\u518d\u8bd5\u4e00\u6b21", Toast.LENGTH_SHORT).show();
    }
}
