/*
 * Click handler that has DecalActivity's decalView save to pic2.png under Pictures/YCM in the
 * external storage directory, passing along the result of decalView.getDecalImageGroupList().
 */
package ui.decal;

import android.os.Environment;
import android.view.View;

import com.cydatra.ycmr.DecalActivity;

public class DecalPic2ClickListener implements View.OnClickListener {
    public final DecalActivity activity;

    @Override
    public void onClick(View view) {
        String testFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Pictures/YCM/pic2.png";
        activity.decalView.saveDecalImage(testFilePath, activity.decalView.getDecalImageGroupList());
    }

    public DecalPic2ClickListener(DecalActivity act) {
        this.activity = act;
    }
}
