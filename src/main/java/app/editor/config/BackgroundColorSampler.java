/*
 * Turns the swatches of a finished Palette into background ColorSpec entries, sorts them, trims or
 * samples them down to at most seven, and posts the result to the LiveData passed to the
 * constructor. The ordering comes from ColorOrderComparator, so entries reach the target with the
 * highest color int first. A null palette posts nothing, and a palette with no swatches posts an
 * empty list.
 */
package app.editor.config;

import androidx.lifecycle.MutableLiveData;
import androidx.palette.graphics.Palette;

import app.data.ColorSpec;

import java.util.ArrayList;
import java.util.Collections;

public final class BackgroundColorSampler implements Palette.PaletteAsyncListener {
    public final MutableLiveData target;

    // Reduces the palette swatches to at most seven background colors and hands them to the target.
    @Override
    public final void onGenerated(Palette palette) {
        MutableLiveData listener = this.target;
        if (palette != null) {
            ArrayList colors = new ArrayList();
            // Copies the swatches into a plain ArrayList so the loop below reads from its own
            // list.
            ArrayList sourceColors = new ArrayList(Collections.unmodifiableList(palette.getSwatches()));
            int index = 0;
            for (int k = 0; k < sourceColors.size(); k++) {
                colors.add(new ColorSpec("smart_bg", "\u80cc\u666f\u8272", ((Palette.Swatch) sourceColors.get(k)).getRgb(), 0));
            }
            // Descending by color int, so opaque white (-1) comes before opaque black (-16777216).
            Collections.sort(colors, new ColorOrderComparator());
            int size = colors.size();
            // More than 14 colors: takes indices 0, step, ..., 6*step with step = size/7. For
            // example, 20 colors give step 2 and indices 0 to 12.
            if (size > 14) {
                int step = size / 7;
                ArrayList sampled = new ArrayList();
                for (; index < 7; index++) {
                    sampled.add(colors.get(step * index));
                }
                listener.postValue(sampled);
            } else if (size > 7) {
                int extra = size - 7;
                int extraHead = extra / 2;
                int extraTail = extra - extraHead;
                int end = colors.size();
                while (end > size - extraTail) {
                    end--;
                    colors.remove(end);
                }
                for (int r = 0; r < extraHead; r++) {
                    colors.remove(0);
                }
                listener.postValue(colors);
            } else {
                listener.postValue(colors);
            }
        }
    }

    public BackgroundColorSampler(MutableLiveData target) {
        this.target = target;
    }
}
