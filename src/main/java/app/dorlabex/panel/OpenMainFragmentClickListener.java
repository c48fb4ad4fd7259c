/*
 * On click, starts MainV2Activity through an explicit Intent built from the SavePicFragment's
 * context, with no extras or flags. requireContext throws IllegalStateException if the fragment is
 * detached when the click arrives.
 */
package app.dorlabex.panel;

import android.content.Intent;
import android.view.View;

import com.cydatra.ycmr.UIMain.MainV2Activity;

import java.util.Objects;

public final class OpenMainFragmentClickListener implements View.OnClickListener {
    public final SavePicFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SavePicFragment savePicFragment = this.fragment;
        Objects.requireNonNull(savePicFragment);
        Intent intent = new Intent(savePicFragment.requireContext(), MainV2Activity.class);
        savePicFragment.startActivity(intent);
    }

    public OpenMainFragmentClickListener(SavePicFragment savePicFragment) {
        this.fragment = savePicFragment;
    }
}
