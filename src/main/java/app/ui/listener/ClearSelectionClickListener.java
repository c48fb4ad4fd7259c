/*
 * Click handler that empties the album adapter's selected paths, redraws the grid, and reports a
 * selection count of 0 to the activity.
 */
package app.ui.listener;

import android.view.View;

import com.cydatra.ycmr.UIMain.MainV2Activity;

public final class ClearSelectionClickListener implements View.OnClickListener {
    public final MainV2Activity activity;

    public ClearSelectionClickListener(MainV2Activity a) { this.activity = a; }

    @Override
    public final void onClick(View v) {
        // With no adapter attached, the click does nothing.
        if (activity.albumPicRecyclerView.getAdapter() != null) {
            MainV2Activity.AlbumAdapter adapter =
                (MainV2Activity.AlbumAdapter) activity.albumPicRecyclerView.getAdapter();
            adapter.selectedPaths.clear();
            adapter.notifyDataSetChanged();
            activity.updateSelectionUi(0);
        }
    }
}
