/*
 * Runnable that removes a frame id from the adapter's loading set and redraws the list; its body
 * matches ClearItemTask.
 */
package app.photoframe;

public final class RemoveFromListTask implements Runnable {
    public final FrameDownloadHandler handler;
    public final String id;

    public RemoveFromListTask(FrameDownloadHandler h, String id) {
        this.handler = h;
        this.id = id;
    }

    @Override
    public final void run() {
        // The adapter is fetched when the task runs.
        PhotoFrameFragment.FrameAdapter adapter =
            (PhotoFrameFragment.FrameAdapter) handler.fragment.frameList.getAdapter();
        adapter.loadingIds.remove(id);
        adapter.notifyDataSetChanged();
    }
}
