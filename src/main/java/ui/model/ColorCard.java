/*
 * Color card model with a color list, an anchor point, strength, spacing, count and rotation, plus
 * an optional bitmap and its pixels. The main constructor parses color strings, keeping only
 * opaque colors, and turns zero anchor coordinates into the center. cloneCard makes a copy with
 * its own anchor. getFirstColor and getColors fall back to white when no colors are set.
 */
package ui.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;

public class ColorCard implements Cloneable {

    public int cardId;
    public int[] colors;
    public String[] colorNames;
    public PointF anchor;
    public int strength = 128;
    public int spacing = 10;
    public int count = 3;
    public int rotation = 0;

    /**
     * colors and colorNames are set only when colorNames is non-empty; an empty array leaves both
     * null, so getFirstColor then returns white. A null array throws on length.
     */
    public ColorCard(int cardId, String[] colorNames, float anchorX, float anchorY, int strength, int count, int rotation) {
        this.cardId = cardId;
        if (colorNames.length > 0) {
            this.colorNames = colorNames;
            this.colors = new int[colorNames.length];
            for (int i = 0; i < colorNames.length; i++) {
                this.colors[i] = Color.parseColor(colorNames[i]);
                // An int in the range -16777216 to -1 means alpha 0xFF. "#FF0000" parses to an
                // opaque color and is kept, while "#80FF0000" falls below the range and becomes 0.
                // Color.parseColor throws on strings it cannot parse.
                if (colors[i] > -1 || colors[i] < -16777216) {
                    colors[i] = 0;
                }
            }
        }
        // A coordinate of exactly 0 counts as unset and becomes 0.5, so (0, 0.2) turns into (0.5,
        // 0.2) and an edge anchor at 0 cannot be stored.
        if (anchorX == 0.0F) {
            anchorX = 0.5F;
        }
        if (anchorY == 0.0F) {
            anchorY = 0.5F;
        }
        this.anchor = new PointF(anchorX, anchorY);
        this.strength = strength;
        this.count = count;
        this.rotation = rotation;
    }

//    图像
    public Bitmap bitmap;
    public int[] pixels;
    /**
     * Only colors and cardId are set here; anchor stays null and strength, spacing, count and
     * rotation keep their defaults of 128, 10, 3 and 0.
     */
    public ColorCard(String name, String imagePath, int color) {
        this.colors = new int[]{color};
        this.cardId = 0;
    }

    /**
     * The mode argument becomes cardId and the given colors array is stored as is; anchor stays
     * null until cloneCard supplies one.
     */
    public ColorCard(String imagePath, String name, int mode, int[] colors) {
        this.colors = colors;
        this.cardId = mode;
    }

    /**
     * Object.clone copies the fields one level deep, so colors, colorNames, bitmap and pixels stay
     * shared with the original. Only anchor is replaced: with a new center point when null, or
     * with a copy so that moving it does not move the source.
     */
    public ColorCard cloneCard() {
        Log.i("ycm", "cloneCard: exec card clone");

        try {
            ColorCard card = (ColorCard) this.clone();
            if (card.anchor == null) {
                card.anchor = new PointF(0.5F, 0.5F);
            } else {
                float anchorX = card.anchor.x;
                float anchorY = card.anchor.y;
                card.anchor = new PointF(anchorX, anchorY);
            }

            return card;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getFirstColor() {
        // Null or empty colors yield opaque white; otherwise the first entry is returned, which
        // may be 0 for a color zeroed by the constructor.
        return (colors == null || colors.length == 0) ? Color.WHITE : colors[0];
    }

    public int[] getColors() {
        // With null or one color this returns a new one-element array. A longer array is returned
        // as the same instance, so a caller's edits change this card. An empty array is neither
        // null nor length 1, so it is returned empty.
        return (colors == null || colors.length == 1) ? new int[]{getFirstColor()} : colors;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap == null) {
            pixels = null;
        } else {
            // The buffer holds width times height ints, read with a stride equal to the width; for
            // example, a 100 by 50 bitmap gives 5000 entries in row order.
            pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }
}
