/*
 * Drives the photo editor through each tool panel in turn with clicks and touch events on a
 * Robolectric device, checking the editor's view model and canvas after each step. panels() builds
 * the editor once through editor(), then for each panel calls tool() to open it, item(), click(),
 * drag() or gesture() to act on it, and close() to return to the tools list. Each input helper
 * runs Device.idle() before returning, so posted work is done before the next assertion. Canvas
 * and view-model state carries over from one section to the next, so the sections rely on running
 * in this order.
 */
package com.cydatra.ycmr.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydatra.ycmr.EditSystem.MyCanvasView;
import com.cydatra.ycmr.EditSystem.MySeekBarView;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIAlbum.AlbumSelectActivity;
import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;
import com.cydatra.ycmr.UIPro.ProActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.canvas.BaseCanvasView;
import app.common.util.CacheManager;
import app.data.FontItem;
import app.data.MediaItem;
import app.data.StickerItem;
import app.edit.panel.DecalPanelFragment;
import app.edit.panel.FilterPanelFragment;
import app.edit.panel.ItemPanelFragment;
import app.edit.panel.PaintPanelFragment;
import app.edit.panel.TemplatePanelFragment;
import app.edit.panel.TextEditFragment;
import app.edit.panel.TuneEditFragment;
import app.editor.config.FunctionOptions;

/**
 * The photo editor's filter, tune, decal, text, paint, mask and template panels, as a user goes through them from
 * the home screen: each panel opens from the tools list, applies an item of its own (downloaded from the server
 * replacement where the panel downloads) and closes; a Pro-locked item opens the Pro page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelsRun {
    @Test
    public void panels() throws Exception {
        // editor() starts the stub server and waits for the home to store the resource lists, so
        // the panels have items to show.
        PicEditActivity editor = editor();
        MyCanvasView canvas = editor.canvasView;

        FilterPanelFragment filter = (FilterPanelFragment) tool(editor, "FUNCTION_LABEL_FILTER");
        List<StickerItem> filters = ((FilterPanelFragment.FilterAdapter) filter.filterRecycler.getAdapter()).filters;
        // item() returns the tapped index, which picks the same StickerItem out of the adapter's
        // list so that its download and intensity can be checked.
        StickerItem warm = filters.get(item(filter.filterRecycler, filters, f -> f.path, "warm"));
        // The wait checks both the view model's selection and the item's bitmap, since the filter
        // has to be fetched from the server before it shows.
        assertTrue(Device.waitFor(() -> editor.viewModel.filterState.itemOption == warm && warm.bitmap != null));
        Device.shot(editor, "filter-warm");
        drag(filter.intensityBar, 0.4f);
        // The label must read the item's intensity with a leading plus sign, e.g. "+40" when the
        // drag left the intensity at 40.
        assertEquals("+" + warm.intensity, filter.intensityValue.getText().toString());
        System.out.println("step: filter: 'warm' downloaded, unzipped, applied; intensity " + warm.intensity);
        // pro() only checks the recorded Pro intent, so the editor is still on the filter panel
        // for the reset that follows.
        pro(editor, filter.filterRecycler, filters, f -> f.path, "cool_pro");
        Device.tap(editor, R.id.filterResetOriginal);
        assertNull(editor.viewModel.filterState.itemOption);
        System.out.println("step: filter: removed");
        close(editor);

        TuneEditFragment tune = (TuneEditFragment) tool(editor, "FUNCTION_LABEL_TUNE");
        // The map is read once and checked after each step; the test expects a reset to remove the
        // key, not store zero.
        HashMap<String, Integer> tunes = editor.viewModel.filterState.nameToIndex;
        click(tune.tuneRecyclerView, 0);
        // The tapped tune's key is read from the view model, so the test does not depend on the
        // list's order.
        String first = editor.viewModel.editKey;
        drag(tune.appointBar, 0.8f);
        assertTrue(tunes.get(first) > 0);
        Device.shot(editor, "tune-set");
        System.out.println("step: tune: " + first + " set to " + tunes.get(first));
        Device.tap(editor, R.id.tuneAppointReset);
        assertNull(tunes.get(first));
        click(tune.tuneRecyclerView, 2);
        drag(tune.appointBar, 0.9f);
        click(tune.tuneRecyclerView, 2);
        // The clean button must empty the whole map, not only the tune that is currently selected.
        Device.tap(editor, R.id.tuneClean);
        assertTrue(tunes.isEmpty());
        System.out.println("step: tune: one reset, then another set and all reset");
        close(editor);

        DecalPanelFragment decal = (DecalPanelFragment) tool(editor, "FUNCTION_LABEL_DECAL");
        List<app.data.DecalItem> decals = ((DecalPanelFragment.DecalAdapter) decal.decalRecyclerView.getAdapter()).decals;
        int before = canvas.decals.size();
        item(decal.decalRecyclerView, decals, d -> d.name, "heart");
        assertTrue(Device.waitFor(() -> canvas.decals.size() == before + 1));
        BaseCanvasView.ImageLayer heart = canvas.decals.get(0);
        // getCornerPoints returns the corners as x,y pairs in one array; the drag starts at the
        // midpoint of the first and fourth corners, so it lands on the decal and should move it by
        // (-40, 20).
        float[] c = canvas.getCornerPoints(heart);
        gesture(canvas, (c[0] + c[6]) / 2, (c[1] + c[7]) / 2, -40, 20);
        float[] moved = canvas.getCornerPoints(heart);
        // A move shifts every corner, so the first corner's x must drop by the 40 dragged, within
        // one pixel.
        assertEquals(c[0] - 40, moved[0], 1);
        // Starting on the fourth corner, the same kind of drag is expected to scale the decal: the
        // x span between the first and fourth corners must grow by more than 10 percent.
        gesture(canvas, moved[6], moved[7], 30, 30);
        float[] scaled = canvas.getCornerPoints(heart);
        assertTrue(scaled[6] - scaled[0] > (moved[6] - moved[0]) * 1.1f);
        Device.shot(editor, "decal-moved-scaled");
        // A drag of zero length on the first corner is expected to delete the decal, bringing the
        // count back to its starting value.
        gesture(canvas, scaled[0], scaled[1], 0, 0);
        assertEquals(before, canvas.decals.size());
        System.out.println("step: decal: 'heart' downloaded and added, moved, scaled and deleted on the canvas");
        pro(editor, decal.decalRecyclerView, decals, d -> d.name, "star_pro");
        close(editor);

        TextEditFragment text = (TextEditFragment) tool(editor, "FUNCTION_LABEL_TEXT");
        // Opening the text tool is expected to add and select a text layer; that layer is kept so
        // later changes can be checked on it.
        assertTrue(Device.waitFor(() -> canvas.getTextDecalSelected() != null));
        BaseCanvasView.ImageLayer hello = canvas.getTextDecalSelected();
        text.inputEdit.setText("Hello");
        // Applying copies the input's text into the selected layer.
        Device.tap(editor, R.id.textEditApply);
        assertEquals("Hello", hello.text);
        List<FontItem> fonts = ((TextEditFragment.TextFontAdapter) text.fontRecycler.getAdapter()).fonts;
        FontItem arvo = fonts.get(item(text.fontRecycler, fonts, f -> f.path, "arvo"));
        // The wait needs the font's download to yield a typeface and the layer to hold that same
        // instance.
        assertTrue(Device.waitFor(() -> arvo.typeface != null && hello.typeface == arvo.typeface));
        click(text.styleRecycler, 1);
        click(text.colorRecycler, 3);
        // The colour is read from the adapter at the same index 3 that was tapped, so the check
        // follows whatever palette the adapter holds.
        int colour = ((TextEditFragment.TextColorAdapter) text.colorRecycler.getAdapter()).colors.get(3).color;
        assertTrue(Device.waitFor(() -> hello.textColor == colour));
        Device.shot(editor, "text-hello");
        System.out.println("step: text: added, changed to 'Hello', font 'arvo' downloaded and set, colour set");
        close(editor);

        PaintPanelFragment paint = (PaintPanelFragment) tool(editor, "FUNCTION_LABEL_PAINT");
        // Strokes are sent only once the canvas mode has left 0, since the paint tool switches it
        // after the panel opens.
        assertTrue(Device.waitFor(() -> canvas.mode != 0));
        // One stroke must make exactly one path, which undo removes, redo restores and clean
        // removes again.
        stroke(canvas, 0.3f);
        Device.tap(editor, R.id.paintUndo);
        assertEquals(0, canvas.paths.size());
        Device.tap(editor, R.id.paintRedo);
        assertEquals(1, canvas.paths.size());
        Device.tap(editor, R.id.paintClean);
        assertEquals(0, canvas.paths.size());
        System.out.println("step: paint: a stroke with the built-in pen, undone, redone, cleaned");
        drag(paint.penSizeBar, 0.9f);
        click(paint.colorList, 2);
        List<MediaItem> pens = ((PaintPanelFragment.PenAdapter) paint.penList.getAdapter()).pens;
        MediaItem crayon = pens.get(item(paint.penList, pens, p -> p.path, "crayon"));
        // The pen is ready once its content has downloaded and the view model's blend value holds
        // this same item.
        assertTrue(Device.waitFor(() -> crayon.hasContent() && editor.viewModel.blendLive.getValue() == crayon));
        stroke(canvas, 0.5f);
        Device.shot(editor, "paint-strokes");
        int layers = canvas.decals.size();
        // Applying must add exactly one layer to the canvas's decals.
        Device.tap(editor, R.id.paintApply);
        assertEquals(layers + 1, canvas.decals.size());
        System.out.println("step: paint: pen 'crayon' downloaded, size " + crayon.radius + ", a stroke applied as a decal");

        ItemPanelFragment mask = (ItemPanelFragment) tool(editor, "FUNCTION_LABEL_MASK");
        item(mask.maskRecyclerView, ((ItemPanelFragment.ItemPanelViewAdapter) mask.maskRecyclerView.getAdapter()).masks,
                m -> m.path, "round");
        // The mask shows as the canvas's blend layer once its bitmap has loaded; the test expects
        // clearing to keep the layer but drop its bitmap.
        assertTrue(Device.waitFor(() -> canvas.blendLayer != null && canvas.blendLayer.bitmap != null));
        Device.shot(editor, "mask-round");
        Device.tap(editor, R.id.maskClean);
        assertTrue(Device.waitFor(() -> canvas.blendLayer.bitmap == null));
        System.out.println("step: mask: 'round' downloaded, applied, cleared");
        close(editor);

        TemplatePanelFragment template = (TemplatePanelFragment) tool(editor, "FUNCTION_LABEL_TEMPLATE");
        item(template.templateRecyclerView,
                ((TemplatePanelFragment.TemplateAdapter) template.templateRecyclerView.getAdapter()).templates,
                t -> t.name, "postcard");
        // The template layer is expected to be set when the item is applied and to go back to null
        // on clean.
        assertTrue(Device.waitFor(() -> canvas.templateLayer != null));
        Device.shot(editor, "template-postcard");
        Device.tap(editor, R.id.templateClean);
        assertTrue(Device.waitFor(() -> canvas.templateLayer == null));
        System.out.println("step: template: 'postcard' downloaded, applied, cleared");
        close(editor);
    }

    /** Home (which stores the resource lists) -> album -> the photo editor with the first picture shown. */
    public static PicEditActivity editor() throws Exception {
        // The server is started and the device prepared before any activity opens, and one picture
        // is added so the album has something to open.
        Device.server();
        Device.prepare();
        DeviceMedia.addSome(1);
        // a fresh app knows no list versions (tests share one process)
        CacheManager.filterVer = CacheManager.decalVer = CacheManager.fontVer = 0;
        CacheManager.maskVer = CacheManager.paintVer = CacheManager.templateVer = 0;
        MainV2Activity home = Device.home();
        // The run waits until the six lists these panels use are stored as "<kind>_Data_From_Api"
        // files before leaving the home.
        assertTrue(Device.waitFor(() -> java.util.stream.Stream.of("Filter", "Decal", "Font", "Mask", "Paint", "Template")
                .allMatch(k -> new File(home.getFilesDir(), k + "_Data_From_Api").exists())));
        Device.tap(home, R.id.mainModeZero);
        AlbumSelectActivity album = Device.follow(home);
        // The result of this wait is not checked; an album that stays empty fails on the next line
        // instead.
        Device.waitFor(() -> album.picList.getChildCount() > 0);
        album.picList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Device.idle();
        PicEditActivity editor = Device.follow(album);
        // The editor is returned only once its canvas holds the photo's bitmap, so the panels have
        // an image to work on.
        assertTrue(Device.waitFor(() -> editor.canvasView.mainImage != null && editor.canvasView.mainImage.bitmap != null));
        return editor;
    }

    /** Taps the tool LABEL in the editor's tools list; returns the panel shown. */
    public static Object tool(PicEditActivity editor, String label) {
        int i = 0;
        // The tool's index is its position in FunctionOptions' list, which must match the order of
        // the tools list's adapter; a label not in the list fails in get with an
        // IndexOutOfBoundsException.
        while (!FunctionOptions.getFunctionOptions().get(i).title.equals(label)) {
            i++;
        }
        click(editor.canvasEditFragment.navigationList, i);
        // The shot name drops the first 15 characters, the "FUNCTION_LABEL_" prefix, so
        // "FUNCTION_LABEL_FILTER" gives "filter".
        Device.shot(editor, label.substring(15).toLowerCase());
        // The caller casts the fragment to the panel type it expects, so a wrong tool fails with a
        // ClassCastException.
        return editor.currentFragment;
    }

    /** The close button of the panel shown: back to the tools list. */
    public static void close(PicEditActivity editor) {
        editor.currentFragment.getView().findViewById(R.id.panelClose).performClick();
        Device.idle();
        // After closing, the editor's current fragment must be the tools list fragment again.
        assertEquals(editor.canvasEditFragment, editor.currentFragment);
    }

    /** Taps the item of ITEMS in LIST whose KEY is K; returns its index. */
    public static <T> int item(RecyclerView list, List<T> items, Function<T, String> key, String k) {
        // A linear search; when two items share a key, the first one is tapped.
        for (int i = 0; i < items.size(); i++) {
            if (k.equals(key.apply(items.get(i)))) {
                click(list, i);
                return i;
            }
        }
        // A missing key fails the run with the name that was searched for.
        throw new AssertionError("no " + k + " in the list");
    }

    /** Taps the locked item K: the Pro page opens (the account is not pro). */
    public static <T> void pro(PicEditActivity editor, RecyclerView list, List<T> items, Function<T, String> key, String k) {
        item(list, items, key, k);
        // The intent is taken from Robolectric's record of started activities; no activity
        // actually starts, so the editor keeps its current panel.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ProActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("step: the Pro-locked '" + k + "' opened the Pro page");
    }

    public static void click(RecyclerView list, int i) {
        // Scrolling first and running the looper lays the row out; without this,
        // findViewHolderForAdapterPosition returns null for a row off screen.
        list.scrollToPosition(i);
        Device.idle();
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        // Running the looper after the click lets the work the click posted finish before the
        // caller checks the result.
        Device.idle();
    }

    /** Drags BAR's thumb to FRACTION of its width, as a finger does. */
    public static void drag(MySeekBarView bar, float fraction) {
        float y = bar.getHeight() / 2f;
        // The press starts at thumbX, the thumb's current position, and the move and lift happen
        // at the target, e.g. x = 200 for a fraction of 0.4 on a 500-pixel bar.
        touch(bar, MotionEvent.ACTION_DOWN, bar.thumbX, y);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * fraction, y);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * fraction, y);
    }

    /** A finger pressed at X,Y, moved by DX,DY and lifted. */
    public static void gesture(View view, float x, float y, float dx, float dy) {
        // Each event goes through touch(), which runs the looper after it, so the view handles
        // down, move and up one at a time; a DX and DY of 0 gives a tap at X,Y.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** A finger's stroke across CANVAS at height FRACTION. */
    public static void stroke(MyCanvasView canvas, float fraction) {
        // The stroke runs from 20 to 80 percent of the width and drops 20 pixels: on a 1000×800
        // canvas with a fraction of 0.3 it goes from (200, 240) to (800, 260).
        gesture(canvas, canvas.getWidth() * 0.2f, canvas.getHeight() * fraction, canvas.getWidth() * 0.6f, 20);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the meta state of 0 means no modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is returned to MotionEvent's pool once dispatchTouchEvent has returned.
        event.recycle();
        Device.idle();
    }
}
