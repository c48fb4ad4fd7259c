package app.edit.panel;

/**
 * Clears the loading marker for key and redraws the whole template list. Its adapter must be a
 * StickerListAdapter.
 */
public final class RemoveLayerItemTask implements Runnable {

    public final StickerPanel owner;

    public final String key;

    public RemoveLayerItemTask(StickerPanel stickerPanel, String str) {
        this.owner = stickerPanel;
        this.key = str;
    }

    @Override

    public final void run() {
        StickerPanel stickerPanel = this.owner;
        String str = this.key;
        StickerListFragment.StickerListAdapter stickerListAdapter = (StickerListFragment.StickerListAdapter) stickerPanel.fragment.templateRecyclerView.getAdapter();
        stickerListAdapter.loadingNames.remove(str);
        stickerListAdapter.notifyDataSetChanged();
    }

}
