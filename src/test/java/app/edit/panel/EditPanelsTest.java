/*
 * Opens each photo editor tool by its label through tool(), picks list entries by name with
 * item(), then waits on the canvas view or the view model for the result. The results checked are
 * downloaded filters, decals, fonts, pens, masks and templates, as well as tune values, text and
 * paint strokes. Downloads go to the server returned by Device.server(), whose request log the
 * last test reads to show that a missing pack changes neither the canvas nor the filter state.
 * close() is called between tools opened in the same editor.
 */
package app.edit.panel;

import static com.cydatra.ycmr.run.PanelsRun.click;
import static com.cydatra.ycmr.run.PanelsRun.close;
import static com.cydatra.ycmr.run.PanelsRun.drag;
import static com.cydatra.ycmr.run.PanelsRun.editor;
import static com.cydatra.ycmr.run.PanelsRun.item;
import static com.cydatra.ycmr.run.PanelsRun.pro;
import static com.cydatra.ycmr.run.PanelsRun.stroke;
import static com.cydatra.ycmr.run.PanelsRun.tool;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cydatra.ycmr.EditSystem.MyCanvasView;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;
import com.cydatra.ycmr.run.Device;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.canvas.BaseCanvasView;
import app.data.DecalItem;
import app.data.FontItem;
import app.data.MediaItem;
import app.data.StickerItem;

/** The photo editor's panels, each opened from the tools list, with the packs the server replacement serves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPanelsTest {
    @Test
    public void filterIsDownloadedAppliedSetAndRemoved() throws Exception {
        PicEditActivity editor = editor();
        FilterPanelFragment panel = (FilterPanelFragment) tool(editor, "FUNCTION_LABEL_FILTER");
        // The adapter's own list is kept so the chosen entry can be compared by identity with what
        // the view model holds.
        List<StickerItem> filters = ((FilterPanelFragment.FilterAdapter) panel.filterRecycler.getAdapter()).filters;
        // item() clicks the entry whose path is "warm" and returns its index in filters.
        StickerItem warm = filters.get(item(panel.filterRecycler, filters, f -> f.path, "warm"));
        // The filter counts as applied only once its bitmap has downloaded, so both conditions are
        // waited for together.
        assertTrue(Device.waitFor(() -> editor.viewModel.filterState.itemOption == warm && warm.bitmap != null));
        // Half way along the bar; intensity is checked loosely between 30 and 70 rather than at
        // one exact value.
        drag(panel.intensityBar, 0.5f);
        assertTrue(warm.intensity > 30 && warm.intensity < 70);
        pro(editor, panel.filterRecycler, filters, f -> f.path, "cool_pro");
        // Resetting to the original clears the selected filter.
        Device.tap(editor, R.id.filterResetOriginal);
        assertNull(editor.viewModel.filterState.itemOption);
        close(editor);
    }

    @Test
    public void tunesAreSetAndResetOneByOneOrAll() throws Exception {
        PicEditActivity editor = editor();
        TuneEditFragment panel = (TuneEditFragment) tool(editor, "FUNCTION_LABEL_TUNE");
        // Choosing tune entry 1 sets editKey, the name under which the slider value is stored in
        // nameToIndex.
        click(panel.tuneRecyclerView, 1);
        String contrast = editor.viewModel.editKey;
        drag(panel.appointBar, 0.9f);
        assertTrue(editor.viewModel.filterState.nameToIndex.get(contrast) > 0);
        // Resetting one tune removes its key entirely rather than storing zero.
        Device.tap(editor, R.id.tuneAppointReset);
        assertNull(editor.viewModel.filterState.nameToIndex.get(contrast));
        // A second value is set so that clean has something to clear.
        drag(panel.appointBar, 0.2f);
        click(panel.tuneRecyclerView, 1);
        // Clean empties every tune at once.
        Device.tap(editor, R.id.tuneClean);
        assertTrue(editor.viewModel.filterState.nameToIndex.isEmpty());
    }

    @Test
    public void decalIsDownloadedAndAddedToTheCanvas() throws Exception {
        PicEditActivity editor = editor();
        DecalPanelFragment panel = (DecalPanelFragment) tool(editor, "FUNCTION_LABEL_DECAL");
        List<DecalItem> decals = ((DecalPanelFragment.DecalAdapter) panel.decalRecyclerView.getAdapter()).decals;
        DecalItem heart = decals.get(item(panel.decalRecyclerView, decals, d -> d.name, "heart"));
        MyCanvasView canvas = editor.canvasView;
        // The decal appears only after its download, so the test polls until exactly one decal is
        // on the canvas.
        assertTrue(Device.waitFor(() -> canvas.decals.size() == 1));
        // Equal widths show the canvas layer uses the downloaded bitmap.
        assertEquals(heart.getBitmap().getWidth(), canvas.decals.get(0).bitmap.getWidth());
    }

    @Test
    public void textIsAddedChangedWithADownloadedFontAndAColour() throws Exception {
        PicEditActivity editor = editor();
        TextEditFragment panel = (TextEditFragment) tool(editor, "FUNCTION_LABEL_TEXT");
        MyCanvasView canvas = editor.canvasView;
        // Opening the text tool adds a selected text decal; the test keeps that layer to follow
        // the later changes.
        assertTrue(Device.waitFor(() -> canvas.getTextDecalSelected() != null));
        BaseCanvasView.ImageLayer text = canvas.getTextDecalSelected();
        panel.inputEdit.setText(" Hi ");
        Device.tap(editor, R.id.textEditApply);
        // The applied text is trimmed of its outer spaces.
        assertEquals("Hi", text.text);
        // Changing the text does not add a second decal.
        assertEquals(1, canvas.decals.size());
        List<FontItem> fonts = ((TextEditFragment.TextFontAdapter) panel.fontRecycler.getAdapter()).fonts;
        FontItem arvo = fonts.get(item(panel.fontRecycler, fonts, f -> f.path, "arvo"));
        // The font is applied once downloaded, and the layer must hold that same Typeface object.
        assertTrue(Device.waitFor(() -> arvo.typeface != null && text.typeface == arvo.typeface));
        click(panel.styleRecycler, 1);
        click(panel.colorRecycler, 2);
        // The expected colour is read from the adapter's entry 2, the one just clicked.
        int colour = ((TextEditFragment.TextColorAdapter) panel.colorRecycler.getAdapter()).colors.get(2).color;
        assertTrue(Device.waitFor(() -> text.textColor == colour));
    }

    @Test
    public void paintStrokesAreUndoneRedoneCleanedAndApplied() throws Exception {
        PicEditActivity editor = editor();
        PaintPanelFragment panel = (PaintPanelFragment) tool(editor, "FUNCTION_LABEL_PAINT");
        MyCanvasView canvas = editor.canvasView;
        // Waits for the paint panel to move the canvas out of mode 0 before drawing.
        assertTrue(Device.waitFor(() -> canvas.mode != 0));
        stroke(canvas, 0.3f);
        stroke(canvas, 0.6f);
        // Undo drops the last of the two paths, redo brings it back, and clean removes them all.
        Device.tap(editor, R.id.paintUndo);
        assertEquals(1, canvas.paths.size());
        Device.tap(editor, R.id.paintRedo);
        assertEquals(2, canvas.paths.size());
        Device.tap(editor, R.id.paintClean);
        assertEquals(0, canvas.paths.size());
        List<MediaItem> pens = ((PaintPanelFragment.PenAdapter) panel.penList.getAdapter()).pens;
        MediaItem dots = pens.get(item(panel.penList, pens, p -> p.path, "dots"));
        // The pen is ready once its content has loaded and the view model publishes it on
        // blendLive.
        assertTrue(Device.waitFor(() -> dots.hasContent() && editor.viewModel.blendLive.getValue() == dots));
        stroke(canvas, 0.5f);
        // Apply turns the drawn path into one decal, empties paths and returns to the canvas edit
        // fragment.
        Device.tap(editor, R.id.paintApply);
        assertEquals(1, canvas.decals.size());
        assertEquals(0, canvas.paths.size());
        assertSame(editor.canvasEditFragment, editor.currentFragment);
    }

    @Test
    public void maskAndTemplateAreAppliedAndCleared() throws Exception {
        PicEditActivity editor = editor();
        MyCanvasView canvas = editor.canvasView;
        ItemPanelFragment mask = (ItemPanelFragment) tool(editor, "FUNCTION_LABEL_MASK");
        // Picks the mask named "round"; the returned index is not needed here.
        item(mask.maskRecyclerView, ((ItemPanelFragment.ItemPanelViewAdapter) mask.maskRecyclerView.getAdapter()).masks,
                m -> m.path, "round");
        assertTrue(Device.waitFor(() -> canvas.blendLayer != null && canvas.blendLayer.bitmap != null));
        // Clean keeps the blend layer object but drops its bitmap.
        Device.tap(editor, R.id.maskClean);
        assertTrue(Device.waitFor(() -> canvas.blendLayer.bitmap == null));
        // Closes the mask panel before the template tool is opened on the same editor.
        close(editor);
        TemplatePanelFragment template = (TemplatePanelFragment) tool(editor, "FUNCTION_LABEL_TEMPLATE");
        item(template.templateRecyclerView,
                ((TemplatePanelFragment.TemplateAdapter) template.templateRecyclerView.getAdapter()).templates,
                t -> t.name, "postcard");
        assertTrue(Device.waitFor(() -> canvas.templateLayer != null));
        // Template clean removes the whole layer, unlike mask clean.
        Device.tap(editor, R.id.templateClean);
        assertTrue(Device.waitFor(() -> canvas.templateLayer == null));
    }

    @Test
    public void aPackTheServerDoesNotHaveAppliesNothing() throws Exception {
        PicEditActivity editor = editor();
        // A path the server does not serve, which the test expects to answer with a 404 page.
        String gone = Device.server().url() + "/res/decal/gone.zip";
        DecalPanelFragment decal = (DecalPanelFragment) tool(editor, "FUNCTION_LABEL_DECAL");
        DecalPanelFragment.DecalAdapter decals = (DecalPanelFragment.DecalAdapter) decal.decalRecyclerView.getAdapter();
        // The decal's category field holds its download address, so pointing it at the missing
        // path makes the click fetch that path.
        decals.decals.get(0).category = gone;
        List<Object> published = new java.util.ArrayList<>();
        // Records every value the view model publishes for decals; the list must stay empty.
        editor.viewModel.decalBitmapLive.observeForever(published::add);
        List<String> requests = Device.server().requests;
        click(decal.decalRecyclerView, 0);
        // Waits until the request was made and the adapter has nothing loading, so the download
        // attempt has ended.
        assertTrue(Device.waitFor(() -> requests.contains("/res/decal/gone.zip") && decals.loadingNames.isEmpty()));
        // The extra time and idle() let any late result reach the main thread before the checks.
        Thread.sleep(500);
        Device.idle();
        assertTrue("a 404 page is no decal", published.isEmpty());
        assertEquals(0, editor.canvasView.decals.size());
        close(editor);
        FilterPanelFragment filter = (FilterPanelFragment) tool(editor, "FUNCTION_LABEL_FILTER");
        FilterPanelFragment.FilterAdapter filters = (FilterPanelFragment.FilterAdapter) filter.filterRecycler.getAdapter();
        StickerItem warm = filters.filters.get(1);
        // For filters, the preview field carries the download address.
        warm.preview = Device.server().url() + "/res/filter/gone.zip";
        click(filter.filterRecycler, 1);
        assertTrue(Device.waitFor(() -> requests.contains("/res/filter/gone.zip") && filters.loadingNames.isEmpty()));
        Thread.sleep(500);
        Device.idle();
        // The failed filter is not selected and gets no bitmap.
        assertNotSame("a 404 page is no filter", warm, editor.viewModel.filterState.itemOption);
        assertNull(warm.bitmap);
    }
}
