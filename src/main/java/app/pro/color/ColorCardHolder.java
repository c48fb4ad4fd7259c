/*
 * Exposes one public static, mutable instance field, which stays null until assigned.
 */
package app.pro.color;

public class ColorCardHolder {
    public static ColorCardHolder instance;
}
