/*
 * Drives the album picker as a user would. Each test starts it with or without a mode extra, binds
 * and clicks picture rows directly through its adapter, and reads what the activity started from
 * the Robolectric shadow. setUp adds eleven pictures, and the assertions show that the grid lists
 * them newest first, so position p holds paths[10 - p].
 */
package com.cydatra.ycmr.UIAlbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;
import com.cydatra.ycmr.run.Device;
import com.cydatra.ycmr.run.DeviceMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlbumSelectActivityTest {
    private String[] paths;

    @Before
    public void setUp() throws Exception {
        Device.server();
        Device.prepare();
        // Eleven pictures, two more than the nine-pick cap, so the colour mode test can tap ten
        // rows and see one refused.
        paths = DeviceMedia.addSome(11);
    }

    private static AlbumSelectActivity album(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumSelectActivity.class);
        // A null mode leaves the extra out, and the first test expects that to open the same
        // editor as MODE_PIC_EDIT.
        return Device.start(AlbumSelectActivity.class, mode == null ? intent : intent.putExtra("TAG_FUNCTION_MODE", mode));
    }

    /** A user's tap on the album's picture at POSITION; returns what it started. */
    private static Intent tap(AlbumSelectActivity album, int position) {
        RecyclerView.Adapter adapter = album.picList.getAdapter();
        // A holder is created and bound by hand, so a click needs no layout pass and works for any
        // position, shown on screen or not.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(album.picList, 0);
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        return shadowOf(album).getNextStartedActivity();
    }

    @Test
    public void aTapOpensTheEditorOfTheModeWithThePicture() {
        String[] modes = {null, "MODE_PIC_EDIT", "MODE_PHOTO_FRAME"};
        Class<?>[] editors = {PicEditActivity.class, PicEditActivity.class, PhotoFrameActivity.class};
        for (int m = 0; m < modes.length; m++) {
            AlbumSelectActivity album = album(modes[m]);
            assertEquals(View.INVISIBLE, album.selectBoard.getVisibility());
            Intent editor = tap(album, 1);
            assertEquals(editors[m].getName(), editor.getComponent().getClassName());
            // Position 1 is the second newest picture, paths[9], since position 0 holds paths[10].
            assertEquals(paths[9], editor.getStringExtra("IMAGE_PATH_FROM_ALBUM_SELECT"));
        }
    }

    @Test
    public void colourModePicksUpToNineAndConfirmOpensToning() {
        AlbumSelectActivity album = album("MODE_COLOR_RID");
        assertEquals(View.VISIBLE, album.selectBoard.getVisibility());
        Device.tap(album, R.id.multiplyConfirm);
        assertNull("nothing picked, nothing opens", shadowOf(album).getNextStartedActivity());
        // Ten taps on positions 0 to 9 pick paths[10] down to paths[2]; the tenth, paths[1], is
        // refused at the cap, and no tap in this mode starts anything.
        for (int i = 0; i < 10; i++) {
            assertNull(tap(album, i));
        }
        assertEquals("9/9", album.countText.getText().toString());
        // Tapping position 0 again unpicks paths[10], leaving paths[9] to paths[2] in tap order,
        // which is the list the confirm button sends.
        tap(album, 0);
        assertEquals("8/9", album.countText.getText().toString());
        Device.tap(album, R.id.multiplyConfirm);
        Intent tone = shadowOf(album).getNextStartedActivity();
        assertEquals(DorlaBexActivity.class.getName(), tone.getComponent().getClassName());
        assertEquals(Arrays.asList(paths[9], paths[8], paths[7], paths[6], paths[5], paths[4], paths[3], paths[2]),
                tone.getStringArrayListExtra("IMAGE_PATH_FROM_ALBUM_SELECT"));
    }

    @Test
    public void backClosesTheAlbum() {
        AlbumSelectActivity album = album("MODE_PIC_EDIT");
        Device.tap(album, R.id.albumExit);
        assertTrue(album.isFinishing());
    }
}
