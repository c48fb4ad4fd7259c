/*
 * Writes the seek bar value into the view model's erase layer as its opacity and posts that layer
 * on eraseLive for observers.
 */
package app.photoframe;

import com.cydatra.ycmr.EditSystem.MySeekBarView;

import app.blur.BlurViewModel;
import app.canvas.BaseCanvasView;

public class PositionSeekListener implements MySeekBarView.TrackingListener
{
  public final LightSourceFragment owner;
  public boolean tracking;

  @Override public void onStartTracking(int val)
  {
    this.tracking = true;
  }

  @Override public void onProgressChanged(int val)
  {
    // Values reported outside a drag, before onStartTracking or after onStopTracking, are ignored.
    if (!this.tracking)
    {
      return;
    }
    BlurViewModel viewModel = owner.viewModel;
    viewModel.ensureEraseLayer();
    BaseCanvasView.ImageLayer data = viewModel.eraseLayer;

    data.opacity = val;

    viewModel.eraseLive.postValue(data);
  }

  @Override public void onStopTracking(int val)
  {
    BlurViewModel viewModel = owner.viewModel;
    // ensureEraseLayer is relied on to leave eraseLayer set, since it is used right after; the
    // final value is written even if tracking never started.
    viewModel.ensureEraseLayer();
    BaseCanvasView.ImageLayer data = viewModel.eraseLayer;

    data.opacity = val;

    viewModel.eraseLive.postValue(data);
    tracking = false;
  }

  public PositionSeekListener(LightSourceFragment owner)
  {
    this.owner = owner;
    this.tracking = false;
  }
}
