/*
 * Undoes AddFilterRunnable: removes a download tag from the texture adapter's loadingTags and
 * redraws the texture list.
 */
package app.edit.panel;

final public class RemoveFilterRunnable implements Runnable {
    public final DownloadCallback owner;
    public final String label;

    public RemoveFilterRunnable(final DownloadCallback owner, final String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public final void run() {
        DownloadCallback callback = this.owner;
        String tag = this.label;
        BackgroundEditFragment.TextureAdapter adapter = (BackgroundEditFragment.TextureAdapter) callback.fragment.textureList.getAdapter();
        // Removing an absent tag changes nothing in loadingTags, but the list is still redrawn.
        adapter.loadingTags.remove(tag);
        adapter.notifyDataSetChanged();
    }
}
