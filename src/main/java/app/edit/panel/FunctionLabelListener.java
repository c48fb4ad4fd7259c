/*
 * Adds or removes the crop panel when the function label changes. A null value removes
 * activity.paletteFragment in a new transaction kept in activity.transactionHelper.
 * FUNCTION_LABEL_CROP adds that fragment to the frameEditControl container with a fade transition,
 * and any other label does nothing.
 */
package app.edit.panel;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

/**
 * function label live监听，显示或移除裁剪界面
 */
public final class FunctionLabelListener implements Observer {

    public final PicEditActivity activity;

    @Override
    public final void onChanged(Object tab) {
        if (tab == null) {
           activity.transactionHelper =
                    activity.fragmentManager.beginTransaction();
            activity.transactionHelper.remove(activity.paletteFragment);
            activity.transactionHelper.commit();
        } else if (((String) tab).equals("FUNCTION_LABEL_CROP")) {
            // Created only once; later crop labels add the same CropFragment instance that the
            // null branch removes.
            if (activity.paletteFragment == null)
                activity.paletteFragment = new CropFragment();
            FragmentTransaction transactionHelper = activity.fragmentManager.beginTransaction();
            transactionHelper.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transactionHelper.add(R.id.frameEditControl, activity.paletteFragment);
            transactionHelper.commit();
        }
    }

    public FunctionLabelListener(PicEditActivity activity) {
        this.activity = activity;
    }
}
