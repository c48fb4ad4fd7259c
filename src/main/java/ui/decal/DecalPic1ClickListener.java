/*
 * Click handler that has DecalActivity's cropView save to pic1.png under Pictures/YCM in the
 * external storage directory, passing null as the second argument.
 */
package ui.decal;

import android.os.Environment;
import android.view.View;

import com.cydatra.ycmr.DecalActivity;

public class DecalPic1ClickListener implements View.OnClickListener {
    public final DecalActivity activity;

    @Override
    public void onClick(View view) {
        String testFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Pictures/YCM/pic1.png";
        activity.cropView.saveToFile(testFilePath, null);
    }

    public DecalPic1ClickListener(DecalActivity act) {
        this.activity = act;
    }
}
