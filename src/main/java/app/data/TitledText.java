/*
 * Pairs a title with a text, both stored as given.
 */
package app.data;

public class TitledText {
    public String title;
    public String text;
    public TitledText(String title_, String text_){
        title = title_;
        text = text_;
    }
}
