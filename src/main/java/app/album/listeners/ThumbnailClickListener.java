/*
 * Click handler for one thumbnail in the album picker, with two jobs chosen by mode. In
 * MODE_PIC_EDIT and MODE_PHOTO_FRAME a tap opens the matching editor with that picture's path. In
 * MODE_COLOR_RID it toggles the picture in the adapter's selection, up to nine paths, updates the
 * "n/9" counter and rebinds the grid. The row position is read from the tag of the view passed at
 * construction.
 */
package app.album.listeners;

import android.content.Intent;
import android.view.View;

import com.cydatra.ycmr.UIAlbum.AlbumSelectActivity;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import java.util.ArrayList;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final AlbumSelectActivity.PathAdapter.PicViewHolder holder;
    public final View view;

    public ThumbnailClickListener(AlbumSelectActivity.PathAdapter.PicViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The tag must hold an Integer: a missing tag throws on unboxing and another type throws
        // on the cast.
        int position = (Integer) this.view.getTag();
        AlbumSelectActivity.PathAdapter adapter = holder.adapter;
        AlbumSelectActivity.PathAdapter.ItemClickListener listener = adapter.listener;
        // The listener is cast to AlbumSelectCallback below, so it must be that class; a null
        // listener or an out-of-range position skips the editor launch.
        if (listener != null && position >= 0 && position < adapter.paths.length) {
            String path = adapter.getPath(position);
            AlbumSelectCallback callback = (AlbumSelectCallback) listener;
            // Other modes, such as MODE_COLOR_RID, skip the launch and go on to the selection
            // toggle below.
            if (callback.activity.mode.equals("MODE_PIC_EDIT") || callback.activity.mode.equals("MODE_PHOTO_FRAME")) {
                AlbumSelectActivity activity = callback.activity;
                // Photo frame has its own editor, the rest opens the picture editor (the half-GIF
                // editor of MODE_HALF_GIF has no code in this version)
                Intent intent = new Intent(activity,
                        activity.mode.equals("MODE_PHOTO_FRAME") ? PhotoFrameActivity.class : PicEditActivity.class);
                intent.putExtra("IMAGE_PATH_FROM_ALBUM_SELECT", path);
                activity.startActivity(intent);
            }
        }
        // Selection toggling is chosen by the adapter's own mode field, not by the activity's mode
        // checked above.
        if (holder.adapter.mode.equals("MODE_COLOR_RID")) {
            adapter = holder.adapter;
            ArrayList<String> selected = adapter.selectedPaths;
            String[] paths = adapter.paths;
            // Positions index the paths array from its end
            if (position >= 0 && position < paths.length && selected.contains(paths[paths.length - 1 - position])) {
                if (position >= 0 && position < adapter.paths.length) {
                    if (adapter.selectedPaths == null) {
                        adapter.selectedPaths = new ArrayList<>();
                    }
                    // Removal is by value, so the one matching path goes; with 5 paths and
                    // position 0 that is paths[4].
                    adapter.selectedPaths.remove(adapter.paths[adapter.paths.length - 1 - position]);
                    AlbumSelectActivity.PathAdapter.ItemClickListener countListener = adapter.listener;
                    if (countListener != null) {
                        String path = adapter.paths[adapter.paths.length - 1 - position];
                        // The counter shows the new count over the cap, e.g. "3/9" after a third
                        // picture is picked.
                        int size = adapter.selectedPaths.size();
                        ((AlbumSelectCallback) countListener).activity.countText.setText(size + "/9");
                    }
                    // Full rebind so every cell redraws its selected state.
                    adapter.notifyDataSetChanged();
                }
            } else if (adapter.selectedPaths.size() < 9 && position >= 0 && position < adapter.paths.length) {
                if (adapter.selectedPaths == null) {
                    adapter.selectedPaths = new ArrayList<>();
                }
                // Adding happens only while fewer than nine paths are selected; a tap on an
                // unselected picture when nine are chosen is ignored.
                adapter.selectedPaths.add(adapter.paths[adapter.paths.length - 1 - position]);
                AlbumSelectActivity.PathAdapter.ItemClickListener countListener = adapter.listener;
                if (countListener != null) {
                    String path = adapter.paths[adapter.paths.length - 1 - position];
                    int size = adapter.selectedPaths.size();
                    ((AlbumSelectCallback) countListener).activity.countText.setText(size + "/9");
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
