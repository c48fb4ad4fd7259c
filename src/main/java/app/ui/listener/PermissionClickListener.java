/*
 * Runs SdkUtils.checkStoragePermission for the main activity and ignores its boolean result,
 * unlike NorraVelClickListener, which starts an activity when it is true.
 */
package app.ui.listener;

import android.view.View;

import app.common.util.SdkUtils;
import com.cydatra.ycmr.UIMain.MainV2Activity;

/**
 * Checks the storage permission on click.
 */
public final class PermissionClickListener implements View.OnClickListener {
    public final MainV2Activity activity;

    public PermissionClickListener(MainV2Activity a) { this.activity = a; }

    @Override
    public final void onClick(View v) {
        SdkUtils.checkStoragePermission(activity);
    }
}
