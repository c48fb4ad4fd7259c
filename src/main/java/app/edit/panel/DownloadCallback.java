/*
 * Reports a texture download back to a BackgroundEditFragment: start and error each post a
 * runnable with the texture's tag to the UI thread, and success posts one and then loads and
 * applies the texture.
 */
package app.edit.panel;

import android.app.Activity;

import app.common.util.CacheManager;
import app.data.StickerLayer;
import app.net.FileDownloader;

public class DownloadCallback implements FileDownloader.DownloadListener {

    public final BackgroundEditFragment fragment;
    public final String tagName;
    public final StickerLayer texture;

    public DownloadCallback(BackgroundEditFragment fragment, String tagName, StickerLayer texture) {
        this.fragment = fragment;
        this.tagName = tagName;
        this.texture = texture;
    }

    @Override
    public void onStart() {
        Activity activity = fragment.requireActivity();
        String tag = tagName;

        activity.runOnUiThread(new AddFilterRunnable(this, tag));
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onError() {
        Activity activity = fragment.requireActivity();
        String tag = tagName;

        activity.runOnUiThread(new RemoveFilterRunnable(this, tag));
    }

    @Override
    public void onSuccess() {
        Activity activity = fragment.requireActivity();
        String tag = tagName;

        // Only this runnable goes through runOnUiThread; the thumbnail load and applyTexture below
        // run on whatever thread calls onSuccess.
        activity.runOnUiThread(new RemoveTextureItemTask(this, tag));

        BackgroundEditFragment ownerFragment = this.fragment;
        StickerLayer textureLayer = this.texture;

        // 加载缩略图
        CacheManager.loadThumbnail(ownerFragment.requireContext(), textureLayer);

        // 应用纹理
        ownerFragment.applyTexture(textureLayer);
    }
}
