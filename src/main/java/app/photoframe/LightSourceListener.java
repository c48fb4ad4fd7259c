package app.photoframe;

import app.canvas.BaseCanvasView;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

/**
 * Passes observed light source updates to the frame canvas view.
 */
public final class LightSourceListener implements a.m.o {
    public final PhotoFrameActivity activity;

    public LightSourceListener(PhotoFrameActivity a) { this.activity = a; }

    /**
     * Every value delivered here must be a BaseCanvasView.ImageLayer, or the cast throws.
     */
    @Override
    public final void a(Object source) {
        activity.frameCanvasView.setLightSource((BaseCanvasView.ImageLayer) source);
    }
}
