/*
 * Static holder for one shared list of StickerGroup entries.
 */
package app.editor.config;

import app.data.StickerGroup;

import java.util.ArrayList;

public class DecalListHolder
{
    public static ArrayList<StickerGroup> filterGroups;
}
