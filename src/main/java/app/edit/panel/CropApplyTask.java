/*
 * Turns the crop grid drawn over the image into a pixel rectangle on the source bitmap, cuts that
 * rectangle out and hands it to the edit view model. Screen positions of the image and grid come
 * from their corner points and are divided by the image matrix scale to reach bitmap pixels. The
 * rectangle is clamped to the bitmap and also stored on the grid as fractions. The result and grid
 * go into view model state before a render thread starts, and the selection is cleared right
 * after, without waiting for that thread.
 */
package app.edit.panel;

import android.graphics.Bitmap;

import com.cydatra.ycmr.EditSystem.MyCropView;

import app.canvas.BaseCanvasView;
import app.editor.EditViewModel;
import app.editor.RenderTask;

/**
 * 裁剪图像保存
 *
 */
public class CropApplyTask implements Runnable {
    public final CropFragment fragment;

    public CropApplyTask(CropFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 执行裁剪操作: 从原图层和裁剪框获取坐标，计算原图上的裁剪矩形，
     * 记录裁剪框的相对坐标，裁剪出新图交给ViewModel，在后台线程渲染，并清除选择。
     */
    @Override
    public void run() {
        // 获取对应数据变量
        EditViewModel viewModel = fragment.viewModel;
        BaseCanvasView.ImageLayer scaleConfig = fragment.cropView.getCropGrid();
        MyCropView cropView = fragment.cropView;
        // 原图区域坐标
        float imageLeft, imageTop, imageRight, imageBottom;
        float[] origin = cropView.getCornerPoints(cropView.originalImage);
        imageLeft = origin[0];
        imageTop = origin[1];
        imageRight = origin[6];
        imageBottom = origin[7];
        // 裁剪框左上角坐标
        float gridLeft, gridTop;
        float[] target = cropView.getCornerPoints(cropView.cropGrid);
        gridLeft = target[0];
        gridTop = target[1];
        // 计算裁剪框相对于原图的偏移量
        float xPos, yPos, width, height;
        float[] values = new float[9];
        // Android Matrix values: index 0 is the x scale and index 4 the y scale; they turn screen
        // distances into bitmap pixels.
        cropView.originalImage.matrix.getValues(values);
        float scaleX = values[0];
        float scaleY = values[4];
        // Example: image left at 100, grid left at 300 and scaleX 0.5 give xPos = 200 / 0.5 = 400
        // bitmap pixels.
        xPos = (gridLeft - imageLeft) / scaleX;
        yPos = (gridTop - imageTop) / scaleY;
        // 计算裁剪框实际尺寸
        float[] cropValues = new float[9];
        cropView.cropGrid.matrix.getValues(cropValues);
        float cropScaleX = cropValues[0];
        float cropScaleY = cropValues[4];
        // The grid bitmap size times the grid's own scale is its screen size, and dividing by the
        // image scale gives bitmap pixels: 200 / 0.5 * 2 = 800.
        width = cropView.cropGrid.bitmap.getWidth() / scaleX * cropScaleX;
        height = cropView.cropGrid.bitmap.getHeight() / scaleY * cropScaleY;
        // 计算图片的偏移量
        int cropX = Math.max((int) xPos, 0);
        // Offsets left of or above the image are clamped to 0; the int cast truncates first, so
        // -12.7 becomes -12 and then 0, while the width is kept unchanged.
        int cropY = Math.max((int) yPos, 0);
        int cropWidth = (int) width;
        int cropHeight = (int) height;
        // 若裁剪框超出原图边界，则进行视觉修正
        float bitmapWidth = cropView.originalImage.bitmap.getWidth();
        float bitmapHeight = cropView.originalImage.bitmap.getHeight();
        // Continuing the example with a 1000-pixel-wide bitmap: 400 + 800 = 1200 exceeds it, so
        // cropWidth becomes 600.
        if (cropX + cropWidth > bitmapWidth) { // 右边超出
            cropWidth = (int) (bitmapWidth - cropX);
        }
        if (cropY + cropHeight > bitmapHeight) { // 下边超出
            cropHeight = (int) (bitmapHeight - cropY);
        }
        // Keeps both sizes at least 1, since Bitmap.createBitmap rejects a zero or negative width
        // or height.
        cropWidth = Math.max(cropWidth, 1);
        cropHeight = Math.max(cropHeight, 1);
        // 计算裁剪区域的相对坐标
        float relativeLeft, relativeTop, relativeRight, relativeBottom;
        // Fractions of the source size; the example gives left 400 / 1000 = 0.4 and right (400 +
        // 600) / 1000 = 1.0.
        relativeLeft = cropX * 1f / cropView.originalImage.bitmap.getWidth();
        relativeTop = cropY * 1f / cropView.originalImage.bitmap.getHeight();
        relativeRight = (cropX + cropWidth) * 1f / cropView.originalImage.bitmap.getWidth();
        relativeBottom = (cropY + cropHeight) * 1f / cropView.originalImage.bitmap.getHeight();
        cropView.cropGrid.cropPoints = new float[]{relativeLeft, relativeTop, relativeRight, relativeBottom};
        // 裁剪图片
        Bitmap cropped = Bitmap.createBitmap(cropView.originalImage.bitmap, cropX, cropY, cropWidth, cropHeight, null, false);
        // Both values are written before the thread is started, so the render thread sees them;
        // the grid stored here is what CropFragment passes to createCropGrid when the panel is set
        // up again.
        viewModel.editState.thumbBitmap = cropped;
        viewModel.filterState.scaleConfig = scaleConfig;
        // 后台线程执行图像渲染与保存
        new Thread(new RenderTask(viewModel)).start();
        // Runs on the calling thread straight after start, so the selection is cleared while
        // rendering may still be in progress.
        fragment.viewModel.clearSelection();
    }
}
