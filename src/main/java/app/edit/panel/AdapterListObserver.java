/*
 * Pushes each emitted list into the EditFragment's smart color list by swapping the ColorAdapter's
 * items and redrawing; nothing happens while no adapter is attached.
 */
package app.edit.panel;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

public class AdapterListObserver implements Observer {


    public final EditFragment fragment;

    public AdapterListObserver(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        ArrayList colors = (ArrayList) o;
        // 更新界面
        if (fragment.smartList.getAdapter() != null) {
            EditFragment.ColorAdapter adapter = (EditFragment.ColorAdapter) fragment.smartList.getAdapter();
            // The adapter now refers to the emitted list itself, so later changes to that list
            // also reach the adapter.
            adapter.items = colors;
            adapter.notifyDataSetChanged();
        }
    }
}
