/*
 * Saves the light-source settings whenever the toggle changes, in either direction; the new
 * checked value itself is not passed on.
 */
package app.photoframe;

import android.widget.CompoundButton;

public final class ToggleRefreshListener implements CompoundButton.OnCheckedChangeListener {
	public final LightSourceFragment fragment;

	public ToggleRefreshListener(LightSourceFragment lightSourceFragment) {
		this.fragment = lightSourceFragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		this.fragment.saveLightSourceSettings();
	}
}
