/*
 * Pushes each new ColorSpec list into the ColorAdapter of BackgroundEditFragment.smartList and
 * redraws every row.
 */
package app.edit.panel;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.data.ColorSpec;

public class ListChangeObserver implements Observer<ArrayList<ColorSpec>> {
    public final BackgroundEditFragment owner;

    public ListChangeObserver(final BackgroundEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(ArrayList<ColorSpec> value) {
        ArrayList list = (ArrayList)value;
        // A change that arrives while smartList has no adapter is dropped, not kept for later;
        // otherwise the adapter holds the same list object as its colors.
        if(this.owner.smartList.getAdapter() != null) {
            BackgroundEditFragment.ColorAdapter adapter = (BackgroundEditFragment.ColorAdapter) this.owner.smartList.getAdapter();
            adapter.colors = list;
            adapter.notifyDataSetChanged();
        }

    }
}
