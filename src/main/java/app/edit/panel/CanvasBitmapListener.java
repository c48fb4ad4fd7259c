/*
 * Observes a bitmap and sets each non-null value as the background image of the edit activity's
 * canvas; null updates change nothing.
 */
package app.edit.panel;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

public class CanvasBitmapListener implements Observer<Bitmap> {
    public final PicEditActivity activity;

    public CanvasBitmapListener(PicEditActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onChanged(Bitmap bitmap) {
        if(bitmap != null) {
            activity.canvasView.setBackgroundImage(bitmap);
        }
    }
}
