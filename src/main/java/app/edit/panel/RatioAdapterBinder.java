/*
 * Decal selection listener holding the decal panel and its adapter; no code in this class reads
 * either field.
 */
package app.edit.panel;

public final class RatioAdapterBinder implements DecalPanelFragment.DecalAdapter.DecalSelectListener {
        public final DecalPanelFragment fragment;
        public final DecalPanelFragment.DecalAdapter adapter;

        public RatioAdapterBinder(DecalPanelFragment fragment, DecalPanelFragment.DecalAdapter adapter) {
            this.fragment = fragment;
            this.adapter = adapter;
        }
    }
