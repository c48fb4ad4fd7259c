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
        float leftS, topS, rightS, bottomS;
        float[] origin = cropView.getCornerPoints(cropView.originalImage);
        leftS = origin[0];
        topS = origin[1];
        rightS = origin[6];
        bottomS = origin[7];
        // 裁剪框左上角坐标
        float leftD, topD;
        float[] target = cropView.getCornerPoints(cropView.cropGrid);
        leftD = target[0];
        topD = target[1];
        // 计算裁剪框相对于原图的偏移量
        float xPos, yPos, width, height;
        float[] values = new float[9];
        // Only the scale entries (index 0 and 4) are read, so screen distances are divided by
        // scale alone. Example: 100 screen px at scale 0.5 is 200 bitmap px.
        cropView.originalImage.matrix.getValues(values);
        float scaleX = values[0];
        float scaleY = values[4];
        xPos = (leftD - leftS) / scaleX;
        yPos = (topD - topS) / scaleY;
        // 计算裁剪框实际尺寸
        float[] cropValues = new float[9];
        cropView.cropGrid.matrix.getValues(cropValues);
        float cropScaleX = cropValues[0];
        float cropScaleY = cropValues[4];
        // The grid's on-screen size is divided by the image scale. Example: a grid bitmap 400 wide
        // at crop scale 0.5 is 200 screen px, which at image scale 0.25 is 800 bitmap px.
        width = cropView.cropGrid.bitmap.getWidth() / scaleX * cropScaleX;
        height = cropView.cropGrid.bitmap.getHeight() / scaleY * cropScaleY;
        // 计算图片的偏移量
        int mXPos = Math.max((int) xPos, 0);
        int mYPos = Math.max((int) yPos, 0);
        int mWidth = (int) width;
        int mHeight = (int) height;
        // 若裁剪框超出原图边界，则进行视觉修正
        float bitmapWidth = cropView.originalImage.bitmap.getWidth();
        float bitmapHeight = cropView.originalImage.bitmap.getHeight();
        if (mXPos + mWidth > bitmapWidth) { // 右边超出
            mWidth = (int) (bitmapWidth - mXPos);
        }
        if (mYPos + mHeight > bitmapHeight) { // 下边超出
            mHeight = (int) (bitmapHeight - mYPos);
        }
        // createBitmap throws for a width or height of 0 or less, so both are kept at least 1.
        mWidth = Math.max(mWidth, 1);
        mHeight = Math.max(mHeight, 1);
        // 计算裁剪区域的相对坐标
        float rLeft, rTop, rWidth, rHeight;
        rLeft = mXPos * 1f / cropView.originalImage.bitmap.getWidth();
        rTop = mYPos * 1f / cropView.originalImage.bitmap.getHeight();
        // The third and fourth entries are the right and bottom edges as fractions, not sizes.
        // Example: x 100 and width 300 on a 1000 px image give 0.1 and 0.4.
        rWidth = (mXPos + mWidth) * 1f / cropView.originalImage.bitmap.getWidth();
        rHeight = (mYPos + mHeight) * 1f / cropView.originalImage.bitmap.getHeight();
        cropView.cropGrid.cropPoints = new float[]{rLeft, rTop, rWidth, rHeight};
        // 裁剪图片
        Bitmap croped = Bitmap.createBitmap(cropView.originalImage.bitmap, mXPos, mYPos, mWidth, mHeight, null, false);
        viewModel.editState.thumbBitmap = croped;
        viewModel.filterState.scaleConfig = scaleConfig;
        // 后台线程执行图像渲染与保存
        new Thread(new RenderTask(viewModel)).start();
        fragment.viewModel.clearSelection();
    }
}
