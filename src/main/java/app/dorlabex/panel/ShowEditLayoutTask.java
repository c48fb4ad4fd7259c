/*
 * Runnable that shows the activity's loading popup with the activity_ui_pic_edit layout, reached
 * through the save listener's task; DismissEditTask dismisses the same popup.
 */
package app.dorlabex.panel;

import com.cydatra.ycmr.R;

public final class ShowEditLayoutTask implements Runnable {
    public final StartCanvasTask.CanvasSaveListener owner;

    public ShowEditLayoutTask(StartCanvasTask.CanvasSaveListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.task.activity.loadingPopup.showWithLayout(R.layout.activity_ui_pic_edit);
    }
}
