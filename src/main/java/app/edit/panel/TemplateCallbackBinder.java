/*
 * Serves as the filter adapter's filter listener, holding only a reference to its filter panel
 * fragment.
 */
package app.edit.panel;

public final class TemplateCallbackBinder implements FilterPanelFragment.FilterAdapter.FilterListener {

    public final FilterPanelFragment binder;

    public TemplateCallbackBinder(FilterPanelFragment panelFilterFragment) {
        this.binder = panelFilterFragment;
    }
}
