/*
 * Forwards a tap on a paint colour item to its colour adapter, passing the position read from the
 * item view's tag. This listener does no range check.
 */
package app.edit.panel;

import android.view.View;

public final class FilterItemClickListener2 implements View.OnClickListener {
    public final PaintPanelFragment.ColorAdapter.ColorViewHolder owner;
    public final View view;

    public FilterItemClickListener2(PaintPanelFragment.ColorAdapter.ColorViewHolder owner, View p2) {
        this.owner = owner;
        this.view = p2;
    }

    @Override
    public final void onClick(View arg2) {
        int id = (Integer) this.view.getTag();
        this.owner.host.selectColor(id);
    }
}
