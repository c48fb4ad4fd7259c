package app.edit.panel;

/**
 * Marks key as loading and redraws the whole template list. RemoveLayerItemTask clears the same
 * key.
 */
public final class AddItemTask implements Runnable {

    public final StickerPanel owner;

    public final String key;

    public AddItemTask(StickerPanel stickerPanel, String str) {
        this.owner = stickerPanel;
        this.key = str;
    }

    @Override

    public final void run() {
        StickerPanel stickerPanel = this.owner;
        String str = this.key;
        StickerListFragment.StickerListAdapter stickerListAdapter = (StickerListFragment.StickerListAdapter) stickerPanel.fragment.templateRecyclerView.getAdapter();
        stickerListAdapter.loadingNames.add(str);
        stickerListAdapter.notifyDataSetChanged();
    }

}
