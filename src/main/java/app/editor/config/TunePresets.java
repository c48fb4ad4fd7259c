/*
 * Defines the editor's ten image adjustments as shared TextStyle constants and serves them as one
 * lazily built list. getTunes fills the list on first use in a fixed order that differs from the
 * declaration order, exposure first and blur last, and returns the same list afterwards.
 * resetValues walks that list and writes -101 into each entry's value.
 */
package app.editor.config;

import app.data.TextStyle;

import com.cydatra.ycmr.R;

import java.util.ArrayList;

public class TunePresets {
    /**
     * Null until getTunes first runs.
     */
    public static ArrayList<TextStyle> tunes;

    public static final TextStyle BRIGHTNESS = new TextStyle("TUNE_LABEL_BRIGHTNESS", "亮度", R.drawable.ui10_edit_tune_brightness, 3, 100, -100, 0, 300, 300);
    public static final TextStyle EXPOSURE = new TextStyle("TUNE_LABEL_EXPOSURE", "曝光", R.drawable.ui10_edit_tune_exposure, 3, 100, -100, 0, 100, 100);
    public static final TextStyle HIGHLIGHT = new TextStyle("TUNE_LABEL_HIGHLIGHT", "高光", R.drawable.ui10_edit_tune_hightlight, 1, 100, 0, 100, 100, 100);
    public static final TextStyle SHADOW = new TextStyle("TUNE_LABEL_SHADOW", "阴影", R.drawable.ui10_edit_tune_shadow, 1, 100, 0, 0, 100, 100);
    public static final TextStyle SATURATION = new TextStyle("TUNE_LABEL_SATURATION", "饱和度", R.drawable.ui10_edit_tune_saturation, 3, 100, -100, 0, 100, 100, 100);
    public static final TextStyle CONTRAST = new TextStyle("TUNE_LABEL_CONTRAST", "对比度", R.drawable.ui10_edit_tune_contrast, 3, 100, -50, 0, 100, 100, 100);
    public static final TextStyle SHARPEN = new TextStyle("TUNE_LABEL_SHARPEN", "锐化", R.drawable.ui10_edit_tune_sharpen, 1, 100, 0, 0, 100, 100);
    public static final TextStyle GAUSSIAN_BLUR = new TextStyle("TUNE_LABEL_GAUSSIAN_BLUR", "模糊", R.drawable.ui10_edit_tune_blur, 1, 500, 0, 0, 100, 100);
    public static final TextStyle GAMMA = new TextStyle("TUNE_LABEL_GAMMA", "反差", R.drawable.ui10_edit_tune_gamma, 3, 100, -50, 0, 100, 100, 100);
    public static final TextStyle HUE = new TextStyle("TUNE_LABEL_HUE", "色调", R.drawable.ui10_edit_tune_hue, 3, 100, -100, 0, 3, 3);
    /**
     * Because the list holds the constants themselves, the reset is also seen through fields such
     * as BRIGHTNESS; calling it first builds the list if needed.
     */
    public static void resetValues() {
        for (int i = 0; i < getTunes().size(); i++) {
            getTunes().get(i).value = -101;
        }
    }


    public static ArrayList<TextStyle> getTunes() {
        if (tunes == null) {
            tunes = new ArrayList<>();
            tunes.add(EXPOSURE);
            tunes.add(CONTRAST);
            tunes.add(SATURATION);
            tunes.add(GAMMA);
            tunes.add(HUE);
            tunes.add(BRIGHTNESS);
            tunes.add(SHARPEN);
            tunes.add(HIGHLIGHT);
            tunes.add(SHADOW);
            tunes.add(GAUSSIAN_BLUR);

        }
        return tunes;
    }
}
