/*
 * Click handler for a decal category row. It reads the row's position from the tagged view, and if
 * that position is valid and not already selected, it stores it as the adapter's selection, passes
 * the category to the change listener, then redraws the list.
 */
package app.edit.panel;

import android.view.View;

import java.util.Objects;

import app.data.TextGroup;

public final class RatioItemClickListener implements View.OnClickListener {

        public final DecalPanelFragment.DecalCategoryAdapter.DecalCategoryViewHolder holder;
        public final View tagView;

        public RatioItemClickListener(DecalPanelFragment.DecalCategoryAdapter.DecalCategoryViewHolder holder, View tagView) {
            this.holder = holder;
            this.tagView = tagView;
        }

        @Override
        public final void onClick(View view) {
            DecalPanelFragment.DecalCategoryAdapter.DecalCategoryViewHolder holder = this.holder;
            View tagView = this.tagView;
            Objects.requireNonNull(holder);
            // The tag must hold an Integer position; a missing tag throws when unboxed.
            int adapterPosition = (int) tagView.getTag();
            Objects.requireNonNull(holder.adapter);
            DecalPanelFragment.DecalCategoryAdapter adapter = holder.adapter;
            Objects.requireNonNull(adapter);
            // Out-of-range positions and taps on the already selected category are ignored, so
            // repeated taps do not call the listener again.
            if (adapterPosition >= 0 && adapterPosition < adapter.categories.size() && adapter.selectedIndex != adapterPosition) {
                adapter.selectedIndex = adapterPosition;
                DecalPanelFragment.DecalCategoryAdapter.DecalCategorySelectListener listener = adapter.listener;
                if (listener != null) {
                    // The listener must be a DecalCategoryChangeListener or the cast throws;
                    // selectedIndex is already updated when it runs.
                    DecalCategoryChangeListener categoryChangeListener = (DecalCategoryChangeListener) listener;
                    TextGroup textGroup = adapter.categories.get(adapterPosition);
                    categoryChangeListener.onCategorySelected(adapterPosition, textGroup);
                }
                // Redraws even when no listener is set, so the selection shown follows the tap.
                adapter.notifyDataSetChanged();
            }
        }
    }
