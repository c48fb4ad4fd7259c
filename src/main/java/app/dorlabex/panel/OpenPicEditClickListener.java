/*
 * Shows the activity's exit popup, inflated from the pic-edit layout, each time the bound view is
 * tapped.
 */
package app.dorlabex.panel;

import android.view.View;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

public final class OpenPicEditClickListener implements View.OnClickListener {
    public final DorlaBexActivity activity;

    public OpenPicEditClickListener(DorlaBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.exitPopup.showWithLayout(R.layout.activity_ui_pic_edit);
    }
}
