package app.dorlabex.panel;

import ui.model.FrameItem;

public class EnhanceItemCallback implements ColorEnhanceFragment.EnhanceAdapter.ItemClickCallback {
    public final ColorEnhanceFragment fragment;

    public EnhanceItemCallback(ColorEnhanceFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(int position, FrameItem color) {
        // An item still at strength 0 starts at 50, the middle of the slider, and the list
        // rebinds to show it before the bar opens.
        if (color.strength == 0) {
            color.strength = 50;
            if (fragment.enhanceList.getAdapter() != null)
                fragment.enhanceList.getAdapter().notifyDataSetChanged();
        }
        fragment.bindItem(color);
    }
}
