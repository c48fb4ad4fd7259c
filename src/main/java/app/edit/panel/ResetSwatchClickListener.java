package app.edit.panel;

import android.view.View;

import app.editor.EditViewModel;

final public class ResetSwatchClickListener implements View.OnClickListener {
    public final MaskEditFragment owner;

    public ResetSwatchClickListener(final MaskEditFragment fragment) {
        this.owner = fragment;
    }

    // clears the selected mask
    @Override
    public final void onClick(View view) {
        MaskEditFragment fragment = this.owner;
        EditViewModel viewModel = fragment.viewModel;
        viewModel.adjustLive.j((Object)null);
        viewModel.filterState.selectedSwatch = null;
        // The view model is cleared even when the mask list has no adapter yet.
        if(fragment.maskRecyclerView.getAdapter() != null) {
            MaskEditFragment.MaskAdapter adapter = (MaskEditFragment.MaskAdapter)fragment.maskRecyclerView.getAdapter();
            // -1 matches no position, so a tap on any mask, even the previous one, passes the
            // selectedIndex != position check.
            adapter.selectedIndex = -1;
            adapter.a.a();
        }

    }
}
