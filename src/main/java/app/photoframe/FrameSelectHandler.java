/*
 * Switches the visible edit panel when a frame navigation item is picked. The item's key selects a
 * fragment from the activity's fragmentsByLabel map. The activity's activeFragment field records
 * which panel is shown, so the next switch can hide it.
 */
package app.photoframe;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

import androidx.fragment.app.FragmentTransaction;

import app.album.model.NamedValue;
import app.base.BaseFragment;

public final class FrameSelectHandler implements PhotoFrameActivity.FrameNavAdapter.FunSelectListener
{
  @Override public final void onFrameSelected(int position, NamedValue matchedItem)
  {
    PhotoFrameActivity activity = this.activity;
    String paramKey = matchedItem.key;
    BaseFragment matchFragment = activity.fragmentsByLabel.get(paramKey);
    // A key with no fragment hides the current panel and leaves none active.
    if (matchFragment == null)
    {
      if (activity.activeFragment != null)
      {
        FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        transaction.hide(activity.activeFragment);
        transaction.commit();
        activity.activeFragment = null;
      }
    }
    else
    {
      activity.transactionHelper = activity.fragmentManager.beginTransaction();
      activity.transactionHelper.setCustomAnimations(R.anim.fragment_edit_panel_fade_enter, R.anim.fragment_edit_panel_fade_exit);
      if (activity.activeFragment != null)
      {
        activity.transactionHelper.hide(activity.activeFragment);
      }
      // Picking the panel that is already active hides and shows the same fragment in one
      // transaction, then calls onPanelShown again.
      activity.transactionHelper.show(matchFragment);
      activity.transactionHelper.commit();
      activity.activeFragment = matchFragment;
      matchFragment.onPanelShown();
    }
  }

  public FrameSelectHandler(PhotoFrameActivity activity)
  {
    this.activity = activity;
  }


  public final PhotoFrameActivity activity;
}
