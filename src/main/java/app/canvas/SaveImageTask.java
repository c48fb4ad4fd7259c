/*
 * Runnable that decodes the picture at savePath, pads it to even dimensions and applies its EXIF
 * rotation. Mode 1 then applies the tune map and mode 2 the filter list, and the picture is
 * cropped when four crop points are set. The canvas layers are redrawn at output scale into a new
 * bitmap, saved as a quality-100 JPEG at outputPath and announced to the media scanner. Through
 * the CanvasActivityCallback listener, the task opens the edit layout at the start, dismisses on
 * success and posts the file to fileLive. On failure it shows an error toast and posts null. Each
 * return path resets canvasView.blendIndex to 0.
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

import app.editor.config.EditorDefaults;
import app.edit.panel.CanvasActivityCallback;
import app.edit.panel.DismissRunnable;
import app.edit.panel.OpenEditLayoutRunnable;
import app.edit.panel.SaveErrorToastRunnable;
import app.filter.FilterUtils;

import com.cydatra.ycmr.EditSystem.MyCanvasView;
import com.cydatra.ycmr.EditSystem.MyCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

/**
 * 把画布内容合成为JPEG并保存到输出路径
 * 在{@link #run()}中
 */
public class SaveImageTask implements Runnable {
    /**
     * 1 applies the tune map and 2 the filter list; any other value applies neither.
     */
    public final int mode;
    public final String savePath;
    public final MyCanvasView canvasView;
    /**
     * When non-null, the listener must be a CanvasActivityCallback; it is cast to that type
     * throughout.
     */
    public final MyCanvasView.OnCanvasChangeListener listener;
    public final String outputPath;

    @Override
    public void run() {
        if (this.listener != null) {
            MyCanvasView.OnCanvasChangeListener canvasChangeListener = this.listener;
            CanvasActivityCallback callback = (CanvasActivityCallback) canvasChangeListener;
            callback.activity.runOnUiThread(new OpenEditLayoutRunnable(callback));
        }
        // A null or empty savePath skips the whole save and only resets blendIndex.
        if (this.savePath != null && !this.savePath.equals("")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(SaveImageTask.this.savePath, options);
            if (bitmap == null) {
                failed();
                return;
            }
            Log.i("zkw", "save run: apb w:" + bitmap.getWidth() + " and apb h:" + bitmap.getHeight());
            // Rounds each side up to an even size. Example: 1001x750 becomes 1002x750, a
            // horizontal scale of about 1.001.
            int width = bitmap.getWidth() + bitmap.getWidth() % 2;
            int height = bitmap.getHeight() + bitmap.getHeight() % 2;
            Matrix matrix = new Matrix();
            matrix.postScale((width * 1.0f) / bitmap.getWidth(), (height * 1.0f) / bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            Log.i("zkw", "save run: fix apb w:" + bitmap.getWidth() + " and apb h:" + bitmap.getHeight());
            int rotation = 0;
            try {
                ExifInterface exifInterface = new ExifInterface(SaveImageTask.this.savePath);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                // Only the 90, 180 and 270 rotations are applied; a normal, flipped or missing
                // orientation leaves rotation at 0. If reading EXIF throws, the task ends after
                // resetting blendIndex, with no toast and no fileLive post.
                if (orientation != -1) {
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        rotation = 90;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        rotation = 180;
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        rotation = 270;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                canvasView.blendIndex = 0;
                return;
            }

            Matrix rotateMatrix = new Matrix();
            rotateMatrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, false);

            if (this.listener != null) {
                if (mode == 1) {
                    MyCanvasView.OnCanvasChangeListener callback = SaveImageTask.this.listener;
                    EditorDefaults tuneDefaults = ((CanvasActivityCallback) callback).activity.viewModel.filterState;
                    bitmap = FilterUtils.applyTuneMap(bitmap, tuneDefaults.itemOption, tuneDefaults.nameToIndex);
                }

                if (mode == 2) {
                    Objects.requireNonNull(SaveImageTask.this.listener);
                    bitmap = FilterUtils.applyFilterList(bitmap, null);
                }
            }

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int mainW = SaveImageTask.this.canvasView.mainImage.bitmap.getWidth();
            int mainH = SaveImageTask.this.canvasView.mainImage.bitmap.getHeight();
            int viewW = SaveImageTask.this.canvasView.getWidth();
            int viewH = SaveImageTask.this.canvasView.getHeight();
            Log.i("zkw", "run: " + bitmapWidth + "-" + bitmapHeight + "-" + mainW + "-" + mainH + "-" + viewW + "-" + viewH);
// 图片比视图小时不放大保存
            float outScale = (float) bitmapWidth / (float) viewW;
            float scale = 1f;
            scale = Math.max(outScale, 1f);
            float outW = viewW * scale;
            float outH = viewH * scale;
            if (SaveImageTask.this.listener != null) {
                if (((CanvasActivityCallback) SaveImageTask.this.listener).getPaintConfig() != null) {
                    // Crops only when the paint config has exactly four crop points; a null crop
                    // result ends the save through failed().
                    if (((CanvasActivityCallback) SaveImageTask.this.listener).getPaintConfig().cropPoints != null
                            && ((CanvasActivityCallback) SaveImageTask.this.listener).getPaintConfig().cropPoints.length == 4) {
                        Bitmap cropBitmap = MyCropView.cropBitmap(bitmap, ((CanvasActivityCallback) SaveImageTask.this.listener).getPaintConfig().cropPoints);
                        if (cropBitmap != null) {
                            bitmap = cropBitmap;
                        } else if (SaveImageTask.this.listener != null) {
                            failed();
                            return;
                        }
                    }
                }
            }
            Bitmap outBitmap = Bitmap.createBitmap(Math.round(outW), Math.round(outH), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outBitmap);
            canvas.setDrawFilter(SaveImageTask.this.canvasView.drawFilter);
            // Later draws cover earlier ones: pattern, main image, template, overlay, decals, then
            // the blend layer.
            SaveImageTask.this.canvasView.drawPattern(canvas, 2, scale);
            SaveImageTask.this.canvasView.drawMainImage(canvas, 2, scale, bitmap);
            SaveImageTask.this.canvasView.drawTemplate(canvas, 2, scale, scale);
            SaveImageTask.this.canvasView.drawOverlay(canvas, 2, scale);
            SaveImageTask.this.canvasView.drawDecals(canvas, 2, scale);
            SaveImageTask.this.canvasView.drawBlendLayer(canvas, 2, scale);
            canvas.save();
            canvas.restore();
            File file = new File(SaveImageTask.this.outputPath);
            // try-with-resources closes the stream on every path. A false return from compress is
            // turned into an IOException so it takes the same failure path as a write error.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                if (!outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    throw new IOException("compress failed");
                }
                // The media scan broadcast lets gallery apps pick up the new file.
                SaveImageTask.this.canvasView.getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
            } catch (Exception e) {
                // A write failure recycles the bitmaps, shows a toast, posts null and ends the task.
                e.printStackTrace();
                outBitmap.recycle();
                bitmap.recycle();
                failed();
                return;
            }
            // Both bitmaps are recycled once written and must not be used afterwards.
            outBitmap.recycle();
            bitmap.recycle();
            if (SaveImageTask.this.listener != null) {
                MyCanvasView.OnCanvasChangeListener canvasChangeListener = SaveImageTask.this.listener;
                CanvasActivityCallback callback = (CanvasActivityCallback) canvasChangeListener;
                callback.activity.runOnUiThread(new DismissRunnable(callback));
                callback.activity.viewModel.fileLive.postValue(file);
            }
        }
        SaveImageTask.this.canvasView.blendIndex = 0;
    }

    /**
     * Ends a save that wrote nothing (an unreadable picture, a failed crop or write): the error
     * toast, which also dismisses the loading popup, and a null file.
     */
    private void failed() {
        // Without a listener, failure only resets blendIndex.
        if (this.listener != null) {
            CanvasActivityCallback callback = (CanvasActivityCallback) this.listener;
            callback.activity.runOnUiThread(new SaveErrorToastRunnable(callback));
            callback.activity.viewModel.fileLive.postValue(null);
        }
        this.canvasView.blendIndex = 0;
    }

    public SaveImageTask(MyCanvasView mycanvasview, MyCanvasView.OnCanvasChangeListener listener, String savePath, int mode, String outputPath) {
        this.canvasView = mycanvasview;
        this.listener = listener;
        this.savePath = savePath;
        this.mode = mode;
        this.outputPath = outputPath;
    }
}
