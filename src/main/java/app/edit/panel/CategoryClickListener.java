package app.edit.panel;

import android.view.View;

import app.canvas.BaseCanvasView;
import app.data.SizedTextInfo;
import app.editor.EditViewModel;
import app.common.util.SdkUtils;

public final class CategoryClickListener implements View.OnClickListener {
    public final StylePanelFragment.EffectAdapter.EffectTabsHelper owner;
    public final View view;

    public CategoryClickListener(StylePanelFragment.EffectAdapter.EffectTabsHelper owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        StylePanelFragment.EffectAdapter.EffectTabsHelper helper = this.owner;
        View itemView = this.view;
        // With a guard installed, a locked current canvas layer swallows the click before the tag
        // is read.
        StylePanelFragment.EffectAdapter.SelectionGuard guard = helper.host.guard;
        if (guard != null) {
            BaseCanvasView.ImageLayer layer = ((EffectSelectGuard) guard).owner.activity.canvasView.currentLayer;
            // a locked layer blocks switching the selection
            if (layer != null && layer.locked) {
                return;
            }
        }
        // The tag holds the adapter position that was assigned at bind time.
        int intValue = (Integer) itemView.getTag();
        StylePanelFragment.EffectAdapter adapter = helper.host;
        StylePanelFragment.EffectAdapter.SelectionGuard guard2 = adapter.guard;
        if (guard2 != null) {
            EffectSelectGuard selectGuard = (EffectSelectGuard) guard2;
        }
        // Out-of-range positions are ignored, and so are clicks on the entry that is already
        // selected.
        if (intValue >= 0 && intValue < adapter.items.size() && adapter.selectedIndex != intValue) {
            // The selection is set before the listener runs, so it sees the new index.
            adapter.selectedIndex = intValue;
            StylePanelFragment.EffectAdapter.OnEffectSelectedListener listener = adapter.selectListener;
            if (listener != null) {
                SizedTextInfo item = adapter.items.get(intValue);
                StylePanelFragment fragment = ((EffectSelectedHandler) listener).owner;
                // The chosen index is persisted before the effect is posted to the view model's
                // live data.
                SdkUtils.saveEffectIndex(fragment.context, intValue);
                EditViewModel viewModel = fragment.viewModel;
                viewModel.effectLive.j(item);
            }
            // This runs even with no listener, so selection marks are redrawn.
            adapter.notifyDataSetChanged();
        }
    }
}
