/*
 * Download callbacks for a texture in the edit panel. Start marks the texture's name as loading in
 * the texture list, and success and failure clear that mark, each through a task posted to the UI
 * thread. On success the thumbnail is loaded through the cache and the texture applied, both on
 * the thread that delivers the callback.
 */
package app.edit.panel;

import app.common.util.CacheManager;
import app.data.StickerLayer;
import app.net.FileDownloader;

public class TaskStateListener implements FileDownloader.DownloadListener {
    public final EditFragment fragment;
    public final String name;
    public final StickerLayer layer;

    public TaskStateListener(EditFragment fragment, String name, StickerLayer layer) {
        this.fragment = fragment;
        this.name = name;
        this.layer = layer;
    }

    @Override
    public void onStart() {
        fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null adapter, or one of another type, fails here when the posted task runs.
                EditFragment.TextureAdapter textureAdapter = (EditFragment.TextureAdapter) fragment.textureList.getAdapter();
                textureAdapter.loadingTags.add(name);
                textureAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess() {
        fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditFragment.TextureAdapter adapter = (EditFragment.TextureAdapter) fragment.textureList.getAdapter();
                adapter.loadingTags.remove(name);
                adapter.notifyDataSetChanged();
            }
        });
        // Runs right after posting, so it may start before the loading mark is cleared; the
        // thumbnail load always comes before applyTexture.
        CacheManager.loadThumbnail(fragment.requireContext(), layer);
        fragment.applyTexture(layer);
    }

    @Override
    public void onError() {
        // Failure only clears the mark; nothing is applied.
        fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EditFragment.TextureAdapter adapter = (EditFragment.TextureAdapter) fragment.textureList.getAdapter();
                adapter.loadingTags.remove(name);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
