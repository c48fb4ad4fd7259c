/*
 * Reacts to the keyboard's Done action in the text panel by submitting the entered text and hiding
 * the soft keyboard.
 */
package app.edit.panel;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/** Listener for Enter button at keyboard. */
public class EditorActionHandler implements TextView.OnEditorActionListener {
    public final TextEditFragment panel;

    public EditorActionHandler(TextEditFragment panel) {
        this.panel = panel;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // Soft keyboards may deliver an action with no KeyEvent, so a null event is only logged
        // and handling goes on.
        if (keyEvent == null)
            Log.i("ycm", "event null");
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            this.panel.submitText(null);
            InputMethodManager iManager = (InputMethodManager) this.panel.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (iManager != null)
                iManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // Returning true consumes Done. Any other action returns false, so the default
            // handling still runs.
            return true;
        }
        return false;
    }
}
