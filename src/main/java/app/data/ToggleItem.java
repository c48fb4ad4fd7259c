/*
 * Holds a selectable row's title, subtitle, position and selected flag; the constructor leaves tag
 * null.
 */
package app.data;

public class ToggleItem {
    public String title;
    public String subtitle;
    public String tag;
    public int position;
    public boolean selected;
    public ToggleItem(String title_, String subtitle_, int position_, boolean selected_){
        title = title_;
        subtitle = subtitle_;
        position = position_;
        selected = selected_;
    }
}
