/*
 * Passes the negated checked state of the original-image switch to the canvas view, so checking
 * the switch turns that interaction off and unchecking turns it on.
 */
package app.edit.panel;

import android.widget.CompoundButton;

import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

/**
 * 原图开关监听
 */
public final class OriginalInteractiveListener implements CompoundButton.OnCheckedChangeListener {

    public final PicEditActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean unable) {
        activity.canvasView.setOriginalInteractiveAble(!unable);
    }

    public OriginalInteractiveListener(PicEditActivity activity) {
        this.activity = activity;
    }
}
