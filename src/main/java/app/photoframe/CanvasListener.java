/*
 * Canvas listener that keeps the photo frame activity, so the show and dismiss tasks built from it
 * can reach its loading popup.
 */
package app.photoframe;

import com.cydatra.ycmr.EditSystem.MyFrameCanvasView;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

public class CanvasListener implements MyFrameCanvasView.CanvasListener {
    public final PhotoFrameActivity activity;

    public CanvasListener(PhotoFrameActivity activity) {
        this.activity = activity;
    }
}
