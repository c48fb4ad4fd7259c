/*
 * Clears a pen entry's loading mark by removing the path from the pen adapter's loadingPaths and
 * redrawing the list; removing an absent path still triggers the redraw.
 */
package app.edit.panel;

public final class ClearListItemTask implements Runnable {
        public final DownloadResultListener listener;
        public final String path;

        public ClearListItemTask(DownloadResultListener listener, String path) {
            this.listener = listener;
            this.path = path;
        }

        @Override
        public final void run() {
            PaintPanelFragment.PenAdapter adapter = (PaintPanelFragment.PenAdapter) listener.fragment.penList.getAdapter();
            adapter.loadingPaths.remove(path);
            adapter.notifyDataSetChanged();
        }
    }
