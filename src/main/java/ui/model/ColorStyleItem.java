/*
 * Holds a color style's name, path and enabled flag, all set by the constructor and left public
 * and mutable.
 */
package ui.model;

public class ColorStyleItem {
    public String name;
    public String path;
    public boolean enabled;
    public ColorStyleItem(String name, String path, boolean enabled) {
        this.name = name;
        this.path = path;
        this.enabled = enabled;
    }
}
