/*
 * Clears the applied filter on tap. It resets the intensity panel, tells the view model there is
 * no filter, and drops the filter list's selection so no row shows as chosen.
 */
package app.edit.panel;

import android.view.View;

import app.editor.EditViewModel;

public final class ResetFilterClickListener2 implements View.OnClickListener {
    public final FilterPanelFragment owner;

    public ResetFilterClickListener2(FilterPanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View arg2) {
        this.owner.resetIntensity();
        EditViewModel viewModel = this.owner.viewModel;
        viewModel.setFilter(null, false);
        // The view model has already been cleared by this point, even when no adapter is attached.
        if (this.owner.filterRecycler.getAdapter() == null)
            return;
        FilterPanelFragment.FilterAdapter adapter = (FilterPanelFragment.FilterAdapter) this.owner.filterRecycler.getAdapter();
        adapter.selectedIndex = -1;
        adapter.notifyDataSetChanged();
    }
}
