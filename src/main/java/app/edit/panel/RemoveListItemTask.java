/*
 * Clears a pen entry's loading mark by removing the path from the pen adapter's loadingPaths and
 * redrawing the list; the adapter is cast to PenAdapter.
 */
package app.edit.panel;

public final class RemoveListItemTask implements Runnable {
        public final DownloadResultListener listener;
        public final String path;

        public RemoveListItemTask(DownloadResultListener listener, String path) {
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
