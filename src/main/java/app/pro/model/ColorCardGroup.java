/*
 * Names a group of card layers; cards starts null and must be assigned before use.
 */
package app.pro.model;

import java.util.ArrayList;

public class ColorCardGroup {
    public String groupName;

    public ArrayList<ColorCardLayer> cards;

    public ColorCardGroup(String name, String groupName, String ratio) {
        this.groupName = groupName;
    }
}
