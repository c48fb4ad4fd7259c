package app.edit.panel;

import android.view.View;

public final class HideKeyboardClickListener implements View.OnClickListener {
    public final EditFragment panel;

    public HideKeyboardClickListener(EditFragment panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        EditFragment fragment = panel;

        // Focus is cleared as well so the hidden area keeps none.
        fragment.colorPickPanelArea.setVisibility(View.GONE);
        fragment.colorPickPanelArea.clearFocus();
    }
}
