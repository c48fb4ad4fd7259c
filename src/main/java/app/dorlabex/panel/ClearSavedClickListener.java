/*
 * On click, posts null to the SavePanelFragment view model's fileData. SavedPicObserver, which
 * that fragment registers, skips null values.
 */
package app.dorlabex.panel;

import android.view.View;

public final class ClearSavedClickListener implements View.OnClickListener {
    public final SavePanelFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.viewModel.fileData.postValue(null);
    }

    public ClearSavedClickListener(SavePanelFragment savePanelFragment) {
        this.fragment = savePanelFragment;
    }
}
