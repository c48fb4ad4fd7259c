/*
 * On any click, shows the activity's exit popup, passing the edit screen's layout id to
 * showWithLayout; the clicked view is not read.
 */
package app.edit.panel;

import android.view.View;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

public final class LayoutClickListener implements View.OnClickListener {

    public final PicEditActivity activity;

    public LayoutClickListener(PicEditActivity picEditActivity) {
        activity = picEditActivity;
    }

    @Override

    public final void onClick(View view) {
        activity.exitPopup.showWithLayout(R.layout.activity_ui_pic_edit);
    }
}
