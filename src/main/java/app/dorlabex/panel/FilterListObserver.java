/*
 * Pushes a newly observed card list into ColorMixFragment's card adapter, updates the count label
 * and clears the selection. Nothing happens until cardList and its adapter exist.
 */
package app.dorlabex.panel;

import androidx.lifecycle.Observer;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

public class FilterListObserver implements Observer {
    public final ColorMixFragment host;

    public FilterListObserver(ColorMixFragment colorMixFragment) {
        this.host = colorMixFragment;
    }

    @Override
    public void onChanged(Object obj) {
        ArrayList list = (ArrayList) obj;
        RecyclerView viewRecyclerView = this.host.cardList;
        if (viewRecyclerView != null && viewRecyclerView.getAdapter() != null) {
            ColorMixFragment.ColorCardAdapter colorCardAdapter = (ColorMixFragment.ColorCardAdapter) this.host.cardList.getAdapter();
            Objects.requireNonNull(colorCardAdapter);
            // Null becomes an empty list, so the adapter never holds null and the label reads
            // (0/9).
            if (list == null) {
                list = new ArrayList();
            }
            colorCardAdapter.cards = list;
            if (colorCardAdapter.listener != null) {
                // The label is reached through the listener cast to FilterItemSelectListener; with
                // 3 cards it reads (3/9).
                int size = list.size();
                ((FilterItemSelectListener) colorCardAdapter.listener).host.addCount.setText("(" + size + "/9)");
            }
            // After the refresh, position -1 clears the selection, so no old index points into the
            // new list.
            colorCardAdapter.notifyDataSetChanged();
            ((ColorMixFragment.ColorCardAdapter) this.host.cardList.getAdapter()).setSelectedPosition(-1);
        }
    }
}
