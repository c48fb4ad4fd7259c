/*
 * Handles a tap on a ratio list item, unless the canvas template layer is locked. It moves the
 * adapter's selection to the tapped position and centres that row in the fragment's ratio list. It
 * then posts the matching item to the view model's sticker live data and rebinds the list. The
 * position comes from the item view's tag.
 */
package app.edit.panel;

import android.view.View;

import app.canvas.BaseCanvasView;
import app.data.SizedTextInfo;
import app.editor.EditViewModel;
import app.common.util.SdkUtils;

public final class CategoryClickListener implements View.OnClickListener {
    public final EditFragment.RatioAdapter.RatioViewHolder owner;
    public final View view;

    public CategoryClickListener(EditFragment.RatioAdapter.RatioViewHolder owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        EditFragment.RatioAdapter.RatioViewHolder helper = this.owner;
        View itemView = this.view;
        // The listener is cast to EditPanelCallback to reach the activity's canvas. With no
        // listener, the lock check is skipped and the tap goes on.
        EditFragment.RatioAdapter.RatioItemListener guard = helper.host.listener;
        if (guard != null) {
            BaseCanvasView.ImageLayer layer = ((EditPanelCallback) guard).fragment.activity.canvasView.templateLayer;
            // a locked layer blocks switching the selection
            if (layer != null && layer.locked) {
                return;
            }
        }
        int intValue = (Integer) itemView.getTag();
        EditFragment.RatioAdapter adapter = helper.host;
        EditFragment.RatioAdapter.RatioItemListener guard2 = adapter.listener;
        if (guard2 != null) {
            EditPanelCallback selectGuard = (EditPanelCallback) guard2;
        }
        // Tags outside 0 to size-1 do nothing, and so does a tap on the row that is already
        // selected. So repeated taps do not post the same item again.
        if (intValue >= 0 && intValue < adapter.items.size() && adapter.selectedIndex != intValue) {
            adapter.selectedIndex = intValue;
            EditFragment.RatioAdapter.RatioListener listener = adapter.ratioListener;
            if (listener != null) {
                SizedTextInfo item = adapter.items.get(intValue);
                EditFragment fragment = ((TabSwitchListener) listener).fragment;
                SdkUtils.smoothScrollToCenter(fragment.ratioList, intValue);
                EditViewModel viewModel = fragment.viewModel;
                // postValue hands the item to the live data's observers on the main thread,
                // whatever thread calls it.
                viewModel.stickerLive.postValue(item);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
