/*
 * On a navigation row tap, finds the tapped entry by the index in the view's tag and pushes its
 * title into the owner view model's orderLive. Nothing happens when the adapter has no listener.
 */
package app.edit.panel;

import android.util.Log;
import android.view.View;

public final class FunItemClickListener implements View.OnClickListener {
    public final EditNavigationFragment.NavigationAdapter.NavigationViewHolder holder;
    public final View view;

    public FunItemClickListener(EditNavigationFragment.NavigationAdapter.NavigationViewHolder theHolder, View theView) {
        holder = theHolder;
        view = theView;
    }

    @Override
    public void onClick(View v) {
        EditNavigationFragment.NavigationAdapter.OnItemSelectedListener navigationItemSelectedListener = holder.adapter.listener;
        if(navigationItemSelectedListener != null) {
            int clickedIndex = (int)(view.getTag());
            // The adapter's listener must be an EditorItemListener, because both the items list
            // and the view model are reached through its holder and owner fields.
            EditorItemListener listener = (EditorItemListener)(navigationItemSelectedListener);
            Log.i("ycm", "fun click: " + listener.holder.items.get(clickedIndex).title);
            listener.owner.viewModel.orderLive.setValue(listener.holder.items.get(clickedIndex).title);
        }
    }
}
