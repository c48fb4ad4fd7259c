/*
 * Does the same work as RemoveItemTask: drops key from the mask adapter's loadingIds and redraws
 * every row of the list.
 */
package app.edit.panel;

public final class RemoveItemTaskAlt implements Runnable {

    public final DownloadCallback2 owner;

    public final String key;

    public RemoveItemTaskAlt(DownloadCallback2 downloadCallback2, String str) {
        this.owner = downloadCallback2;
        this.key = str;
    }

    @Override

    public final void run() {
        DownloadCallback2 downloadCallback2 = this.owner;
        String str = this.key;
        ItemPanelFragment.ItemPanelViewAdapter itemPanelViewAdapter = (ItemPanelFragment.ItemPanelViewAdapter) downloadCallback2.fragment.maskRecyclerView.getAdapter();
        // notifyDataSetChanged rebinds all rows, not only the row for key.
        itemPanelViewAdapter.loadingIds.remove(str);
        itemPanelViewAdapter.notifyDataSetChanged();
    }

}
