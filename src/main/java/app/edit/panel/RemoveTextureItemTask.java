/*
 * Drops key from the texture adapter's loadingTags and redraws the texture list, ending that
 * texture's loading state.
 */
package app.edit.panel;

public final class RemoveTextureItemTask implements Runnable {

    public final DownloadCallback owner;

    public final String key;

    public RemoveTextureItemTask(DownloadCallback downloadCallback, String str) {
        this.owner = downloadCallback;
        this.key = str;
    }

    @Override

    public final void run() {
        DownloadCallback downloadCallback = this.owner;
        String str = this.key;
        // textureList's adapter must be a BackgroundEditFragment.TextureAdapter; the owner's
        // fragment field supplies the list.
        BackgroundEditFragment.TextureAdapter textureAdapter = (BackgroundEditFragment.TextureAdapter) downloadCallback.fragment.textureList.getAdapter();
        textureAdapter.loadingTags.remove(str);
        textureAdapter.notifyDataSetChanged();
    }
}
