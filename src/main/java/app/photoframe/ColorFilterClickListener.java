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
        // Acts only when the original texture is not already on, so repeat clicks do nothing.
        if (fragment.originalEnabled != 1) {
            fragment.originalEnabled = 1;
            fragment.updateOriginalLabel(1);
            // The current blur bar value is the strength applied together with the texture.
            int blurStrength = fragment.blurBar.getProgress();
            BlurViewModel vm = fragment.viewModel;
            Context ctx = fragment.f0();
            Bitmap currentBmp = fragment.viewModel.sourceBitmap.d();
            // Without a source bitmap the result is cleared instead of rendered.
            if (currentBmp == null) {
                vm.resultBitmap.j(null);
            } else {
                // Shared layer that wraps the original picture as a texture
                if (FilterUtils.originalTextureLayer == null) {
                    FilterUtils.originalTextureLayer = new StickerLayer("blurOriginalTexture", "blurOriginalTexture", 0);
                    FilterUtils.originalTextureLayer.sourceType = 1;
                }
                // Every click overwrites the bitmap and render mode of this one shared layer.
                StickerLayer layer = FilterUtils.originalTextureLayer;
                layer.bitmap = currentBmp;
                layer.renderMode = 2;
                vm.applyTexture(ctx, layer, blurStrength);
            }
        }
    }
}
