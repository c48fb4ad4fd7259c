package app.photoframe;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cydatra.ycmr.R;

import app.account.ProPrompt;
import app.album.model.ColorPalette;
import app.blur.BlurViewModel;
import app.filter.FilterUtils;
import app.layer.Layers;

import java.util.ArrayList;
import java.util.Random;

public final class TextureItemClickListener implements View.OnClickListener {
    public final PhotoFrameFragment.PhotoFrameAdapter.PhotoFrameItemHandler holder;

    @Override
    public final void onClick(View view) {
        PhotoFrameFragment.PhotoFrameAdapter.PhotoFrameItemHandler photoFrameItemHandler = this.holder;
        int position = (Integer) view.getTag();
        // A locked palette shows the pro prompt and applies nothing.
        if (FilterUtils.isPaletteLocked(photoFrameItemHandler.adapter.getPalette(position))) {
            ProPrompt.show(view.getContext());
        } else {
            PhotoFrameFragment.PhotoFrameAdapter photoFrameAdapter = photoFrameItemHandler.adapter;
            PhotoFrameFragment.PhotoFrameAdapter.PhotoFrameCallback callback = photoFrameAdapter.callback;
            if (callback != null) {
                ColorPalette palette = photoFrameAdapter.getPalette(position);
                // Assumes the adapter callback is a PhotoFrameSetCallback. Any other
                // implementation throws ClassCastException here.
                PhotoFrameFragment photoFrameFragment = ((PhotoFrameSetCallback) callback).fragment;
                photoFrameFragment.resetState();
                BlurViewModel blurViewModel = photoFrameFragment.viewModel;
                ArrayList<Integer> colorList = new ArrayList<>();
                // an empty color list counts as no colors
                if (palette.colors != null && palette.colors.size() != 0) {
                    colorList.addAll(palette.colors);
                }
                // One color sets the solid fill. Three more are picked from the same list for the
                // gradient.
                blurViewModel.applySolidColor(blurViewModel.pickColors(1, colorList)[0]);
                int[] colors = blurViewModel.pickColors(3, colorList);
                // The gradient angle is drawn at random from the angle options.
                int nextInt = new Random().nextInt(Layers.ImageLayer.AngleOptions.getAngleList().size());
                blurViewModel.applyGradient(colors, Layers.ImageLayer.AngleOptions.getAngleList().get(nextInt));
            }
            // The click effect plays even when no callback is set.
            photoFrameItemHandler.clickEffect.setVisibility(View.INVISIBLE);
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.effect_color_click);
            animation.setAnimationListener(new ClickEffectAnimationListener(photoFrameItemHandler));
            // Clearing first restarts the effect if an earlier click animation is still running.
            photoFrameItemHandler.clickEffect.clearAnimation();
            photoFrameItemHandler.clickEffect.startAnimation(animation);
        }
    }

    public TextureItemClickListener(PhotoFrameFragment.PhotoFrameAdapter.PhotoFrameItemHandler photoFrameItemHandler) {
        this.holder = photoFrameItemHandler;
    }
}
