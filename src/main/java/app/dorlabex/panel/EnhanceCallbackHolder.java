/*
 * Gives EnhanceAdapter a way back to the color-enhance fragment and its confirmation popup.
 */
package app.dorlabex.panel;

public class EnhanceCallbackHolder implements ColorEnhanceFragment.EnhanceAdapter.ItemActionCallback {
    public final ColorEnhanceFragment fragment;

    public EnhanceCallbackHolder(ColorEnhanceFragment fragment) {
        this.fragment = fragment;
    }
}
