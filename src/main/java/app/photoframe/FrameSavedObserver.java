/*
 * Shows or hides the saved-frame panel as the observed saved file changes. A non-null File adds
 * the activity's extraFragment to the frameSavedControl container with a bottom fade animation,
 * records it as currentEditFragment, and may show the comment popup. A null value removes that
 * fragment with a fade and clears currentEditFragment.
 */
package app.photoframe;

import android.widget.PopupWindow;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.account.CommentPrompt;
import app.filter.FilterUtils;
import app.fragment.FragmentTransactions;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

import java.io.File;

public final class FrameSavedObserver implements Observer {
	public final PhotoFrameActivity activity;

	public FrameSavedObserver(PhotoFrameActivity photoFrameActivity) {
		this.activity = photoFrameActivity;
	}

	@Override
	public final void onChanged(Object t) {
		if ((File)t != null) {
			// When another edit fragment is already current, a saved file changes nothing.
			if (activity.currentEditFragment == null) {
				FragmentTransactions.beginAnimated(activity.fragmentManager, R.anim.fragment_edit_panel_fade_bottom_enter, R.anim.fragment_edit_panel_fade_bottom_exit).add(R.id.frameSavedControl, activity.extraFragment).commit();
				activity.currentEditFragment = activity.extraFragment;
				boolean showPrompt;
				// The popup event is logged only when CommentPrompt allows a prompt. The popup
				// itself is shown only when it also exists and is not already showing.
				if (CommentPrompt.shouldShowPrompt(activity, 1)) {
					showPrompt = true;
				} else {
					showPrompt = false;
				}

				if (showPrompt) {
					FilterUtils.recordUmengEvent(activity, "ID_AUTO_APP_COMMENT_POPUP");
				}

				if (showPrompt) {
					PopupWindow popup = activity.commentPopup;
					if (popup != null && !popup.isShowing()) {
						activity.commentPopup.showWithLayout(R.layout.activity_ui_pic_edit);
					}
				}

			}
		} else {
			FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.remove(activity.extraFragment).commit();
			activity.currentEditFragment = null;
		}
	}
}
