/*
 * Runnable that shows the activity's loading popup with the picture-edit layout; DismissDialogTask
 * closes it again.
 */
package app.photoframe;

import com.cydatra.ycmr.R;

public final class ShowLayoutTask implements Runnable {
    public final CanvasListener listener;

    public ShowLayoutTask(CanvasListener l) { this.listener = l; }

    @Override
    public final void run() {
        listener.activity.loadingPopup.showWithLayout(R.layout.activity_ui_pic_edit);
    }
}
