/*
 * Handles a tap on a style cell. A gated style opens the pro page and nothing else. Otherwise the
 * style list is cleared, and the palette's colors feed random picks for the sticker index and for
 * three colors set with a random angle. Then the selection badge is hidden and replayed with a
 * click animation.
 */
package app.photoframe;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cydatra.ycmr.R;

import app.account.ProPrompt;
import app.album.model.ColorPalette;
import app.blur.BlurViewModel;
import app.filter.FilterUtils;
import app.canvas.BaseCanvasView;

import java.util.ArrayList;
import java.util.Random;

public final class TextureItemClickListener implements View.OnClickListener {
    public final StyleListFragment.StyleAdapter.StyleViewHolder holder;

    @Override
    public final void onClick(View view) {
        StyleListFragment.StyleAdapter.StyleViewHolder photoFrameItemHandler = this.holder;
        // The cell's tag must hold its Integer position.
        int position = (Integer) view.getTag();
        if (FilterUtils.isStyleEnabled(photoFrameItemHandler.adapter.getItem(position))) {
            ProPrompt.openProPage(view.getContext());
        } else {
            StyleListFragment.StyleAdapter photoFrameAdapter = photoFrameItemHandler.adapter;
            StyleListFragment.StyleAdapter.OnStyleClickListener callback = photoFrameAdapter.listener;
            if (callback != null) {
                ColorPalette palette = photoFrameAdapter.getItem(position);
                // The listener must be a PhotoFrameSetCallback; any other type throws
                // ClassCastException here.
                StyleListFragment photoFrameFragment = ((PhotoFrameSetCallback) callback).fragment;
                photoFrameFragment.onStyleListCleared();
                BlurViewModel blurViewModel = photoFrameFragment.viewModel;
                // A copy of the palette's colors is handed to the picks; a null list leaves it
                // empty.
                ArrayList<Integer> colorList = new ArrayList<>();
                // an empty color list counts as no colors
                if (palette.colors != null && palette.colors.size() != 0) {
                    colorList.addAll(palette.colors);
                }
                blurViewModel.setStickerIndex(blurViewModel.pickRandomColors(1, colorList)[0]);
                int[] colors = blurViewModel.pickRandomColors(3, colorList);
                // nextInt(size) yields an index from 0 to size-1, so the angle list must not be
                // empty.
                int nextInt = new Random().nextInt(BaseCanvasView.ImageLayer.AngleOptions.getAngleList().size());
                blurViewModel.setAngles(colors, BaseCanvasView.ImageLayer.AngleOptions.getAngleList().get(nextInt));
            }
            // The badge is animated even when no listener is set.
            photoFrameItemHandler.selectedBadge.setVisibility(View.INVISIBLE);
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.effect_color_click);
            animation.setAnimationListener(new VisibilityAnimationListener(photoFrameItemHandler));
            // Clearing first cancels an animation still running from an earlier tap.
            photoFrameItemHandler.selectedBadge.clearAnimation();
            photoFrameItemHandler.selectedBadge.startAnimation(animation);
        }
    }

    public TextureItemClickListener(StyleListFragment.StyleAdapter.StyleViewHolder photoFrameItemHandler) {
        this.holder = photoFrameItemHandler;
    }
}
