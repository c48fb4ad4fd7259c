package app.data;

public class TextStyle {
    public String text;
    public String fontPath;
    public int size;
    public int letterSpacing;
    public int lineSpacing;
    public int shadowRadius;
    public int shadowDx;
    public int shadowDy;
    public int shadowColor;
    public int alignment;
    /**
     * Starts at -101, and neither constructor changes it.
     */
    public int strokeColor = -101;
    /**
     * Short form that passes alignment 0.
     */
    public TextStyle(String text_, String fontPath_, int size_, int letterSpcing, int lineSpacing_, int radius, int dx, int dy, int color){
        this(text_, fontPath_, size_, letterSpcing, lineSpacing_, radius, dx, dy, color, 0);
    }

    /**
     * The color argument sets shadowColor, not the text color.
     */
    public TextStyle(String text_, String fontPath_, int size_, int letterSpcing, int lineSpacing_, int radius, int dx, int dy, int color, int alignment_){
        text = text_;
        fontPath = fontPath_;
        size = size_;
        letterSpacing = letterSpcing;
        lineSpacing = lineSpacing_;
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        alignment = alignment_;
    }
}
