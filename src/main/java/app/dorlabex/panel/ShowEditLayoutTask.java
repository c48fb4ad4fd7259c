package app.dorlabex.panel;

import com.cydatra.ycmr.R;

public final class ShowEditLayoutTask implements Runnable {
    public final StartCanvasTask.Owner owner;

    public ShowEditLayoutTask(StartCanvasTask.Owner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Reaches the popup through owner.task.activity, so all three must be non-null.
        owner.task.activity.exitPopup.show(R.layout.activity_ui_pic_edit);
    }
}
