/*
 * Links a texture grid cell's click-effect view to one animation run: the view is visible from the
 * animation's start and invisible after it ends. ItemClickListener attaches one of these to each
 * click animation it starts on that same view.
 */
package app.photoframe;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the click effect view while its animation runs and hides it afterwards.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    /**
     * Only the holder is kept, and its clickEffect is the view that gets toggled.
     */
    public final TextureFragment.TextureSetAdapter.TextureGridAdapter.GridCellHolder holder;

    public AnimationEndListener(TextureFragment.TextureSetAdapter.TextureGridAdapter adapter,
                                TextureFragment.TextureSetAdapter.TextureGridAdapter.GridCellHolder h) {
        this.holder = h;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        holder.clickEffect.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the effect view's space in the cell layout.
        holder.clickEffect.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
