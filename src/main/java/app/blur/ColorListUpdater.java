/*
 * Palette listener that turns each swatch into a MaskItem, sorts the items with
 * BlurViewModel.ColorWeightComparator, and stores at most 8 of them as the category's items. A
 * null palette leaves the items unchanged.
 */
package app.blur;

import androidx.palette.graphics.Palette;

import app.album.model.MaskCategory;
import app.album.model.MaskItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 当{@link Palette}生成后，用其色样更新{@link MaskCategory}的颜色列表
 */

public final class ColorListUpdater implements Palette.PaletteAsyncListener {
    public final MaskCategory target;

    public ColorListUpdater(MaskCategory target) {
        this.target = target;
    }

    @Override
    public final void onGenerated(Palette palette) {
        final MaskCategory category = this.target;
        if (palette != null) {
            ArrayList<MaskItem> newList = new ArrayList<>();
            // Copies the swatches into a mutable list.
            ArrayList<Palette.Swatch> swatches = new ArrayList(Collections.unmodifiableList(palette.getSwatches()));
            for (int i = 0; i < swatches.size(); i++) {
                int color = swatches.get(i).getRgb();
                newList.add(new MaskItem("smartColor", "智能取色", color));
            }
            Collections.sort(newList, new BlurViewModel.ColorWeightComparator());
            int count = newList.size();
            // More than 16 colours are sampled evenly. Example: 20 items give step 2 and keep
            // indices 0, 2, ..., 14.
            if (count > 16) {
                int step = count / 8;
                ArrayList<MaskItem> shortList = new ArrayList<>();
                for (int i = 0; i < 8; i++) {
                    shortList.add(newList.get(step * i));
                }
                category.items = shortList;
            } else if (count > 8) {
                // 从两端去掉多出的颜色，只留中间8个
                int more = count - 8;
                // Example: 11 items give more 3, startRemove 1 and endRemove 2. The loop removes
                // indices 10 and 9, then the first item, leaving the middle 8.
                int startRemove = more / 2;
                int endRemove = more - startRemove;
                for (int i = newList.size(); i > count - endRemove; i--) {
                    newList.remove(i - 1);
                }
                for (int i = 0; i < startRemove; i++) {
                    newList.remove(0);
                }
                category.items = newList;
            } else {
                category.items = newList;
            }
        }
    }
}
