/*
 * Passes each ScaleSetting the observer receives to the activity's canvas view as its
 * original-image base value.
 */
package app.edit.panel;

import androidx.lifecycle.Observer;

import app.data.ScaleSetting;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

public class OriginalImageListener implements Observer<ScaleSetting> {

    public final PicEditActivity activity;

    public OriginalImageListener(PicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(ScaleSetting value) {
        ScaleSetting ss = (ScaleSetting) value;
        // Whatever value arrives, null included, is handed over unchanged.
        activity.canvasView.setOriginalImageBaseValue(ss);
    }
}
