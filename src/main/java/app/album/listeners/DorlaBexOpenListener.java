/*
 * Click handler that sends the album picker's current multi-selection to the color editor screen.
 * It reads the selected paths from the picture list's adapter. It starts DorlaBexActivity with
 * them only in MODE_COLOR_RID and only when at least one picture is chosen; otherwise the click
 * does nothing.
 */
package app.album.listeners;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydatra.ycmr.UIAlbum.AlbumSelectActivity;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import java.util.ArrayList;

public final class DorlaBexOpenListener implements View.OnClickListener {
    public final AlbumSelectActivity activity;

    public DorlaBexOpenListener(AlbumSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView picList = activity.picList;
        if (picList != null && picList.getAdapter() != null) {
            ArrayList<String> selected = ((AlbumSelectActivity.PathAdapter) activity.picList.getAdapter()).selectedPaths;
            // A null or empty selection ends here without any feedback to the user.
            if (selected != null && selected.size() != 0)
                if (activity.mode.equals("MODE_COLOR_RID")) {
                    Intent colorIntent = new Intent(activity, DorlaBexActivity.class);
                    colorIntent.putStringArrayListExtra("IMAGE_PATH_FROM_ALBUM_SELECT", selected);
                    activity.startActivity(colorIntent);
                }
        }
    }
}
