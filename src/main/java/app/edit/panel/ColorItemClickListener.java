package app.edit.panel;

import android.view.View;

import app.account.ProPrompt;
import app.data.StickerItem;
import app.filter.FilterUtils;

/**
 * Click handler for a filter card. The index comes from the tag set on the item view when it was
 * bound.
 */
public final class ColorItemClickListener implements View.OnClickListener {
    public final FilterPanelFragment.FilterAdapter.FilterViewHolder holder;
    public final View itemView;

    public ColorItemClickListener(FilterPanelFragment.FilterAdapter.FilterViewHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        FilterPanelFragment.FilterAdapter.FilterViewHolder holder = this.holder;
        View itemView = this.itemView;
        int index = (Integer) itemView.getTag();
        // locked pro items open the pro prompt instead of being selected
        if (FilterUtils.isTuneEnabled(holder.host.getFilter(index))) {
            ProPrompt.openProPage(view.getContext());
        } else {
            FilterPanelFragment.FilterAdapter adapter = holder.host;
            // Ignores out-of-range indexes and the current selection. The selection and rebind
            // happen even without a listener, and a listener must be a TemplateCallbackBinder.
            if (index >= 0 && index < adapter.filters.size() && adapter.selectedIndex != index) {
                adapter.selectedIndex = index;
                FilterPanelFragment.FilterAdapter.FilterListener listener = adapter.listener;
                if (listener != null) {
                    StickerItem item = adapter.filters.get(index);
                    ((TemplateCallbackBinder) listener).binder.applyFilter(item, true, false);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
