/*
 * Clears a decal's loading mark by removing the name from the decal adapter's loadingNames and
 * redrawing the list; the adapter is reached through the callback's owner and cast to
 * DecalAdapter.
 */
package app.edit.panel;

public final class RemoveItemTask2 implements Runnable {
        public final TemplateDownloadCallback callback;
        public final String name;

        public RemoveItemTask2(TemplateDownloadCallback callback, String name) {
            this.callback = callback;
            this.name = name;
        }

        @Override
        public final void run() {
            DecalPanelFragment.DecalAdapter textureAdapter = (DecalPanelFragment.DecalAdapter) callback.owner.decalRecyclerView.getAdapter();
            textureAdapter.loadingNames.remove(name);
            textureAdapter.notifyDataSetChanged();
        }
    }
