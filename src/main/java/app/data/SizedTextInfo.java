/*
 * Holds text with a size and a color; the content argument is not stored.
 */
package app.data;

public class SizedTextInfo {
    public String text;
    public float size;
    public int color;
    public SizedTextInfo(String content, String text_, float size_, int color_){
        text = text_;
        size = size_;
        color = color_;
    }
}
