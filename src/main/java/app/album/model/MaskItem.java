/*
 * Holds a mask entry's name, color, group and count; the short constructor defaults group to "1"
 * and count to 0, while the long one parses color text and stores hint as count.
 */
package app.album.model;

import app.common.util.SdkUtils;

public class MaskItem {
    public String name;
    public int color;
    public String group;
    public int count;
    public MaskItem(String code, String name, int color) {
        this.name = name;
        this.color = color;
        this.group = "1";
        this.count = 0;
    }
    public MaskItem(String code, String name, String color, String group, int hint) {
        this.name = name;
        this.color = SdkUtils.parseColorSafe(color);
        this.group = group;
        this.count = hint;
    }
}
