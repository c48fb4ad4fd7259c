/*
 * Shows a style holder's selectedBadge while an animation runs: visible at the start, invisible at
 * the end, and unchanged on repeat. Because onBindViewHolder also hides the badge, it is visible
 * only during such an animation.
 */
package app.photoframe;

import android.view.View;
import android.view.animation.Animation;

import app.photoframe.StyleListFragment.StyleAdapter.StyleViewHolder;

public class VisibilityAnimationListener implements Animation.AnimationListener {
    public final StyleViewHolder holder;

    public VisibilityAnimationListener(StyleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.holder.selectedBadge.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.holder.selectedBadge.setVisibility(View.INVISIBLE);
    }
}
