/*
 * Click handler that makes the edit fragment's shared view model reset its order; the clicked view
 * itself is not used.
 */
package app.edit.panel;

import android.view.View;

public final class ApplyClickListener implements View.OnClickListener {
    public final EditFragment fragment;

    public ApplyClickListener(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.viewModel.resetOrder();
    }
}
