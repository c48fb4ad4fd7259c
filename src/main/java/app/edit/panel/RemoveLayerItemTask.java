package app.edit.panel;

/**
 * Clears the loading marker for key and redraws the whole template list. Its adapter must be a
 * TemplateAdapter.
 */
public final class RemoveLayerItemTask implements Runnable {

    public final ItemTaskListener owner;

    public final String key;

    public RemoveLayerItemTask(ItemTaskListener stickerPanel, String str) {
        this.owner = stickerPanel;
        this.key = str;
    }

    @Override

    public final void run() {
        ItemTaskListener stickerPanel = this.owner;
        String str = this.key;
        TemplatePanelFragment.TemplateAdapter stickerListAdapter = (TemplatePanelFragment.TemplateAdapter) stickerPanel.fragment.templateRecyclerView.getAdapter();
        stickerListAdapter.loadingNames.remove(str);
        stickerListAdapter.notifyDataSetChanged();
    }

}
