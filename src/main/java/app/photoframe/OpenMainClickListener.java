/*
 * Starts MainV2Activity from the save panel when its button is tapped.
 */
package app.photoframe;

import android.content.Intent;
import android.view.View;

import com.cydatra.ycmr.UIMain.MainV2Activity;

/**
 * 打开主页
 */
public final class OpenMainClickListener implements View.OnClickListener {
    public final SavePanelFragment fragment;

    public OpenMainClickListener(SavePanelFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {
        final SavePanelFragment fragment = this.fragment;
        // The intent targets MainV2Activity and uses the context returned by requireContext().
        Intent intent = new Intent(fragment.requireContext(), MainV2Activity.class);
        // requireContext throws IllegalStateException if the fragment is no longer attached. The
        // intent carries no extras or flags.
        fragment.startActivity(intent);
    }
}
