/*
 * Click handler for the text panel that asks the shared view model to reset its order; the clicked
 * view is not used.
 */
package app.edit.panel;

import android.view.View;

public final class SaveClickListener2 implements View.OnClickListener {

    public final TextEditFragment fragment;

    public SaveClickListener2(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.viewModel.resetOrder();
    }
}
