/*
 * Template selection listener that only stores its fragment and adds no behavior of its own.
 */
package app.edit.panel;

public class ListAdapterBinder implements TemplatePanelFragment.TemplateAdapter.TemplateSelectListener {
        public final TemplatePanelFragment fragment;

        public ListAdapterBinder(TemplatePanelFragment fragment) {
            this.fragment = fragment;
        }
    }
