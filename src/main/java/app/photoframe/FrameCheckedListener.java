/*
 * Saves the light-source settings on every check change of a button, whether it became checked or
 * unchecked; isChecked is not read.
 */
package app.photoframe;

import android.widget.CompoundButton;

public final class FrameCheckedListener implements CompoundButton.OnCheckedChangeListener
{
  @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    this.owner.saveLightSourceSettings();
  }

  public FrameCheckedListener(LightSourceFragment owner)
  {
    this.owner = owner;
  }


  public final LightSourceFragment owner;
}
