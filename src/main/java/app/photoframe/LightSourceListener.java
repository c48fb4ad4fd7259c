/*
 * Forwards each observed value to the frame canvas view's setLightSource.
 */
package app.photoframe;

import androidx.lifecycle.Observer;

import app.canvas.BaseCanvasView;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

/**
 * Passes observed light source updates to the frame canvas view.
 */
public final class LightSourceListener implements Observer {
    public final PhotoFrameActivity activity;

    public LightSourceListener(PhotoFrameActivity a) { this.activity = a; }

    @Override
    public final void onChanged(Object source) {
        // Any value that is not an ImageLayer, including one of another type, throws
        // ClassCastException.
        activity.frameCanvasView.setLightSource((BaseCanvasView.ImageLayer) source);
    }
}
