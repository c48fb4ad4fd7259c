/*
 * Robolectric tests of the picture editor opened by EditorRun.editor(), which arrives holding a
 * 320x240 album picture. They check that the canvas takes the picture's ratio and that ten
 * BaseFragment panels are added, also after the activity is recreated. They check that each tool
 * opens its own panel and that its close button returns to the canvas panel. They also check the
 * order in which the back key unwinds crop, then the panel, then asks to exit, and that the exit
 * button finishes the activity once confirmed.
 */
package com.cydatra.ycmr.UIPicEdit;

import static com.cydatra.ycmr.run.EditorRun.click;
import static com.cydatra.ycmr.run.EditorRun.editor;
import static com.cydatra.ycmr.run.EditorRun.openTool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.run.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.base.BaseFragment;
import app.editor.config.FunctionOptions;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicEditActivityTest {
    @Test
    public void pictureFromTheAlbumShowsWithItsPanels() throws Exception {
        PicEditActivity editor = editor();
        assertTrue(editor.imagePath.contains("DCIM/Camera/PIC"));
        // the 320x240 picture fills the canvas, which takes the picture's ratio
        assertEquals(320f / 240, editor.viewModel.getAspectRatio(), 0.01f);
        // A 4:3 check without division: 320 wide by 240 high gives 960 on both sides, and the
        // delta of 8 allows for a couple of pixels of rounding.
        assertEquals(editor.canvasView.getWidth() * 3, editor.canvasView.getHeight() * 4, 8);
        assertEquals(View.INVISIBLE, editor.loadingArea.getVisibility());
        // Only BaseFragment instances are counted, so any other fragment the manager holds does
        // not move the total of 10.
        assertEquals(10, editor.fragmentManager.getFragments().stream().filter(f -> f instanceof BaseFragment).count());
        assertTrue(editor.canvasEditFragment.isVisible());
    }

    @Test
    public void aRecreatedEditorHasItsPanelsOnce() throws Exception {
        // Built from editor()'s intent, so the same picture opens here; setup() runs the activity
        // through create, start and resume.
        ActivityController<PicEditActivity> controller = Robolectric.buildActivity(PicEditActivity.class, editor().getIntent()).setup();
        Device.idle();
        // recreate() rebuilds the activity from saved state, so a count of 10 afterwards shows
        // that restored panels are not added a second time.
        controller.recreate();
        Device.idle();
        PicEditActivity editor = controller.get();
        assertEquals(10, editor.fragmentManager.getFragments().stream().filter(f -> f instanceof BaseFragment).count());
        assertTrue(editor.canvasEditFragment.isVisible());
    }

    @Test
    public void eachToolOpensItsPanelAndCloseReturns() throws Exception {
        PicEditActivity editor = editor();
        // The order must match FunctionOptions' list, because openTool(editor, i) is expected to
        // return panels[i] and that option's title serves as the failure message.
        BaseFragment[] panels = {editor.adjustFragment, editor.effectFragment, editor.stickerFragment, editor.shapeFragment,
                editor.layerFragment, editor.filterListFragment, editor.rotateFragment, editor.cropFragment, editor.textFragment};
        for (int i = 0; i < panels.length; i++) {
            assertSame(FunctionOptions.getFunctionOptions().get(i).title, panels[i], openTool(editor, i));
            assertFalse(editor.canvasEditFragment.isVisible());
            click(panels[i].getView().findViewById(R.id.panelClose));
            assertSame(editor.canvasEditFragment, editor.currentFragment);
            assertTrue(editor.canvasEditFragment.isVisible() && !panels[i].isVisible());
        }
    }

    @Test
    public void backClosesCropThenThePanelThenAsksToExit() throws Exception {
        PicEditActivity editor = editor();
        openTool(editor, 0);
        // The adjust panel's crop button brings up paletteFragment over it, giving the back key
        // three levels to unwind.
        click(editor.adjustFragment.cropButton);
        assertTrue(editor.paletteFragment.isVisible());
        back(editor);
        assertFalse("back leaves crop", editor.paletteFragment.isAdded());
        assertSame(editor.adjustFragment, editor.currentFragment);
        back(editor);
        assertSame(editor.canvasEditFragment, editor.currentFragment);
        assertFalse(editor.exitPopup.isShowing());
        back(editor);
        assertTrue(editor.exitPopup.isShowing());
        click(editor.exitPopup.contentView.findViewById(R.id.editButtonNegative));
        assertFalse(editor.exitPopup.isShowing() || editor.isFinishing());
        // Any layout will do here; only the showing loading popup matters for the next back press.
        editor.loadingPopup.showWithLayout(R.layout.activity_ui_pic_edit);
        back(editor);
        assertFalse("the loading popup swallows back", editor.exitPopup.isShowing());
    }

    @Test
    public void exitButtonAsksThenCloses() throws Exception {
        PicEditActivity editor = editor();
        Device.tap(editor, R.id.picEditExit);
        assertTrue(editor.exitPopup.isShowing());
        click(editor.exitPopup.contentView.findViewById(R.id.editButtonPositive));
        assertTrue(editor.isFinishing());
    }

    /**
     * The assertion requires onKeyDown to report the key as handled, and idle() then lets queued
     * fragment changes run before the caller checks them.
     */
    private static void back(PicEditActivity editor) {
        assertTrue(editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Device.idle();
    }
}
