/*
 * Implements the tune adapter's selection listener interface and holds the tune fragment it was
 * created with. It adds no methods of its own.
 */
package app.edit.panel;

public final class SettingsOwnerHolder implements TuneEditFragment.TuneAdapter.OnTuneSelectedListener {
    public final TuneEditFragment owner;

    public SettingsOwnerHolder(TuneEditFragment fragment) {
        this.owner = fragment;
    }
}
