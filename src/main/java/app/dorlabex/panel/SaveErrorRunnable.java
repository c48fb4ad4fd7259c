/*
 * When run, dismisses the activity's loading popup and shows a short toast, reaching the activity
 * through the save listener's task. Toast.makeText needs a thread with a Looper, so run this on
 * the main thread, for example by posting it.
 */
package app.dorlabex.panel;

import android.widget.Toast;

public final class SaveErrorRunnable implements Runnable {
    public final StartCanvasTask.CanvasSaveListener holder;

    @Override // java.lang.Runnable
    public final void run() {
        StartCanvasTask.CanvasSaveListener canvasSaveListener = this.holder;
        canvasSaveListener.task.activity.loadingPopup.dismiss();
        Toast.makeText(canvasSaveListener.task.activity, "图片保存出错，请再试一次", Toast.LENGTH_SHORT).show();
    }

    public SaveErrorRunnable(StartCanvasTask.CanvasSaveListener canvasSaveListener) {
        this.holder = canvasSaveListener;
    }
}
