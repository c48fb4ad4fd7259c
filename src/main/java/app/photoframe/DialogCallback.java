/*
 * Exit popup callback for the photo frame screen. Confirming dismisses the popup and then finishes
 * the activity; cancelling only dismisses the popup.
 */
package app.photoframe;

import app.popup.PicEditExitPopup;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

/**
 * Callback for the exit popup's positive/negative buttons.
 */
public class DialogCallback implements PicEditExitPopup.PicEditExitListener {
    public final PhotoFrameActivity activity;

    public DialogCallback(PhotoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        activity.exitPopup.dismiss();
        activity.finish();
    }

    @Override
    public void onNegativeClick() {
        activity.exitPopup.dismiss();
    }
}
