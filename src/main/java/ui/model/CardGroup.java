/*
 * Holds a group's id and description, plus a ColorCard list that starts out empty on construction
 * for callers to fill.
 */
package ui.model;

import java.util.ArrayList;

public class CardGroup {
    public String id;
    public String description;

    public ArrayList<ColorCard> cards;

    public CardGroup(String name, String id, String description, String code) {
        this.id = id;
        this.description = description;
        this.cards = new ArrayList<>();
    }
}
