package app.edit.panel;

import android.view.View;

final public class ClearClickListener implements View.OnClickListener {
    public final TextEditFragment owner;

    public ClearClickListener(final TextEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Passes null, not an empty string, to submitText.
        this.owner.submitText(null);
    }
}
