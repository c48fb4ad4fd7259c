/*
 * Selects the navigation item at the position stored in the item view's tag, tells the
 * FrameSelectHandler, and redraws the list.
 */
package app.photoframe;

import android.view.View;

import app.album.model.NamedValue;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

/**
 * Handles a click on a function item and selects it.
 */
public final class ItemSelectClickListener implements View.OnClickListener {
    public final PhotoFrameActivity.FrameNavAdapter.FunViewHolder holder;
    public final View itemView;

    public ItemSelectClickListener(PhotoFrameActivity.FrameNavAdapter.FunViewHolder h, View v) {
        this.holder = h;
        this.itemView = v;
    }

    @Override
    public final void onClick(View v) {
        // The position is read from itemView's tag, not from the clicked view v.
        int pos = (int) itemView.getTag();
        PhotoFrameActivity.FrameNavAdapter adapter = holder.adapter;
        // Positions outside funItems and clicks on the item already selected do nothing, so
        // onFrameSelected never fires twice in a row for the same index.
        if (pos >= 0 && pos < adapter.funItems.size() && adapter.selectedIndex != pos) {
            adapter.selectedIndex = pos;
            if (adapter.selectListener != null) {
                NamedValue item = adapter.funItems.get(pos);
                ((FrameSelectHandler) adapter.selectListener).onFrameSelected(pos, item);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
