/*
 * Receives a Glide thumbnail load for one list row and shows it only if the row still displays the
 * same position.
 */
package app.photoframe;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.album.model.EffectItem;

public class FrameThumbTarget extends SimpleTarget<Drawable>
{
  public final PhotoFrameFragment.FrameAdapter.FrameViewHolder holder;
  public final int position;
  public final EffectItem frame;

  @Override public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
  {
    // the holder may have been rebound to another position meanwhile
    if ((int) (holder.itemView.getTag()) == position)
    {
      // Caching the drawable on the frame lets later binds skip Glide; a result discarded by the
      // tag check is not cached, so the next bind loads it again.
      frame.drawable = resource;
      holder.thumb.setImageDrawable(resource);
    }
  }

  public FrameThumbTarget(PhotoFrameFragment.FrameAdapter frameAdapter, PhotoFrameFragment.FrameAdapter.FrameViewHolder viewHolder, int position, EffectItem frame)
  {
    this.holder = viewHolder;
    this.position = position;
    this.frame = frame;
  }
}
