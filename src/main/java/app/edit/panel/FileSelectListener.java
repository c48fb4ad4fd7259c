/*
 * Reacts to the observed image file: a non-null file adds the draw panel into frameEditControl
 * with a fade animation, and null removes it with the same animation. pendingFragment records
 * whether the panel was added, so repeated non-null files add it only once and the comment prompt
 * is only checked on that first add.
 */
package app.edit.panel;

import android.widget.PopupWindow;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import java.io.File;

import app.account.CommentPrompt;
import app.filter.FilterUtils;
import app.fragment.FragmentTransactions;

/**
 * 图片文件变化时显示或移除编辑面板
 */
public class FileSelectListener implements Observer {

    public final PicEditActivity activity;

    public FileSelectListener(PicEditActivity picEditActivity) {
        activity = picEditActivity;
    }

    @Override
    public void onChanged(Object obj) {
        // The cast fails with ClassCastException if the observed value is not a File.
        File file = (File)obj;
        if (file != null) {
            PicEditActivity picEditActivity = activity;
            // While a panel is pending, a new file changes nothing here: the panel is not added
            // again and the prompt is not checked.
            if(picEditActivity.pendingFragment == null) {
                FragmentTransaction transaction = FragmentTransactions.beginAnimated(picEditActivity.fragmentManager, R.anim.fragment_edit_panel_fade_bottom_enter, R.anim.fragment_edit_panel_fade_bottom_exit);
                transaction.add(R.id.frameEditControl, activity.drawFragment);
                transaction.commit();
                // Set right after commit so the next file change sees the panel as added.
                activity.pendingFragment = activity.drawFragment;
                // The event is logged, and the comment popup shown, only when the prompt is due. A
                // missing popup, or one already showing, is left alone.
                boolean shouldShowPrompt = CommentPrompt.shouldShowPrompt(activity, 1);
                if (shouldShowPrompt) {
                    FilterUtils.recordUmengEvent(activity, "ID_AUTO_APP_COMMENT_POPUP");
                }
                if (shouldShowPrompt) {
                    PopupWindow popupWindow = activity.commentPopup;
                    if (popupWindow != null && !popupWindow.isShowing()) {
                        activity.commentPopup.showWithLayout(R.layout.activity_ui_pic_edit);
                    }
                }
            }
        } else {
            FragmentTransaction transaction = FragmentTransactions.beginAnimated(activity.fragmentManager, R.anim.fragment_edit_panel_fade_bottom_enter, R.anim.fragment_edit_panel_fade_bottom_exit);
            transaction.remove(activity.drawFragment);
            transaction.commit();
            // Cleared so the next non-null file adds the panel again.
            activity.pendingFragment = null;
        }
    }
}
