/*
 * Runnable that dismisses the activity's loading popup, reached through the save listener's task;
 * ShowEditLayoutTask shows that same popup.
 */
package app.dorlabex.panel;

public final class DismissEditTask implements Runnable {
    public final StartCanvasTask.CanvasSaveListener owner;

    public DismissEditTask(StartCanvasTask.CanvasSaveListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.task.activity.loadingPopup.dismiss();
    }
}
