/*
 * Observes a LiveData of bitmaps for the picture edit activity. Each non-null value becomes the
 * canvas's main image, and the loading area is then hidden.
 */
package app.edit.panel;

import android.graphics.Bitmap;
import android.view.View;

import androidx.lifecycle.Observer;

import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

public class CanvasBitmapObserver implements Observer {

    public final PicEditActivity activity;

    public CanvasBitmapObserver(PicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        Bitmap source = (Bitmap) value;
        // Null values are ignored, so the loading area stays visible until a real bitmap arrives.
        if (source != null) {
            activity.canvasView.updateMainImage(false, source, 0f);

            activity.loadingArea.setVisibility(View.INVISIBLE);
        }
    }
}
