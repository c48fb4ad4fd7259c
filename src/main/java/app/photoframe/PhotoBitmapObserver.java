/*
 * Loads each non-null photo bitmap into the canvas as the main image and hides the loading area;
 * null values are ignored. It can also start colour extraction for the smart-colour category.
 */
package app.photoframe;

import androidx.lifecycle.Observer;
import androidx.palette.graphics.Palette;

import android.graphics.Bitmap;
import android.view.View;

import app.album.model.MaskCategory;
import app.album.model.MaskItem;
import app.blur.ColorListUpdater;
import app.filter.FilterUtils;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

import java.util.ArrayList;

public final class PhotoBitmapObserver implements Observer {
	public final PhotoFrameActivity activity;

	public PhotoBitmapObserver(PhotoFrameActivity photoFrameActivity) {
		this.activity = photoFrameActivity;
	}

	@Override
	public final void onChanged(Object t) {
		PhotoFrameActivity host = this.activity;
		Bitmap bitmap = (Bitmap)t;
		if (bitmap != null) {
			host.frameCanvasView.updateMainImage(false, bitmap, 0.0F, false);
			host.loadingArea.setVisibility(View.INVISIBLE);
			// Extraction starts only while the smart-colour category has no items; once that list
			// is non-empty, later bitmaps start no extraction.
			ArrayList<MaskItem> smartColors = FilterUtils.getSmartColorItem().items;
			// extract the smart colours from the photo once
			if (smartColors == null || smartColors.size() <= 0) {
				MaskCategory category = FilterUtils.getSmartColorItem();
				// Palette.Builder.generate with a listener works in the background and reports to
				// the ColorListUpdater given the smart-colour category. At most 24 colours are
				// requested.
				Palette.Builder paletteBuilder = new Palette.Builder(bitmap);
				paletteBuilder.maximumColorCount(24);
				paletteBuilder.generate(new ColorListUpdater(category));
			}
		}

	}
}
