/*
 * Runnable that ends a template's loading state: it removes the name from the template adapter's
 * loadingNames and redraws every row.
 */
package app.edit.panel;

public final class RemoveItemTask3 implements Runnable {

    public final ItemTaskListener adapterHolder;
    public final String path;

    public RemoveItemTask3(ItemTaskListener listener, String str) {
        this.adapterHolder = listener;
        this.path = str;
    }

    @Override
    public final void run() {
        final ItemTaskListener listener = this.adapterHolder;
        String str = this.path;
        // The list's adapter must be a TemplateAdapter; any other adapter throws
        // ClassCastException here, and no adapter at all throws NullPointerException below.
        TemplatePanelFragment.TemplateAdapter adapter =
                (TemplatePanelFragment.TemplateAdapter) listener.fragment.templateRecyclerView.getAdapter();
        adapter.loadingNames.remove(str);
        adapter.notifyDataSetChanged();
    }


}
