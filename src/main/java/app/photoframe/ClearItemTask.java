/*
 * Runnable that removes a frame id from the adapter's loading set and redraws the list, undoing
 * what AddToListTask adds.
 */
package app.photoframe;

public final class ClearItemTask implements Runnable {
    public final FrameDownloadHandler handler;
    public final String id;

    public ClearItemTask(FrameDownloadHandler h, String id) {
        this.handler = h;
        this.id = id;
    }

    @Override
    public final void run() {
        PhotoFrameFragment.FrameAdapter adapter =
            (PhotoFrameFragment.FrameAdapter) handler.fragment.frameList.getAdapter();
        adapter.loadingIds.remove(id);
        // Notifying after the removal makes the rows rebind without the loading state.
        adapter.notifyDataSetChanged();
    }
}
