/*
 * Connects font selection in a TextEditFragment's font adapter back to that fragment.
 */
package app.edit.panel;

public final class PanelSelectListener implements TextEditFragment.TextFontAdapter.FontAdapterListener {

    public final TextEditFragment owner;

    public PanelSelectListener(TextEditFragment owner) {
        this.owner = owner;
    }
}
