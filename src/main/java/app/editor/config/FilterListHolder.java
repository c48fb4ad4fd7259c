/*
 * Static holder for one shared list of TextGroup entries.
 */
package app.editor.config;

import app.data.TextGroup;

import java.util.ArrayList;

public class FilterListHolder
{
    public static ArrayList<TextGroup> decalGroups;
}
