/*
 * Moves the card adapter's selection to each observed index, and does nothing before cardList has
 * an adapter. The value is unboxed, so a null emission throws NullPointerException.
 */
package app.dorlabex.panel;

import androidx.lifecycle.Observer;

public class SelectedIndexObserver implements Observer {
    public final ColorMixFragment host;

    public SelectedIndexObserver(ColorMixFragment colorMixFragment) {
        this.host = colorMixFragment;
    }

    @Override
    public void onChanged(Object obj) {
        Integer num = (Integer) obj;
        if (this.host.cardList.getAdapter() != null) {
            ((ColorMixFragment.ColorCardAdapter) this.host.cardList.getAdapter()).setSelectedPosition(num.intValue());
        }
    }
}
