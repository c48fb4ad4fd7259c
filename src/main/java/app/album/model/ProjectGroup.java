/*
 * Holds a name and a mutable list of sticker layers that the constructor creates empty.
 */
package app.album.model;

import app.data.StickerLayer;

import java.util.ArrayList;

public class ProjectGroup {
    public String name;
    public ArrayList<StickerLayer> projects;

    public ProjectGroup(String code, String name, String parent) {
        this.name = name;
        projects = new ArrayList<>();
    }
}
