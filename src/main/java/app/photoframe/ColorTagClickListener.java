/*
 * On click, hands the Integer stored as the clicked view's tag to the light-source fragment's
 * updatePositionSelection.
 */
package app.photoframe;

import android.view.View;

public final class ColorTagClickListener implements View.OnClickListener {
	public final LightSourceFragment fragment;

	public ColorTagClickListener(LightSourceFragment lightSourceFragment) {
		this.fragment = lightSourceFragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.updatePositionSelection((Integer)view.getTag());
	}
}
