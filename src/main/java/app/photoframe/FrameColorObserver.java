/*
 * Forwards each value observed from LiveData to the activity's frame canvas as its frame color.
 */
package app.photoframe;

import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

import androidx.lifecycle.Observer;

import app.canvas.BaseCanvasView;

public final class FrameColorObserver implements Observer
{
  @Override public final void onChanged(Object arg)
  {
    // The value must be an ImageLayer or null; any other type throws ClassCastException here.
    BaseCanvasView.ImageLayer data = (BaseCanvasView.ImageLayer)arg;

    this.activity.frameCanvasView.setFrameColor(data);
  }

  public FrameColorObserver(PhotoFrameActivity activity)
  {
    this.activity = activity;
  }


  public final PhotoFrameActivity activity;
}
