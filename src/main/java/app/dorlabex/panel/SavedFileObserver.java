package app.dorlabex.panel;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import java.io.File;

import app.account.CommentPrompt;
import app.filter.FilterUtils;
import app.helper.FragmentTransactions;

/**
 * Shows presetFragment when a saved file arrives and removes it when the file becomes null.
 */
public class SavedFileObserver implements a.m.o {
    public final DorlaBexActivity activity;

    public SavedFileObserver(DorlaBexActivity c) {
        this.activity = c;
    }

    @Override
    public void a(Object obj) {
        File file = (File) obj;
        boolean z = file != null;
        if (z) {
            DorlaBexActivity v = this.activity;
            // currentColorFragment is shared with SavedListObserver, so only one panel is added at
            // a time. A repeated non-null file adds nothing.
            if (v.currentColorFragment == null) {
                a.k.b.r fM = v.fragmentManager;
                a.k.b.a_2 fragmentTransaction = FragmentTransactions.animatedTransaction(fM,
                        R.anim.fragment_edit_panel_fade_bottom_enter, R.anim.fragment_edit_panel_fade_bottom_exit);
                fragmentTransaction.b(R.id.frameEditSaved, v.presetFragment);
                fragmentTransaction.d();
                v.currentColorFragment = v.presetFragment;
                // The event is recorded whenever the prompt is due, even if the popup is missing
                // or already showing.
                boolean prompt = CommentPrompt.shouldShowPrompt(v, 1);
                if (prompt) {
                    FilterUtils.recordUmengEvent(v, "ID_AUTO_APP_COMMENT_POPUP");
                }
                // A popup that is already open is not shown again.
                if (prompt && v.sizePopup != null && !v.sizePopup.isShowing()) {
                    v.sizePopup.showWithLayout(R.layout.activity_ui_color_tone);
                }
            }
        } else {
            DorlaBexActivity v = this.activity;
            a.k.b.r fM = v.fragmentManager;
            a.k.b.a_2 fragmentTransaction = new a.k.b.a_2(fM);
            // fade transition
            fragmentTransaction.f = 4099;
            // Removes presetFragment whichever panel is current, then clears the marker so the
            // next file shows it again.
            fragmentTransaction.r(v.presetFragment);
            fragmentTransaction.d();
            v.currentColorFragment = null;
        }
    }
}
