/*
 * Groups mask items under a title and description, with an empty, mutable item list created by the
 * constructor.
 */
package app.album.model;

import java.util.ArrayList;

public class MaskCategory {
    public String description;
    public String title;
    public ArrayList<MaskItem> items;
    public MaskCategory(String name, String title, String description) {
        this.title = title;
        this.description = description;
        this.items = new ArrayList<>();
    }
}
