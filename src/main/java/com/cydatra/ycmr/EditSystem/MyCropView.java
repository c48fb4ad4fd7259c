/*
 * A view that fits a bitmap into the screen and lays a movable, resizable crop rectangle over it,
 * with a translucent overlay that is cut away inside the rectangle. setOriginalImage places the
 * image, createCropGrid builds the crop layer for a given aspect ratio inside the image, and
 * updateCropBitmap attaches the overlay bitmap, matched to the image's on-screen bounds.
 * Touch-down records bounds and picks drag or corner mode. Each move builds a candidate matrix
 * from the matrix saved at touch-down and commits it through setCropMatrix or directly.
 * updateCropRect refreshes cropGrid.rect, which onDraw and the touch-down hit test read, so a grid
 * must exist with its rect filled before the first touch.
 */
package com.cydatra.ycmr.EditSystem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.canvas.BaseCanvasView;

import com.cydatra.ycmr.R;

public class MyCropView extends BaseCanvasView {
    /**
     * Crop grid left, top, right and bottom in view coordinates, saved by saveTouchBounds at
     * touch-down; move handling measures limits from this snapshot rather than from the live grid.
     */
    public float[] touchCropBounds = new float[4];
    /**
     * Displayed image bounds in the same left, top, right, bottom layout, saved at touch-down and
     * used to clamp drags and corner resizes.
     */
    public float[] touchImageBounds = new float[4];

    /**
     * Layer for the displayed image; setOriginalImage fits its matrix to the view, and its corner
     * points bound every crop grid change.
     */
    public ImageLayer originalImage;
    /**
     * Crop layer whose matrix maps a blank bitmap with the grid's aspect ratio onto the screen;
     * its rect caches the resulting screen rectangle.
     */
    public ImageLayer cropGrid;
    ///Paint
    public final Paint borderPaint;
    /**
     * Drawn on the same rectangle before the 2 px white border, so about 1 px of translucent grey
     * shows on each side of the white line.
     */
    public final Paint outerBorderPaint;
    /**
     * The 8 px corner strokes are drawn over 10 px shadow strokes, leaving a 1 px grey edge on
     * each side.
     */
    public final Paint cornerPaint;
    public final Paint cornerShadowPaint;
    /**
     * Thin dashed lines, 3 px on and 3 px off, for the rule-of-thirds guides.
     */
    public final Paint gridPaint;

    /**
     * Alpha 180 keeps the overlay partly see-through over the image.
     */
    public final Paint bitmapPaint;
    /**
     * DST_OUT removes the destination wherever the source is drawn; it punches the crop rectangle
     * out of the overlay.
     */
    public final PorterDuffXfermode cropXfermode;

    /**
     * Opaque white, so under DST_OUT the covered overlay pixels are cleared completely.
     */
    public final Paint maskPaint;
    /**
     * Corner grabbed at touch-down, or DEFAULT_HANDLE for a plain drag; reset when a finger lifts.
     */
    public int handleMode = DEFAULT_HANDLE;
    /**
     * Commits a candidate matrix only if the grid stays at least a tenth of the view's width and
     * height and lies wholly inside the image; otherwise the previous matrix is restored. Only
     * corner indices 0,1 and 6,7 are read, as left-top and right-bottom. Example: in a 1080-wide
     * view the minimum width is 108, so a pinch that shrinks the grid to 100 px is rejected and
     * the grid stays at its last accepted matrix.
     */
    public final void setCropMatrix(Matrix targetMatrix) {
        //合法则应用并刷新，不合法则还原为原矩阵

        Matrix backUpMatrix = new Matrix();
        // The grid's matrix is overwritten before the checks, because getCornerPoints reads the
        // layer's matrix, so this copy is the only way back.
        backUpMatrix.set(cropGrid.matrix);

        cropGrid.matrix.set(targetMatrix);

        float[] pts = getCornerPoints(cropGrid);
        float byWidth = pts[6] - pts[0];
        float byHeight = pts[7] - pts[1];
        // Strict less-than: a grid exactly one tenth of the view wide or tall still passes.
        boolean isRectFLegal = !(byWidth < getWidth() * 1.0f / 10) && !(byHeight < getHeight() * 1.0f / 10);

        if(isRectFLegal){
            float[] cropPts = getCornerPoints(cropGrid);
            float cropLeft = cropPts[0];
            float cropTop = cropPts[1];
            float cropRight = cropPts[6];
            float cropBottom = cropPts[7];

            float[] oriPts = getCornerPoints(originalImage);
            float oriLeft = oriPts[0];
            float oriTop = oriPts[1];
            float oriRight = oriPts[6];
            float oriBottom = oriPts[7];

            boolean isContained = true;//cropGrid在originalImage内部
            // Any edge outside the image, or an extent larger than the image's, rejects the
            // candidate.
            if (cropRight - cropLeft > oriRight - oriLeft
                    || cropBottom - cropTop > oriBottom - oriTop
                    || cropLeft < oriLeft
                    || cropRight > oriRight
                    || cropTop < oriTop
                    || cropBottom > oriBottom){
                isContained = false;
            }

            boolean isRectTLegal = isContained;

            if(isRectTLegal){
                // The rect is refreshed and a redraw requested only on acceptance.
                updateCropRect();
                return;
            }
        }
        cropGrid.matrix.set(backUpMatrix);
    }
    /**
     * Copies the grid's current screen corners into cropGrid.rect, creating it once and then
     * updating it in place, and requests a redraw.
     */
    public final void updateCropRect(){
        float[] pts = getCornerPoints(cropGrid);
        float left = pts[0];
        float top = pts[1];
        float right = pts[6];
        float bottom = pts[7];

        if(cropGrid.rect == null){
            cropGrid.rect = new RectF(left,top,right,bottom);
        }else{
            cropGrid.rect.left = left;
            cropGrid.rect.top = top;
            cropGrid.rect.right = right;
            cropGrid.rect.bottom = bottom;
        }

        invalidate();
    }
    public MyCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Matrix();
        new Matrix();
        new Matrix();
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setFilterBitmap(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setStyle(Paint.Style.STROKE);
        outerBorderPaint = new Paint();
        outerBorderPaint.setAntiAlias(true);
        outerBorderPaint.setFilterBitmap(true);
        // The grey comes from the app's colour resources; the alpha set next overrides that
        // colour's own alpha.
        outerBorderPaint.setColor(this.getResources().getColor(R.color.ycm_main_grey_99));
        outerBorderPaint.setAlpha(100);
        outerBorderPaint.setStrokeWidth(4);//描边外各扩大2
        outerBorderPaint.setStyle(Paint.Style.STROKE);

        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setFilterBitmap(true);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(8);

        cornerShadowPaint = new Paint();
        cornerShadowPaint.setAntiAlias(true);
        cornerShadowPaint.setFilterBitmap(true);
        cornerShadowPaint.setColor(this.getResources().getColor(R.color.ycm_main_grey_99));
        cornerShadowPaint.setAlpha(100);
        cornerShadowPaint.setStrokeWidth(10);


        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setFilterBitmap(true);
        gridPaint.setColor(Color.WHITE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{3,3},0));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAlpha(180);

        cropXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.WHITE);;
    }


    /**
     * Bounds are fractions of the bitmap's size in the order left, top, right, bottom. Example:
     * for a 1000x800 bitmap, {0.1, 0.2, 0.6, 0.7} cuts x=100, y=160, 500 wide and 400 tall.
     * Returns null when either argument is null.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, float[] bounds){
        if(bitmap == null || bounds == null){
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        return Bitmap.createBitmap(bitmap, (int)(w * bounds[0]), (int) (h *bounds[1]),
                (int)(w * (bounds[2] - bounds[0])),
                (int)(h * (bounds[3] - bounds[1])), null, false);
    }

    public ImageLayer getCropGrid(){
        return cropGrid;
    }
    /**
     * Picks the grid's aspect ratio and then sizes and centres the grid inside the image. With
     * inherit, a positive ratio wins, then the source's positive ratio, then the image's aspect.
     * Without inherit, the current grid becomes the source, and -1 keeps that grid's ratio (or the
     * image's), 0 uses the image's aspect, and any other value is used as given. Requires
     * originalImage with a bitmap.
     */
    public void createCropGrid(ImageLayer inheritFrom, boolean inherit, float ratio){
        if(!inherit){
            inheritFrom = cropGrid;
        }
        ImageLayer imageLayer = new ImageLayer();
        int originalWidth = originalImage.bitmap.getWidth();
        int originalHeight = originalImage.bitmap.getHeight();
        float cropRatio;
        if(inherit){
            if(ratio > 0){
                cropRatio = ratio;
            }else {
                if(inheritFrom != null && inheritFrom.ratio > 0){
                    cropRatio = inheritFrom.ratio;
                }else{
                    cropRatio = originalWidth * 1.0f / originalHeight;
                }
            }
        }else{
            if(ratio == -1){//-1：自由比例
                if(inheritFrom != null && inheritFrom.ratio > 0){
                    cropRatio = inheritFrom.ratio;
                }else{
                    cropRatio = originalWidth * 1.0f / originalHeight;
                }
            }else if(ratio == 0){//0：原图比例
                cropRatio = originalWidth * 1.0f / originalHeight;
            }else{
                cropRatio = ratio;
            }
        }
        // textX keeps the raw requested ratio, so -1 survives; the corner-resize code reads it to
        // choose free resizing.
        imageLayer.textX = ratio;
        imageLayer.ratio = cropRatio;
        // The blank bitmap only defines the grid's shape. Example: a 4000-wide image at ratio 16/9
        // gives a height of 2250.
        int mHeight =(int)(originalWidth / cropRatio);

        imageLayer.bitmap = Bitmap.createBitmap(originalWidth, mHeight, Bitmap.Config.ARGB_8888);
        // Starting from the source grid's matrix, or else the image's, makes the grid use the same
        // screen scale as the image.
        if(inheritFrom != null && inheritFrom.matrix != null){
            imageLayer.matrix.set(inheritFrom.matrix);
        }else{
            imageLayer.matrix.set(originalImage.matrix);
        }
        float []values = new float[9];
        imageLayer.matrix.getValues(values);
        // On-screen sizes come from the scale terms alone, which matches the screen size only
        // while the matrices have no rotation or skew.
        int cropWidth = (int) (values[Matrix.MSCALE_X] * originalWidth);
        int cropHeight =(int) (values[Matrix.MSCALE_Y] * mHeight);

        values = new float[9];
        originalImage.matrix.getValues(values);
        int oriWidth = (int) (values[Matrix.MSCALE_X] * originalWidth);
        int oriHeight = (int) (values[Matrix.MSCALE_Y] * originalHeight);

        //检查 cropWidth与cropHeight是否超过原始图片大小
        //若超过，则缩小cropWidth与cropHeight
        if(cropWidth > oriWidth || cropHeight > oriHeight){

            //scaleRatio => 缩放到图像长宽中的最大比例
            float scaleRatio;
            // If the grid is relatively wider than the image, width is the limit; otherwise height
            // is. Example: image 900x600 (1.5), grid 1000x500 (2.0) gives scaleRatio 0.9, so the
            // grid becomes 900x450.
            if(cropWidth * 1.0f /cropHeight >= oriWidth * 1.0f /oriHeight){
                //cropWidth过大
                scaleRatio = oriWidth * 1.0f / cropWidth;
            }else{
                //cropHeight过大
                scaleRatio = oriHeight * 1.0f / cropHeight;
            }
            imageLayer.matrix.postScale(scaleRatio, scaleRatio);
        }
        //中心对齐到被继承的网格

        PointF oriCenter = inheritFrom != null && inheritFrom.bitmap != null ? getLayerCenter(inheritFrom) : getLayerCenter(originalImage);
        // The scale above was about the origin and shifted the grid, so it is recentred on the
        // source grid. With no source bitmap, it is recentred on the shown image.
        PointF cropCenter = getLayerCenter(imageLayer);

        // Shifts the grid by the difference between the two centres; if no source centre is
        // available, no shift is applied.
        imageLayer.matrix.postTranslate(oriCenter == null ? 0: oriCenter.x - cropCenter.x,
                oriCenter == null ? 0: oriCenter.y - cropCenter.y);


        // Must be assigned before updateCropBitmap, which writes into cropGrid.
        cropGrid = imageLayer;
        // Passing null takes the overlay from the source grid; if the source has none,
        // updateCropBitmap returns early and the rect is not refreshed here.
        updateCropBitmap(null, inheritFrom);

    }
    /**
     * An explicit bitmap wins, then the source's croppedBitmap. With neither, nothing changes.
     * Otherwise a new croppedLayer is built each call, with a matrix that stretches the bitmap
     * exactly over the image's on-screen bounds.
     */
    public void updateCropBitmap(Bitmap croppedBitmap, ImageLayer inheritFrom){
        if(croppedBitmap == null){
            if(inheritFrom != null){
                croppedBitmap = inheritFrom.croppedBitmap;
            }
        }
        if(croppedBitmap == null){
            return;
        }

        cropGrid.croppedBitmap = croppedBitmap;
        cropGrid.croppedLayer = new ImageLayer();
        cropGrid.croppedLayer.bitmap = croppedBitmap;

        float[] pts = getCornerPoints(originalImage);
        float left = pts[0];
        float top = pts[1];
        float right = pts[6];
        float bottom = pts[7];
        if(cropGrid.croppedBitmap != null && cropGrid.croppedLayer.bitmap != null) {
            //设置matrix，与original重合
            cropGrid.croppedLayer.matrix = new Matrix();
            // Translate to the image's top-left corner, then scale around that same point so the
            // corner stays fixed. Example: image shown at (100,200)-(700,600) and a 300x200 bitmap
            // give a scale of 2 on both axes.
            cropGrid.croppedLayer.matrix.postTranslate(left, top);

            cropGrid.croppedLayer.matrix.postScale((right - left)/cropGrid.croppedLayer.bitmap.getWidth(),(bottom - top) / cropGrid.croppedLayer.bitmap.getHeight(), left,top);
            //再以左上角的点缩放至左上角至右下角距离

        }
        // Refreshes the cached rect from the grid's current matrix.
        updateCropRect();


    }
    /**
     * Must run at touch-down, before any move, since every move limit is measured from these two
     * snapshots.
     */
    public final void saveTouchBounds(){
        float[] pts = getCornerPoints(cropGrid);
        touchCropBounds[0] = pts[0];
        touchCropBounds[1] = pts[1];
        touchCropBounds[2] = pts[6];
        touchCropBounds[3] = pts[7];
        pts = getCornerPoints(originalImage);
        touchImageBounds[0] = pts[0];
        touchImageBounds[1] = pts[1];
        touchImageBounds[2] = pts[6];
        touchImageBounds[3] = pts[7];
    }
    /**
     * A null bitmap re-fits the existing image. The bitmap is centred, then scaled about the view
     * centre to fit the tighter dimension, then shrunk by a further 10%. Example: view 1080x1920
     * and bitmap 4000x3000: aspect 1.33 is at least 0.56, so scale 1080/4000 = 0.27, times 0.9 =
     * 0.243, shown as 972x729. Width and height read 0 before layout, which scales the image to
     * nothing.
     */
    public void setOriginalImage(Bitmap bitmap) {
        if(bitmap != null){
            originalImage = new ImageLayer();
            originalImage.bitmap = bitmap;
        }
        if(originalImage != null && originalImage.bitmap != null){
            if(originalImage.matrix == null){
                originalImage.matrix = new Matrix();
            }else{
                originalImage.matrix.reset();
            }
            int w = getWidth();
            int h = getHeight();
            int bmpWidth = originalImage.bitmap.getWidth();
            int bmpHeight = originalImage.bitmap.getHeight();
            // Centring first means the later scale about the view centre keeps the image centred.
            originalImage.matrix.postTranslate((w - bmpWidth)/2.0f, (h-bmpHeight)/2.0f);


            //先缩放到center,与长宽小者重合
            float scaleRatio = bmpWidth / (float)bmpHeight >= w / (float)h ?
                    w /(float)bmpWidth : h / (float)bmpHeight;

            //按比例运镜
            scaleRatio = scaleRatio * 0.9f;
            originalImage.matrix.postScale(scaleRatio, scaleRatio,w / 2.0f, h / 2.0f);
            invalidate();
            return;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);

        if(originalImage != null && originalImage.bitmap != null){
            canvas.drawBitmap(originalImage.bitmap, originalImage.matrix, paint);
        }
        if(cropGrid != null && cropGrid.croppedLayer != null && cropGrid.croppedLayer.bitmap != null){

            // The overlay and the cut-out are drawn into an offscreen layer so DST_OUT clears only
            // the overlay; without it the cut would also erase the image beneath.
            int s = canvas.saveLayer(0,0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            canvas.drawBitmap(cropGrid.croppedLayer.bitmap, cropGrid.croppedLayer.matrix, bitmapPaint);
            maskPaint.setXfermode(cropXfermode);
            canvas.drawRect(cropGrid.rect, maskPaint);
            maskPaint.setXfermode(null);
            canvas.restoreToCount(s);

            //绘制网格
            canvas.drawRect(cropGrid.rect, outerBorderPaint);
            canvas.drawRect(cropGrid.rect, borderPaint);

            RectF rect = cropGrid.rect;
            float left = rect.left;
            float top = rect.top;
            float right = rect.right;
            float bottom = rect.bottom;
            float w = right - left;
            float h = bottom - top;
            // Corner arms cover 20% of each side; each arm starts 4 px beyond the corner, half the
            // corner stroke width, so the two arms of an L meet without a notch.
            float cornerLen = 0.2f;

            final int SHADOW_WIDTH = 2;
            //绘制阴影
            canvas.drawLine(left - SHADOW_WIDTH * 2, top, left + w * cornerLen, top, cornerShadowPaint);
            canvas.drawLine(left , top- SHADOW_WIDTH * 2 , left, top + h * cornerLen, cornerShadowPaint);

            canvas.drawLine(right - w *cornerLen , top, right + SHADOW_WIDTH * 2, top, cornerShadowPaint);
            canvas.drawLine(right , top- SHADOW_WIDTH * 2 , right, top + h * cornerLen, cornerShadowPaint);

            canvas.drawLine(left - SHADOW_WIDTH * 2, bottom , left + w * cornerLen, bottom, cornerShadowPaint);
            canvas.drawLine(left , bottom + SHADOW_WIDTH * 2 , left, bottom - h * cornerLen, cornerShadowPaint);

            canvas.drawLine(right - w *cornerLen , bottom, right + SHADOW_WIDTH * 2, bottom, cornerShadowPaint);
            canvas.drawLine(right , bottom + SHADOW_WIDTH * 2 , right, bottom - h * cornerLen, cornerShadowPaint);


            //绘制边角
            canvas.drawLine(left - SHADOW_WIDTH * 2, top, left + w * cornerLen, top, cornerPaint);
            canvas.drawLine(left , top- SHADOW_WIDTH * 2 , left, top + h * cornerLen, cornerPaint);

            canvas.drawLine(right - w *cornerLen , top, right + SHADOW_WIDTH * 2 , top, cornerPaint);
            canvas.drawLine(right , top- SHADOW_WIDTH * 2 , right, top + h * cornerLen, cornerPaint);

            canvas.drawLine(left - SHADOW_WIDTH * 2 , bottom, left + w * cornerLen, bottom, cornerPaint);
            canvas.drawLine(left , bottom + SHADOW_WIDTH * 2 , left, bottom - h * cornerLen, cornerPaint);

            canvas.drawLine(right - w *cornerLen , bottom, right + SHADOW_WIDTH * 2 , bottom, cornerPaint);
            canvas.drawLine(right , bottom + SHADOW_WIDTH * 2 , right, bottom - h * cornerLen, cornerPaint);


            //绘制虚线
            w = (cropGrid.rect.right - cropGrid.rect.left) / 3;
            h = (cropGrid.rect.bottom - cropGrid.rect.top) / 3;
            canvas.drawLine(left, top + h, right, top + h, gridPaint);
            canvas.drawLine(left, bottom - h, right, bottom - h, gridPaint);
            canvas.drawLine(left + w, top, left + w, bottom, gridPaint);
            canvas.drawLine(right - w, top, right - w, bottom, gridPaint);

        }
    }

    /**
     * Handle codes; they are only compared with each other, never used as numbers.
     */
    private static final int DEFAULT_HANDLE = -1;
    private static final int HANDLE_RESIZE_LT = 11;
    private static final int HANDLE_RESIZE_RT = 12;
    private static final int HANDLE_RESIZE_LB = 13;
    private static final int HANDLE_RESIZE_RB = 14;
    //touchMode：0 无，1 拖动，2 双指缩放，9 拖动边角
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // baseMatrix serves as scratch space for each candidate matrix. Every move starts again
        // from touchMatrix, so movement is measured from the touch-down point rather than summed
        // step by step. Always returns true so the view keeps receiving the gesture; touch-down
        // reads cropGrid.rect, so a grid must exist first.
        final Matrix baseMatrix = this.baseMatrix;
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                // Snapshot first, so the move limits refer to the gesture's start.
                saveTouchBounds();
                // touchX and touchY hold the down point's X and Y; the move branches read them
                // back as the gesture start.
                touchX = event.getX();
                touchY = event.getY();
                touchMatrix.set(cropGrid.matrix);

                float touchPointRawX = event.getX();
                float touchPointRawY = event.getY();
                //记录当前点击的点在哪里
                float left = cropGrid.rect.left;
                float top = cropGrid.rect.top;
                float right = cropGrid.rect.right;
                float bottom = cropGrid.rect.bottom;
                // Corner zones lie strictly inside the rect, within 20% of its width and height
                // from each edge. Example: for a rect spanning x 100 to 600, the left zone is x in
                // (100, 200).
                float xPercent = 0.2f;
                float yPercent = 0.2f;
                float w = right - left;
                float h = bottom - top;
                boolean LP = touchPointRawX > left && touchPointRawX < left + w*xPercent;
                boolean RP = touchPointRawX > right - w*xPercent && touchPointRawX < right;

                boolean UP = touchPointRawY > top && touchPointRawY < top + h*yPercent;
                boolean LW = touchPointRawY > bottom - h*yPercent && touchPointRawY < bottom;
                if(LP && UP){
                    handleMode = HANDLE_RESIZE_LT;
                }else if(RP && UP){
                    handleMode = HANDLE_RESIZE_RT;
                }else if(LP && LW){
                    handleMode = HANDLE_RESIZE_LB;
                }else if(RP && LW){
                    handleMode = HANDLE_RESIZE_RB;
                }else{
                    handleMode = DEFAULT_HANDLE;
                }
                // Mode 9 resizes from a corner; mode 1 drags the whole grid.
                touchMode = handleMode == DEFAULT_HANDLE ? 1 : 9;
                break;
            // A second finger rebases touchMatrix on the current grid and records the finger
            // spacing and midpoint for the pinch.
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMatrix.set(cropGrid.matrix);
                touchMode = 2;
                zoom = getPointerDistance(event);
                center = getMidPoint(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Scales by the ratio of the current spacing to the starting spacing, about the
                // starting midpoint. Example: fingers 200 px apart moving to 300 px give 1.5.
                // setCropMatrix rejects scales that leave the image or go below the minimum size.
                if(touchMode == 2){
                    baseMatrix.set(touchMatrix);
                    float distance = getPointerDistance(event);
                    float scaleRatio = distance / zoom;
                    baseMatrix.postScale(scaleRatio, scaleRatio, center.x, center.y);
                    setCropMatrix(baseMatrix);
                    return true;
                }else if(touchMode == 1){
                    baseMatrix.set(touchMatrix);
                    float tempX = event.getX() , tempY = event.getY();

                    float startX = touchX;
                    float startY = touchY;

                    // Allowed offsets keep the grid inside the image as saved at touch-down.
                    // Example: image left 100 and grid left 150 give a minimum of -50; image right
                    // 900 and grid right 700 give a maximum of 200, so a drag of -80 becomes -50.
                    float movementRangeX_MIN =
                            touchImageBounds[0] - touchCropBounds[0];//左侧边界超出的距离
                    float movementRangeX_MAX =
                            touchImageBounds[2] - touchCropBounds[2];//右侧边界超出的距离

                    float movementRangeY_MIN =
                            touchImageBounds[1] - touchCropBounds[1];//从上侧边界超出的距离
                    float movementRangeY_MAX =
                            touchImageBounds[3] - touchCropBounds[3];//下侧边界超出的距离

                    float movementX = tempX - startX;
                    float movementY = tempY - startY;

                    // Clamping slides the grid to the image edge instead of letting setCropMatrix
                    // reject the whole move when the finger overshoots.
                    if(movementX < movementRangeX_MIN){//已超过最小移动范围
                        movementX = movementRangeX_MIN;
                    }else{
                        movementX = Math.min(movementX, movementRangeX_MAX);
                    }

                    if(movementY < movementRangeY_MIN){
                        movementY = movementRangeY_MIN;
                    }else{
                        movementY = Math.min(movementY, movementRangeY_MAX);
                    }
                    baseMatrix.postTranslate(movementX, movementY);
                    setCropMatrix(baseMatrix);
                }else if(touchMode == 9){
                    baseMatrix.set(touchMatrix);
                    float startX = touchX;
                    float startY = touchY;
                    float tempX = event.getX() , tempY = event.getY();
                    Matrix matrix = baseMatrix;

                    // This local copy shadows the field of the same name.
                    int handleMode = this.handleMode;
                    // textX holds the ratio requested in createCropGrid; -1 marks a free-ratio
                    // grid.
                    float imageRatio = cropGrid.textX;

                    float oriLeft = touchImageBounds[0];
                    float oriTop = touchImageBounds[1];
                    float oriRight = touchImageBounds[2];
                    float oriBottom = touchImageBounds[3];

                    float cropLeft = touchCropBounds[0];
                    float cropTop = touchCropBounds[1];
                    float cropRight = touchCropBounds[2];
                    float cropBottom = touchCropBounds[3];

                    float anchorX = 0, anchorY = 0;
                    float pointX = 0, pointY = 0; float originalPointX = 0, originalPointY = 0;
                    float movementX = tempX - startX;
                    float movementY = tempY - startY;
                    // Each case moves the grabbed corner by the finger's offset, clamps it to the
                    // image on that corner's outer sides, and fixes the opposite corner as the
                    // anchor.
                    switch (handleMode){
                        case HANDLE_RESIZE_LT://基点 RB
                            pointX = Math.max(cropLeft + movementX, oriLeft);
                            pointY = Math.max(cropTop + movementY, oriTop);
                            originalPointX = cropLeft; originalPointY = cropTop;
                            anchorX = cropRight; anchorY = cropBottom;
                            break;
                        case HANDLE_RESIZE_RT: //基点 LB
                            pointX = Math.min(cropRight + movementX, oriRight);
                            pointY = Math.max(cropTop + movementY, oriTop);
                            originalPointX = cropRight; originalPointY = cropTop;
                            anchorX = cropLeft; anchorY = cropBottom;
                            break;
                        case HANDLE_RESIZE_LB: //基点 RT
                            pointX = Math.max(cropLeft + movementX, oriLeft);
                            pointY = Math.min(cropBottom + movementY, oriBottom);
                            originalPointX = cropLeft; originalPointY = cropBottom;
                            anchorX = cropRight; anchorY = cropTop;
                            break;
                        case HANDLE_RESIZE_RB: //基点 LT
                            pointX = Math.min(cropRight + movementX, oriRight);
                            pointY = Math.min(cropBottom + movementY, oriBottom);
                            originalPointX = cropRight; originalPointY = cropBottom;
                            anchorX = cropLeft; anchorY = cropTop;
                            break;
                    }
                    // Per-axis scale is the new distance to the anchor over the old one; dragging
                    // past the anchor gives a negative value, which is clamped to 0. Example:
                    // top-left corner (200,300), anchor (600,700), finger moves (+100,+50): point
                    // (300,350), scale_X = 0.75, scale_Y = 0.875.
                    float scale_X =  Math.max((pointX - anchorX) / (float)(originalPointX - anchorX), 0);
                    float scale_Y =  Math.max((pointY - anchorY) / (float)(originalPointY - anchorY), 0);
                    // The smaller factor is used for a locked ratio; in the example above that is
                    // 0.75 on both axes.
                    float scale = Math.min(scale_X, scale_Y);

                    // Locked ratio: uniform scale about the anchor, validated by setCropMatrix.
                    if(imageRatio != -1){
                        matrix.postScale(scale, scale, anchorX, anchorY);
                        setCropMatrix(matrix);
                    }else{//自由于单向缩放

                        float originalLeft = touchImageBounds[0];
                        float originalTop = touchImageBounds[1];
                        float originalRight = touchImageBounds[2];
                        float originalBottom = touchImageBounds[3];

                        float leftRange = touchCropBounds[0];
                        float topRange = touchCropBounds[1];
                        float rightRange = touchCropBounds[2];
                        float bottomRange = touchCropBounds[3];

                        //先尝试改变X
                        Matrix tempMatrix = new Matrix();
                        tempMatrix.set(matrix);

                        Matrix tempMatrixBack = new Matrix();
                        tempMatrixBack.set(cropGrid.matrix);

                        // Free ratio: the X scale is tried alone first, written straight into the
                        // grid so its corners can be measured.
                        tempMatrix.postScale(scale_X, 1, anchorX, anchorY);

                        cropGrid.matrix.set(tempMatrix);
                        float[] cropPts = getCornerPoints(cropGrid);
                        float cropLeft_B = cropPts[0];
                        float cropTop_B = cropPts[1];
                        float cropRight_B = cropPts[6];
                        float cropBottom_B = cropPts[7];

                        float cropWidth_B = cropRight_B - cropLeft_B;
                        float cropHeight_B = cropBottom_B - cropTop_B;

                        // If the width falls below a tenth of the view width, the X scale is
                        // redone so the width saved at touch-down becomes exactly that minimum.
                        // Example: view 1080 and saved width 400 give a factor of 108/400 = 0.27.
                        if(cropWidth_B < getWidth() * 1.0f / 10){
                            cropGrid.matrix.set(tempMatrixBack);
                            matrix.postScale(getWidth() * 1.0f / 10 / (rightRange - leftRange), 1, anchorX, anchorY);
                            cropGrid.matrix.set(matrix);

                            // Keeps the Y step building on the clamped X result.
                            tempMatrix.set(matrix);
                        }

                        //再改变Y
                        matrix.set(cropGrid.matrix);
                        tempMatrix.postScale(1, scale_Y, anchorX, anchorY);
                        cropGrid.matrix.set(tempMatrix);
                        cropPts = getCornerPoints(cropGrid);
                        cropLeft_B = cropPts[0];
                        cropTop_B = cropPts[1];
                        cropRight_B = cropPts[6];
                        cropBottom_B = cropPts[7];

                        cropWidth_B = cropRight_B - cropLeft_B;
                        cropHeight_B = cropBottom_B - cropTop_B;

                        // Same minimum rule for height, against a tenth of the view height.
                        if(cropHeight_B  < getHeight() * 1.0f / 10){
                            cropGrid.matrix.set(tempMatrixBack);
                            matrix.postScale(1, getHeight() * 1.0f / 10 / (bottomRange - topRange), anchorX, anchorY);
                            cropGrid.matrix.set(matrix);
                        }

                        // Free mode writes cropGrid.matrix directly rather than through
                        // setCropMatrix; containment relies on the dragged corner being clamped to
                        // the image above.
                        updateCropRect();
                    }

                }
                break;
            // Falls through into the pointer-up case, so lifting any finger resets both modes.
            case MotionEvent.ACTION_UP:
                if(originalImage.bitmap != null){

                }
            case MotionEvent.ACTION_POINTER_UP:
                // With touchMode 0, later moves change nothing until the next touch-down.
                touchMode = 0;
                handleMode = DEFAULT_HANDLE;
                break;
        }
        return true;
    }
}
