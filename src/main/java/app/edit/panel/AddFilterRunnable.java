/*
 * Marks a texture download as loading by adding its tag to the texture adapter's loadingTags and
 * redrawing the list; RemoveFilterRunnable removes the same tag.
 */
package app.edit.panel;

final public class AddFilterRunnable implements Runnable {
    public final DownloadCallback owner;
    public final String label;

    public AddFilterRunnable(final DownloadCallback owner, final String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public final void run() {
        DownloadCallback callback = this.owner;
        String tag = this.label;
        // The cast needs textureList to hold a BackgroundEditFragment.TextureAdapter; a null
        // adapter throws here.
        BackgroundEditFragment.TextureAdapter adapter = (BackgroundEditFragment.TextureAdapter) callback.fragment.textureList.getAdapter();
        adapter.loadingTags.add(tag);
        adapter.notifyDataSetChanged();
    }
}
