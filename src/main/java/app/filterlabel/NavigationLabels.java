/*
 * Holds the two navigation tab labels as ColorCardText constants, keyed by string, plus a static
 * list slot for them.
 */
package app.filterlabel;

import app.pro.model.ColorCardText;

import java.util.ArrayList;

/**
 * 导航标签：HALF特效/参数
 */

public class NavigationLabels {

    public static final ColorCardText HALF_ANIM = new ColorCardText(
            "LABEL_NAVIGATION_HALF_ANIM",
            "HALF\u7279\u6548");

    public static final ColorCardText ATTR = new ColorCardText(
            "LABEL_NAVIGATION_ATTR",
            "\u53c2\u6570");

    /**
     * Has no initializer, so it is null until assigned.
     */
    public static ArrayList<ColorCardText> items;
}
