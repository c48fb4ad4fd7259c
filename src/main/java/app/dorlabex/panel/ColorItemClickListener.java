/*
 * Handles a tap on an entry in the activity's navigation list, using the position stored in the
 * row's tag. A tap that passes the account check and lands on a different entry within range
 * becomes the selected index. It is then handed to the fragment-switch callback, and the list is
 * refreshed.
 */
package app.dorlabex.panel;

import android.view.View;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import app.account.AccountManager;
import app.account.ProPrompt;
import ui.model.ColorStyleItem;

public final class ColorItemClickListener implements View.OnClickListener {
    public final DorlaBexActivity.NavigationAdapter.NavigationViewHolder holder;
    public final View itemView;

    public ColorItemClickListener(DorlaBexActivity.NavigationAdapter.NavigationViewHolder holder1, View view) {
        holder = holder1;
        itemView = view;
    }

    @Override
    public final void onClick(View v) {
        int position = (Integer) itemView.getTag();
        DorlaBexActivity.NavigationAdapter adapter = holder.adapter;
        // Pro-only styles prompt for an upgrade instead of being selected
        if (adapter.getItem(position).enabled && !AccountManager.isPro()) {
            ProPrompt.openProPage(v.getContext());
        } else {
            // Tapping the entry that is already selected, or a position outside the list, changes
            // nothing and sends no callback.
            if (position >= 0 && position < adapter.items.size() && adapter.selectedIndex != position) {
                adapter.selectedIndex = position;
                // The listener is cast to FragmentSwitchCallback, so any other listener type would
                // throw.
                DorlaBexActivity.NavigationAdapter.NavigationClickListener listener = adapter.listener;
                if (listener != null) {
                    ColorStyleItem item = adapter.items.get(position);
                    ((FragmentSwitchCallback) listener).onItemClick(position, item);
                }
                // Rebinds every row so both the old and the new selection redraw.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
