/*
 * Exercises the colour toning screen through the same extras the home screen sends, waiting on its
 * view model's live data wherever work finishes later on the looper. The static helpers open,
 * centre and addSingleCard are public so other tests can reuse them. open must come first, since
 * it calls Device.server and Device.prepare, seeds the cached card list and waits for the first
 * picture to be drawn. Pictures are compared by their centre pixel, read either from the rendered
 * canvas or from a decoded file.
 */
package com.cydatra.ycmr.UIDorlaBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.run.Device;
import com.cydatra.ycmr.run.DeviceMedia;
import com.skydoves.colorpickerview.ColorPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.filter.FilterUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import ui.model.ColorCard;

/** The colour toning screen: its picture strip, card lists, saves and back key. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class DorlaBexActivityTest {
    /** One group "duo" with a single and a four-grid card, then a group whose bad colour drops it. */
    public static final String CARDS = "{\"data\":{\"ver\":1,\"cardSet\":{\"cardSet\":["
            + "{\"id\":\"1\",\"name\":\"duo\",\"thumb\":\"\",\"status\":\"0\",\"cards\":["
            + "{\"type\":0,\"colors\":[\"#FF0000\"],\"cxp\":0,\"cyp\":0,\"alpha\":200,\"mixMode\":4,\"direction\":0},"
            + "{\"type\":2,\"colors\":[\"#0000FF\",\"#00FF00\"],\"cxp\":0.3,\"cyp\":0.6,\"alpha\":255,\"mixMode\":0,\"direction\":1}]},"
            + "{\"id\":\"2\",\"name\":\"bad\",\"thumb\":\"\",\"status\":\"0\",\"cards\":["
            + "{\"type\":0,\"colors\":[\"nocolour\"],\"cxp\":0,\"cyp\":0,\"alpha\":1,\"mixMode\":0,\"direction\":0}]}]}}}";

    /** The toning screen as the home opens it with COUNT picked pictures, the first one on the canvas. */
    public static DorlaBexActivity open(int count, String cards) throws Exception {
        Device.server();
        Device.prepare();
        // A null list saves nothing under this key, and the shop test relies on that to start with
        // no groups.
        if (cards != null) {
            FilterUtils.saveToInternal(RuntimeEnvironment.getApplication(), "Color_Card_Data_From_Api", cards);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DorlaBexActivity.class);
        intent.putStringArrayListExtra("IMAGE_PATH_FROM_ALBUM_SELECT", new ArrayList<>(Arrays.asList(DeviceMedia.addSome(count))));
        DorlaBexActivity tone = Device.start(DorlaBexActivity.class, intent);
        // Waits until the canvas holds an image and processingData reads FALSE, so every test
        // starts from a drawn picture and not in the middle of processing.
        assertTrue(Device.waitFor(() -> tone.canvasView.originalImage != null
                && tone.viewModel.processingData.getValue() == Boolean.FALSE));
        return tone;
    }

    /** The colour at the centre of what the canvas draws. */
    public static int centre(DorlaBexActivity tone) {
        View canvas = tone.canvasView;
        // The canvas is drawn into an offscreen bitmap of its own size; NATIVE graphics mode
        // renders real pixels, so the middle one can be compared.
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** A user's pick of COLOR on the shop's colour picker, then a tap on "add". */
    public static void addSingleCard(DorlaBexActivity tone, int color) {
        ((ColorPickerView) tone.findViewById(R.id.cardShopColorPick)).fireColorListener(color, true);
        // The shown bitmap is kept first, so the wait below ends only once a different object has
        // been published after the card is added.
        Object shown = tone.viewModel.bitmapData.getValue();
        Device.tap(tone, R.id.colorCardPickConfirm);
        assertTrue(Device.waitFor(() -> tone.viewModel.bitmapData.getValue() != shown));
    }

    static int pixel(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void stripShowsThePicturesAndATapPutsOneOnTheCanvas() throws Exception {
        DorlaBexActivity tone = open(3, null);
        RecyclerView strip = tone.imageList;
        assertEquals(3, strip.getAdapter().getItemCount());
        // At open the canvas centre matches the first picture's file; colorNames holds the picture
        // paths in strip order.
        assertEquals(pixel(tone.viewModel.colorNames.get(0)), centre(tone));
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The redraw after the tap can lag, so the check is polled rather than read once.
        assertTrue(Device.waitFor(() -> centre(tone) == pixel(tone.viewModel.colorNames.get(2))));
        assertEquals(2, tone.viewModel.selectedIndex);
    }

    @Test
    public void cardGroupsComeFromTheCachedListUpToTheFirstBadGroup() throws Exception {
        open(1, CARDS);
        // The group named bad fails on its colour string, and only duo is kept.
        assertEquals(1, FilterUtils.cardGroups.size());
        ArrayList<ColorCard> cards = FilterUtils.cardGroups.get(0).cards;
        assertEquals("duo", FilterUtils.cardGroups.get(0).id);
        // The assertions tie the JSON fields to the card: alpha 200 ends in strength, mixMode 4 in
        // count, type 2 in cardId, direction 1 in rotation and cxp 0.3 in anchor.x, while the
        // first card's cxp of 0 yields an anchor x of 0.5.
        assertEquals(Color.RED, cards.get(0).getFirstColor());
        assertEquals(200, cards.get(0).strength);
        assertEquals(4, cards.get(0).count);
        assertEquals(2, cards.get(1).cardId);
        assertEquals(0.3f, cards.get(1).anchor.x, 0.001f);
        assertEquals(0.5f, cards.get(0).anchor.x, 0.001f);
        assertEquals(1, cards.get(1).rotation);
    }

    @Test
    public void withoutACachedListTheShopHasNoGroups() throws Exception {
        DorlaBexActivity tone = open(1, null);
        assertTrue(FilterUtils.cardGroups.isEmpty());
        assertTrue("with no card the shop opens", tone.savedFragment.isVisible());
    }

    @Test
    public void backClosesTheShopThenAsksToLeave() throws Exception {
        DorlaBexActivity tone = open(1, null);
        // The first back only hides the open shop and asks nothing yet.
        tone.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Device.idle();
        assertFalse(tone.savedFragment.isVisible());
        assertFalse(tone.exitPopup.isShowing());
        // With the shop closed, back now raises the exit popup; its negative button dismisses it
        // and leaves the screen running.
        tone.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(tone.exitPopup.isShowing());
        tone.exitPopup.getContentView().findViewById(R.id.editButtonNegative).performClick();
        assertFalse(tone.exitPopup.isShowing());
        assertFalse(tone.isFinishing());
        // The exit button raises the same popup, and only its positive button finishes the
        // activity.
        Device.tap(tone, R.id.colorRidExit);
        tone.exitPopup.getContentView().findViewById(R.id.editButtonPositive).performClick();
        assertTrue(tone.isFinishing());
    }

    @Test
    public void saveOneWritesTheTonedPictureAndItsPanelGoesHome() throws Exception {
        DorlaBexActivity tone = open(2, null);
        addSingleCard(tone, Color.RED);
        Device.tap(tone, R.id.colorRidSave);
        assertTrue(Device.waitFor(() -> tone.viewModel.fileData.getValue() != null));
        File file = tone.viewModel.fileData.getValue();
        // The red card must change the centre pixel, so an untoned copy of the source would fail
        // here.
        assertNotEquals(pixel(tone.viewModel.colorNames.get(0)), pixel(file.getPath()));
        assertFalse(tone.loadingPopup.isShowing());
        assertTrue(tone.presetFragment.isVisible());
        // back leaves the save panel in place and asks nothing
        tone.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(tone.exitPopup.isShowing());
        // buttonRight starts the home screen without finishing this one; buttonLeft then closes
        // the panel, clearing currentColorFragment and detaching presetFragment.
        Device.tap(tone, R.id.buttonRight);
        assertEquals(MainV2Activity.class.getName(), shadowOf(tone).getNextStartedActivity().getComponent().getClassName());
        Device.tap(tone, R.id.buttonLeft);
        assertNull(tone.currentColorFragment);
        assertFalse(tone.presetFragment.isAdded());
    }

    @Test
    public void saveAllWritesEveryPictureWithACounter() throws Exception {
        DorlaBexActivity tone = open(3, null);
        addSingleCard(tone, Color.BLUE);
        tone.findViewById(R.id.colorRidSaveAll).performClick();
        // The counter popup shows at once on the click, before filesData is set, and is gone by
        // the time it is.
        assertTrue(tone.loadingHintPopup.isShowing());
        assertTrue(Device.waitFor(() -> tone.viewModel.filesData.getValue() != null));
        ArrayList<File> files = tone.viewModel.filesData.getValue();
        assertEquals(3, files.size());
        for (int i = 0; i < 3; i++) {
            assertNotEquals(pixel(tone.viewModel.colorNames.get(i)), pixel(files.get(i).getPath()));
        }
        // Its text keeps the last count, 3/3 for three pictures.
        assertEquals("3/3", tone.loadingHintPopup.hintText.getText().toString());
        assertFalse(tone.loadingHintPopup.isShowing());
        // After a batch save lightFragment, not presetFragment, shows the result, and its list
        // fills with the three files.
        assertTrue(tone.lightFragment.isVisible());
        assertTrue(Device.waitFor(() -> tone.lightFragment.savedPicList.getAdapter().getItemCount() == 3));
        Device.tap(tone, R.id.buttonRight);
        assertEquals(MainV2Activity.class.getName(), shadowOf(tone).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAllOfOnePictureSavesItAlone() throws Exception {
        DorlaBexActivity tone = open(1, null);
        tone.findViewById(R.id.colorRidSaveAll).performClick();
        // With a single picture the batch button takes the single-save path: fileData is set,
        // filesData stays null and presetFragment shows, just as after a single save.
        assertFalse("one picture needs no counter", tone.loadingHintPopup.isShowing());
        assertTrue(Device.waitFor(() -> tone.viewModel.fileData.getValue() != null));
        assertNull(tone.viewModel.filesData.getValue());
        assertTrue(tone.presetFragment.isVisible());
    }
}
