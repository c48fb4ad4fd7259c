/*
 * Holds one color card definition, built either from a count (type 0) or from a list of color
 * strings (type 1).
 */
package app.pro.model;

import app.common.util.SdkUtils;

public class ColorCardData {
    public String name;
    public String title;
    public String subtitle;
    public int count;
    public int[] colors;
    public int rows;
    public int type;//0 按数量创建  1 按颜色列表创建

    public ColorCardData(String name, String title, String subtitle, String[] colors, int rows, String focusUrl) {
        this.name = name;
        this.title = title;
        this.subtitle = subtitle;
        // colors must not be null. Each entry is parsed with SdkUtils.parseColorSafe; count stays 0.
        this.colors = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            this.colors[i] = SdkUtils.parseColorSafe(colors[i]);
        }
        this.rows = rows;
        type = 1;
    }

    /**
     * This constructor leaves colors null and rows 0, so readers must check type before using
     * colors.
     */
    public ColorCardData(String name, String title, int count) {
        this.name = name;
        this.title = title;
        this.count = count;
        type = 0;
    }
}
