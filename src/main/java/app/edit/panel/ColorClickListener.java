/*
 * Turns a click on a color item into ColorAdapter.selectColor for that item's position.
 */
package app.edit.panel;

import android.view.View;

public final class ColorClickListener implements View.OnClickListener {

    public final BackgroundEditFragment.ColorAdapter.ColorHolder holder;
    public final View view;

    public ColorClickListener(BackgroundEditFragment.ColorAdapter.ColorHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        BackgroundEditFragment.ColorAdapter.ColorHolder colorHolder = holder;
        View itemView = this.view;
        // The position is the tag set in onBindViewHolder, so it follows the holder when it is
        // rebound.
        int position = (Integer) itemView.getTag();
        colorHolder.adapter.selectColor(position);
    }
}
