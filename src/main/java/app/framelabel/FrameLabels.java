/*
 * Lists the frame-editing tabs as NamedValue constants, each pairing a unique key string with its
 * display label, and offers a static list slot for the items to show.
 */
package app.framelabel;

import app.album.model.NamedValue;

import java.util.ArrayList;

// 相框效果
public class FrameLabels {

    public static final NamedValue FRAME = new NamedValue(
            "FRAME_LABEL_FRAME", "\u76f8\u6846");// 相框

    public static final NamedValue COLOR = new NamedValue(
            "FRAME_LABEL_COLOR", "\u914d\u8272");// 配色

    public static final NamedValue BACKGROUND_TEXTURE = new NamedValue(
            "FRAME_LABEL_BACKGROUND_TEXTURE", "\u80cc\u666f\u7eb9\u7406");// 背景纹理

    public static final NamedValue STYLE_SET = new NamedValue(
            "FRAME_LABEL_STYLE_SET", "\u98ce\u683c");// 风格

    public static final NamedValue LIGHT_SOURCE = new NamedValue(
            "FRAME_LABEL_LIGHT_SOURCE", "\u5149\u6e90");// 光源

    public static final NamedValue REFLECTION = new NamedValue(
            "FRAME_LABEL_REFLECTION", "\u53cd\u5149");// 反光

    /**
     * Declared without an initializer; it holds null until some code fills it, so readers must not
     * assume it is populated.
     */
    public static ArrayList<NamedValue> items;
}
