/*
 * Closes the loading popup of the activity, reached through the callback owner, when run.
 */
package app.edit.panel;

public final class DismissRunnable implements Runnable {
    public final CanvasActivityCallback owner;

    public DismissRunnable(CanvasActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.loadingPopup.dismiss();
    }
}
