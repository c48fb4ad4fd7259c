/*
 * Turns a click on a crop ratio item into selectRatio on its adapter.
 */
package app.edit.panel;

import android.view.View;

public final class ListItemClickListener implements View.OnClickListener {

    public final CropFragment.CropRatioAdapter.RatioViewHolder holder;
    public final View view;

    public ListItemClickListener(CropFragment.CropRatioAdapter.RatioViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        CropFragment.CropRatioAdapter.RatioViewHolder ratioViewHolder = holder;
        View itemView = this.view;
        // The position is the tag set when the item was bound, and false is passed as
        // selectRatio's second argument.
        int position = (Integer) itemView.getTag();
        ratioViewHolder.adapter.selectRatio(position, false);
    }
}
