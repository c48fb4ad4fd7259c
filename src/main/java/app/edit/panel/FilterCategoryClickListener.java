/*
 * Forwards a tap on a colour item to its adapter, which selects the position stored in the item
 * view's tag. This listener does no range check of its own.
 */
package app.edit.panel;

import android.view.View;

public final class FilterCategoryClickListener implements View.OnClickListener {
    public final EditFragment.ColorAdapter.ColorViewHolder owner;
    public final View view;

    public FilterCategoryClickListener(EditFragment.ColorAdapter.ColorViewHolder owner, View p2) {
        this.owner = owner;
        this.view = p2;
    }

    @Override
    public final void onClick(View arg2) {
        int id = (Integer) this.view.getTag();
        this.owner.host.selectColor(id);
    }
}
