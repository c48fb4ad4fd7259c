/*
 * Closes the color picker area of a BackgroundEditFragment on click, hiding it and clearing its
 * focus.
 */
package app.edit.panel;

import android.view.View;

public final class HidePanelClickListener implements View.OnClickListener {

    public final BackgroundEditFragment fragment;

    public HidePanelClickListener(BackgroundEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BackgroundEditFragment fragment = this.fragment;

        fragment.colorPickArea.setVisibility(View.GONE);
        fragment.colorPickArea.clearFocus();
    }
}
