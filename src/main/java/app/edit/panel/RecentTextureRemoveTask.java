/*
 * Runnable that ends the loading state for one decal. It removes the key from the decal adapter's
 * loadingNames, reached through the callback's owning fragment, then rebinds the whole list. It
 * touches views, so it has to run on the main thread.
 */
package app.edit.panel;

public final class RecentTextureRemoveTask implements Runnable {
    public final TemplateDownloadCallback owner;
    public final String key;

    public RecentTextureRemoveTask(TemplateDownloadCallback owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void run() {
        DecalPanelFragment.DecalAdapter adapter =
                (DecalPanelFragment.DecalAdapter) owner.owner.decalRecyclerView.getAdapter();
        adapter.loadingNames.remove(key);
        adapter.notifyDataSetChanged();
    }
}
