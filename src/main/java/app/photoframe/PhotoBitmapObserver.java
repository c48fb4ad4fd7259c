package app.photoframe;

import android.graphics.Bitmap;
import android.view.View;

import app.album.model.MaskCategory;
import app.album.model.MaskItem;
import app.blur.ColorListUpdater;
import app.filter.FilterUtils;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

import java.util.ArrayList;

public final class PhotoBitmapObserver implements a.m.o {
	public final PhotoFrameActivity activity;

	public PhotoBitmapObserver(PhotoFrameActivity photoFrameActivity) {
		this.activity = photoFrameActivity;
	}

	@Override
	public final void a(Object t) {
		PhotoFrameActivity host = this.activity;
		Bitmap bitmap = (Bitmap)t;
		// A null bitmap does nothing. The loading area keeps its state.
		if (bitmap != null) {
			host.frameCanvasView.loadBitmap(false, bitmap, 0.0F, false);
			host.loadingArea.setVisibility(View.INVISIBLE);
			ArrayList<MaskItem> smartColors = FilterUtils.getSmartColorCategory().items;
			// extract the smart colours from the photo once
			if (smartColors == null || smartColors.size() <= 0) {
				MaskCategory category = FilterUtils.getSmartColorCategory();
				a.p.a.b_2.b_3 paletteBuilder = new a.p.a.b_2.b_3(bitmap);
				// Runs only while the smart category has no items. The extracted colours go to
				// ColorListUpdater for that same category.
				paletteBuilder.c = 24;
				paletteBuilder.a(new ColorListUpdater(category));
			}
		}

	}
}
