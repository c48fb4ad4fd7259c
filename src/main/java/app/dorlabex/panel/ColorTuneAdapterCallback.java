package app.dorlabex.panel;

import ui.model.FrameItem;

public class ColorTuneAdapterCallback implements ColorRidFragment.ColorRidAdapter.OnRidClickListener {
    public final ColorRidFragment fragment;

    public ColorTuneAdapterCallback(ColorRidFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(int i, FrameItem color) {
        // An untouched item (strength 0) starts at 50, and the list rebinds before the bar
        // appears.
        if (color.strength == 0) {
            color.strength = 50;
            if (fragment.ridList.getAdapter() != null)
                fragment.ridList.getAdapter().notifyDataSetChanged();
        }
        fragment.showRidBar(color);
    }
}
