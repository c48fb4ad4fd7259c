/*
 * Click handler for a frame cell. Frames that FilterUtils marks as effect-enabled open the Pro
 * page; all others become the adapter's selection through selectPosition.
 */
package app.photoframe;

import android.view.View;

import app.account.ProPrompt;
import app.filter.FilterUtils;

public final class ItemTagClickListener implements View.OnClickListener {
    public final PhotoFrameFragment.FrameAdapter.FrameViewHolder holder;
    public final View itemView;

    public ItemTagClickListener(PhotoFrameFragment.FrameAdapter.FrameViewHolder h, View v) {
        this.holder = h;
        this.itemView = v;
    }

    @Override
    public final void onClick(View v) {
        // The position comes from itemView's tag and picks the frame to check.
        int pos = (int) itemView.getTag();
        if (FilterUtils.isEffectEnabled(holder.adapter.getFrame(pos))) {
            ProPrompt.openProPage(v.getContext());
        } else {
            holder.adapter.selectPosition(pos);
        }
    }
}
