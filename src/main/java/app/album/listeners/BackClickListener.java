/*
 * Click handler that closes the album picker by finishing the activity it was built with.
 */
package app.album.listeners;

import android.view.View;

import com.cydatra.ycmr.UIAlbum.AlbumSelectActivity;

public final class BackClickListener implements View.OnClickListener {
    public final AlbumSelectActivity activity;

    public BackClickListener(AlbumSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
