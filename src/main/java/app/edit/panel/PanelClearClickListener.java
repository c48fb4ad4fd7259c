/*
 * Clears the tune settings of a TuneEditFragment: it resets the texture alpha through
 * setTextureAlpha(null, 0, true), resets TunePresets, and then rebinds the tune list so its rows
 * show the reset values.
 */
package app.edit.panel;

import android.view.View;

import app.editor.config.TunePresets;

public final class PanelClearClickListener implements View.OnClickListener {
    public final TuneEditFragment host;

    public PanelClearClickListener(final TuneEditFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        TuneEditFragment host = this.host;
        host.viewModel.setTextureAlpha(null, 0, true);

        TunePresets.resetValues();
        if (host.tuneRecyclerView.getAdapter() != null) {
            host.tuneRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
