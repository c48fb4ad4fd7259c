package app.edit.panel;

import java.util.ArrayList;

public class ListChangeObserver implements a.m.o {
    public final BackgroundEditFragment owner;

    public ListChangeObserver(final BackgroundEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object value) {
        // The value must be an ArrayList or null; any other type fails the cast.
        ArrayList list = (ArrayList)value;
        if(this.owner.smartList.getAdapter() != null) {
            BackgroundEditFragment.ColorAdapter adapter = (BackgroundEditFragment.ColorAdapter) this.owner.smartList.getAdapter();
            // The adapter keeps this same list object, not a copy; with no adapter the update is
            // dropped.
            adapter.colors = list;
            adapter.a.a();
        }

    }
}
