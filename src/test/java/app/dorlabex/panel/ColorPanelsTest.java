/*
 * Drives the toning screen (DorlaBexActivity) on a 360 x 720 dp display with native graphics. It
 * opens the screen through DorlaBexActivityTest's helpers and reads the centre pixel to see
 * whether a change reached the canvas. The row, pick and rendered helpers reach list rows once
 * they are bound, feed the shop's colour picker, and wait for a new rendered bitmap after an
 * action. Tests cover cards from the shop and from a card group, editing a selected card, a
 * four-grid card's anchor, colour removal, Pro-gated enhancement, and two blend formulas in
 * ColorMixer.
 */
package app.dorlabex.panel;

import static com.cydatra.ycmr.UIDorlaBex.DorlaBexActivityTest.addSingleCard;
import static com.cydatra.ycmr.UIDorlaBex.DorlaBexActivityTest.centre;
import static com.cydatra.ycmr.UIDorlaBex.DorlaBexActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivityTest;
import com.cydatra.ycmr.UIPro.ProActivity;
import com.cydatra.ycmr.run.Device;
import com.skydoves.colorpickerview.ColorPickerView;

import java.util.ArrayList;

import app.filter.FilterUtils;
import app.pro.color.ColorMixer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import ui.model.ColorCard;
import ui.model.FrameItem;

/** The toning screen's panels: card shop, colour cards, colour removal and enhancement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ColorPanelsTest {
    /**
     * Waits until the list has bound a holder at the position, then returns its view. If none
     * appears, the final lookup throws a NullPointerException.
     */
    static View row(DorlaBexActivity tone, int list, int position) {
        RecyclerView view = tone.findViewById(list);
        Device.waitFor(() -> view.findViewHolderForAdapterPosition(position) != null);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fires the shop picker's listener directly, as if COLOR had been picked. The true flag is
     * passed as the listener's fromUser argument.
     */
    static void pick(DorlaBexActivity tone, int color) {
        ((ColorPickerView) tone.findViewById(R.id.cardShopColorPick)).fireColorListener(color, true);
    }

    /**
     * Records the current bitmapData value, runs the action, and waits for a different object by
     * identity. Each use therefore needs an action that triggers a fresh render.
     */
    static void rendered(DorlaBexActivity tone, Runnable action) {
        Object shown = tone.viewModel.bitmapData.getValue();
        action.run();
        assertTrue(Device.waitFor(() -> tone.viewModel.bitmapData.getValue() != shown));
    }

    @Test
    public void singleColourCardFromTheShopTonesTheCanvas() throws Exception {
        DorlaBexActivity tone = open(1, null);
        // plain is the centre pixel before any card, the baseline that later renders are compared
        // with.
        int plain = centre(tone);
        addSingleCard(tone, Color.RED);
        ArrayList<ColorCard> cards = tone.viewModel.getLutFilters();
        assertEquals(1, cards.size());
        assertEquals(Color.RED, cards.get(0).getFirstColor());
        assertFalse("adding closes the shop", tone.savedFragment.isVisible());
        assertEquals("(1/9)", ((TextView) tone.findViewById(R.id.mixCardAddCount)).getText().toString());
        assertNotEquals(plain, centre(tone));
        Device.tap(tone, R.id.mixCardAddIcon);
        assertTrue("the add button opens the shop again", tone.savedFragment.isVisible());
        tone.savedFragment.getView().performClick();
        Device.idle();
        assertFalse("a tap beside the panel closes it", tone.savedFragment.isVisible());
    }

    @Test
    public void gradientAndFourGridCardsNeedTwoColours() throws Exception {
        DorlaBexActivity tone = open(1, null);
        ColorPanelCardShopFragment shop = tone.savedFragment;
        // Gradient mode shows the slot preview panel. With only the first slot picked, confirming
        // shows a toast and adds no card.
        Device.tap(tone, R.id.colorPickModeGradient);
        assertEquals(View.VISIBLE, shop.multiplyPreviewPanel.getVisibility());
        pick(tone, Color.RED);
        Device.tap(tone, R.id.colorCardPickConfirm2);
        assertEquals("\u81f3\u5c11\u9009\u62e92\u4e2a\u989c\u8272", ShadowToast.getTextOfLatestToast());
        assertTrue(tone.viewModel.getLutFilters().isEmpty());
        // Slots 2 and 3 get blue and green, then Clean clears slot 3 (slotColors[2]), leaving red
        // and blue.
        Device.tap(tone, R.id.colorPickPreviewMultiply2);
        pick(tone, Color.BLUE);
        Device.tap(tone, R.id.colorPickPreviewMultiply3);
        pick(tone, Color.GREEN);
        Device.tap(tone, R.id.colorCardPickClean);
        assertEquals(0, shop.slotColors[2]);
        Device.tap(tone, R.id.colorCardPickConfirm2);
        // The gradient card has cardId 1. Its swatch runs from red at row 0 to blue at row 99 at x
        // 50, each channel checked within 15 of the ideal.
        ColorCard gradient = tone.viewModel.getLutFilters().get(0);
        assertEquals(1, gradient.cardId);
        assertTrue(Color.red(gradient.bitmap.getPixel(50, 0)) > 240 && Color.blue(gradient.bitmap.getPixel(50, 0)) < 15);
        assertTrue(Color.blue(gradient.bitmap.getPixel(50, 99)) > 240 && Color.red(gradient.bitmap.getPixel(50, 99)) < 15);
        Device.idle();
        // Reopening the shop keeps the slot colours, so the four-grid card (cardId 2) gets red at
        // top left (10, 10) and blue at top right (90, 10).
        Device.tap(tone, R.id.mixCardAddIcon);
        Device.tap(tone, R.id.colorPickModeFourGrid);
        Device.tap(tone, R.id.colorCardPickConfirm2);
        ColorCard grid = tone.viewModel.getLutFilters().get(1);
        assertEquals(2, grid.cardId);
        assertEquals(Color.RED, grid.bitmap.getPixel(10, 10));
        assertEquals(Color.BLUE, grid.bitmap.getPixel(90, 10));
    }

    @Test
    public void aCardGroupAddsCopiesOfItsCards() throws Exception {
        DorlaBexActivity tone = open(1, DorlaBexActivityTest.CARDS);
        int plain = centre(tone);
        // Tapping the group's first row adds both of its cards in one step.
        rendered(tone, () -> row(tone, R.id.cardShopList1, 0).performClick());
        ArrayList<ColorCard> cards = tone.viewModel.getLutFilters();
        assertEquals(2, cards.size());
        assertNotNull("the four-grid card got its swatch", cards.get(1).bitmap);
        // The card in the list must be a different object from the one at the same index in
        // FilterUtils.cardGroups.
        assertNotSame("copies, not the shop's own cards", FilterUtils.cardGroups.get(0).cards.get(1), cards.get(1));
        Device.idle();
        assertNotEquals(plain, centre(tone));
        assertEquals("(2/9)", ((TextView) tone.findViewById(R.id.mixCardAddCount)).getText().toString());
    }

    @Test
    public void aSelectedCardTakesModeStrengthStateAndDirection() throws Exception {
        DorlaBexActivity tone = open(1, null);
        int plain = centre(tone);
        addSingleCard(tone, Color.RED);
        ColorMixFragment mix = tone.labelCardFragment;
        ColorCard card = tone.viewModel.getLutFilters().get(0);
        assertEquals("the new card is selected", View.VISIBLE, mix.editArea.getVisibility());
        int screen = centre(tone);
        // Mode row 2 sets count to 4 and changes the centre pixel from its value right after
        // adding.
        rendered(tone, () -> row(tone, R.id.colorMixEditModeList, 2).performClick());
        assertEquals(4, card.count);
        int multiply = centre(tone);
        assertNotEquals(screen, multiply);
        rendered(tone, () -> {
            // Dragging strength to 0 after a start at 50 leaves strength 0, and the centre returns
            // to the plain value.
            mix.alphaBar.listener.onStartTracking(50);
            mix.alphaBar.listener.onProgressChanged(0);
        });
        assertEquals(0, card.strength);
        assertEquals(plain, centre(tone));
        // Strength goes back to 100 before tracking stops, so the later steps work with a
        // full-strength card.
        rendered(tone, () -> mix.alphaBar.listener.onProgressChanged(100));
        mix.alphaBar.listener.onStopTracking(100);
        // Toggling the apply state moves spacing from 10 to 11 and back. While spacing is 11, the
        // canvas matches plain, and the row's label is compared as it stands.
        rendered(tone, () -> row(tone, R.id.mixCardList, 0).findViewById(R.id.mixCardApplyStateArea).performClick());
        assertEquals(11, card.spacing);
        assertEquals(plain, centre(tone));
        assertEquals("\u505c\u7528", ((TextView) row(tone, R.id.mixCardList, 0).findViewById(R.id.mixCardApplyStateText)).getText());
        rendered(tone, () -> row(tone, R.id.mixCardList, 0).findViewById(R.id.mixCardApplyStateArea).performClick());
        assertEquals(10, card.spacing);
        // One tap on the direction card sets rotation to 1, and the thumb turns by 90°.
        rendered(tone, () -> Device.tap(tone, R.id.cardDirectionCard));
        assertEquals(1, card.rotation);
        assertEquals(90f, mix.cardDirectionThumb.getRotation(), 0f);
        // Tapping the selected row again hides the edit area; no render is awaited.
        row(tone, R.id.mixCardList, 0).performClick();
        assertEquals("a second tap deselects", View.GONE, mix.editArea.getVisibility());
        // Removing the only card empties the list and brings the canvas back to plain.
        rendered(tone, () -> row(tone, R.id.mixCardList, 0).findViewById(R.id.mixCardRemove).performClick());
        assertTrue(tone.viewModel.getLutFilters().isEmpty());
        assertEquals(plain, centre(tone));
    }

    @Test
    public void aFourGridCardsAnchorFollowsTheCanvas() throws Exception {
        DorlaBexActivity tone = open(1, DorlaBexActivityTest.CARDS);
        rendered(tone, () -> row(tone, R.id.cardShopList1, 0).performClick());
        Device.idle();
        // showZoomLoupe is the canvas view's flag for the anchor marker of the selected four-grid
        // card.
        assertTrue("the last card added is selected and shows its anchor", tone.canvasView.showZoomLoupe);
        ColorCard card = tone.viewModel.getLutFilters().get(1);
        View canvas = tone.canvasView;
        long now = SystemClock.uptimeMillis();
        // The tap sits three quarters across and one quarter down: DOWN and UP at the same point,
        // 9 ms apart, with only the UP awaited as a render. The anchor is stored as fractions of
        // the canvas, so (0.75, 0.25) within 0.01.
        float x = canvas.getWidth() * 0.75f, y = canvas.getHeight() * 0.25f;
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rendered(tone, () -> canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 9, MotionEvent.ACTION_UP, x, y, 0)));
        assertEquals(0.75f, card.anchor.x, 0.01f);
        assertEquals(0.25f, card.anchor.y, 0.01f);
        // The swatch is redrawn around the new anchor, and blue is expected at (70, 20).
        assertEquals(Color.BLUE, card.bitmap.getPixel(70, 20));
        // Selecting the group's other card hides the marker.
        row(tone, R.id.mixCardList, 0).performClick();
        assertFalse("other cards hide it", tone.canvasView.showZoomLoupe);
    }

    @Test
    public void removingAColourSetsStrengthAndCleans() throws Exception {
        DorlaBexActivity tone = open(1, null);
        // Navigation row 1 opens the removal panel. colorItems entry 0 is the red item this test
        // follows.
        row(tone, R.id.colorNavigationList, 1).performClick();
        Device.idle();
        assertTrue(tone.ridFragment.isVisible());
        FrameItem red = tone.viewModel.colorItems.get(0);
        // Tapping a colour card marks it for removal at strength 50, shows the bar and adds it to
        // selectedColors. The value label shows the strength negated, as -50.
        rendered(tone, () -> row(tone, R.id.ridList, 0).findViewById(R.id.colorRidCard).performClick());
        assertTrue(red.isRemoving());
        assertEquals(50, red.strength);
        assertEquals(View.VISIBLE, tone.ridFragment.ridBarArea.getVisibility());
        assertTrue(tone.viewModel.selectedColors.contains(red));
        assertEquals("-50", ((TextView) row(tone, R.id.ridList, 0).findViewById(R.id.colorRidTuneValue)).getText().toString());
        // Bar progress goes straight into strength, 30 to 30, and Clean resets it to 0.
        tone.ridFragment.ridBar.listener.onProgressChanged(30);
        assertEquals(30, red.strength);
        Device.tap(tone, R.id.colorRidTuneClean);
        assertEquals(0, red.strength);
        // Tapping the swatch itself deselects the colour. Once processingData is FALSE, the bar is
        // hidden and selectedColors is empty.
        row(tone, R.id.ridList, 0).findViewById(R.id.colorRidColor).performClick();
        assertTrue(Device.waitFor(() -> tone.viewModel.processingData.getValue() == Boolean.FALSE));
        assertFalse(red.selected);
        assertEquals(View.GONE, tone.ridFragment.ridBarArea.getVisibility());
        assertTrue(tone.viewModel.selectedColors.isEmpty());
    }

    @Test
    public void enhancementIsProAndAskedBeforeTurningIntoRemoval() throws Exception {
        DorlaBexActivity tone = open(1, null);
        row(tone, R.id.colorNavigationList, 2).performClick();
        // Without Pro, tab 2 starts ProActivity and leaves the enhancement panel closed.
        assertEquals(ProActivity.class.getName(), shadowOf(tone).getNextStartedActivity().getComponent().getClassName());
        assertFalse(tone.enhanceFragment.isVisible());
        // the panel itself, as the tab shows it to a Pro account
        DorlaBexActivity.NavigationAdapter tabs = (DorlaBexActivity.NavigationAdapter) tone.navigationList.getAdapter();
        ((FragmentSwitchCallback) tabs.listener).onItemClick(2, tabs.getItem(2));
        Device.idle();
        FrameItem yellow = tone.viewModel.colorItems.get(1);
        // colorItems entry 1 is the item followed here. Enhancement also starts at strength 50,
        // but its label carries a plus sign, as +50.
        rendered(tone, () -> row(tone, R.id.enhanceList, 1).findViewById(R.id.colorRidCard).performClick());
        assertTrue(yellow.isEnhancing());
        assertEquals(50, yellow.strength);
        assertEquals("+50", ((TextView) row(tone, R.id.enhanceList, 1).findViewById(R.id.colorRidTuneValue)).getText().toString());
        Device.tap(tone, R.id.colorEnhanceTuneClean);
        assertEquals(0, yellow.strength);
        // Back on the removal tab, tapping the enhanced colour first shows a confirm popup and
        // keeps the colour enhancing. The positive button then switches it to removal and closes
        // the popup.
        row(tone, R.id.colorNavigationList, 1).performClick();
        Device.idle();
        row(tone, R.id.ridList, 1).findViewById(R.id.colorRidCard).performClick();
        assertTrue("an enhanced colour asks first", tone.ridFragment.popup.isShowing());
        assertTrue(yellow.isEnhancing());
        tone.ridFragment.popup.getContentView().findViewById(R.id.editButtonPositive).performClick();
        assertTrue(yellow.isRemoving());
        assertFalse(tone.ridFragment.popup.isShowing());
    }

    @Test
    public void hardAndPinLightFollowTheirFormulas() {
        int grey = Color.rgb(100, 100, 100);
        // Mode 12 with a dark top of 64: 2 × 100 × 64 / 255 = 50.2, so 50.
        assertEquals("hard light multiplies by twice a dark top", Color.rgb(50, 50, 50), ColorMixer.blendColor(grey, Color.rgb(64, 64, 64), 12, 255));
        // A light top of 200: 255 − 2 × 155 × 55 / 255 = 255 − 66 = 189, with the quotient 66.86
        // truncated.
        assertEquals("and screens a light one", Color.rgb(189, 189, 189), ColorMixer.blendColor(grey, Color.rgb(200, 200, 200), 12, 255));
        // Mode 15 with a top of 200, above the midpoint: max(100, 2 × 200 − 255 = 145) = 145.
        assertEquals("pin light keeps the lighter", Color.rgb(145, 145, 145), ColorMixer.blendColor(grey, Color.rgb(200, 200, 200), 15, 255));
        ColorMixer.blendColor(grey, Color.BLACK, 14, 255);
    }
}
