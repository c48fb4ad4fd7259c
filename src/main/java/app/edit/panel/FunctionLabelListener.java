package app.edit.panel;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

/**
 * function label live监听，显示或移除裁剪界面
 */
public final class FunctionLabelListener implements a.m.o {

    public final PicEditActivity activity;

    @Override
    public final void a(Object tab) {
        // A null label removes the crop panel, and a new transaction helper is stored on the
        // activity each time.
        if (tab == null) {
           activity.transactionHelper =
                    new a.k.b.a_2(activity.fragmentManager);
            activity.transactionHelper.r(activity.paletteFragment);
            activity.transactionHelper.d();
        } else if (((String) tab).equals("FUNCTION_LABEL_CROP")) {
            // The crop fragment is created once and reused on later opens.
            if (activity.paletteFragment == null)
                activity.paletteFragment = new CropFragment();
            a.k.b.a_2 transactionHelper = new a.k.b.a_2(activity.fragmentManager);
            // TRANSIT_FRAGMENT_FADE
            transactionHelper.f = 4099;
            transactionHelper.b(R.id.frameEditControl, activity.paletteFragment);
            transactionHelper.d();
        }
    }

    public FunctionLabelListener(PicEditActivity activity) {
        this.activity = activity;
    }
}
