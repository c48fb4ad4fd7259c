/*
 * Click handler on the photo frame screen that opens the activity's exit popup with the
 * activity_ui_pic_edit layout.
 */
package app.photoframe;

import android.view.View;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

public final class EditLayoutClickListener implements View.OnClickListener {
    public final PhotoFrameActivity activity;

    public EditLayoutClickListener(PhotoFrameActivity a) { this.activity = a; }

    @Override
    public final void onClick(View v) {
        activity.exitPopup.showWithLayout(R.layout.activity_ui_pic_edit);
    }
}
