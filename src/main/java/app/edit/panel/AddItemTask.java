/*
 * Adds key to the template list adapter's loadingNames and redraws the whole list, so that row
 * shows as loading; RemoveLayerItemTask takes the key back out.
 */
package app.edit.panel;

public final class AddItemTask implements Runnable {

    public final ItemTaskListener owner;

    public final String key;

    public AddItemTask(ItemTaskListener stickerPanel, String str) {
        this.owner = stickerPanel;
        this.key = str;
    }

    @Override

    public final void run() {
        ItemTaskListener stickerPanel = this.owner;
        String str = this.key;
        // The list's adapter must be a TemplateAdapter, or this cast throws ClassCastException.
        TemplatePanelFragment.TemplateAdapter stickerListAdapter = (TemplatePanelFragment.TemplateAdapter) stickerPanel.fragment.templateRecyclerView.getAdapter();
        stickerListAdapter.loadingNames.add(str);
        stickerListAdapter.notifyDataSetChanged();
    }

}
