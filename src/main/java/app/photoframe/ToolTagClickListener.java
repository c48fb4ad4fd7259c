/*
 * Forwards a click on a tagged view to ReflectionFragment.updateReflectionSelection.
 */
package app.photoframe;

import android.view.View;

public final class ToolTagClickListener implements View.OnClickListener
{
  @Override public final void onClick(View arg1)
  {
    // The view's tag must hold an Integer; a null tag throws on unboxing.
    this.owner.updateReflectionSelection((Integer) arg1.getTag());
  }

  public ToolTagClickListener(ReflectionFragment owner)
  {
    this.owner = owner;
  }


  public final ReflectionFragment owner;
}
