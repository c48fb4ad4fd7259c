package app.data;

import java.util.ArrayList;

public class TextGroup {
    public String title;
    public String subtitle;
    public ArrayList<DecalItem> items;

    /**
     * id is not stored, and items stays null until assigned.
     */
    public TextGroup(String id, String title_, String subtitle_){
        title = title_;
        subtitle = subtitle_;
    }
}
