/*
 * On click, toggles the enhance row whose position is stored in the item view's tag by passing
 * that position and its item to the adapter's toggleItem.
 */
package app.dorlabex.panel;

import android.view.View;

import java.util.Objects;

public final class ItemClickListener2 implements View.OnClickListener {
    public final ColorEnhanceFragment.EnhanceAdapter.EnhanceViewHolder holder;
    public final View itemView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ColorEnhanceFragment.EnhanceAdapter.EnhanceViewHolder enhanceViewHolder = this.holder;
        View itemView = this.itemView;
        Objects.requireNonNull(enhanceViewHolder);
        // The tag must be an Integer set at bind time: a null tag throws NullPointerException when
        // unboxed and another type throws ClassCastException. Reading it at click time lets a
        // recycled row use its latest position.
        int position = ((Integer) itemView.getTag()).intValue();
        enhanceViewHolder.adapter.toggleItem(position, enhanceViewHolder.adapter.getItem(position));
    }

    public ItemClickListener2(ColorEnhanceFragment.EnhanceAdapter.EnhanceViewHolder enhanceViewHolder, View view) {
        this.holder = enhanceViewHolder;
        this.itemView = view;
    }
}
