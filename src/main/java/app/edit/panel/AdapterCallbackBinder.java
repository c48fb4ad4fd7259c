package app.edit.panel;

/**
 * Holds the mask panel it was built for and declares no methods of its own.
 */
public class AdapterCallbackBinder implements MaskEditFragment.MaskAdapter.MaskSelectListener {

    public final MaskEditFragment panel;

    public AdapterCallbackBinder(MaskEditFragment panelFilterFragment) {
        this.panel = panelFilterFragment;
    }
}
