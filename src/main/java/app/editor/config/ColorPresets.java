package app.editor.config;

import app.data.ColorSpec;

import com.cydatra.ycmr.R;

import java.util.ArrayList;

public class ColorPresets {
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
            presets.add(ColorPalette.COLOR_PALETTE_7);
            presets.add(ColorPalette.COLOR_PALETTE_8);
            presets.add(ColorPalette.COLOR_PALETTE_9);
            presets.add(ColorPalette.COLOR_PALETTE_10);
            presets.add(ColorPalette.COLOR_PALETTE_11);
            presets.add(ColorPalette.COLOR_PALETTE_12);
            presets.add(ColorPalette.COLOR_PALETTE_13);
            presets.add(ColorPalette.COLOR_PALETTE_14);
            presets.add(ColorPalette.COLOR_PALETTE_18);
            presets.add(ColorPalette.COLOR_PALETTE_19);
            presets.add(ColorPalette.COLOR_PALETTE_20);
            presets.add(ColorPalette.COLOR_PALETTE_21);
            presets.add(ColorPalette.COLOR_PALETTE_22);
            presets.add(ColorPalette.COLOR_PALETTE_23);
            presets.add(ColorPalette.COLOR_PALETTE_24);
            presets.add(ColorPalette.COLOR_PALETTE_25);
            presets.add(ColorPalette.COLOR_PALETTE_29);
            presets.add(ColorPalette.COLOR_PALETTE_30);
            presets.add(ColorPalette.COLOR_PALETTE_31);
            presets.add(ColorPalette.COLOR_PALETTE_32);
            presets.add(ColorPalette.COLOR_PALETTE_33);
            presets.add(ColorPalette.COLOR_PALETTE_34);
            presets.add(ColorPalette.COLOR_PALETTE_35);
            presets.add(ColorPalette.COLOR_PALETTE_1);
            presets.add(ColorPalette.COLOR_PALETTE_2);
        }
        return presets;
    }
}
