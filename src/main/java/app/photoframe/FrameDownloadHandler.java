package app.photoframe;

import app.album.model.EffectItem;
import app.net.FileDownloader;

/**
 * Download callbacks for one frame. List changes are posted to the frame list, where a callback
 * that arrives after the panel left waits and throws nothing.
 */
public class FrameDownloadHandler implements FileDownloader.DownloadListener
{
  public final PhotoFrameFragment fragment;
  public final String frameId;
  public final EffectItem frameData;
  public final boolean showOnLoad;

  @Override public void onStart()
  {
    fragment.frameList.post(new AddToListTask(this, frameId));
  }

  @Override public void onProgress(int percent)
  {
  }

  @Override public void onError()
  {
    fragment.frameList.post(new ClearItemTask(this, frameId));
  }

  @Override public void onSuccess()
  {
    fragment.frameList.post(new RemoveFromListTask(this, frameId));
    // The frame file is read on the thread that delivered onSuccess, not on the UI thread.
    fragment.loadFrameBitmap(frameData, showOnLoad);
  }

  public FrameDownloadHandler(PhotoFrameFragment fragment, String frameId, EffectItem frameData, boolean showOnLoad)
  {
    this.fragment = fragment;
    this.frameId = frameId;
    this.frameData = frameData;
    this.showOnLoad = showOnLoad;
  }
}
