/*
 * Serves as the ratio list's RatioItemListener while holding the EditFragment that owns it.
 */
package app.edit.panel;

public class EditPanelCallback implements EditFragment.RatioAdapter.RatioItemListener {
    public final EditFragment fragment;

    public EditPanelCallback(EditFragment theOwner) {
        fragment = theOwner;
    }
}
