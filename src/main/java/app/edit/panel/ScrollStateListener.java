/*
 * Redraws the owner's navigation list when a watched list comes to rest; the list passed in is not
 * read, so the refresh always targets navigationList.
 */
package app.edit.panel;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollStateListener extends RecyclerView.OnScrollListener {

    public final EditNavigationFragment owner;

    public ScrollStateListener(EditNavigationFragment editNavigationFragment) {
        owner = editNavigationFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        // The navigation list is redrawn once when scrolling
        // stops, not on every scroll.
        if (i == RecyclerView.SCROLL_STATE_IDLE && owner.navigationList.getAdapter() != null) {
            owner.navigationList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
    }
}
