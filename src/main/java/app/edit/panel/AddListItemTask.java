/*
 * Marks a pen entry as loading by adding the path to the pen adapter's loadingPaths and redrawing
 * the whole list; it assumes penList holds a PenAdapter.
 */
package app.edit.panel;

public final class AddListItemTask implements Runnable {
        public final DownloadResultListener listener;
        public final String path;

        public AddListItemTask(DownloadResultListener listener, String path) {
            this.listener = listener;
            this.path = path;
        }

        @Override
        public final void run() {
            PaintPanelFragment.PenAdapter adapter = (PaintPanelFragment.PenAdapter) listener.fragment.penList.getAdapter();
            adapter.loadingPaths.add(path);
            adapter.notifyDataSetChanged();
        }
    }
