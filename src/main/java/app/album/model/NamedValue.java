/*
 * Pairs a string key with a string value, both publicly mutable.
 */
package app.album.model;

/**
 * 带名称的数值
 */
public class NamedValue {
    public String key;
    public String value;
    public NamedValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
