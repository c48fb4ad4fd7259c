/*
 * Attaches a NavigationAdapter over the static ColorLabels list to the activity's navigation list,
 * with FragmentSwitchCallback receiving selections. The selection is corrected before the adapter
 * is attached. Because that correction calls onItemClick, the first entry's panel is switched to
 * during setup.
 */
package app.dorlabex.panel;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import app.blendmode.ColorLabels;
import ui.model.ColorStyleItem;

import java.util.ArrayList;

/**
 * Builds the horizontal navigation list over the shared style labels. If nothing valid is selected,
 * it selects the first label.
 */
public final class SetupColorListTask implements Runnable {
    public final DorlaBexActivity activity;

    public SetupColorListTask(DorlaBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DorlaBexActivity activity1 = activity;
        // Created vertical and then switched, giving a horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(activity1, LinearLayoutManager.VERTICAL, false);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity1.navigationList.setLayoutManager(manager);
        // Built lazily on first use
        if (ColorLabels.labels == null) {
            // The list is static, so every later run reuses the same three entries in this order:
            // card, remove, enhance.
            ColorLabels.labels = new ArrayList<>();
            ColorLabels.labels.add(ColorLabels.COLOR_CARD);
            ColorLabels.labels.add(ColorLabels.COLOR_REMOVE);
            ColorLabels.labels.add(ColorLabels.COLOR_ENHANCE);
        }
        ArrayList<ColorStyleItem> labels = ColorLabels.labels;
        DorlaBexActivity.NavigationAdapter adapter = new DorlaBexActivity.NavigationAdapter(labels);
        adapter.listener = new FragmentSwitchCallback(activity1);
        // With no labels nothing is selected and no callback fires.
        if (adapter.items.size() != 0) {
            int selected = adapter.selectedIndex;
            // For example, with three labels a selectedIndex of -1 becomes 0 and fires
            // onItemClick(0, first label); an index from 0 to 2 is kept and fires nothing.
            if (selected < 0 || selected >= adapter.items.size()) {
                adapter.selectedIndex = 0;
                DorlaBexActivity.NavigationAdapter.NavigationClickListener listener = adapter.listener;
                if (listener != null) {
                    ColorStyleItem item = adapter.getItem(0);
                    ((FragmentSwitchCallback) listener).onItemClick(0, item);
                }
                // Rebinds so the new selection is drawn.
                adapter.notifyDataSetChanged();
            }
        }
        activity1.navigationList.setAdapter(adapter);
    }
}
