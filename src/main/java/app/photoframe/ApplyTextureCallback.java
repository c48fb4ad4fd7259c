package app.photoframe;

import app.common.util.CacheManager;
import app.data.StickerLayer;
import app.net.FileDownloader;

/**
 * Only a successful download has an effect. Error, progress and start are ignored.
 */
public class ApplyTextureCallback implements FileDownloader.DownloadListener {
    public final TextureFragment fragment;
    public final StickerLayer texture;

    @Override
    public void onError() {
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
        TextureFragment textureFragment = this.fragment;
        StickerLayer stickerLayer = this.texture;
        // The thumbnail is loaded first, on the download thread. The strength is then taken from
        // the fragment's current blur bar value, on the UI thread since it also sets the label.
        CacheManager.loadThumbnail(textureFragment.requireContext(), stickerLayer);
        textureFragment.requireActivity().runOnUiThread(() -> textureFragment.applyTextureStrength(stickerLayer));
    }

    public ApplyTextureCallback(TextureFragment textureFragment, StickerLayer stickerLayer) {
        this.fragment = textureFragment;
        this.texture = stickerLayer;
    }
}
