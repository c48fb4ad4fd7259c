/*
 * Sets up the activity's horizontal navigation list of frame editing labels. It builds the shared
 * static FrameLabels.items once, with six labels in a fixed order, and selects the first label
 * when the adapter's selection is out of range.
 */
package app.photoframe;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.model.NamedValue;
import app.framelabel.FrameLabels;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

import java.util.ArrayList;

public final class PhotoFrameSetupTask implements Runnable {
	public final PhotoFrameActivity activity;

	@Override
	public final void run() {
		PhotoFrameActivity frameActivity = this.activity;
		LinearLayoutManager manager = new LinearLayoutManager(frameActivity, RecyclerView.VERTICAL, false);
		// Overrides the VERTICAL passed to the constructor, so the list scrolls horizontally.
		manager.setOrientation(RecyclerView.HORIZONTAL);
		frameActivity.frameNavigationList.setLayoutManager(manager);
		// Built only when null, so later runs and later activities reuse the same list and order.
		if (FrameLabels.items == null) {
			FrameLabels.items = new ArrayList<>();
			FrameLabels.items.add(FrameLabels.STYLE_SET);
			FrameLabels.items.add(FrameLabels.FRAME);
			FrameLabels.items.add(FrameLabels.COLOR);
			FrameLabels.items.add(FrameLabels.BACKGROUND_TEXTURE);
			FrameLabels.items.add(FrameLabels.LIGHT_SOURCE);
			FrameLabels.items.add(FrameLabels.REFLECTION);
		}

		ArrayList<NamedValue> labels = FrameLabels.items;
		PhotoFrameActivity.FrameNavAdapter adapter = new PhotoFrameActivity.FrameNavAdapter(labels);
		// Set before the check below, which calls this listener and casts it to
		// FrameSelectHandler.
		adapter.selectListener = new FrameSelectHandler(frameActivity);
		// An empty label list skips the selection and leaves selectedIndex unchanged.
		if (adapter.funItems.size() != 0) {
			int selected = adapter.selectedIndex;
			// fall back to the first label when the selection is out of range
			if (selected < 0 || selected >= adapter.funItems.size()) {
				// Choosing index 0 also calls onFrameSelected with the first label before the
				// adapter is attached to the list.
				adapter.selectedIndex = 0;
				PhotoFrameActivity.FrameNavAdapter.FunSelectListener listener = adapter.selectListener;
				if (listener != null) {
					NamedValue item = adapter.getItem(0);
					((FrameSelectHandler) listener).onFrameSelected(0, item);
				}

				adapter.notifyDataSetChanged();
			}
		}

		frameActivity.frameNavigationList.setAdapter(adapter);
	}

	public PhotoFrameSetupTask(PhotoFrameActivity photoFrameActivity) {
		this.activity = photoFrameActivity;
	}
}
