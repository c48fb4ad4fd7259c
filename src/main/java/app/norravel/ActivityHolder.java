package app.norravel;

import app.base.DimPopupWindow;
import app.popup.SingleButtonPopup;

/**
 * Listener of the one-button notice (SingleButtonPopup): it holds the screen that shows the notice,
 * whose open popup DismissClickListener closes.
 */
public class ActivityHolder implements SingleButtonPopup.SingleButtonListener {
    public final PopupScreen activity;

    public ActivityHolder(PopupScreen activity) {
        this.activity = activity;
    }

    /** A screen's open popup, null while none is showing. */
    public static class PopupScreen {
        public DimPopupWindow activePopup;
    }
}
