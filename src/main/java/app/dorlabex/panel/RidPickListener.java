/*
 * Edit listener that only carries the panel fragment, which the adapter reaches through it to show
 * the enhance popup.
 */
package app.dorlabex.panel;

public class RidPickListener implements ColorRidFragment.ColorRidAdapter.OnRidEditListener {
    public final ColorRidFragment fragment;

    public RidPickListener(ColorRidFragment fragment) {
        this.fragment = fragment;
    }
}
