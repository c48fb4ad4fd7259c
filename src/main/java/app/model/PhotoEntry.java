/*
 * Plain holder for a photo's file path, title and size, each set once by the constructor.
 */
package app.model;

public class PhotoEntry {
    public String path;
    public String title;
    public int size;

    public PhotoEntry(String id, String info, String path, String title, int size) {
        this.path = path;
        this.title = title;
        this.size = size;
    }
}
