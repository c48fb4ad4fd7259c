/*
 * Each tap starts a new thread running CropApplyTask for the crop panel, so that work runs off the
 * UI thread.
 */
package app.edit.panel;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {
    public final CropFragment panel;

    public SaveClickListener(CropFragment thePanel) {
        panel = thePanel;
    }

    @Override
    public void onClick(View v) {
        CropFragment currPanel = panel;
        Thread applyThread = new Thread(new CropApplyTask(currPanel));
        applyThread.start();
    }
}
