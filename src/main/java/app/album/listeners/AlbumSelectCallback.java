/*
 * Holds the album activity for the path adapter, so thumbnail clicks can reach its mode and
 * counter.
 */
package app.album.listeners;

import com.cydatra.ycmr.UIAlbum.AlbumSelectActivity;

public class AlbumSelectCallback implements AlbumSelectActivity.PathAdapter.ItemClickListener {
    public final AlbumSelectActivity activity;

    public AlbumSelectCallback(AlbumSelectActivity activity) {
        this.activity = activity;
    }
}
