/*
 * Serves as the ratio adapter's ratio listener, holding only a reference to its edit fragment.
 */
package app.edit.panel;

public final class TabSwitchListener implements EditFragment.RatioAdapter.RatioListener {

    public final EditFragment fragment;

    public TabSwitchListener(EditFragment panelFilterFragment) {
        this.fragment = panelFilterFragment;
    }
}
