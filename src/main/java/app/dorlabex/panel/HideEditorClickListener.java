/*
 * On click, sets the fragment's editViewModel loading state to false; the clicked view is not
 * read, so any view it is attached to behaves the same.
 */
package app.dorlabex.panel;

import android.view.View;

public final class HideEditorClickListener implements View.OnClickListener {
    public final ColorPanelCardShopFragment editor;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.editor.editViewModel.setLoading(false);
    }

    public HideEditorClickListener(ColorPanelCardShopFragment colorPanelCardShopFragment) {
        this.editor = colorPanelCardShopFragment;
    }
}
