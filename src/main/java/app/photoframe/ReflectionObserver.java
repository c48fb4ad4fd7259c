/*
 * Hands each observed ImageLayer to the activity's frame canvas as its reflection layer; a value
 * of another type fails the cast with ClassCastException.
 */
package app.photoframe;

import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

import androidx.lifecycle.Observer;

import app.canvas.BaseCanvasView;

public final class ReflectionObserver implements Observer
{
  @Override public final void onChanged(Object arg)
  {
    BaseCanvasView.ImageLayer layer = (BaseCanvasView.ImageLayer) arg;
    PhotoFrameActivity activity = this.activity;
    activity.frameCanvasView.setReflection(layer);
  }

  public ReflectionObserver(PhotoFrameActivity activity)
  {
    this.activity = activity;
  }


  public final PhotoFrameActivity activity;
}
