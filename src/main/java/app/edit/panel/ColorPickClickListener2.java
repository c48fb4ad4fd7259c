/*
 * On tap, opens the color-pick panel of an EditFragment, or opens the pro page when
 * AccountManager.isPro() returns false.
 */
package app.edit.panel;

import android.view.View;

import app.account.AccountManager;
import app.account.ProPrompt;

import com.cydatra.ycmr.R;

import java.util.Objects;

final public class ColorPickClickListener2 implements View.OnClickListener {
    public final EditFragment owner;

    public ColorPickClickListener2(final EditFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EditFragment fragment = this.owner;
        Objects.requireNonNull(fragment);
        // Non-pro users get only the pro page; no panel field is touched and the panel stays
        // hidden.
        if(!AccountManager.isPro()) {
            ProPrompt.openProPage(fragment.requireContext());
        } else {
            fragment.colorPickPanelTitle.setText((CharSequence)"取色器");
            // The palette drawable is loaded on the first tap and kept in colorPickPanelIcon, so
            // later taps reuse the same drawable instead of loading it again.
            if(fragment.colorPickPanelIcon == null) {
                fragment.colorPickPanelIcon = fragment.requireContext().getDrawable(R.drawable.ui10_edit_canvas_color_pick_panel);
            }

            fragment.colorPickView.setPaletteDrawable(fragment.colorPickPanelIcon);
            fragment.colorPickPanelArea.setVisibility(View.VISIBLE);
            fragment.colorPickPanelArea.requestFocus();
        }

    }
}
