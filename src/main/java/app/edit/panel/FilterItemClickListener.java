/*
 * Selects a category in BackgroundEditFragment's category list when a row is tapped, reading the
 * row's position from its view tag.
 */
package app.edit.panel;

import android.view.View;

import java.util.Objects;

final public class FilterItemClickListener implements View.OnClickListener {
    public final BackgroundEditFragment.CategoryAdapter.CategoryHolder holder;
    public final View view;

    public FilterItemClickListener(final BackgroundEditFragment.CategoryAdapter.CategoryHolder holder, final View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        BackgroundEditFragment.CategoryAdapter.CategoryHolder holder = this.holder;
        View itemView = this.view;
        Objects.requireNonNull(holder);
        // The tag must hold an Integer; selectCategory receives the position as read, with no
        // range or repeat check made here.
        int position = (Integer) itemView.getTag();
        Objects.requireNonNull(holder.adapter);
        holder.adapter.selectCategory(position);
    }
}
