package app.data;

import java.util.ArrayList;

public class BackgroundGroup {
    public String title;
    public ArrayList<BackgroundItem> items;
    /**
     * id is not stored, and items stays null until assigned.
     */
    public BackgroundGroup(String id, String title_){
        title = title_;
    }
}
