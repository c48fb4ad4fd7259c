package app.data;

import java.util.ArrayList;

public class BackgroundGroup {
    public String title;
    public ArrayList<BackgroundItem> items;
    /**
     * url is not stored, and items stays null until assigned.
     */
    public BackgroundGroup(String url, String title_){
        title = title_;
    }
}
