/*
 * Static holder for one shared list of BackgroundGroup entries.
 */
package app.editor.config;

import app.data.BackgroundGroup;

import java.util.ArrayList;

public class TextListHolder
{
    public static ArrayList<BackgroundGroup> maskGroups;
}
