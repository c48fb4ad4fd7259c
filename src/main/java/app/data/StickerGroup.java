package app.data;

import java.util.ArrayList;

public class StickerGroup {
    public String title;
    public ArrayList<StickerItem> items;
    /**
     * id is not stored, and items stays null until assigned.
     */
    public StickerGroup(String id, String title_){
        title = title_;
    }
}
