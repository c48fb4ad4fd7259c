/*
 * Holds text with a spacing and an alignment value; the content argument is not stored.
 */
package app.data;

public class SpacedTextInfo {
    public String text;
    public float spacing;
    public int alignment;
    public SpacedTextInfo(String content, String text_, float spacing_, int alignment_){
        text = text_;
        spacing = spacing_;
        alignment = alignment_;
    }
}
