/*
 * Holds a label's name, text and integer style, all stored as given.
 */
package app.data;

public class LabelInfo {
    public String name;
    public String text;
    public int style;
    public LabelInfo(String name_, String text_, int style_){
        name = name_;
        text =text_;
        style = style_;
    }
}
