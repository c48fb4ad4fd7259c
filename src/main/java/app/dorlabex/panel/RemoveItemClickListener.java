/*
 * Click handler for a card's remove button in the mix panel. It drops the LUT filter at the
 * position given at construction from the view model's list. It then reapplies the remaining
 * filters and posts the list to lutData. It acts only when the adapter has a listener, which it
 * casts to FilterItemSelectListener to reach the view model.
 */
package app.dorlabex.panel;

import android.view.View;

import java.util.ArrayList;

import app.preview.render.PreviewViewModel;
import ui.model.ColorCard;

/**
 * 监听按钮点击 - 移除某项滤镜
 */
public final class RemoveItemClickListener implements View.OnClickListener {
    public final ColorMixFragment.ColorCardAdapter adapterHolder;
    public final int position;

    public RemoveItemClickListener(ColorMixFragment.ColorCardAdapter adapterHolder, int position) {
        this.adapterHolder = adapterHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ColorMixFragment.ColorCardAdapter adapter = adapterHolder;
        ColorMixFragment.ColorCardAdapter.OnCardSelectListener listener = adapter.listener;
        if (listener != null) {
            ColorCard removed = adapter.getCard(position);
            PreviewViewModel model = ((FilterItemSelectListener) listener).host.viewModel;
            // A null list is replaced with an empty one, so the range check below then fails and
            // nothing is removed.
            if (model.lutFilters == null) model.lutFilters = new ArrayList<>();
            // Out-of-range positions, e.g. 2 in a two-filter list, leave the filters unchanged.
            if (position >= 0 && position < model.lutFilters.size()) {
                model.lutFilters.remove(position);
                model.applyLutFilters();
                model.lutData.postValue(model.lutFilters);
            }
        }
    }
}
