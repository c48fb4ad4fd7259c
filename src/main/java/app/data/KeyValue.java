/*
 * Pairs a string key with a string value, both stored as given.
 */
package app.data;

public class KeyValue {
    public String key;
    public String value;
    public KeyValue(String key_, String value_) {
        key = key_;
        value = value_;
    }
}
