/*
 * Lays out each non-null Bitmap from an observed LiveData as the original image on the activity's
 * canvasView. It logs the width and height, then resets the canvas ratio, passing 0.0f to both
 * canvas calls.
 */
package app.dorlabex.panel;

import androidx.lifecycle.Observer;

import android.graphics.Bitmap;
import android.util.Log;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import app.fragment.FragmentTransactions;

public class BitmapChangeObserver implements Observer {
    public final DorlaBexActivity activity;

    public BitmapChangeObserver(DorlaBexActivity c) {
        this.activity = c;
    }

    @Override
    public void onChanged(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // A null value is skipped, so clearing the LiveData leaves the canvas showing its previous
        // image.
        if (bitmap != null) {
            Log.i("ycm", FragmentTransactions.newBuilder("onChanged:  bitmap w:").append(bitmap.getWidth()).append(" and bitmap h:").append(bitmap.getHeight()).toString());
            activity.canvasView.layoutOriginalImage(true, bitmap, 0.0f);
            activity.canvasView.setCanvasRatio(0.0f);
        }
    }
}
