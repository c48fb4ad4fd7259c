/*
 * Click handler for a tune row that toggles it. Tapping the selected row clears the selection,
 * centers that row and reports a null tune to the owning fragment. Tapping any other row hands its
 * position to selectPosition.
 */
package app.edit.panel;

import android.view.View;

import java.util.Objects;

import app.common.util.SdkUtils;

public final class RatioToggleClickListener implements View.OnClickListener {

        public final TuneEditFragment.TuneAdapter.TuneViewHolder holder;
        public final View tagView;

        public RatioToggleClickListener(TuneEditFragment.TuneAdapter.TuneViewHolder holder, View tagView) {
            this.holder = holder;
            this.tagView = tagView;
        }

        @Override
        public final void onClick(View view) {
            TuneEditFragment.TuneAdapter.TuneViewHolder holder = this.holder;
            View tagView = this.tagView;
            Objects.requireNonNull(holder);
            // The tag must hold an Integer position; a missing tag throws when unboxed.
            int adapterPosition = (int) tagView.getTag();
            Objects.requireNonNull(holder.adapter);
            TuneEditFragment.TuneAdapter adapter = holder.adapter;
            if (adapterPosition == adapter.selectedIndex) {
                if (adapterPosition == adapter.selectedIndex) {
                    // -1 leaves no row selected.
                    adapter.selectedIndex = -1;
                    TuneEditFragment.TuneAdapter.OnTuneSelectedListener listener = adapter.listener;
                    if (listener != null) {
                        // The listener must be a SettingsOwnerHolder; its owner is the fragment
                        // that gets the scroll and the null tune.
                        TuneEditFragment tuneEditFragment = ((SettingsOwnerHolder) listener).owner;
                        SdkUtils.smoothScrollToCenter(tuneEditFragment.tuneRecyclerView, adapterPosition);
                        tuneEditFragment.onTuneClicked(null);
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            // No range check here; the position reaches selectPosition exactly as read from the
            // tag.
            adapter.selectPosition(adapterPosition);
        }
    }
