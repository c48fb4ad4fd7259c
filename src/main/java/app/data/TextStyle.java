/*
 * Describes one slider-driven text style setting: its key, title, icon, slider mode, value range
 * and scale parameters, plus the current value.
 */
package app.data;

public class TextStyle {
    public String key;
    public String title;
    public int iconRes;
    public int sliderMode;
    public int maxValue;
    public int minValue;
    public int base;
    public int upperScale;
    public int lowerScale;
    public int offset;
    /**
     * Starts at -101, and neither constructor sets it.
     */
    public int value = -101;
    /**
     * Short form that passes offset 0.
     */
    public TextStyle(String key_, String title_, int iconRes_, int sliderMode_, int maxValue_, int minValue_, int base_, int upperScale_, int lowerScale_){
        this(key_, title_, iconRes_, sliderMode_, maxValue_, minValue_, base_, upperScale_, lowerScale_, 0);
    }

    /**
     * Every argument is stored in the field of the same name without checks, so minValue may
     * exceed maxValue.
     */
    public TextStyle(String key_, String title_, int iconRes_, int sliderMode_, int maxValue_, int minValue_, int base_, int upperScale_, int lowerScale_, int offset_){
        key = key_;
        title = title_;
        iconRes = iconRes_;
        sliderMode = sliderMode_;
        maxValue = maxValue_;
        minValue = minValue_;
        base = base_;
        upperScale = upperScale_;
        lowerScale = lowerScale_;
        offset = offset_;
    }
}
