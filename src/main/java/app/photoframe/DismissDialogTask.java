/*
 * Runnable that closes the activity's loading popup, reached through the canvas listener;
 * ShowLayoutTask opens that popup.
 */
package app.photoframe;

public final class DismissDialogTask implements Runnable {
    public final CanvasListener listener;

    public DismissDialogTask(CanvasListener l) { this.listener = l; }

    @Override
    public final void run() {
        listener.activity.loadingPopup.dismiss();
    }
}
