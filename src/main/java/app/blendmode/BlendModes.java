/*
 * Defines the fixed set of blend modes as shared constants, each pairing a numeric id with a
 * display label, plus a static list slot for holding a chosen set of them.
 */
package app.blendmode;

import java.util.ArrayList;

import ui.model.BlendMode;

/**
 * 模式设定
 */

public class BlendModes {

    /**
     * The ids are neither in declaration order nor contiguous (11, 13 and 14 do not appear), so
     * find a mode by its id, not by its position.
     */
    public static final BlendMode NONE = new BlendMode(0, "\u65e0");
    public static final BlendMode SCREEN = new BlendMode(3, "\u6ee4\u8272");
    public static final BlendMode MULTIPLY = new BlendMode(4, "\u6b63\u7247\u53e0\u5e95");
    public static final BlendMode DARKEN = new BlendMode(1, "\u53d8\u6697");
    public static final BlendMode COLOR_BURN = new BlendMode(5, "\u989c\u8272\u52a0\u6df1");
    public static final BlendMode LINEAR_BURN = new BlendMode(7, "\u7ebf\u6027\u52a0\u6df1");
    public static final BlendMode LIGHTEN = new BlendMode(2, "\u53d8\u4eae");
    public static final BlendMode COLOR_DODGE = new BlendMode(6, "\u989c\u8272\u51cf\u6de1");
    public static final BlendMode LINEAR_DODGE = new BlendMode(8, "\u7ebf\u6027\u51cf\u6de1");
    public static final BlendMode SUBTRACT = new BlendMode(9, "\u51cf\u53bb");
    public static final BlendMode HARD_MIX = new BlendMode(10, "\u5b9e\u8272\u6df7\u5408");
    public static final BlendMode HIGHLIGHT = new BlendMode(12, "\u5f3a\u5149");
    public static final BlendMode SPOT_LIGHT = new BlendMode(15, "\u70b9\u5149");

    /**
     * Declared without an initializer, so it stays null until some code assigns a list.
     */
    public static ArrayList<BlendMode> filterTypes;
}
