/*
 * Marks a mask id as loading in the ItemPanelFragment mask list by adding it to the adapter's
 * loadingIds and redrawing every row.
 */
package app.edit.panel;

final public class AddLabelRunnable implements Runnable {
    public final DownloadCallback2 owner;
    public final String label;

    public AddLabelRunnable(final DownloadCallback2 owner, final String label) {
        this.owner = owner;
        this.label = label;
    }

    @Override
    public final void run() {
        DownloadCallback2 callback = this.owner;
        String id = this.label;
        // Needs maskRecyclerView to already hold an ItemPanelViewAdapter; with no adapter the add
        // throws, and another adapter type fails the cast.
        ItemPanelFragment.ItemPanelViewAdapter adapter = (ItemPanelFragment.ItemPanelViewAdapter) callback.fragment.maskRecyclerView.getAdapter();
        adapter.loadingIds.add(id);
        adapter.notifyDataSetChanged();
    }
}
