/*
 * Routes a click on an EditFragment category row to its adapter's selectCategory, passing the row
 * position read from the view's tag. The tag has to hold an Integer, or the cast throws.
 */
package app.edit.panel;

import android.view.View;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final EditFragment.CategoryAdapter.CategoryViewHolder holder;
    public final View itemView;

    public ItemSelectClickListener(final EditFragment.CategoryAdapter.CategoryViewHolder holder, final View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        EditFragment.CategoryAdapter.CategoryViewHolder holder = this.holder;
        final View itemView = this.itemView;
        holder.adapter.selectCategory((Integer) itemView.getTag());
    }
}
