/*
 * Click handler that switches the texture panel to its original-picture mode and blurs the current
 * bitmap. It acts only when originalEnabled is not already 1, so repeated clicks do nothing. With
 * a bitmap, it wraps the bitmap in one shared StickerLayer kept in FilterUtils and passes it to
 * the view model with the slider's blur strength. Without a bitmap, it posts null to imageLive.
 */
package app.photoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.blur.BlurViewModel;
import app.data.StickerLayer;
import app.filter.FilterUtils;

public final class ColorFilterClickListener implements View.OnClickListener {
    public final TextureFragment fragment;

    public ColorFilterClickListener(TextureFragment f) { this.fragment = f; }

    @Override
    public final void onClick(View v) {
        if (fragment.originalEnabled != 1) {
            fragment.originalEnabled = 1;
            fragment.updateOriginalLabel(1);
            // The strength is the blur slider's current progress, read at click time.
            int blurStrength = fragment.blurBar.getProgress();
            BlurViewModel vm = fragment.viewModel;
            Context ctx = fragment.requireContext();
            Bitmap currentBmp = fragment.viewModel.bitmapLive.getValue();
            if (currentBmp == null) {
                vm.imageLive.postValue(null);
            } else {
                // Shared layer that wraps the original picture as a texture
                if (FilterUtils.blurTexture == null) {
                    FilterUtils.blurTexture = new StickerLayer("blurOriginalTexture", "blurOriginalTexture", 0);
                    FilterUtils.blurTexture.type = 1;
                }
                StickerLayer layer = FilterUtils.blurTexture;
                // The same layer object is reused on every click, so its bitmap and scale are
                // overwritten each time before applyBlur runs.
                layer.bitmap = currentBmp;
                layer.scale = 2;
                vm.applyBlur(ctx, layer, blurStrength);
            }
        }
    }
}
