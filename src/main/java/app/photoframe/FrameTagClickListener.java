/*
 * Forwards a click on a tagged view to LightSourceFragment.updatePositionSelection.
 */
package app.photoframe;

import android.view.View;

public final class FrameTagClickListener implements View.OnClickListener
{
  @Override public final void onClick(View raw)
  {
    // The view's tag must hold an Integer; a null tag throws on unboxing.
    this.owner.updatePositionSelection((Integer) raw.getTag());
  }

  public FrameTagClickListener(LightSourceFragment owner)
  {
    this.owner = owner;
  }


  public final LightSourceFragment owner;
}
