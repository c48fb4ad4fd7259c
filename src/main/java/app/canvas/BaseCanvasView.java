/*
 * Abstract View that holds touch and transform state for canvas editors plus geometry helpers:
 * two-finger distance, angle and midpoint, and a layer's corners and center mapped through its
 * matrix. onDraw installs an antialiasing draw filter, and size changes are forwarded to a
 * SizeChangeListener. The nested ImageLayer holds one layer's bitmap, matrix, text and display
 * parameters, and AngleOptions supplies the list of angle indices.
 */
package app.canvas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.album.model.EffectItem;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 这提供了Canvas的基本框架, 仅提供基本的后端逻辑,
 *     不提供UI
 * </pre>
 */
public abstract class BaseCanvasView extends View {

    public interface SizeChangeListener {
        void onCanvasSizeChanged(int w, int h, int oldw, int oldh);
    }

    /**
     * Configures the shared paint for antialiasing, dithering and bitmap filtering, so everything
     * drawn with it gets smooth edges.
     */
    public BaseCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }


    public int touchMode = 0;//触摸模式
    public float touchX, touchY;//手指按下的坐标
    public float zoom = 1f, rotation = 0F;
    public PointF center = new PointF();
    public Matrix baseMatrix = new Matrix();
    public Matrix touchMatrix = new Matrix();
    public boolean firstLayout = true;
    public SizeChangeListener sizeListener = null;
    /**
     * Clears no paint flags and sets 3, which is ANTI_ALIAS_FLAG (1) plus FILTER_BITMAP_FLAG (2),
     * on every draw.
     */
    public final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, 3);
    public final Paint paint = new Paint();

    /**
     * 获得二指距离
     */
    public float getPointerDistance(MotionEvent event) {
        // Needs at least two pointers in the event. Example: dx 3 and dy 4 give a distance of 5.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
    }

    /**
     * 获得图片中心点坐标与事件距离
     */
    public float getDistanceToCenter(ImageLayer layer, MotionEvent event) {
        // Uses only the first pointer; the layer's center is computed again for each axis.
        float dx = event.getX(0) - getLayerCenter(layer).x;
        float dy = event.getY(0) - getLayerCenter(layer).y;
        return (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
    }

    /**
     * 获得二指转角
     */
    public float getPointerAngle(MotionEvent event) {
        // Returns degrees in -180..180 for the vector from pointer 1 to pointer 0. Screen y grows
        // downward, so pointer 0 straight below pointer 1 gives 90.
        double dx = event.getX(0) - event.getX(1);
        double dy = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * 获得图片中心点坐标与事件转角
     */
    public float getAngleToCenter(ImageLayer layer, MotionEvent event) {
        float dx = event.getX(0) - getLayerCenter(layer).x;
        float dy = event.getY(0) - getLayerCenter(layer).y;
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * 获得二指中点坐标
     */
    public PointF getMidPoint(MotionEvent event) {
        PointF point = new PointF();
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
        return point;
    }

    /**
     * 获取图片中心点
     */
    public PointF getLayerCenter(ImageLayer layer) {
        PointF point = new PointF();
        // The midpoint of the mapped top-left (indices 0, 1) and bottom-right (indices 6, 7)
        // corners. The diagonals of the mapped rectangle bisect each other under an affine matrix,
        // so this is the layer's center.
        float x = (getCornerPoints(layer)[0] + getCornerPoints(layer)[6]) / 2;
        float y = (getCornerPoints(layer)[1] + getCornerPoints(layer)[7]) / 2;
        point.set(x, y);
        return point;
    }

    /**
     * Returns the bitmap's corners mapped through the layer matrix, as x,y pairs in the order
     * top-left, top-right, bottom-left, bottom-right. The layer needs a non-null bitmap and
     * matrix, which release() clears.
     */
    public float[] getCornerPoints(ImageLayer layer) {
        Bitmap bitmap = layer.bitmap;
        Matrix matrix = layer.matrix;
        float[] src = new float[8];
        float[] dst = new float[8];
        src[0] = 0;
        src[1] = 0;
        src[2] = bitmap.getWidth();
        src[3] = 0;
        src[4] = 0;
        src[5] = bitmap.getHeight();
        src[6] = bitmap.getWidth();
        src[7] = bitmap.getHeight();

        matrix.mapPoints(dst, src);
        return dst;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only installs the draw filter; subclasses draw the content.
        canvas.setDrawFilter(drawFilter);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            RectF rect = new RectF(left, top, right, bottom);
            Log.i("zkw", "" + left);
            Log.i("zkw", "" + top);
            Log.i("zkw", "" + right);
            Log.i("zkw", "" + bottom);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Calls super first, then notifies the listener if one is set.
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null) {
            sizeListener.onCanvasSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Clears firstLayout the first time the window gains focus.
        if (hasWindowFocus && firstLayout) {
            firstLayout = false;
        }
    }

    public void setOnSizeChangeListener(SizeChangeListener listener) {
        sizeListener = listener;
    }

    /**
     * 图层数据：位图、变换矩阵、文字等参数
     */
    public static class ImageLayer {
        // 父图层
        public ImageLayer parentLayer;
        public Bitmap bitmap;
        public Bitmap thumbnail;
        public int alpha = 0;
        public float minScale = -1f;
        public float maxScale = -1f;
        public boolean bordered = false;// 是否有边框
        public boolean mirrored = false; // 是否水平镜像
        public int rotationIndex = 0; // 预设旋转角度
        public float scale = 1f; // 当前缩放值
        public Matrix matrix = new Matrix();
        public float[] cropPoints;
        public RectF clipRect; // 裁剪画布区域
        public RectF hitRect;
        public RectF drawRect;
        public RectF outerRect; // 外围边框矩形
        public RectF innerRect;
        public RectF boundsRect;
        public RectF rect; // 裁剪框 (MyCropView)
        public float ratio; // 裁剪框宽高比 (MyCropView)
        public Bitmap croppedBitmap; // 裁剪后的位图 (MyCropView)
        public ImageLayer croppedLayer; // 裁剪后位图的显示图层 (MyCropView)
        public RectF frameRect; // 相框内图片区域 (MyFrameCanvasView)
        public boolean inverted = false; // invert
        public boolean locked = false;
        public int blendMode = 0;
        public float fadeAmount = -1f;
        public int shadowColor = 0xffffffff;
        public float shadowDx = 0;
        public float shadowDy = 0;
        public float shadowRadius = 0;
        public float brightness = 0;
        public float contrast = 0;
        public boolean visible = false;//是否可见
        public int[] padding = null;
        public int tileX = 0;
        public int tileY = 0;
        public boolean hasText = false;
        public String text;
        public Paint textPaint;
        public float textX, textY;
        public Typeface typeface;
        public float textSize = 40;
        public int textColor = Color.WHITE;
        public RectF textBounds;
        public EffectItem.FrameData filterParams;
        public boolean ready = false;
        public boolean isSticker = false;
        public boolean erasing = false;
        public int eraseSize = 0;
        public boolean smoothEdges = true;
        public boolean antialias = true;
        public boolean released = false;
        public int opacity2 = 100;
        public boolean textEnabled = false;
        public int strokeWidth = 0;
        public int maxOpacity = 100;
        public int opacity = 100; // light source strength, a percent (drawShadow/drawLightSource)
        public int zOrder;
        public int stickerIndex = 0;

        /**
         * Marks the layer released and drops the bitmap reference without recycling it. The matrix
         * is reset and set to null, so geometry helpers cannot be used on a released layer.
         */
        public void release() {
            released = true;
            if (this.bitmap != null) {
                this.bitmap = null;
            }
            if (this.matrix != null) {
                this.matrix.reset();
                this.matrix = null;
            }
        }

        /**
         * Does nothing unless hasText is set. It creates the text paint on first use and copies
         * the typeface, color and size into it. It must run before buildTextBitmap, which reads
         * textPaint without a null check.
         */
        public void updateTextPaint() {
            if (!hasText) return;
            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setAntiAlias(true);
                textPaint.setFilterBitmap(true);
            }
            textPaint.setTypeface(typeface);
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
        }

        // 把文字绘制成位图
        public void buildTextBitmap() {
            // Skips null or empty text and recycles the previous bitmap. The new bitmap fits the
            // text width and font height plus a 20 px margin on each side. Example: width 100 with
            // fm.top -30 and fm.bottom 8 gives a 140x78 bitmap with the baseline at (20, 50), so
            // the glyph tops sit 20 px from the top edge.
            if (!hasText || text == null || text.equals("")) return;
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();

            int textWidth = Math.max((int) textPaint.measureText(text), 1);
            int textHeight = Math.max(fm.bottom - fm.top, 1);
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            // add padding
            textWidth += 40;
            textHeight += 40;
            Bitmap bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawText(text, 20, -fm.top + 20, textPaint);
            this.bitmap = bitmap;
        }

        /**
         * angleList is filled lazily with the indices 0 to 7. angleDegrees holds eight 45-degree
         * steps, one for each of those indices.
         */
        public static class AngleOptions {

            public static ArrayList<Integer> angleList;
            public static int[] angleDegrees = new int[]{0, 45, 90, 135, 180, 225, 270, 315};

            public static ArrayList<Integer> getAngleList() {
                if (angleList == null) {
                    angleList = new ArrayList<>();
                    angleList.add(0);
                    angleList.add(1);
                    angleList.add(2);
                    angleList.add(3);
                    angleList.add(4);
                    angleList.add(5);
                    angleList.add(6);
                    angleList.add(7);
                }
                return angleList;
            }
        }
    }
}
