/*
 * Static text-style choices: font and color categories, a default font, and color slots.
 * defaultColor is read from CanvasOptions while this class is initialized.
 */
package app.editor.config;

import app.data.ColorSpec;
import app.data.FontItem;
import app.data.TitledText;

import com.cydatra.ycmr.R;

import java.util.ArrayList;

public class TextStyleOptions
{
    public static final TitledText fontCategory = new TitledText("TEXT_LABEL_STYLE_CATEGORY_FONT", "字体");
    public static final TitledText colorCategory = new TitledText("TEXT_LABEL_STYLE_CATEGORY_COLOR", "颜色");

    public static ArrayList<TitledText> textCategories;

    public static ArrayList<FontItem> textFonts;

    public static final FontItem defaultFont = new FontItem("1", "", R.drawable.ui10_font_thumb_0, null);

    public static ArrayList<ColorSpec> textColors;

    /**
     * Calling getColorOptions here builds the CanvasOptions color list if it is not built yet.
     * Index 0 is colorWhite, and selectedColor starts as that same object.
     */
    public static ColorSpec defaultColor = CanvasOptions.getColorOptions().get(0);
    public static ColorSpec selectedColor = defaultColor;
}
