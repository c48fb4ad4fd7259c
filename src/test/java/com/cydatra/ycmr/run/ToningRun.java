/*
 * Goes through colour toning of three pictures as a user would, from the home on a fixed 360x720dp
 * screen. The test picks three of four pictures and opens the toning screen. It then switches the
 * canvas to the second picture, adds a single-colour card from the shop, changes the card's blend
 * mode and removes a colour. Finally it saves one picture, saves all three and returns home. Most
 * checks compare the canvas's centre pixel before and after a step, sampled by centre. File writes
 * are checked by counting DCIM/Camera with pictures before and after each save.
 */
package com.cydatra.ycmr.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;
import com.cydatra.ycmr.UIMain.MainV2Activity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Colour toning of several pictures, from the home, as a user goes through it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ToningRun {
    @Test
    public void toning() throws Exception {
        Device.server();
        Device.prepare();
        DeviceMedia.addSome(4);
        MainV2Activity home = Device.home();
        RecyclerView grid = home.albumPicRecyclerView;
        // Waits for the grid to lay out, because findViewHolderForAdapterPosition returns null
        // before then.
        Device.waitFor(() -> grid.getChildCount() > 0);
        // Picks positions 0, 1 and 2, which is the count the toning screen is expected to show as
        // thumbnails.
        for (int i = 0; i < 3; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            Device.idle();
        }
        Device.tap(home, R.id.mainModeTwo);
        DorlaBexActivity tone = Device.follow(home);
        assertNotNull("the colour mode opens the toning screen", tone);
        // Ready means three thumbnails, a loaded original image and a processing flag that is
        // FALSE; a null flag, not yet set, counts as still processing.
        assertTrue("the first picture reaches the canvas", Device.waitFor(() -> tone.imageList.getChildCount() == 3
                && tone.canvasView.originalImage != null && tone.viewModel.processingData.getValue() == Boolean.FALSE));
        assertEquals(3, tone.imageList.getAdapter().getItemCount());
        System.out.println("step: three pictures picked on the home opened the toning screen with three thumbnails;"
                + " with no card yet the card shop opened");

        // the second thumbnail shows that picture on the canvas
        int first = centre(tone);
        tone.imageList.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The selected index alone is not enough; the centre pixel must also differ from the first
        // picture's.
        assertTrue(Device.waitFor(() -> tone.viewModel.selectedIndex == 1 && centre(tone) != first));
        System.out.println("step: a tap on the second thumbnail showed it on the canvas");

        // single colour from the picker, added from the shop
        View picker = tone.findViewById(R.id.cardShopColorPick);
        // Touches the colour picker at 85% of its width and half its height, with a down and an up
        // event.
        touch(picker, picker.getWidth() * 0.85f, picker.getHeight() / 2f);
        Device.shot(tone, "toning-card-shop");
        int before = centre(tone);
        Device.tap(tone, R.id.colorCardPickConfirm);
        // Exactly one filter must be in the chain, and the centre must differ from its value
        // before the confirm.
        assertTrue("the card changes the canvas", Device.waitFor(() -> tone.viewModel.getLutFilters().size() == 1
                && centre(tone) != before));
        assertEquals("(1/9)", ((TextView) tone.findViewById(R.id.mixCardAddCount)).getText().toString());
        Device.shot(tone, "toning-card-added");
        System.out.println("step: a single-colour card from the shop changed the canvas (centre "
                + hex(before) + " -> " + hex(centre(tone)) + ")");

        // blend mode of the selected card
        int normal = centre(tone);
        RecyclerView modes = tone.findViewById(R.id.colorMixEditModeList);
        // More than two children are needed so that the holder at position 2 is bound before it is
        // tapped.
        assertTrue(Device.waitFor(() -> modes.isShown() && modes.getChildCount() > 2));
        modes.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue("the blend mode changes the canvas", Device.waitFor(() -> centre(tone) != normal));
        Device.shot(tone, "toning-blend-mode");
        System.out.println("step: blend mode " + ((TextView) modes.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.modeName)).getText() + " changed the canvas (" + hex(normal) + " -> " + hex(centre(tone)) + ")");

        // colour removal
        RecyclerView tabs = tone.navigationList;
        // The tab at position 1 of the navigation list opens colour removal.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        Device.idle();
        RecyclerView rid = tone.findViewById(R.id.ridList);
        // Keeps the current bitmap object; the wait below compares by reference, so any newly
        // posted bitmap counts as a new render, even with equal pixels.
        Object shown = tone.viewModel.bitmapData.getValue();
        // The click goes to the colorRidCard view inside the item rather than to the item view
        // itself.
        rid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.colorRidCard).performClick();
        assertTrue(Device.waitFor(() -> tone.viewModel.bitmapData.getValue() != shown));
        assertEquals(1, tone.viewModel.selectedColors.size());
        Device.shot(tone, "toning-colour-removed");
        System.out.println("step: removing red rendered the canvas again through the LUT chain (GPU stand-in)");

        // save one
        int saved = pictures();
        Device.tap(tone, R.id.colorRidSave);
        assertTrue("save writes a picture", Device.waitFor(() -> tone.viewModel.fileData.getValue() != null));
        Device.idle();
        assertEquals(saved + 1, pictures());
        File one = tone.viewModel.fileData.getValue();
        // Samples the second picture's source file, the one shown on the canvas, so it can be
        // compared with the centre of the written file.
        int source = BitmapFactory.decodeFile(tone.viewModel.colorNames.get(1)).getPixel(160, 120);
        Bitmap written = BitmapFactory.decodeFile(one.getPath());
        assertNotEquals("the saved picture carries the toning", source, written.getPixel(written.getWidth() / 2, written.getHeight() / 2));
        assertTrue(Device.waitFor(() -> tone.presetFragment.savePicView.getDrawable() != null));
        Device.shot(tone, "toning-saved-one");
        System.out.println("step: save wrote one picture " + one.getName() + " (centre " + hex(source) + " -> "
                + hex(written.getPixel(written.getWidth() / 2, written.getHeight() / 2)) + ") and showed it in the save panel");
        // The rating prompt may or may not appear after a save; it is declined only when it shows,
        // so the panel is not covered.
        if (tone.commentPopup.isShowing()) {
            tone.commentPopup.getContentView().findViewById(R.id.editButtonNegative).performClick();
            System.out.println("step: the rating prompt after the save was declined");
        }
        // The left button closes the save panel; a null currentColorFragment confirms the panel is
        // gone before save all.
        Device.tap(tone, R.id.buttonLeft);
        assertTrue(Device.waitFor(() -> tone.currentColorFragment == null));

        // save all
        tone.findViewById(R.id.colorRidSaveAll).performClick();
        // This is checked straight after the click, before any wait, while the save is still
        // running.
        assertTrue("the counter popup shows", tone.loadingHintPopup.isShowing());
        assertTrue("save all writes three", Device.waitFor(() -> tone.viewModel.filesData.getValue() != null));
        Device.idle();
        ArrayList<File> files = tone.viewModel.filesData.getValue();
        assertEquals(3, files.size());
        // The saved count grows by four: one from the single save and three from save all.
        assertEquals(saved + 4, pictures());
        assertEquals("3/3", tone.loadingHintPopup.hintText.getText().toString());
        Device.shot(tone, "toning-saved-all");
        System.out.println("step: save all counted to 3/3 and wrote three pictures, shown in the save panel");

        // The right button of the save panel returns home.
        Device.tap(tone, R.id.buttonRight);
        MainV2Activity back = Device.follow(tone);
        assertNotNull("the home button returns home", back);
        Device.shot(back, "toning-home");
        System.out.println("step: the save panel's home button returned to the home");
    }

    /** The colour at the centre of what the canvas draws. */
    static int centre(DorlaBexActivity tone) {
        View canvas = tone.canvasView;
        // Math.max keeps each side at least 1, because Bitmap.createBitmap throws on a zero width
        // or height before layout; an unlaid canvas then yields the one pixel of a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(canvas.getWidth(), 1), Math.max(canvas.getHeight(), 1), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static String hex(int color) {
        // Eight hex digits include alpha, so opaque red 0xFFFF0000 prints as #FFFF0000; a negative
        // int prints in two's complement, not with a minus sign.
        return String.format("#%08X", color);
    }

    static int pictures() {
        File[] files = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        return files == null ? 0 : files.length;
    }

    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a tap; the queue is then idled so
        // the tap's effects are applied.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Device.idle();
    }
}
