/*
 * Opens the main screen when clicked, starting it with an explicit intent built from the save
 * fragment's context.
 */
package app.edit.panel;

import android.content.Intent;
import android.view.View;

import com.cydatra.ycmr.UIMain.MainV2Activity;

public final class OpenMainClickListener implements View.OnClickListener {
    public final SaveFragment fragment;

    public OpenMainClickListener(SaveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity(new Intent(fragment.requireContext(), MainV2Activity.class));
    }
}
