/*
 * Marks one decal name as loading in the decal list's adapter and redraws the list. The owner
 * fragment and its recycler are read only when the task runs, not when it is built.
 */
package app.edit.panel;

public final class AddItemTask2 implements Runnable {

    public final TemplateDownloadCallback callback;
    public final String item;

    public AddItemTask2(TemplateDownloadCallback c, String item) {
        this.callback = c;
        this.item = item;
    }

    @Override
    public final void run() {
        TemplateDownloadCallback c = this.callback;
        String item = this.item;
        // The recycler's adapter must be a DecalAdapter. The name is added to loadingNames before
        // notifying, so the redraw shows that row as loading.
        DecalPanelFragment.DecalAdapter adapter = (DecalPanelFragment.DecalAdapter) c.owner.decalRecyclerView.getAdapter();
        adapter.loadingNames.add(item);
        adapter.notifyDataSetChanged();
    }
}
