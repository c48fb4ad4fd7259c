package app.photoframe;

import android.view.View;

import app.album.model.NamedValue;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

/**
 * Handles a click on a function item and selects it.
 */
public final class ItemSelectClickListener implements View.OnClickListener {
    public final PhotoFrameActivity.FunAdapter.FunViewHolder holder;
    public final View itemView;

    public ItemSelectClickListener(PhotoFrameActivity.FunAdapter.FunViewHolder h, View v) {
        this.holder = h;
        this.itemView = v;
    }

    @Override
    public final void onClick(View v) {
        int pos = (int) itemView.getTag();
        PhotoFrameActivity.FunAdapter adapter = holder.adapter;
        // Out-of-range positions and clicks on the already selected item do nothing, so the
        // listener is never told twice.
        if (pos >= 0 && pos < adapter.items.size() && adapter.selectedIndex != pos) {
            // The index changes before the listener runs, so the listener sees the new selection.
            adapter.selectedIndex = pos;
            if (adapter.listener != null) {
                NamedValue item = adapter.items.get(pos);
                ((FunctionSelectHandler) adapter.listener).onSelected(pos, item);
            }
            adapter.a.a();
        }
    }
}
