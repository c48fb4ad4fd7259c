/*
 * Observes colour changes and sets each non-null colour as the canvas background, passing false as
 * the second argument; null updates are ignored.
 */
package app.edit.panel;

import androidx.lifecycle.Observer;

import app.data.ColorSpec;

import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

public class ColorChangeCallback implements Observer<ColorSpec> {
    public final PicEditActivity activity;

    public ColorChangeCallback(PicEditActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onChanged(ColorSpec color) {
        if(color != null) {
            activity.canvasView.setBackgroundColor(color.color, false);
        }
    }
}
