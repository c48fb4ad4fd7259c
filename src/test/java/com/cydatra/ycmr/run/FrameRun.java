package com.cydatra.ycmr.run;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIAlbum.AlbumSelectActivity;
import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/** The photo frame editor as a user goes through it: home, frame mode, a picture, the six panels, save, home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FrameRun {
    @Test
    public void frame() throws Exception {
        Device.server();
        Device.prepare();
        DeviceMedia.addSome(3);
        MainV2Activity home = Device.home();
        for (String list : new String[]{"Frame", "Color_Style", "Texture_Set"}) {
            assertTrue(list + " list cached", Device.waitFor(() -> new File(home.getFilesDir(), list + "_Data_From_Api").exists()));
        }
        Device.tap(home, R.id.mainModeOne);
        AlbumSelectActivity album = Device.follow(home);
        Device.waitFor(() -> album.picList.getChildCount() > 0);
        album.picList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Device.idle();
        PhotoFrameActivity frame = Device.follow(album);
        assertNotNull(frame);
        Device.waitFor(() -> frame.viewModel.bitmapLive.getValue() != null && frame.frameCanvasView.activeFrame != null);
 System.out.println("DBG canvas " + frame.frameCanvasView.getWidth() + "x" + frame.frameCanvasView.getHeight() + " cached " + frame.frameCanvasView.canvasWidth + "x" + frame.frameCanvasView.canvasHeight + " lp " + frame.frameCanvasView.getLayoutParams().width+ "x" + frame.frameCanvasView.getLayoutParams().height);
        System.out.println("DBG effects=" + app.filter.FilterUtils.effectItems.size() + " layer=" + frame.viewModel.currentLayer
            + " files=" + java.util.Arrays.toString(frame.getFilesDir().list()) + " data=" + app.filter.FilterUtils.readInternal(frame, "Frame_Data_From_Api"));
        Device.shot(frame, "frame-opened");
    }
}
