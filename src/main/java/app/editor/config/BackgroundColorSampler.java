package app.editor.config;

import app.data.ColorSpec;

import java.util.ArrayList;
import java.util.Collections;

public final class BackgroundColorSampler implements a.p.a.b_2.d_2 {
    public final a.m.n target;

    // Reduces the palette swatches to at most seven background colors and hands them to the target.
    @Override
    public final void a(a.p.a.b_2 palette) {
        a.m.n listener = this.target;
        // A null palette returns without ever calling the target.
        if (palette != null) {
            ArrayList colors = new ArrayList();
            ArrayList sourceColors = new ArrayList(Collections.unmodifiableList(palette.a_5));
            int index = 0;
            for (int k = 0; k < sourceColors.size(); k++) {
                colors.add(new ColorSpec("smart_bg", "\u80cc\u666f\u8272", ((a.p.a.b_2.e_2) sourceColors.get(k)).d, 0));
            }
            // Sorted by color value, largest first, so sampling and trimming work on ordered
            // colors.
            Collections.sort(colors, new ColorOrderComparator());
            int size = colors.size();
            // Above 14 colors, take every step-th one from the start; 20 colors give step 2 and
            // indices 0, 2, …, 12. Since step is at least 2, step*6 stays below size.
            if (size > 14) {
                int step = size / 7;
                ArrayList sampled = new ArrayList();
                for (; index < 7; index++) {
                    sampled.add(colors.get(step * index));
                }
                listener.j(sampled);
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
                listener.j(colors);
            } else {
                listener.j(colors);
            }
        }
    }

    public BackgroundColorSampler(a.m.n target) {
        this.target = target;
    }
}
