/*
 * Runs the picture editor with native graphics and taps its save button, then follows the result
 * through fileLive, the save panel (drawFragment) and the rating popup. A shared save helper waits
 * for both the file and the panel, so a test can save twice in a row. Further tests cover a tap
 * while a save is marked as running, a source picture deleted before saving, and CommentPrompt's
 * timing and rated flag, which it reads from its shared preferences.
 */
package app.canvas;

import static com.cydatra.ycmr.run.EditorRun.click;
import static com.cydatra.ycmr.run.EditorRun.editor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;
import com.cydatra.ycmr.run.Device;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.account.CommentPrompt;

/** Save from the editor's save button: the file, the save panel, its buttons, the rating popup. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveImageTaskTest {
    @Test
    public void saveWritesTheCanvasAndShowsIt() throws Exception {
        PicEditActivity editor = editor();
        File saved = save(editor);
        // Only the bounds are decoded, so the file's size is checked without loading its pixels.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), size);
        // the canvas's shape, at the picture's resolution
        assertEquals(editor.canvasView.mainImage.bitmap.getWidth() * 10 / 12, size.outWidth, 2);
        // Worked case: a 1200 px wide picture should give a file about 1000 px wide (1200 × 10 /
        // 12), within 2 px. The height then follows the canvas view's height-to-width ratio, also
        // within 2 px.
        assertEquals(size.outWidth * editor.canvasView.getHeight() / (float) editor.canvasView.getWidth(), size.outHeight, 2);
        // The panel's preview is filled after the file is written, so it is polled for.
        assertTrue(Device.waitFor(() -> editor.drawFragment.savePreview.getDrawable() != null));
        assertFalse("the loading popup is gone", editor.loadingPopup.isShowing());
        assertTrue("a first save asks for a rating", editor.commentPopup.isShowing());
        // The positive button is expected to start an activity whose data URI uses the market
        // scheme.
        click(editor.commentPopup.contentView.findViewById(R.id.editButtonPositive));
        assertEquals("market", shadowOf(editor).getNextStartedActivity().getData().getScheme());
        // The left button removes the save panel and clears pendingFragment. The second save then
        // reuses the same editor.
        click(editor.drawFragment.buttonLeft);
        assertFalse(editor.drawFragment.isAdded());
        assertNull(editor.pendingFragment);
        save(editor);
        assertFalse("no rating popup once rated", editor.commentPopup.isShowing());
        // After the second save, the right button is expected to lead to MainV2Activity.
        click(editor.drawFragment.buttonRight);
        assertNotNull(Device.<MainV2Activity>follow(editor));
    }

    @Test
    public void aSaveUnderWayStartsNoOther() throws Exception {
        PicEditActivity editor = editor();
        // The test marks a save as under way by setting blendIndex to 1. A tap must then produce
        // no file, even after 300 ms and an idle loop.
        editor.canvasView.blendIndex = 1;
        Device.tap(editor, R.id.picEditSave);
        Thread.sleep(300);
        Device.idle();
        assertNull(editor.viewModel.fileLive.getValue());
    }

    @Test
    public void aPictureGoneMeanwhileEndsTheSaveWithAMessage() throws Exception {
        PicEditActivity editor = editor();
        // Deleting the picture after the editor has opened makes the save fail. The wait requires
        // blendIndex back at 0 and the loading popup closed, and the toast text is compared
        // exactly.
        assertTrue(new File(editor.imagePath).delete());
        Device.tap(editor, R.id.picEditSave);
        assertTrue(Device.waitFor(() -> editor.canvasView.blendIndex == 0 && !editor.loadingPopup.isShowing()));
        assertNull(editor.viewModel.fileLive.getValue());
        assertEquals("\u56fe\u7247\u4fdd\u5b58\u51fa\u9519\uff0c\u8bf7\u518d\u8bd5\u4e00\u6b21", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingIsAskedAtMostEveryTwoHoursAndNeverAfterRating() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        assertFalse("the first launch only notes the time", CommentPrompt.shouldShowPrompt(context, 0));
        assertFalse("two days have not passed", CommentPrompt.shouldShowPrompt(context, 0));
        // Forcing the stored last-popup time to 1 lets the next call show the prompt. An immediate
        // second call is then expected to be refused.
        context.getSharedPreferences("TAG_APP_COMMENT_LOCAL_INDEX", Context.MODE_PRIVATE).edit().putLong("TAG_POPUP_LAST_TIME", 1).apply();
        assertTrue(CommentPrompt.shouldShowPrompt(context, 1));
        assertFalse("within two hours", CommentPrompt.shouldShowPrompt(context, 1));
        // With the positive-clicked flag stored, the prompt stays off even with the old time
        // written again.
        context.getSharedPreferences("TAG_APP_COMMENT_LOCAL_INDEX", Context.MODE_PRIVATE).edit().putLong("TAG_POPUP_LAST_TIME", 1)
                .putString("TAG_POPUP_POSITIVE_CLICKED", "TAG_POPUP_POSITIVE_CLICKED").apply();
        assertFalse(CommentPrompt.shouldShowPrompt(context, 1));
    }

    /**
     * Taps save and waits until fileLive holds a file and the save panel is visible. The file must
     * be non-empty and sit under DCIM/Camera.
     */
    private static File save(PicEditActivity editor) {
        Device.tap(editor, R.id.picEditSave);
        assertTrue(Device.waitFor(() -> editor.viewModel.fileLive.getValue() != null && editor.drawFragment.isVisible()));
        File file = editor.viewModel.fileLive.getValue();
        assertTrue(file.getPath().contains("DCIM/Camera") && file.length() > 0);
        return file;
    }
}
