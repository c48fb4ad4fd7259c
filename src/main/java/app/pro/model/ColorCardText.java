/*
 * Pairs a display label with its value as two public strings.
 */
package app.pro.model;

public class ColorCardText {
    public String label;
    public String value;

    public ColorCardText(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
