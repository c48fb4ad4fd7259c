package app.edit.panel;

/**
 * Holds the canvas panel it was built for and declares no methods of its own.
 */
public final class TabSwitchListener implements CanvasEditFragment.RatioAdapter.RatioListener {

    public final CanvasEditFragment fragment;

    public TabSwitchListener(CanvasEditFragment panelFilterFragment) {
        this.fragment = panelFilterFragment;
    }
}
