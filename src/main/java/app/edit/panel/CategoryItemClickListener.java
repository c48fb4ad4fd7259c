/*
 * Handles a tap on a pen item using the position stored in the view's tag. If
 * FilterUtils.isPaintEnabled is true for that pen, the pro page opens instead. Otherwise the pen
 * adapter selects the position.
 */
package app.edit.panel;

import android.view.View;

import app.account.ProPrompt;
import app.filter.FilterUtils;

public final class CategoryItemClickListener implements View.OnClickListener {
    public final PaintPanelFragment.PenAdapter.PenViewHolder owner;
    public final View view;

    public CategoryItemClickListener(PaintPanelFragment.PenAdapter.PenViewHolder owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        int id = (Integer) this.view.getTag();
        if (FilterUtils.isPaintEnabled(this.owner.host.getPen(id))) {
            ProPrompt.openProPage(v.getContext());
            return;
        }
        this.owner.host.selectPen(id);
    }
}
