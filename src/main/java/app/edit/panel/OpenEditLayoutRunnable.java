package app.edit.panel;

import com.cydatra.ycmr.R;

public final class OpenEditLayoutRunnable implements Runnable {
    public final PicSaveTask owner;

    public OpenEditLayoutRunnable(PicSaveTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Shows the edit layout through the activity's progress dialog.
        this.owner.activity.progressDialog.showLayout(R.layout.activity_ui_pic_edit);
    }
}
