/*
 * Click handler for a texture grid cell. A texture that FilterUtils reports as shader-enabled
 * opens the Pro page instead of being applied. Otherwise, when the adapter has a listener, the
 * texture is applied through the texture fragment. A remote texture with no bitmap is first loaded
 * from the cache, or downloaded, in which case ApplyTextureCallback receives the result. In either
 * non-Pro case, the cell's click-effect animation then restarts.
 */
package app.photoframe;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.account.ProPrompt;
import app.common.util.CacheManager;
import app.data.StickerLayer;
import app.filter.FilterUtils;
import app.net.FileDownloader;
import com.cydatra.ycmr.R;

public final class ItemClickListener implements View.OnClickListener {
    public final TextureFragment.TextureSetAdapter.TextureGridAdapter adapter;
    public final TextureFragment.TextureSetAdapter.TextureGridAdapter.GridCellHolder holder;

    public ItemClickListener(TextureFragment.TextureSetAdapter.TextureGridAdapter a,
                             TextureFragment.TextureSetAdapter.TextureGridAdapter.GridCellHolder h) {
        this.adapter = a;
        this.holder = h;
    }

    @Override
    public final void onClick(View v) {
        // The cell's position comes from the clicked view's tag, cast to Integer, and selects the
        // texture.
        if (FilterUtils.isShaderEnabled(adapter.getTexture((Integer) v.getTag()))) {
            ProPrompt.openProPage(adapter.context);
        } else {
            if (adapter.listener != null) {
                StickerLayer l = adapter.getTexture((Integer) v.getTag());
                // The adapter's listener is cast to SelectionListenerImpl only to reach the
                // texture fragment.
                TextureFragment fragment = ((SelectionListenerImpl) adapter.listener).fragment;
                // Remote textures without a bitmap are loaded from cache or downloaded first
                if (l.type == 2 && l.bitmap == null) {
                    if (CacheManager.isCached(fragment.requireContext(), l)) {
                        // On a cache hit the thumbnail is loaded into the layer and applied right
                        // away, with no download.
                        CacheManager.loadThumbnail(fragment.requireContext(), l);
                        fragment.applyTextureStrength(l);
                    } else {
                        FileDownloader dl = new FileDownloader(fragment.requireContext());
                        dl.url = l.preview;
                        // The downloaded file is named after the texture, and
                        // ApplyTextureCallback receives the result.
                        dl.setTarget(true, null, l.path);
                        dl.listener = new ApplyTextureCallback(fragment, l);
                        dl.start();
                    }
                } else {
                    fragment.applyTextureStrength(l);
                }
            }
            Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.effect_color_click);
            anim.setAnimationListener(new AnimationEndListener(adapter, holder));
            // Clearing first stops any effect animation still running, so a quick second click
            // starts it again from the beginning.
            holder.clickEffect.clearAnimation();
            holder.clickEffect.startAnimation(anim);
        }
    }
}
