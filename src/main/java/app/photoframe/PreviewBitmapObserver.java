/*
 * Pushes each observed StickerLayer to the frame canvas as its tile pattern, choosing the layer's
 * base bitmap or its overlay and passing its blend mode.
 */
package app.photoframe;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import app.data.StickerLayer;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

public final class PreviewBitmapObserver implements Observer
{
  @Override public final void onChanged(Object arg)
  {
    StickerLayer filterItem = (StickerLayer) arg;
    PhotoFrameActivity activity = this.activity;
    // blur level 0 (BlurViewModel.applyBlur keeps it in opacity) shows the base bitmap, any other level the overlay
    Bitmap bitmap = filterItem == null ? null : filterItem.opacity == 0 ? filterItem.bitmap : filterItem.overlay;
    // A null value sends a null bitmap with blend mode 0 to the canvas.
    int blendFilter = filterItem == null ? 0 : filterItem.blendMode;
    activity.frameCanvasView.setTilePattern(bitmap, blendFilter, false);
  }

  public PreviewBitmapObserver(PhotoFrameActivity activity)
  {
    this.activity = activity;
  }


  public final PhotoFrameActivity activity;
}
