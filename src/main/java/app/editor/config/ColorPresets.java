/*
 * Supplies the editor's color choices as one lazily built list shared by every caller. The first
 * getPresets call fills it with the eight constants defined here, white, black and text colors 2
 * to 7, followed by 25 entries taken from CanvasOptions, 33 in all. Later calls return the same
 * ArrayList, so any change a caller makes to it is seen by everyone.
 */
package app.editor.config;

import app.data.ColorSpec;

import com.cydatra.ycmr.R;

import java.util.ArrayList;

public class ColorPresets {
    /**
     * Null until the first getPresets call.
     */
    public static ArrayList<ColorSpec> presets;

    public static final ColorSpec WHITE = new ColorSpec("1", "", R.color.CANVAS_COLOR_VALUE_WHITE);
    public static final ColorSpec BLACK = new ColorSpec("1", "", R.color.CANVAS_COLOR_VALUE_BLACK);
    public static final ColorSpec TEXT_COLOR_2 = new ColorSpec("1", "", R.color.TEXT_COLOR_VALUE_2);
    public static final ColorSpec TEXT_COLOR_3 = new ColorSpec("1", "", R.color.TEXT_COLOR_VALUE_3);
    public static final ColorSpec TEXT_COLOR_4 = new ColorSpec("1", "", R.color.TEXT_COLOR_VALUE_4);
    public static final ColorSpec TEXT_COLOR_5 = new ColorSpec("1", "", R.color.TEXT_COLOR_VALUE_5);
    public static final ColorSpec TEXT_COLOR_6 = new ColorSpec("1", "", R.color.TEXT_COLOR_VALUE_6);
    public static final ColorSpec TEXT_COLOR_7 = new ColorSpec("1", "", R.color.TEXT_COLOR_VALUE_7);

    public static ArrayList<ColorSpec> getPresets() {
        if (presets == null) {
            presets = new ArrayList<>();
            presets.add(WHITE);
            presets.add(BLACK);
            presets.add(TEXT_COLOR_2);
            presets.add(TEXT_COLOR_3);
            presets.add(TEXT_COLOR_4);
            presets.add(TEXT_COLOR_5);
            presets.add(TEXT_COLOR_6);
            presets.add(TEXT_COLOR_7);
            // The CanvasOptions fields are read once, at first build; reassigning them afterwards
            // does not change the list.
            presets.add(CanvasOptions.colorPalette7);
            presets.add(CanvasOptions.colorPalette8);
            presets.add(CanvasOptions.colorPalette9);
            presets.add(CanvasOptions.colorPalette10);
            presets.add(CanvasOptions.colorPalette11);
            presets.add(CanvasOptions.colorPalette12);
            presets.add(CanvasOptions.colorPalette13);
            presets.add(CanvasOptions.colorPalette14);
            presets.add(CanvasOptions.colorPalette18);
            presets.add(CanvasOptions.colorPalette19);
            presets.add(CanvasOptions.colorPalette20);
            presets.add(CanvasOptions.colorPalette21);
            presets.add(CanvasOptions.colorPalette22);
            presets.add(CanvasOptions.colorPalette23);
            presets.add(CanvasOptions.colorPalette24);
            presets.add(CanvasOptions.colorPalette25);
            presets.add(CanvasOptions.colorPalette29);
            presets.add(CanvasOptions.colorPalette30);
            presets.add(CanvasOptions.colorPalette31);
            presets.add(CanvasOptions.colorPalette32);
            presets.add(CanvasOptions.colorPalette33);
            presets.add(CanvasOptions.colorPalette34);
            presets.add(CanvasOptions.colorPalette35);
            // Palettes 1 and 2 come last, after 7 to 35 with gaps at 15 to 17 and 26 to 28, so
            // list positions follow this order rather than the palette numbers.
            presets.add(CanvasOptions.colorPalette1);
            presets.add(CanvasOptions.colorPalette2);
        }
        return presets;
    }
}
