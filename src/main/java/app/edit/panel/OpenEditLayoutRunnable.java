/*
 * When run, shows the activity's loading popup and passes it the picture edit layout resource.
 */
package app.edit.panel;

import com.cydatra.ycmr.R;

public final class OpenEditLayoutRunnable implements Runnable {
    public final CanvasActivityCallback owner;

    public OpenEditLayoutRunnable(CanvasActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Shows the loading popup over the edit layout.
        this.owner.activity.loadingPopup.showWithLayout(R.layout.activity_ui_pic_edit);
    }
}
