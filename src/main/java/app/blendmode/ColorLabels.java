/*
 * Holds the three colour-processing tab labels as shared ColorStyleItem constants, each with a
 * key, a display name and a flag, plus a static list slot.
 */
package app.blendmode;

import java.util.ArrayList;

import ui.model.ColorStyleItem;

// 颜色处理方案标签
public class ColorLabels {

    public static final ColorStyleItem COLOR_CARD = new ColorStyleItem(
            "COLOR_LABEL_CARD", "\u8272\u5361", false);// 色卡

    public static final ColorStyleItem COLOR_REMOVE = new ColorStyleItem(
            "COLOR_LABEL_RID", "\u989c\u8272\u5254\u9664", false);// 颜色剔除

    /**
     * Only this label passes true as the third argument.
     */
    public static final ColorStyleItem COLOR_ENHANCE = new ColorStyleItem(
            "COLOR_LABEL_ENHANCE", "\u989c\u8272\u589e\u5f3a", true);// 颜色增强

    public static ArrayList<ColorStyleItem> labels;
}
