/*
 * Click handler on the main screen that opens AlbumSelectActivity with TAG_FUNCTION_MODE set to
 * MODE_HALF_GIF, but only when SdkUtils.checkStoragePermission returns true.
 */
package app.ui.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.common.util.SdkUtils;
import com.cydatra.ycmr.UIAlbum.AlbumSelectActivity;
import com.cydatra.ycmr.UIMain.MainActivity;

public final class NorraVelClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NorraVelClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context = activity;
        // When the check returns false, the click starts nothing.
        if (SdkUtils.checkStoragePermission(context)) {
            Intent intent = new Intent(context, AlbumSelectActivity.class);
            intent.putExtra("TAG_FUNCTION_MODE", "MODE_HALF_GIF");
            context.startActivity(intent);
        }
    }
}
