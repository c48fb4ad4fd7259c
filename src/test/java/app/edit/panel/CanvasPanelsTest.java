/*
 * Drives the editor's canvas panel (tool 0), the background panel (tool 1) and crop with the
 * click, drag and item helpers, then checks the canvas view's size, its main image scale and its
 * corner pixel colour, the activities started and the crop state kept in the view model. Each test
 * builds its own editor with editor() and opens a panel with openTool. The picker test also
 * appends an entry to the static TexturePresets.textures list before it opens the texture list.
 */
package app.edit.panel;

import static com.cydatra.ycmr.run.EditorRun.click;
import static com.cydatra.ycmr.run.EditorRun.drag;
import static com.cydatra.ycmr.run.EditorRun.editor;
import static com.cydatra.ycmr.run.EditorRun.item;
import static com.cydatra.ycmr.run.EditorRun.openTool;
import static com.cydatra.ycmr.run.EditorRun.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.cydatra.ycmr.EditSystem.MyCanvasView;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;
import com.cydatra.ycmr.UIPro.ProActivity;
import com.cydatra.ycmr.run.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.data.StickerLayer;
import app.editor.config.CanvasOptions;
import app.editor.config.TexturePresets;

/** The canvas panel, the background panel and crop, each opened as a user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasPanelsTest {
    @Test
    public void ratioResizesTheCanvasAndResetGivesThePictureBack() throws Exception {
        PicEditActivity editor = editor();
        EditFragment panel = (EditFragment) openTool(editor, 0);
        MyCanvasView canvas = editor.canvasView;
        // Size before any ratio is chosen; the reset at the end must restore exactly these two
        // values.
        int width = canvas.getWidth(), height = canvas.getHeight();
        click(item(panel.ratioList, 4)); // 9:16
        // A tolerance of 0.01 allows for whole-pixel rounding: 9/16 is 0.5625, so a measured ratio
        // from 0.5525 to 0.5725 passes.
        assertEquals(9f / 16, canvas.getWidth() / (float) canvas.getHeight(), 0.01f);
        // The new shape fits inside the first area rather than growing past it, so the height can
        // only stay the same or shrink.
        assertTrue("within the first area", canvas.getHeight() <= height);
        click(item(panel.typeList, 1));
        // The low end of the size bar is a scale of exactly 0.5, which is why the next check uses
        // zero tolerance.
        drag(panel.picSizeBar, 0);
        assertEquals("the size bar stops at half", 0.5f, canvas.mainImage.scale, 0f);
        // One reset undoes both the ratio and the picture scale.
        click(panel.canvasResetView);
        assertEquals(width, canvas.getWidth());
        assertEquals(height, canvas.getHeight());
        assertEquals(1f, canvas.mainImage.scale, 0f);
    }

    @Test
    public void colourShowsBehindAndShrinksAFullPicture() throws Exception {
        PicEditActivity editor = editor();
        EditFragment panel = (EditFragment) openTool(editor, 0);
        click(item(panel.typeList, 3));
        // Option index 2 is the colour expected after clicking recommend item 2, read from the
        // same options list.
        int red = CanvasOptions.getColorOptions().get(2).color;
        click(item(panel.recommendList, 2));
        // A picture that covered the canvas is scaled to 0.8 so the chosen colour shows around it,
        // which puts pixel (1, 1) outside the picture.
        assertEquals("the covered canvas shrinks the picture to show it", 0.8f, editor.canvasView.mainImage.scale, 0f);
        assertEquals(red, pixel(editor.canvasView, 1, 1));
        // Smart colours arrive later, so the test waits for the adapter to hold at least one item
        // before it clicks the first.
        assertTrue("smart colours come from the picture", Device.waitFor(() -> panel.smartList.getAdapter().getItemCount() > 0));
        click(item(panel.smartList, 0));
        assertEquals(((EditFragment.ColorAdapter) panel.smartList.getAdapter()).items.get(0).color, pixel(editor.canvasView, 1, 1));
    }

    @Test
    public void pickersAndProTexturesOpenTheProPage() throws Exception {
        PicEditActivity editor = editor();
        EditFragment panel = (EditFragment) openTool(editor, 0);
        click(item(panel.typeList, 3));
        // Each picker control and the last texture start ProActivity, which is why three started
        // intents are read below.
        click(panel.colorPickPanel);
        click(panel.colorPickOriginal);
        // The appended entry, named "pro", becomes the last item of the texture list opened next.
        TexturePresets.textures.add(new StickerLayer("pro", "", "thumb", "file", "1"));
        click(item(panel.typeList, 4));
        click(item(panel.textureList, panel.textureList.getAdapter().getItemCount() - 1));
        // getNextStartedActivity returns the recorded starts in order, so three calls use up the
        // three starts; a missing start returns null and fails at getComponent.
        for (int i = 0; i < 3; i++) {
            Intent intent = shadowOf(editor).getNextStartedActivity();
            assertEquals(ProActivity.class.getName(), intent.getComponent().getClassName());
        }
        // After the pro page is opened, the picker area is hidden and no texture bitmap is set on
        // the pattern layer.
        assertEquals(View.GONE, panel.colorPickPanelArea.getVisibility());
        assertTrue(editor.canvasView.patternLayer == null || editor.canvasView.patternLayer.bitmap == null);
    }

    @Test
    public void backgroundColourAndReset() throws Exception {
        PicEditActivity editor = editor();
        BackgroundEditFragment panel = (BackgroundEditFragment) openTool(editor, 1);
        // Corner colour before any choice, compared again after the reset.
        int before = pixel(editor.canvasView, 1, 1);
        click(item(panel.recommendList, 3));
        assertEquals(CanvasOptions.getColorOptions().get(3).color, pixel(editor.canvasView, 1, 1));
        // Reset restores both the picture scale and the first corner colour.
        click(panel.resetButton);
        assertEquals(1f, editor.canvasView.mainImage.scale, 0f);
        assertEquals(before, pixel(editor.canvasView, 1, 1));
        // The custom colour card also leads to the pro page.
        click(panel.colorPickCard);
        assertEquals(ProActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cropAppliesARatioAndItsResetGivesTheWholePicture() throws Exception {
        PicEditActivity editor = editor();
        EditFragment canvasPanel = (EditFragment) openTool(editor, 0);
        // Type 2 shows the crop controls; cropButton then opens the crop fragment as
        // editor.paletteFragment.
        click(item(canvasPanel.typeList, 2));
        click(canvasPanel.cropButton);
        CropFragment crop = editor.paletteFragment;
        // Waits until the crop view has its grid before a ratio is chosen.
        Device.waitFor(() -> crop.cropView.cropGrid != null);
        // Width of the uncropped bitmap: apply must make it smaller and reset must bring it back
        // to exactly this value.
        int width = editor.canvasView.mainImage.bitmap.getWidth();
        click(item(crop.cropRecyclerView, 7)); // 2:3
        click(crop.applyArea);
        assertTrue(Device.waitFor(() -> editor.canvasView.mainImage.bitmap.getWidth() < width));
        Bitmap cropped = editor.canvasView.mainImage.bitmap;
        // With a tolerance of 0.02 around 2/3 (about 0.667), any ratio from about 0.647 to 0.687
        // passes.
        assertEquals(2f / 3, cropped.getWidth() / (float) cropped.getHeight(), 0.02f);
        assertFalse("apply closes crop", crop.isAdded());
        // The applied crop is kept in the view model as four points; the crop reset removes the
        // whole scale config.
        assertEquals(4, editor.viewModel.filterState.scaleConfig.cropPoints.length);
        click(canvasPanel.cropResetButton);
        assertTrue(Device.waitFor(() -> editor.canvasView.mainImage.bitmap.getWidth() == width));
        assertNull(editor.viewModel.filterState.scaleConfig);
        // Reopening crop and closing it without apply must leave the bitmap at its full width.
        click(canvasPanel.cropButton);
        click(editor.paletteFragment.panelClose);
        assertFalse("close leaves crop unchanged", editor.paletteFragment.isAdded());
        assertEquals(width, editor.canvasView.mainImage.bitmap.getWidth());
    }
}
