/*
 * Observes the chosen size entry and sets the canvas aspect ratio from its size field; null
 * updates are ignored.
 */
package app.edit.panel;

import androidx.lifecycle.Observer;

import app.data.SizedTextInfo;

import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

public class CanvasRatioListener implements Observer<SizedTextInfo> {
    public final PicEditActivity activity;

    public CanvasRatioListener(PicEditActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onChanged(SizedTextInfo size) {
        if(size != null) {
            // size就是比例
            float currRatio = size.size;
            // A ratio of exactly 0 is replaced by the view model's aspect ratio before it reaches
            // the canvas; any other value, e.g. 0.75, passes through unchanged.
            if(currRatio == 0) {
                currRatio = activity.viewModel.getAspectRatio();
            }
            activity.canvasView.setCanvasRatio(currRatio);
        }
    }
}
