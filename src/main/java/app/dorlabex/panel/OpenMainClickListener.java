/*
 * On click, starts MainV2Activity through an explicit Intent built from the SavePanelFragment's
 * context, with no extras or flags. requireContext throws IllegalStateException if the fragment is
 * detached when the click arrives.
 */
package app.dorlabex.panel;

import android.content.Intent;
import android.view.View;

import com.cydatra.ycmr.UIMain.MainV2Activity;

import java.util.Objects;

public final class OpenMainClickListener implements View.OnClickListener {
    public final SavePanelFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SavePanelFragment savePanelFragment = this.fragment;
        Objects.requireNonNull(savePanelFragment);
        Intent intent = new Intent(savePanelFragment.requireContext(), MainV2Activity.class);
        savePanelFragment.startActivity(intent);
    }

    public OpenMainClickListener(SavePanelFragment savePanelFragment) {
        this.fragment = savePanelFragment;
    }
}
