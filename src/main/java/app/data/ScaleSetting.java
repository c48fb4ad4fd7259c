/*
 * Holds an index and a scale that start at 0 and 1.0; the constructor ignores both arguments.
 */
package app.data;

public class ScaleSetting {
    public int index = 0;
    public float scale = 1.0f;
    public ScaleSetting(String path_, String thumbnail_) { }
}
