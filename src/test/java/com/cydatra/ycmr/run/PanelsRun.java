package com.cydatra.ycmr.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.canvas.BaseCanvasView;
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
    static final String[] LISTS = {"Filter", "Decal", "Font", "Mask", "Paint", "Template"};

    @Test
    public void panels() throws Exception {
        Device.server();
        Device.prepare();
        DeviceMedia.addSome(3);
        MainV2Activity home = Device.home();
        // the home fetches the resource lists; a user opening the editor later finds them stored
        assertTrue(Device.waitFor(() -> java.util.Arrays.stream(LISTS)
                .allMatch(k -> new File(home.getFilesDir(), k + "_Data_From_Api").exists())));
        Device.tap(home, R.id.mainModeZero);
        AlbumSelectActivity album = Device.follow(home);
        Device.waitFor(() -> album.picList.getChildCount() > 0);
        album.picList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Device.idle();
        PicEditActivity editor = Device.follow(album);
        MyCanvasView canvas = editor.canvasView;
        assertTrue(Device.waitFor(() -> canvas.mainImage != null && canvas.mainImage.bitmap != null));

        filter(editor);
        tune(editor);
        decal(editor);
        text(editor);
        paint(editor);
        mask(editor);
        template(editor);
    }

    void filter(PicEditActivity editor) {
        tool(editor, "FUNCTION_LABEL_FILTER");
        FilterPanelFragment panel = editor.shapeFragment;
        FilterPanelFragment.FilterAdapter filters = (FilterPanelFragment.FilterAdapter) panel.filterRecycler.getAdapter();
        assertEquals("filter", ((TextView) panel.categoryRecycler.getChildAt(0).findViewById(R.id.filterCategory)).getText());
        int warm = indexOf(filters.filters, f -> f.path, "warm");
        StickerItem item = filters.filters.get(warm);
        item(panel.filterRecycler, warm);
        assertTrue("the LUT is downloaded and applied", Device.waitFor(() -> editor.viewModel.filterState.itemOption == item
                && item.bitmap != null && filters.loadingNames.isEmpty()));
        assertEquals(View.VISIBLE, panel.renderPanel.getVisibility());
        Device.shot(editor, "filter-warm");
        System.out.println("step: filter: the category's filters listed, 'warm' downloaded, unzipped and applied");
        drag(panel.intensityBar, 0.4f);
        assertEquals(item.height + "", panel.intensityValue.getText().toString().substring(1));
        assertTrue(item.height > 0 && item.height < 100);
        System.out.println("step: filter: intensity set to " + item.height);
        pro(editor, panel.filterRecycler, indexOf(filters.filters, f -> f.path, "cool_pro"));
        Device.tap(editor, R.id.filterResetOriginal);
        assertNull(editor.viewModel.filterState.itemOption);
        assertEquals(View.GONE, panel.renderPanel.getVisibility());
        System.out.println("step: filter: removed");
        close(editor);
    }

    void tune(PicEditActivity editor) {
        tool(editor, "FUNCTION_LABEL_TUNE");
        TuneEditFragment panel = editor.layerFragment;
        assertEquals(10, panel.tuneRecyclerView.getAdapter().getItemCount());
        HashMap<String, Integer> tunes = editor.viewModel.filterState.nameToIndex;
        item(panel.tuneRecyclerView, 0);
        String first = editor.viewModel.editKey;
        assertEquals(View.VISIBLE, panel.appointPanel.getVisibility());
        drag(panel.appointBar, 0.8f);
        assertTrue(first + " is set", tunes.get(first) != null && tunes.get(first) > 0);
        Device.shot(editor, "tune-set");
        System.out.println("step: tune: " + first + " set to " + tunes.get(first) + " with its slider");
        Device.tap(editor, R.id.tuneAppointReset);
        assertNull(tunes.get(first));
        System.out.println("step: tune: " + first + " reset");
        item(panel.tuneRecyclerView, 2);
        drag(panel.appointBar, 0.9f);
        item(panel.tuneRecyclerView, 2);
        assertEquals(View.VISIBLE, panel.cleanPanel.getVisibility());
        assertEquals(1, tunes.size());
        Device.tap(editor, R.id.tuneClean);
        assertTrue(tunes.isEmpty());
        System.out.println("step: tune: all reset");
        close(editor);
    }

    void decal(PicEditActivity editor) {
        tool(editor, "FUNCTION_LABEL_DECAL");
        DecalPanelFragment panel = editor.filterListFragment;
        DecalPanelFragment.DecalAdapter decals = (DecalPanelFragment.DecalAdapter) panel.decalRecyclerView.getAdapter();
        MyCanvasView canvas = editor.canvasView;
        int before = canvas.decals.size();
        item(panel.decalRecyclerView, indexOf(decals.decals, d -> d.name, "heart"));
        assertTrue("the decal is downloaded and added", Device.waitFor(() -> canvas.decals.size() == before + 1));
        BaseCanvasView.ImageLayer heart = canvas.decals.get(0);
        Device.shot(editor, "decal-added");
        System.out.println("step: decal: 'heart' downloaded, unzipped and added to the canvas");
        float[] c = canvas.getCornerPoints(heart);
        float cx = (c[0] + c[6]) / 2, cy = (c[1] + c[7]) / 2;
        touch(canvas, MotionEvent.ACTION_DOWN, cx, cy);
        touch(canvas, MotionEvent.ACTION_MOVE, cx - 40, cy + 20);
        touch(canvas, MotionEvent.ACTION_UP, cx - 40, cy + 20);
        float[] moved = canvas.getCornerPoints(heart);
        assertEquals(c[0] - 40, moved[0], 1);
        System.out.println("step: decal: moved on the canvas");
        float width = moved[6] - moved[0];
        touch(canvas, MotionEvent.ACTION_DOWN, moved[6], moved[7]);
        touch(canvas, MotionEvent.ACTION_MOVE, moved[6] + 30, moved[7] + 30);
        touch(canvas, MotionEvent.ACTION_UP, moved[6] + 30, moved[7] + 30);
        float[] scaled = canvas.getCornerPoints(heart);
        assertTrue("the zoom handle scales it up", scaled[6] - scaled[0] > width * 1.1f);
        Device.shot(editor, "decal-moved-scaled");
        System.out.println("step: decal: scaled with its handle");
        touch(canvas, MotionEvent.ACTION_DOWN, scaled[0], scaled[1]);
        touch(canvas, MotionEvent.ACTION_UP, scaled[0], scaled[1]);
        assertEquals(before, canvas.decals.size());
        System.out.println("step: decal: deleted with its handle");
        pro(editor, panel.decalRecyclerView, indexOf(decals.decals, d -> d.name, "star_pro"));
        close(editor);
    }

    void text(PicEditActivity editor) {
        tool(editor, "FUNCTION_LABEL_TEXT");
        TextEditFragment panel = editor.cropFragment;
        MyCanvasView canvas = editor.canvasView;
        assertTrue(Device.waitFor(() -> canvas.getTextDecalSelected() != null));
        BaseCanvasView.ImageLayer text = canvas.getTextDecalSelected();
        System.out.println("step: text: a text '" + text.text + "' added to the canvas");
        panel.inputEdit.setText("Hello");
        Device.tap(editor, R.id.textEditApply);
        assertEquals("Hello", text.text);
        System.out.println("step: text: changed to 'Hello'");
        TextEditFragment.TextFontAdapter fonts = (TextEditFragment.TextFontAdapter) panel.fontRecycler.getAdapter();
        FontItem arvo = fonts.fonts.get(indexOf(fonts.fonts, f -> f.path, "arvo"));
        item(panel.fontRecycler, fonts.fonts.indexOf(arvo));
        assertTrue("the font is downloaded and set", Device.waitFor(() -> arvo.typeface != null && text.typeface == arvo.typeface));
        System.out.println("step: text: font 'arvo' downloaded and set");
        item(panel.fontRecycler, 0);
        assertTrue(Device.waitFor(() -> text.typeface != arvo.typeface));
        System.out.println("step: text: the built-in font set back");
        item(panel.styleRecycler, 1);
        assertEquals(View.VISIBLE, panel.colorArea.getVisibility());
        TextEditFragment.TextColorAdapter colors = (TextEditFragment.TextColorAdapter) panel.colorRecycler.getAdapter();
        item(panel.colorRecycler, 3);
        assertTrue(Device.waitFor(() -> text.textColor == colors.colors.get(3).color));
        assertEquals(colors.colors.get(3), ((TextEditFragment.TextColorAdapter) panel.myColorRecycler.getAdapter()).colors.get(0));
        Device.shot(editor, "text-hello");
        System.out.println("step: text: colour set, and kept in my colours");
        close(editor);
    }

    void paint(PicEditActivity editor) {
        tool(editor, "FUNCTION_LABEL_PAINT");
        PaintPanelFragment panel = editor.rotateFragment;
        MyCanvasView canvas = editor.canvasView;
        assertTrue("the first pen is taken", Device.waitFor(() -> canvas.mode != 0));
        stroke(canvas, 0.3f);
        assertEquals(1, canvas.paths.size());
        System.out.println("step: paint: a stroke drawn with the built-in pen");
        Device.tap(editor, R.id.paintUndo);
        assertEquals(0, canvas.paths.size());
        Device.tap(editor, R.id.paintRedo);
        assertEquals(1, canvas.paths.size());
        System.out.println("step: paint: undo, redo");
        Device.tap(editor, R.id.paintClean);
        assertEquals(0, canvas.paths.size());
        System.out.println("step: paint: cleaned");
        drag(panel.penSizeBar, 0.9f);
        item(panel.colorList, 2);
        PaintPanelFragment.PenAdapter pens = (PaintPanelFragment.PenAdapter) panel.penList.getAdapter();
        MediaItem crayon = pens.pens.get(indexOf(pens.pens, p -> p.path, "crayon"));
        item(panel.penList, pens.pens.indexOf(crayon));
        assertTrue("the pen is downloaded and taken", Device.waitFor(() -> crayon.hasContent()
                && editor.viewModel.blendLive.getValue() == crayon));
        assertTrue("size " + crayon.radius, crayon.radius > 40);
        System.out.println("step: paint: pen 'crayon' downloaded and taken, size " + crayon.radius + ", colour "
                + Integer.toHexString(crayon.selectedIndex));
        stroke(canvas, 0.5f);
        Device.shot(editor, "paint-strokes");
        int decals = canvas.decals.size();
        Device.tap(editor, R.id.paintApply);
        assertEquals(decals + 1, canvas.decals.size());
        assertEquals(editor.canvasEditFragment, editor.currentFragment);
        System.out.println("step: paint: applied, the strokes became a decal");
    }

    void mask(PicEditActivity editor) {
        tool(editor, "FUNCTION_LABEL_MASK");
        ItemPanelFragment panel = editor.textFragment;
        ItemPanelFragment.ItemPanelViewAdapter masks = (ItemPanelFragment.ItemPanelViewAdapter) panel.maskRecyclerView.getAdapter();
        item(panel.maskRecyclerView, indexOf(masks.masks, m -> m.path, "round"));
        MyCanvasView canvas = editor.canvasView;
        assertTrue("the mask is downloaded and applied", Device.waitFor(() -> canvas.blendLayer != null
                && canvas.blendLayer.bitmap != null));
        Device.shot(editor, "mask-round");
        System.out.println("step: mask: 'round' downloaded and applied");
        Device.tap(editor, R.id.maskClean);
        assertTrue(Device.waitFor(() -> canvas.blendLayer.bitmap == null));
        System.out.println("step: mask: cleared");
        close(editor);
    }

    void template(PicEditActivity editor) {
        tool(editor, "FUNCTION_LABEL_TEMPLATE");
        TemplatePanelFragment panel = editor.stickerFragment;
        TemplatePanelFragment.TemplateAdapter templates = (TemplatePanelFragment.TemplateAdapter) panel.templateRecyclerView.getAdapter();
        item(panel.templateRecyclerView, indexOf(templates.templates, t -> t.name, "postcard"));
        MyCanvasView canvas = editor.canvasView;
        assertTrue("the template is downloaded and applied", Device.waitFor(() -> canvas.templateLayer != null));
        Device.shot(editor, "template-postcard");
        System.out.println("step: template: 'postcard' downloaded and applied");
        Device.tap(editor, R.id.templateClean);
        assertTrue(Device.waitFor(() -> canvas.templateLayer == null));
        System.out.println("step: template: cleared");
        close(editor);
    }

    /** A finger's stroke across CANVAS at height FRACTION. */
    static void stroke(MyCanvasView canvas, float fraction) {
        float y = canvas.getHeight() * fraction;
        touch(canvas, MotionEvent.ACTION_DOWN, canvas.getWidth() * 0.2f, y);
        touch(canvas, MotionEvent.ACTION_MOVE, canvas.getWidth() * 0.5f, y + 20);
        touch(canvas, MotionEvent.ACTION_UP, canvas.getWidth() * 0.8f, y);
    }

    /** The index of the item whose KEY is K in ITEMS. */
    static <T> int indexOf(java.util.List<T> items, java.util.function.Function<T, String> key, String k) {
        for (int i = 0; i < items.size(); i++) {
            if (k.equals(key.apply(items.get(i)))) {
                return i;
            }
        }
        throw new AssertionError("no " + k + " in the list");
    }

    /** Taps the locked item I of LIST: the Pro page opens (the account is not pro). */
    static void pro(PicEditActivity editor, RecyclerView list, int i) {
        item(list, i);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertNotNull("a locked item opens the Pro page", next);
        assertEquals(ProActivity.class.getName(), next.getComponent().getClassName());
        System.out.println("step: a Pro-locked item opened the Pro page");
    }

    /** Taps the editor's tool LABEL in its tools list. */
    static void tool(PicEditActivity editor, String label) {
        RecyclerView list = editor.canvasEditFragment.navigationList;
        int i = 0;
        while (!FunctionOptions.getFunctionOptions().get(i).title.equals(label)) {
            i++;
        }
        item(list, i);
        assertNotEquals(editor.canvasEditFragment, editor.currentFragment);
        Device.shot(editor, label.substring(15).toLowerCase());
    }

    /** The close button of the panel shown: back to the tools list. */
    static void close(PicEditActivity editor) {
        View panel = editor.currentFragment.getView();
        panel.findViewById(R.id.panelClose).performClick();
        Device.idle();
        assertEquals(editor.canvasEditFragment, editor.currentFragment);
    }

    /** Taps item I of LIST. */
    static void item(RecyclerView list, int i) {
        list.scrollToPosition(i);
        Device.idle();
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        Device.idle();
    }

    /** Drags BAR's thumb to FRACTION of its width, as a finger does. */
    static void drag(MySeekBarView bar, float fraction) {
        float from = bar.thumbX + bar.getLeft(), to = bar.getLeft() + bar.getWidth() * fraction;
        touch(bar, MotionEvent.ACTION_DOWN, from, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, to, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, to, bar.getHeight() / 2f);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        Device.idle();
    }
}
