package ui.model;

/**
 * A colour-mix blend mode (app.blendmode.BlendModes): id is the mode ColorCard.count takes and
 * ColorMixer.blendColor applies, name is the label the mode list shows.
 */
public class BlendMode {
    public int id;
    public String name;

    public BlendMode(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
