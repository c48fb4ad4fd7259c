/*
 * On an account change, asks the activity's active fragment and its current edit fragment, each
 * only when non-null, to refresh. For ColorPanelFragment this rebinds the colour sets, so the pro
 * tag is checked again.
 */
package app.photoframe;

import app.account.AccountManager;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

public class ColorPanelResetListener implements AccountManager.AccountChangeListener {
	public final PhotoFrameActivity activity;

	public ColorPanelResetListener(PhotoFrameActivity photoFrameActivity) {
		this.activity = photoFrameActivity;
	}

	@Override
	public void onAccountChanged() {
		if (this.activity.activeFragment != null) {
			this.activity.activeFragment.onRefreshRequested();
		}
		if (this.activity.currentEditFragment != null) {
			this.activity.currentEditFragment.onRefreshRequested();
		}
	}
}
