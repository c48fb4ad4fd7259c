/*
 * Handles a tap on a card group row in the shop list. It reads the row index from the item view's
 * tag, looks up that group in the adapter and appends a copy of each of the group's cards to the
 * preview model's LUT filter list. After the last card it reapplies the filters and posts the list
 * and its last index. Loading is cleared whenever a listener is set, even when a copy failed
 * partway.
 */
package app.dorlabex.panel;

import android.view.View;

import ui.model.CardGroup;
import ui.model.ColorCard;
import app.filter.FilterUtils;
import app.preview.render.PreviewViewModel;

import java.util.ArrayList;

public final class ApplyColorClickListener implements View.OnClickListener {
    public final ColorPanelCardShopFragment.ColorCardAdapter.ColorCardHolder holder;
    public final View itemView;

    public ApplyColorClickListener(ColorPanelCardShopFragment.ColorCardAdapter.ColorCardHolder holder1, View view) {
        holder = holder1;
        itemView = view;
    }

    @Override
    public final void onClick(View v) {
        ColorPanelCardShopFragment.ColorCardAdapter.ColorCardHolder holder1 = holder;
        // Unboxing throws if the row view carries no Integer tag.
        int index = (Integer) itemView.getTag();
        ColorPanelCardShopFragment.ColorCardAdapter adapter = holder1.adapter;
        ColorPanelCardShopFragment.ColorCardAdapter.OnColorCardClickListener listener = adapter.listener;
        // Without a listener the tap does nothing at all, and loading is not reset either.
        if (listener != null) {
            CardGroup group = adapter.getColorCard(index);
            // The listener is cast to EditPanelCallback to reach its editor fragment, so a
            // listener of any other type throws here.
            ColorPanelCardShopFragment fragment = ((EditPanelCallback) listener).editor;
            PreviewViewModel viewModel = fragment.editViewModel;
            ArrayList<ColorCard> cards = group.cards;
            // Copies every card of the group; stops without applying if a copy fails
            int i = 0;
            while (true) {
                if (i >= cards.size()) {
                    viewModel.applyLutFilters();
                    viewModel.lutData.postValue(viewModel.lutFilters);
                    viewModel.progressData.postValue(viewModel.lutFilters.size() - 1);
                    break;
                }
                ColorCard card = cards.get(i);
                FilterUtils.fillSwatch(false, card);
                ColorCard copy = card.cloneCard();
                if (copy == null) {
                    break;
                }
                // The list is created on demand, so the first copied card can start a fresh list.
                if (viewModel.lutFilters == null) {
                    viewModel.lutFilters = new ArrayList<>();
                }
                viewModel.lutFilters.add(copy);
                // Copies added before a failed clone stay in the list but are not applied or
                // posted by this tap.
                i++;
            }
            fragment.editViewModel.setLoading(false);
        }
    }
}
