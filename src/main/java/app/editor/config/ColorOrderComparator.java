/*
 * Sorts ColorSpec items by their color int, largest first, because the arguments are compared in
 * swapped order. Integer.compare avoids subtraction overflow.
 */
package app.editor.config;

import app.data.ColorSpec;

import java.util.Comparator;

public class ColorOrderComparator implements Comparator {
    @Override public int compare(Object first, Object second) {
        ColorSpec left = (ColorSpec) first;
        ColorSpec right = (ColorSpec) second;
        return Integer.compare(right.color, left.color);
    }
}
