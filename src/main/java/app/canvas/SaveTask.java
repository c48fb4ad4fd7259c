/*
 * Renders the frame canvas view's composition to a JPEG at output resolution, with an image
 * decoded from sourcePath as the picture inside the frame. The run decodes the file, pads it to
 * even dimensions and rotates it by its EXIF orientation. It may then filter it, and asks the
 * view's draw methods to paint each layer onto a fresh bitmap scaled by ratio. Progress goes to
 * the UI through the listener's activity on the UI thread, the finished file is announced to the
 * media scanner and posted to fileLive, and every return path resets view.mode to 0.
 */
package app.canvas;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import app.filter.FilterUtils;
import app.photoframe.DismissDialogTask;
import app.photoframe.CanvasListener;
import app.photoframe.ShowLayoutTask;

import com.cydatra.ycmr.EditSystem.MyFrameCanvasView;

import java.io.File;
import java.io.FileOutputStream;

public class SaveTask implements Runnable {
    public final MyFrameCanvasView view;
    public final MyFrameCanvasView.CanvasListener callback;
    public final String sourcePath;
    /**
     * Selects post-processing when a callback is present: 1 applies the tune map, 2 the filter
     * list, any other value neither.
     */
    public final int mode;
    /**
     * Destination file; FileOutputStream overwrites whatever is there.
     */
    public final String outputPath;

    @Override
    public void run() {
        if (callback != null) {
            // callback must be an app.photoframe.CanvasListener; any other CanvasListener throws
            // ClassCastException on this cast.
            CanvasListener l = (CanvasListener) callback;
            // The layout task is posted before decoding starts, so the UI shows progress for the
            // whole run.
            l.activity.runOnUiThread(new ShowLayoutTask(l));
        }
        // An absent or empty path ends the run without drawing or writing anything.
        if (sourcePath == null || sourcePath.equals("")) {
            view.mode = 0;
            return;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // ARGB_8888 keeps full colour and alpha for the compositing below.
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap decoded = BitmapFactory.decodeFile(sourcePath, opt);
        // decodeFile returns null for a missing or undecodable file; the progress dialog is
        // dismissed and nothing is written.
        if (decoded == null) {
            if (callback != null) {
                CanvasListener l = (CanvasListener) callback;
                l.activity.runOnUiThread(new DismissDialogTask(l));
            }
            view.mode = 0;
            return;
        }
        Log.i("ycm", "save run: apb w:" + decoded.getWidth() + " and apb h:" + decoded.getHeight());
        // round both sides up to even numbers
        int targetWidth = decoded.getWidth() + (decoded.getWidth() % 2);
        int targetHeight = decoded.getHeight() + (decoded.getHeight() % 2);
        // Example: a 1001x750 decode gives targets 1002x750, so the matrix scales x by 1002/1001
        // and y by 1.0; an already even image gets scale 1 on both axes, and filter false samples
        // without smoothing.
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(targetWidth * 1.0f / decoded.getWidth(), targetHeight * 1.0f / decoded.getHeight());
        Bitmap fixBitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), scaleMatrix, false);
        Log.i("ycm", "save run: fix apb w:" + fixBitmap.getWidth() + " and apb h:" + fixBitmap.getHeight());
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(sourcePath);
            // A missing tag yields -1, and only the three rotation values change degree; every
            // other orientation, mirrored ones included, leaves it at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            view.mode = 0;
            return;
        }
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.postRotate(degree);
        // A 90 or 270 degree turn swaps the sides, so a 1002x750 image becomes 750x1002 before it
        // sizes the output.
        Bitmap oriBitmap = Bitmap.createBitmap(fixBitmap, 0, 0, fixBitmap.getWidth(), fixBitmap.getHeight(), rotateMatrix, false);
        if (callback != null) {
            // Filtering runs only when a callback is present, and each mode replaces oriBitmap
            // with the returned bitmap.
            if (mode == 1) {
                oriBitmap = FilterUtils.applyTuneMap(oriBitmap, null, null);
            }
            if (mode == 2) {
                oriBitmap = FilterUtils.applyFilterList(oriBitmap, null);
            }
        }
        int bitmapW = oriBitmap.getWidth();
        int bitmapH = oriBitmap.getHeight();
        int sourceW = view.mainImage.bitmap.getWidth();
        int sourceH = view.mainImage.bitmap.getHeight();
        int viewW = view.getWidth();
        int viewH = view.getHeight();
        Log.i("ycm", "run: " + bitmapW + "-" + bitmapH + "-" +  sourceW + "-" + sourceH);
        // Ratio scales the view's own size so the output keeps the image's pixel width: a
        // 2160-wide bitmap in a 1080-wide view gives 2.0 and a 2160 by 2*viewH output, while an
        // image narrower than the view gives 1, the view's size; only widths are compared.
        float ratio = Math.max(1f * bitmapW / viewW, 1f);
        // create output
        Bitmap output = Bitmap.createBitmap(Math.round(viewW * ratio), Math.round(viewH * ratio), Bitmap.Config.ARGB_8888);
        // Each draw call below paints one layer onto this canvas at the ratio scale, bottom to
        // top, so reordering them changes what covers what.
        Canvas outputCanvas = new Canvas(output);
        outputCanvas.setDrawFilter(view.drawFilter);
        // draw background
        view.drawBackground(outputCanvas, 2, ratio);
        // draw tile
        view.drawTilePattern(outputCanvas, 2, ratio);
        // draw shadow
        view.drawShadow(outputCanvas, 2, ratio);
        // draw light source for shadow
        view.drawLightSource(outputCanvas, 2, ratio);
        // draw image inner
        view.drawInnerRect(outputCanvas, 2, ratio);
        // draw image
        int imagesLayer = outputCanvas.saveLayer(0, 0, view.getWidth() * ratio, view.getHeight() * ratio, view.paint, Canvas.ALL_SAVE_FLAG);
        // draw clip
        view.drawClipRect(outputCanvas, 2, ratio);
        // draw masked image
        view.drawMaskedImage(outputCanvas, 2, ratio,oriBitmap);
        // restoreToCount merges the offscreen layer opened by saveLayer, holding the clip and
        // masked image, onto the canvas with view.paint, so those two composite only with the
        // layer's own pixels until then, not with the background, tile and shadow beneath.
        outputCanvas.restoreToCount(imagesLayer);
        // draw reflection
        view.drawReflection(outputCanvas, 2, ratio);
        // draw frame
        int frameLayer = outputCanvas.saveLayer(0, 0, view.getWidth() * ratio, view.getHeight() * ratio, view.paint, Canvas.ALL_SAVE_FLAG);
        view.drawFrame(outputCanvas, 2, ratio);
        view.drawFrameColor(outputCanvas, 2, ratio);
        // The frame and its colour share one layer, composited together before it is merged onto
        // the image with view.paint.
        outputCanvas.restoreToCount(frameLayer);
        outputCanvas.save();
        outputCanvas.restore();

        File f = new File(outputPath);
        boolean written = false;
        try {
            // The stream is closed in finally even if compress throws; quality 100 is JPEG's
            // highest setting, and JPEG keeps no alpha channel.
            FileOutputStream fos = new FileOutputStream(f);
            try {
                written = output.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
            // The media scanner broadcast goes out whenever no exception occurred, whether or not
            // compress reported success.
            view.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
        } catch (Exception e) {
            e.printStackTrace();
            written = false;
            view.mode = 0;
        }
        // Both bitmaps are recycled before the UI is told, so observers must use the file rather
        // than these bitmaps.
        output.recycle();
        oriBitmap.recycle();
        if (callback != null) {
            CanvasListener l = (CanvasListener) callback;
            l.activity.runOnUiThread(new DismissDialogTask(l));
            if (written) {
                // Only a successful write posts the file; postValue delivers it to observers on
                // the main thread.
                l.activity.viewModel.fileLive.postValue(f);
            }
        }
        view.mode = 0;
    }

    /**
     * Stores the arguments only; nothing happens until run() is called, and a null canvasListener
     * skips all UI notifications and filtering.
     */
    public SaveTask(MyFrameCanvasView view, MyFrameCanvasView.CanvasListener canvasListener, String sourcePath, int mode, String outputPath) {
        this.view = view;
        this.callback = canvasListener;
        this.sourcePath = sourcePath;
        this.mode = mode;
        this.outputPath = outputPath;
    }
}
