/*
 * Download callbacks for a template layer: start and failure post tasks that update the template
 * list's loading entry for the path, and success posts its removal and then applies the template;
 * requireActivity throws if the fragment is detached.
 */
package app.edit.panel;

import app.data.LayerItem;
import app.net.FileDownloader;

public class ItemTaskListener implements FileDownloader.DownloadListener {
        public final TemplatePanelFragment fragment;
        public final String path;
        public final LayerItem item;

        public ItemTaskListener(TemplatePanelFragment fragment, String path, LayerItem item) {
            this.fragment = fragment;
            this.path = path;
            this.item = item;
        }

        @Override
        public void onStart() {
            fragment.requireActivity().runOnUiThread(new AddItemTask(this, path));
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onSuccess() {
            fragment.requireActivity().runOnUiThread(new RemoveItemTask3(this, path));
            // Not posted: applyTemplate runs on the thread that delivers onSuccess, possibly
            // before the posted removal.
            fragment.applyTemplate(item);
        }

        @Override
        public void onError() {
            fragment.requireActivity().runOnUiThread(new RemoveLayerItemTask(this, path));
        }
    }
