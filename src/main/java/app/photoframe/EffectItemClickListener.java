/*
 * Handles a tap on a color cell in the grid. It checks the item's group against the membership
 * gate, routes the color into ColorPanelFragment by its selectedIndex, and then replays the click
 * animation on the cell. The tapped view's Integer tag gives the item position. The adapter's
 * callback must be an EffectCallback, because that cast is how the owning fragment is reached.
 */
package app.photoframe;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.photoframe.ColorPanelFragment.ColorSetAdapter;
import app.photoframe.ColorPanelFragment.ColorSetAdapter.ColorGridAdapter;
import app.account.AccountManager;
import app.account.ProPrompt;

import com.cydatra.ycmr.R;

/**
 * 色块点击
 */
public final class EffectItemClickListener implements View.OnClickListener {
    public final ColorGridAdapter item;
    public final ColorGridAdapter.ColorGridHolder cell;

    public EffectItemClickListener(ColorGridAdapter item, ColorGridAdapter.ColorGridHolder cell) {
        this.item = item;
        this.cell = cell;
    }


    @Override
    public final void onClick(View v) {
        final ColorGridAdapter item = this.item;
        final ColorGridAdapter.ColorGridHolder cell = this.cell;

        // The view must carry an Integer tag, and the item is looked up in the adapter by that
        // position on each tap rather than cached.
        String proMark = item.getItemAt((Integer) v.getTag()).group;
        int proMarkFlag = (proMark != null && proMark.equals("1")) ? 1 : 0;
        // Items whose group is "1" go on only when AccountManager.isPro() is true. Otherwise
        // ProPrompt.openProPage is called and the method returns before any color change or
        // animation.
        if (proMarkFlag != 0) {
            int flag = !AccountManager.isPro() ? 1 : 0;
            if (flag != 0) {
                ProPrompt.openProPage(item.context);
                return;
            }
        }
        final ColorSetAdapter.ColorSetClickCallback callback = item.callback;
        if (callback != null) {
            int color = item.getItemAt((Integer) v.getTag()).color;
            EffectCallback effectCallback = (EffectCallback) callback;
            ColorPanelFragment owner = effectCallback.owner;
            int selected = owner.selectedIndex;
            // Index 0 applies the color directly, and 1 and 2 set the gradient start or end and
            // then push the gradient. Any other index changes nothing, but the animation below
            // still plays.
            switch (selected) {
                case 0:
                    owner.applyColor(color);
                    owner.updateColorViews();
                    break;
                case 1:
                    owner.gradientStartColor = color;
                    owner.pushGradient();
                    owner.updateColorViews();
                    break;
                case 2:
                    owner.gradientEndColor = color;
                    owner.pushGradient();
                    owner.updateColorViews();
                    break;
            }

        }

        // The effect view is hidden and its running animation cleared before the new one starts,
        // so each tap restarts it from the beginning.
        cell.clickEffect.setVisibility(View.INVISIBLE);
        Context ctx = v.getContext();
        int animId = R.anim.effect_color_click;
        Animation animation = AnimationUtils.loadAnimation(ctx, animId);
        Animation.AnimationListener listener = new ViewVisibilityAnimationListener(item, cell);
        animation.setAnimationListener(listener);
        cell.clickEffect.clearAnimation();
        cell.clickEffect.startAnimation(animation);
    }
}
