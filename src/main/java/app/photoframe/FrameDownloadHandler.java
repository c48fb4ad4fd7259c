package app.photoframe;

import app.album.model.EffectItem;
import app.net.FileDownloader;

/**
 * Download callbacks for one frame. List changes go through runOnUiThread, and requireActivity
 * throws if the fragment has been detached when a callback arrives.
 */
public class FrameDownloadHandler implements FileDownloader.DownloadListener
{
  public final PhotoFrameFragment fragment;
  public final String frameId;
  public final EffectItem frameData;
  public final boolean showOnLoad;

  @Override public void onStart()
  {
    fragment.requireActivity().runOnUiThread(new AddToListTask(this, frameId));
  }

  @Override public void onProgress(int percent)
  {
  }

  @Override public void onError()
  {
    fragment.requireActivity().runOnUiThread(new ClearItemTask(this, frameId));
  }

  @Override public void onSuccess()
  {
    fragment.requireActivity().runOnUiThread(new RemoveFromListTask(this, frameId));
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
