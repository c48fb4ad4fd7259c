package app.edit.panel;

/**
 * Keeps the owning canvas fragment for the ratio list callbacks.
 */
public class EditPanelCallback implements CanvasEditFragment.RatioAdapter.RatioItemListener {
    public final CanvasEditFragment fragment;

    public EditPanelCallback(CanvasEditFragment theOwner) {
        fragment = theOwner;
    }
}
