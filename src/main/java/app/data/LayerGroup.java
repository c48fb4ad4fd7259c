package app.data;

import java.util.ArrayList;

public class LayerGroup {
    public String title;
    public ArrayList<LayerItem> layers;
    /**
     * id is not stored, and layers stays null until assigned.
     */
    public LayerGroup(String id, String title_){
        title = title_;
    }
}
