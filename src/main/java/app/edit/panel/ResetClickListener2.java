/*
 * Clears the template choice: drops styleOption from the filter state, posts null to textureLive
 * and unselects every row of the template list.
 */
package app.edit.panel;

import android.view.View;

import app.editor.EditViewModel;

final public class ResetClickListener2 implements View.OnClickListener {
    public final TemplatePanelFragment owner;

    public ResetClickListener2(final TemplatePanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        TemplatePanelFragment fragment = this.owner;
        EditViewModel viewModel = fragment.viewModel;
        // styleOption is cleared at once, while the null on textureLive reaches observers later,
        // since postValue hands delivery to the main thread.
        viewModel.filterState.styleOption = null;
        viewModel.textureLive.postValue(null);
        if (fragment.templateRecyclerView.getAdapter() != null) {
            TemplatePanelFragment.TemplateAdapter adapter = (TemplatePanelFragment.TemplateAdapter) fragment.templateRecyclerView.getAdapter();
            // -1 matches no row, so no template stays highlighted after the redraw and
            // SwatchClickListener's check accepts a tap on any row.
            adapter.selectedIndex = -1;
            adapter.notifyDataSetChanged();
        }

    }
}
