package app.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the editors' panels. The host activity shows one panel at a time and hands it the
 * panel events: shown, back pressed, a touch outside the text input. Each hook does nothing
 * unless the panel overrides it.
 */
public class BaseFragment extends Fragment {

    /** Called by the host right after it shows this panel. */
    public void onShowPanel() {
    }

    /** The same hook under the name the colour and frame editors call. */
    public void onPanelShown() {
        onShowPanel();
    }

    /** Returns true when the panel consumed the back key, so the host does nothing more. */
    public boolean onBackPressed() {
        return false;
    }

    /** The same hook under the name the colour editor calls. */
    public boolean handleBackPressed() {
        return onBackPressed();
    }

    /** Called by the host when the user touches outside the panel's text input. */
    public void onTouchOutsideInput() {
    }

    /** Called by the frame editor when the account changes, so pro marks are redrawn. */
    public void onRefreshRequested() {
    }
}
