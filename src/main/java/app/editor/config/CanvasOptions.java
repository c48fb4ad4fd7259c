/*
 * Holds the static choices for the canvas panel. These are five tool labels, eight aspect-ratio
 * entries and a color catalog made of white, black and 35 palette colors. getColorOptions builds
 * the color list on its first call and then returns that same list object every time. Because of
 * this, entries a caller adds or removes stay for all later callers. TextStyleOptions reads the
 * first color from this list while it is initialized.
 */
package app.editor.config;

import app.data.ColorSpec;
import app.data.LabelInfo;
import app.data.SizedTextInfo;

import com.cydatra.ycmr.R;

import java.util.ArrayList;

public class CanvasOptions
{
    /**
     * Each label passes a string key, a caption and a drawable icon. The five keys are all
     * distinct.
     */
    public static final LabelInfo labelRatio = new LabelInfo("CANVAS_LABEL_RATIO", "比例", R.drawable.ui10_edit_canvas_ratio);
    public static final LabelInfo labelSize = new LabelInfo("CANVAS_LABEL_SIZE", "原图", R.drawable.ui10_edit_canvas_original);
    public static final LabelInfo labelColor = new LabelInfo("CANVAS_LABEL_COLOR", "纯色", R.drawable.ui10_edit_canvas_bg_pure_color);
    public static final LabelInfo labelCrop = new LabelInfo("CANVAS_LABEL_CROP", "裁剪", R.drawable.ui10_edit_fun_2);
    public static final LabelInfo labelTexture = new LabelInfo("CANVAS_LABEL_TEXTURE", "纹理", R.drawable.ui10_edit_canvas_bg_texture);

    /**
     * Apart from ratioOriginal, which passes 0, the third argument is width divided by height for
     * the printed ratio, cut to four decimals. For example, 3:4 gives 0.75, 2:3 gives 0.6666 and
     * 16:9 gives 1.7777.
     */
    public static final SizedTextInfo ratioOriginal = new SizedTextInfo("1", "原图比例", 0, R.drawable.ui10_edit_crop_size_fix);
    public static final SizedTextInfo ratio1To1 = new SizedTextInfo("2", "1:1", 1, R.drawable.ui10_edit_crop_size_1_1);
    public static final SizedTextInfo ratio3To4 = new SizedTextInfo("3", "3:4", 0.75F, R.drawable.ui10_edit_crop_size_3_4);
    public static final SizedTextInfo ratio2To3 = new SizedTextInfo("4", "2:3", 0.6666F, R.drawable.ui10_edit_crop_size_2_3);
    public static final SizedTextInfo ratio9To16 = new SizedTextInfo("5", "9:16", 0.5625F, R.drawable.ui10_edit_crop_size_9_16);
    public static final SizedTextInfo ratio4To3 = new SizedTextInfo("6", "4:3", 1.3333F, R.drawable.ui10_edit_crop_size_4_3);
    public static final SizedTextInfo ratio3To2 = new SizedTextInfo("7", "3:2", 1.5F, R.drawable.ui10_edit_crop_size_3_2);
    public static final SizedTextInfo ratio16To9 = new SizedTextInfo("8", "16:9", 1.7777F, R.drawable.ui10_edit_crop_size_16_9);

    /**
     * These three lists are not filled in this class, and getColorOptions does not touch them.
     */
    public static ArrayList<LabelInfo> labelOptions;
    public static ArrayList<LabelInfo> extraLabelOptions;
    public static ArrayList<SizedTextInfo> ratioOptions;


    /**
     * The third argument here is a color resource id from R.color, not an ARGB value.
     * BackgroundColorSampler, by contrast, passes a raw RGB int to a four-argument constructor.
     */
    public static final ColorSpec colorWhite = new ColorSpec("1", "", R.color.CANVAS_COLOR_VALUE_WHITE);
    public static final ColorSpec colorBlack = new ColorSpec("2", "", R.color.CANVAS_COLOR_VALUE_BLACK);
    public static final ColorSpec colorPalette1 = new ColorSpec("3", "", R.color.CANVAS_COLOR_VALUE_1);
    public static final ColorSpec colorPalette2 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_2);
    public static final ColorSpec colorPalette3 = new ColorSpec("5", "", R.color.CANVAS_COLOR_VALUE_3);
    public static final ColorSpec colorPalette4 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_4);
    public static final ColorSpec colorPalette5 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_5);
    public static final ColorSpec colorPalette6 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_6);
    public static final ColorSpec colorPalette7 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_7);
    public static final ColorSpec colorPalette8 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_8);
    public static final ColorSpec colorPalette9 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_9);
    public static final ColorSpec colorPalette10 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_10);
    public static final ColorSpec colorPalette11 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_11);
    public static final ColorSpec colorPalette12 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_12);
    public static final ColorSpec colorPalette13 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_13);
    public static final ColorSpec colorPalette14 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_14);
    public static final ColorSpec colorPalette15 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_15);
    public static final ColorSpec colorPalette16 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_16);
    public static final ColorSpec colorPalette17 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_17);
    public static final ColorSpec colorPalette18 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_18);
    public static final ColorSpec colorPalette19 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_19);
    public static final ColorSpec colorPalette20 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_20);
    public static final ColorSpec colorPalette21 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_21);
    public static final ColorSpec colorPalette22 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_22);
    public static final ColorSpec colorPalette23 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_23);
    public static final ColorSpec colorPalette24 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_24);
    public static final ColorSpec colorPalette25 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_25);
    public static final ColorSpec colorPalette26 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_26);
    public static final ColorSpec colorPalette27 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_27);
    public static final ColorSpec colorPalette28 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_28);
    public static final ColorSpec colorPalette29 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_29);
    public static final ColorSpec colorPalette30 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_30);
    public static final ColorSpec colorPalette31 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_31);
    public static final ColorSpec colorPalette32 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_32);
    public static final ColorSpec colorPalette33 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_33);
    public static final ColorSpec colorPalette34 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_34);
    public static final ColorSpec colorPalette35 = new ColorSpec("4", "", R.color.CANVAS_COLOR_VALUE_35);
    /**
     * Stays null until the first call to getColorOptions.
     */
    public static ArrayList<ColorSpec> colorOptions;
    /**
     * Not filled or read anywhere in this class.
     */
    public static ArrayList<ColorSpec> recentColors;
    /**
     * Returns 37 entries in a fixed order: white at index 0, black at index 1, then palette colors
     * 1 to 35 at indices 2 to 36. Callers that take index 0 as the default color get white.
     */
    public static ArrayList<ColorSpec> getColorOptions ()
    {
        // Only a null list triggers the build. An emptied list is returned as it is and is not
        // refilled, unlike FunctionOptions.getFunctionOptions.
        if (colorOptions == null)
        {
            colorOptions = new ArrayList<ColorSpec>();
            colorOptions.add(colorWhite);
            colorOptions.add(colorBlack);
            colorOptions.add(colorPalette1);
            colorOptions.add(colorPalette2);
            colorOptions.add(colorPalette3);
            colorOptions.add(colorPalette4);
            colorOptions.add(colorPalette5);
            colorOptions.add(colorPalette6);
            colorOptions.add(colorPalette7);
            colorOptions.add(colorPalette8);
            colorOptions.add(colorPalette9);
            colorOptions.add(colorPalette10);
            colorOptions.add(colorPalette11);
            colorOptions.add(colorPalette12);
            colorOptions.add(colorPalette13);
            colorOptions.add(colorPalette14);
            colorOptions.add(colorPalette15);
            colorOptions.add(colorPalette16);
            colorOptions.add(colorPalette17);
            colorOptions.add(colorPalette18);
            colorOptions.add(colorPalette19);
            colorOptions.add(colorPalette20);
            colorOptions.add(colorPalette21);
            colorOptions.add(colorPalette22);
            colorOptions.add(colorPalette23);
            colorOptions.add(colorPalette24);
            colorOptions.add(colorPalette25);
            colorOptions.add(colorPalette26);
            colorOptions.add(colorPalette27);
            colorOptions.add(colorPalette28);
            colorOptions.add(colorPalette29);
            colorOptions.add(colorPalette30);
            colorOptions.add(colorPalette31);
            colorOptions.add(colorPalette32);
            colorOptions.add(colorPalette33);
            colorOptions.add(colorPalette34);
            colorOptions.add(colorPalette35);
        }

        return colorOptions;
    }
}
