/*
 * Runnable that replaces the SavePicFragment adapter's savedPics with the given list and rebinds
 * every row. It does nothing if savedPicList has no adapter yet. A null list becomes a new empty
 * one.
 */
package app.dorlabex.panel;

import java.util.ArrayList;

public class ListUpdateTask implements Runnable {
    public final SavePicFragment owner;
    public final ArrayList items;

    public ListUpdateTask(SavePicFragment fragment, ArrayList list) {
        this.owner = fragment;
        this.items = list;
    }

    @Override
    public void run() {
        if (owner.savedPicList.getAdapter() != null) {
            SavePicFragment.SavePicAdapter adapter = (SavePicFragment.SavePicAdapter) owner.savedPicList.getAdapter();
            adapter.savedPics = items == null ? new ArrayList<>() : items;
            adapter.notifyDataSetChanged();
        }
    }
}
