/*
 * Shows a swatch's click-effect overlay while an animation runs: it becomes visible when the
 * animation starts and invisible when it ends. Repeats change nothing.
 */
package app.photoframe;

import android.view.View;
import android.view.animation.Animation;

public class ViewVisibilityAnimationListener implements Animation.AnimationListener {
	/**
	 * Only the holder is kept; its clickEffect view is the one whose visibility changes.
	 */
	public final ColorPanelFragment.ColorSetAdapter.ColorGridAdapter.ColorGridHolder holder;

	public ViewVisibilityAnimationListener(ColorPanelFragment.ColorSetAdapter.ColorGridAdapter colorGridAdapter, ColorPanelFragment.ColorSetAdapter.ColorGridAdapter.ColorGridHolder colorGridHolder) {
		this.holder = colorGridHolder;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.holder.clickEffect.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		holder.clickEffect.setVisibility(View.VISIBLE);
	}
}
