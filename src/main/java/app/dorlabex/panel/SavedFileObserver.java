/*
 * Adds the activity's presetFragment to frameEditSaved when a non-null File arrives and removes it
 * when null arrives. currentColorFragment is shared with SavedListObserver: a fragment is added
 * only when none is current, so a repeated file never adds it twice. If lightFragment is already
 * current, a file adds nothing. After adding, the comment prompt may be recorded and shown.
 */
package app.dorlabex.panel;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import java.io.File;

import app.account.CommentPrompt;
import app.filter.FilterUtils;
import app.fragment.FragmentTransactions;

public class SavedFileObserver implements Observer {
    public final DorlaBexActivity activity;

    public SavedFileObserver(DorlaBexActivity c) {
        this.activity = c;
    }

    @Override
    public void onChanged(Object obj) {
        File file = (File) obj;
        if (file != null) {
            DorlaBexActivity v = this.activity;
            if (v.currentColorFragment == null) {
                FragmentManager fM = v.fragmentManager;
                FragmentTransaction fragmentTransaction = FragmentTransactions.beginAnimated(fM,
                        R.anim.fragment_edit_panel_fade_bottom_enter, R.anim.fragment_edit_panel_fade_bottom_exit);
                fragmentTransaction.add(R.id.frameEditSaved, v.presetFragment);
                fragmentTransaction.commit();
                v.currentColorFragment = v.presetFragment;
                // shouldShowPrompt is asked once with 1. The event is recorded whenever it says
                // yes, but the popup appears only if it exists and is not already showing.
                boolean prompt = CommentPrompt.shouldShowPrompt(v, 1);
                if (prompt) {
                    FilterUtils.recordUmengEvent(v, "ID_AUTO_APP_COMMENT_POPUP");
                }
                if (prompt && v.commentPopup != null && !v.commentPopup.isShowing()) {
                    v.commentPopup.showWithLayout(R.layout.activity_ui_color_tone);
                }
            }
        } else {
            DorlaBexActivity v = this.activity;
            FragmentManager fM = v.fragmentManager;
            FragmentTransaction fragmentTransaction = fM.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // A null value always removes presetFragment and clears currentColorFragment, so the
            // next non-null file adds it again.
            fragmentTransaction.remove(v.presetFragment);
            fragmentTransaction.commit();
            v.currentColorFragment = null;
        }
    }
}
