/*
 * Runnable that marks a frame id as loading in the frame list's adapter, then redraws the list.
 */
package app.photoframe;

public final class AddToListTask implements Runnable {
    public final FrameDownloadHandler handler;
    public final String id;

    public AddToListTask(FrameDownloadHandler h, String id) {
        this.handler = h;
        this.id = id;
    }

    @Override
    public final void run() {
        // The adapter is read from the fragment's list when the task runs, not when it is built.
        PhotoFrameFragment.FrameAdapter adapter =
            (PhotoFrameFragment.FrameAdapter) handler.fragment.frameList.getAdapter();
        adapter.loadingIds.add(id);
        // Notifying after the add makes the rows rebind and show the new loading state.
        adapter.notifyDataSetChanged();
    }
}
