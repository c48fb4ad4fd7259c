package app.data;

import java.util.ArrayList;

public class LayerGroup {
    public String title;
    public ArrayList<LayerItem> layers;
    /**
     * url is not stored, and layers stays null until assigned.
     */
    public LayerGroup(String url, String title_){
        title = title_;
    }
}
