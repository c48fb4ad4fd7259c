/*
 * Keeps the "none" filter entry, with its key, label and clean icon, plus a static list slot for
 * the filter choices.
 */
package app.filterlabel;

import com.cydatra.ycmr.R;

import java.util.ArrayList;

import app.pro.model.ColorCardData;

/**
 * 滤镜选择列表
 */

public class FilterLabels {
    public static ColorCardData noneFilter = new ColorCardData(
            "LABEL_COLOR_FILTER_NONE",
            "\u65e0",
            R.drawable.ui10_edit_icon_clean);

    public static ArrayList<ColorCardData> items;
}
