/*
 * Switches the picture editor's bottom panel in response to order strings delivered as LiveData
 * values. EDIT_ORDER_INIT schedules the image load on the canvas view and then posts
 * EDIT_ORDER_NONE_STAND to orderLive. Each other recognised order maps to one panel fragment,
 * which is shown in place of activity.currentFragment with the fade-bottom enter and exit
 * animations. After a switch the listener stores the new fragment as currentFragment and calls its
 * onShowPanel, so currentFragment has to stay the fragment that is actually shown. Unrecognised
 * strings are ignored.
 */
package app.edit.panel;

import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import app.base.BaseFragment;
import app.fragment.FragmentTransactions;

/**
 * PicEditActivity edit order listener
 */
public final class EditOrderListener implements Observer {

    /**
     * Owner of the panel fragment fields, the fragment manager, the canvas view and the view model
     * that this listener reads and updates.
     */
    public final PicEditActivity activity;

    @Override
    public final void onChanged(Object obj) {
        // The value is cast to String without a check, and a null value makes the switch throw
        // NullPointerException, as a Java switch on a null String does.
        String order = (String) obj;
        Log.i("ycm", "on order change: " + order);
        // Assigned by each panel case and read after the switch; cases that return early never
        // reach that read.
        final BaseFragment nextFragment;
        // Mapping used below: NONE_STAND to canvasEditFragment, CANVAS to adjustFragment, FILTER
        // to shapeFragment, DECAL to filterListFragment, PAINT to rotateFragment, TEMPLATE to
        // stickerFragment, MASK to textFragment, TEXT to cropFragment, BACKGROUND to
        // effectFragment, TUNE to layerFragment; each panel case repeats the same hide, show and
        // commit steps.
        switch (order) {
            case "EDIT_ORDER_INIT":
                // View.post queues the load on the UI thread, so it runs after this callback
                // returns rather than inside it.
                activity.canvasView.post(new LoadImageRunnable(activity));
                // postValue hands the value to the main thread later, so the switch to the canvas
                // edit panel arrives as a separate change instead of re-entering this call.
                activity.viewModel.orderLive.postValue("EDIT_ORDER_NONE_STAND");
                return;
            case "EDIT_ORDER_NONE_STAND":
                // Returning when the target is already current skips the transaction, the
                // currentFragment update and onShowPanel, so repeating the order for the visible
                // panel does nothing.
                if (activity.currentFragment == activity.canvasEditFragment) return;
                else {
                    FragmentTransaction s = FragmentTransactions.beginAnimated(
                            activity.fragmentManager,
                            R.anim.fragment_edit_panel_fade_bottom_enter,
                            R.anim.fragment_edit_panel_fade_bottom_exit
                    );
                    // Hides whatever fragment is recorded as current, which is why currentFragment
                    // must match what is on screen.
                    s.hide(activity.currentFragment);
                    s.show(activity.canvasEditFragment);
                    // commit only schedules the transaction, so the visibility change happens
                    // after this callback, not at this line.
                    s.commit();
                }
                nextFragment = activity.canvasEditFragment;
                break;
            case "FUNCTION_LABEL_CANVAS":
                if (activity.currentFragment == activity.adjustFragment) return;
                else {
                    FragmentTransaction s = FragmentTransactions.beginAnimated(
                            activity.fragmentManager,
                            R.anim.fragment_edit_panel_fade_bottom_enter,
                            R.anim.fragment_edit_panel_fade_bottom_exit
                    );
                    s.hide(activity.currentFragment);
                    s.show(activity.adjustFragment);
                    s.commit();
                }
                nextFragment = activity.adjustFragment;
                break;
            case "FUNCTION_LABEL_FILTER":
                if (activity.currentFragment == activity.shapeFragment) return;
                else {
                    FragmentTransaction s = FragmentTransactions.beginAnimated(
                            activity.fragmentManager,
                            R.anim.fragment_edit_panel_fade_bottom_enter,
                            R.anim.fragment_edit_panel_fade_bottom_exit
                    );
                    s.hide(activity.currentFragment);
                    s.show(activity.shapeFragment);
                    s.commit();
                }
                nextFragment = activity.shapeFragment;
                break;
            case "FUNCTION_LABEL_DECAL":
                if (activity.currentFragment == activity.filterListFragment) return;
                else {
                    FragmentTransaction s = FragmentTransactions.beginAnimated(
                            activity.fragmentManager,
                            R.anim.fragment_edit_panel_fade_bottom_enter,
                            R.anim.fragment_edit_panel_fade_bottom_exit
                    );
                    s.hide(activity.currentFragment);
                    s.show(activity.filterListFragment);
                    s.commit();
                }
                nextFragment = activity.filterListFragment;
                break;
            case "FUNCTION_LABEL_PAINT":
                if (activity.currentFragment == activity.rotateFragment) return;
                else {
                    FragmentTransaction s = FragmentTransactions.beginAnimated(
                            activity.fragmentManager,
                            R.anim.fragment_edit_panel_fade_bottom_enter,
                            R.anim.fragment_edit_panel_fade_bottom_exit
                    );
                    s.hide(activity.currentFragment);
                    s.show(activity.rotateFragment);
                    s.commit();
                }
                nextFragment = activity.rotateFragment;
                break;
            case "FUNCTION_LABEL_TEMPLATE":
                if (activity.currentFragment == activity.stickerFragment) return;
                else {
                    FragmentTransaction s = FragmentTransactions.beginAnimated(
                            activity.fragmentManager,
                            R.anim.fragment_edit_panel_fade_bottom_enter,
                            R.anim.fragment_edit_panel_fade_bottom_exit
                    );
                    s.hide(activity.currentFragment);
                    s.show(activity.stickerFragment);
                    s.commit();
                }
                nextFragment = activity.stickerFragment;
                break;
            case "FUNCTION_LABEL_MASK":
                if (activity.currentFragment == activity.textFragment) return;
                else {
                    FragmentTransaction s = FragmentTransactions.beginAnimated(
                            activity.fragmentManager,
                            R.anim.fragment_edit_panel_fade_bottom_enter,
                            R.anim.fragment_edit_panel_fade_bottom_exit
                    );
                    s.hide(activity.currentFragment);
                    s.show(activity.textFragment);
                    s.commit();
                }
                nextFragment = activity.textFragment;
                break;
            case "FUNCTION_LABEL_TEXT":
                if (activity.currentFragment == activity.cropFragment) return;
                else {
                    FragmentTransaction s = FragmentTransactions.beginAnimated(
                            activity.fragmentManager,
                            R.anim.fragment_edit_panel_fade_bottom_enter,
                            R.anim.fragment_edit_panel_fade_bottom_exit
                    );
                    s.hide(activity.currentFragment);
                    s.show(activity.cropFragment);
                    s.commit();
                }
                nextFragment = activity.cropFragment;
                break;
            case "FUNCTION_LABEL_BACKGROUND":
                if (activity.currentFragment == activity.effectFragment) return;
                else {
                    FragmentTransaction s = FragmentTransactions.beginAnimated(
                            activity.fragmentManager,
                            R.anim.fragment_edit_panel_fade_bottom_enter,
                            R.anim.fragment_edit_panel_fade_bottom_exit
                    );
                    s.hide(activity.currentFragment);
                    s.show(activity.effectFragment);
                    s.commit();
                }
                nextFragment = activity.effectFragment;
                break;
            // A new panel order needs its own case with the same steps and a nextFragment
            // assignment; otherwise Java's definite-assignment rule rejects the read after the
            // switch.
            case "FUNCTION_LABEL_TUNE":
                if (activity.currentFragment == activity.layerFragment) return;
                else {
                    FragmentTransaction s = FragmentTransactions.beginAnimated(
                            activity.fragmentManager,
                            R.anim.fragment_edit_panel_fade_bottom_enter,
                            R.anim.fragment_edit_panel_fade_bottom_exit
                    );
                    s.hide(activity.currentFragment);
                    s.show(activity.layerFragment);
                    s.commit();
                }
                nextFragment = activity.layerFragment;
                break;
            // Any other string, FUNCTION_LABEL_CROP included, leaves the panels and
            // currentFragment unchanged.
            default:
                return;
        }
        // Reached only after a panel case committed a switch; recording the fragment here lets the
        // next order hide it.
        activity.currentFragment = nextFragment;
        // onShowPanel runs before the scheduled transaction executes, so the panel is notified
        // while it may still be hidden.
        nextFragment.onShowPanel();
    }

    public EditOrderListener(PicEditActivity activity) {
        this.activity = activity;
    }
}
