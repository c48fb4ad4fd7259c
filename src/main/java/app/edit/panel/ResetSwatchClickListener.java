/*
 * Resets ItemPanelFragment's mask choice: posts null to adjustLive, drops listOption from the
 * filter state and clears the mask list's selection.
 */
package app.edit.panel;

import android.view.View;

import app.editor.EditViewModel;

final public class ResetSwatchClickListener implements View.OnClickListener {
    public final ItemPanelFragment owner;

    public ResetSwatchClickListener(final ItemPanelFragment fragment) {
        this.owner = fragment;
    }

    // clears the selected mask
    @Override
    public final void onClick(View view) {
        ItemPanelFragment fragment = this.owner;
        EditViewModel viewModel = fragment.maskViewModel;
        // postValue delivers the null later on the main thread, while listOption is already null
        // when this method returns.
        viewModel.adjustLive.postValue(null);
        viewModel.filterState.listOption = null;
        if(fragment.maskRecyclerView.getAdapter() != null) {
            ItemPanelFragment.ItemPanelViewAdapter adapter = (ItemPanelFragment.ItemPanelViewAdapter)fragment.maskRecyclerView.getAdapter();
            // -1 matches no position, so ColorSwatchClickListener's selectedIndex check then
            // accepts a tap on any row.
            adapter.selectedIndex = -1;
            adapter.notifyDataSetChanged();
        }

    }
}
