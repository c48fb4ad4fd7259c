/*
 * Click handler for an album grid cell that adds or removes one path in the adapter's selection. A
 * selected path is removed. An unselected path is added only while fewer than nine are selected.
 * Either change reports the new count to the main activity through the MainV2Bridge listener and
 * redraws the grid; positions out of range and clicks past the limit change nothing.
 */
package app.ui.listener;

import android.view.View;

import com.cydatra.ycmr.UIMain.MainV2Activity;

import java.util.ArrayList;

/**
 * Toggles the selection of a grid item; at most nine paths can be selected.
 */
public final class GridItemClickListener implements View.OnClickListener {
    public final MainV2Activity.AlbumAdapter.AlbumViewHolder holder;
    public final View itemView;

    public GridItemClickListener(MainV2Activity.AlbumAdapter.AlbumViewHolder h, View v) {
        this.holder = h;
        this.itemView = v;
    }

    @Override
    public final void onClick(View v) {
        // The position comes from itemView's tag, not from the clicked view.
        int pos = (int) itemView.getTag();
        MainV2Activity.AlbumAdapter adapter = holder.adapter;
        if (adapter.listener != null && pos >= 0 && pos < adapter.paths.length) {
            adapter.getPath(pos);
        }
        // Items are shown in reverse order of the path array
        if (pos >= 0 && pos < adapter.paths.length
                && adapter.selectedPaths.contains(adapter.paths[adapter.paths.length - 1 - pos])) {
            if (pos >= 0 && pos < adapter.paths.length) {
                if (adapter.selectedPaths == null) {
                    adapter.selectedPaths = new ArrayList<>();
                }
                adapter.selectedPaths.remove(adapter.paths[adapter.paths.length - 1 - pos]);
                // The listener is cast to MainV2Bridge to reach the activity, which receives the
                // count after the removal.
                MainV2Activity.AlbumAdapter.SelectionListener listener = adapter.listener;
                if (listener != null) {
                    int size = adapter.selectedPaths.size();
                    ((MainV2Bridge) listener).activity.updateSelectionUi(size);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (adapter.selectedPaths.size() < 9 && pos >= 0 && pos < adapter.paths.length) {
            if (adapter.selectedPaths == null) {
                adapter.selectedPaths = new ArrayList<>();
            }
            // With five paths, position 0 maps to paths[4] and position 4 to paths[0]. A tenth
            // unselected item never reaches here, because of the size check above.
            adapter.selectedPaths.add(adapter.paths[adapter.paths.length - 1 - pos]);
            MainV2Activity.AlbumAdapter.SelectionListener listener = adapter.listener;
            if (listener != null) {
                int size = adapter.selectedPaths.size();
                ((MainV2Bridge) listener).activity.updateSelectionUi(size);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
