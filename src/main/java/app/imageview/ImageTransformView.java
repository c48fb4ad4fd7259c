/*
 * Shows one bitmap through the Matrix held in state, and can flatten it with extra layers into a
 * JPEG file. setBackgroundBitmap works out three placements from the view's current size and
 * applies the centred fill; onSizeChanged and the first gain of window focus call it again, so the
 * placement follows the real measured size. The finger helpers turn a two-pointer MotionEvent into
 * a distance, angle or midpoint for subclasses that handle gestures, and getCenter maps the
 * bitmap's corners through its matrix. saveToFile reads bounds, which only onLayout sets.
 */
package app.imageview;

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
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 图片可以手势调整位置的view
 */

public abstract class ImageTransformView extends View {

    // 图片转换状态
    public static class ImageState {
        public Bitmap bitmap;
        public Matrix matrix = new Matrix();
        public boolean changed = false;    // 是否做了修改
        public boolean recycled = false;   // released by DecalView; skipped when drawn
    }

    /**
     * Installed on every canvas this class draws to, so bitmaps are antialiased and filtered even
     * when the paint is not used.
     */
    public final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint paint = new Paint();
    public ImageState state = new ImageState();
    /**
     * Null until the first onLayout with changed set to true.
     */
    public RectF bounds;
    public int mode = 0;

    public float downX = 0;
    public float downY = 0;
    public float startDistance = 1;
    public float angle = 0;

    public PointF center = new PointF();

    public Matrix touchMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();

    public Matrix fitCenterMatrix = new Matrix();   // 充满中间
    public Matrix fitWidthMatrix = new Matrix();    // 充满宽度
    /**
     * Despite the name, this one scales width and height separately, so the bitmap fills the whole
     * view and may be distorted.
     */
    public Matrix fitHeightMatrix = new Matrix();   // 拉伸充满整个视图

    // 首次获得窗口焦点时填充内容
    public boolean needsFit = true;

    public interface OnSizeChangeListener {
        void onSizeChange(int w, int h, int oldw, int oldh);
    }

    public OnSizeChangeListener sizeListener = null;

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        sizeListener = listener;
    }

    public ImageTransformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    /**
     * Returns the mapped corners as x,y pairs in the order top-left, top-right, bottom-left,
     * bottom-right; state.bitmap must not be null.
     */
    public float[] mapCorners(ImageState state) {
        Bitmap b = state.bitmap;
        Matrix m = state.matrix;
        float[] p1 = new float[]{
                0, 0, b.getWidth(), 0,
                0, b.getHeight(), b.getWidth(), b.getHeight()};
        float[] p2 = new float[8];
        m.mapPoints(p2, p1);
        return p2;
    }

    /**
     * When size changes, so does our required Matrix to fit the bitmap
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The listener runs before the refit, so it still sees the placement from the old size.
        if (sizeListener != null) {
            sizeListener.onSizeChange(w, h, oldw, oldh);
        }
        if (state.bitmap != null) {
            setBackgroundBitmap(state.bitmap);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Refits only on the first focus gain, when the view has been measured; later focus
        // changes leave a user-adjusted matrix alone.
        if (hasWindowFocus && needsFit) {
            needsFit = false;
            if (state.bitmap != null) {
                setBackgroundBitmap(state.bitmap);
            }
        }
    }

    /**
     * 设置背景图片
     */
    public void setBackgroundBitmap(Bitmap newBackground) {
        state.bitmap = newBackground;
        if (state.matrix == null) {
            state.matrix = new Matrix();
        }
        // Any earlier gesture transform is discarded; the new bitmap always starts from a fit
        // placement.
        state.matrix.reset();

        if (fitCenterMatrix != null && fitWidthMatrix != null && fitHeightMatrix != null) {
            fitCenterMatrix.reset();
            fitWidthMatrix.reset();
            fitHeightMatrix.reset();
        }

        // Integer division truncates here. With a 1080x1920 view and a 1000x500 bitmap, dx = 40
        // and dy = 710, which centres the unscaled bitmap.
        int dx = (getWidth() - state.bitmap.getWidth()) / 2;
        int dy = (getHeight() - state.bitmap.getHeight()) / 2;

        // 预先配置好三种图片预览位置的数据
        //
        // 第一种，充满整个中间预览位置
        fitCenterMatrix.postTranslate(dx, dy);
        // Landscape or square bitmaps scale by height and portrait ones by width. With the example
        // above, scale = 1920/500 = 3.84, applied about the view centre.
        float scale = state.bitmap.getHeight() <= state.bitmap.getWidth()
                ? (float) getHeight() / (float) state.bitmap.getHeight()
                : (float) getWidth() / (float) state.bitmap.getWidth();
        fitCenterMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);

        // 第二种，充满宽度
        fitWidthMatrix.postTranslate(dx, dy);
        // Portrait bitmaps divide by their height, not their width. A 500x1000 bitmap in a
        // 1080-wide view gets 1080/1000 = 1.08.
        float scale2 = state.bitmap.getHeight() >= state.bitmap.getWidth()
                ? (float) getWidth() / (float) state.bitmap.getHeight()
                : (float) getWidth() / (float) state.bitmap.getWidth();
        fitWidthMatrix.postScale(scale2, scale2, getWidth() / 2, getHeight() / 2);

        // 第三种，宽高分别拉伸充满整个视图
        fitHeightMatrix.postTranslate(dx, dy);
        float scale3dx = (float) getWidth() / (float) state.bitmap.getWidth();
        float scale3dy = (float) getHeight() / (float) state.bitmap.getHeight();
        fitHeightMatrix.postScale(scale3dx, scale3dy, getWidth() / 2, getHeight() / 2);

        // 默认使用填充满中间的显示
        state.matrix.set(fitCenterMatrix);
        invalidate();
    }

    /**
     * 保存图片
     */
    public void saveToFile(String absPath, List<ImageState> addStates) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.setDrawFilter(drawFilter);
        canvas.drawColor(Color.WHITE);

        if (state.bitmap != null && state.matrix != null) {
            canvas.drawBitmap(state.bitmap, state.matrix, paint);
        }
        if (addStates != null) {
            // Drawn from the last element to the first, so index 0 is painted last and ends up on
            // top.
            for (int i = addStates.size() - 1; i >= 0; i--) {
                ImageState child = addStates.get(i);
                canvas.drawBitmap(child.bitmap, child.matrix, paint);
            }
        }
        canvas.save();
        canvas.restore();

        // bounds must already be set by onLayout before this method is called.
        Log.i("ycm", bounds.left + "");
        Log.i("ycm", bounds.top + "");
        Log.i("ycm", getWidth() + "");
        Log.i("ycm", getWidth() + "");

        // Keeps the top-left region that is the full width wide and at most the width tall: a
        // 1080x1920 view gives a 1080x1080 square, and a 1920x1080 view keeps all of it.
        Bitmap finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, getWidth(), Math.min(getWidth(), getHeight()), null, false);
        bitmap.recycle();

        Log.i("ycm", "file path: " + absPath);
        File file = new File(absPath);

        // An IOException is only printed; finalBitmap is still recycled afterwards.
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            e.printStackTrace();
        }

        finalBitmap.recycle();
    }

    // determine the space between the first two fingers
    public float fingerDistance(MotionEvent m) {
        // The event must hold at least two pointers, or getX(1) fails.
        float x = m.getX(0) - m.getX(1);
        float y = m.getY(0) - m.getY(1);
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    // determine the distance between the first finger and the center of data
    public float distanceToCenter(ImageState data, MotionEvent m) {
        float x = m.getX(0) - this.getCenter(data).x;
        float y = m.getY(0) - this.getCenter(data).y;
        return (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    // calculates the degree to be rotated by
    public float fingerAngle(MotionEvent m) {
        double delta_x = (m.getX(0) - m.getX(1));
        double delta_y = (m.getY(0) - m.getY(1));
        // atan2 gives the pointer-0-to-pointer-1 direction, so the result lies between -180 and
        // 180 degrees.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public float angleToCenter(ImageState data, MotionEvent m) {
        double delta_x = (m.getX(0) - this.getCenter(data).x);
        double delta_y = (m.getY(0) - this.getCenter(data).y);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    // calculates the midpoint between the first two fingers
    public PointF fingerMidpoint(MotionEvent m) {
        PointF point = new PointF();
        float x = m.getX(0) + m.getX(1);
        float y = m.getY(0) + m.getY(1);
        point.set(x / 2, y / 2);
        return point;
    }

    // 获取到data矩阵的中心点
    public PointF getCenter(ImageState data) {
        float[] mapPoints = this.mapCorners(data);
        PointF point = new PointF();
        // Averages the mapped top-left and bottom-right corners; an affine matrix keeps midpoints,
        // so this stays the bitmap's centre under rotation, scaling and translation.
        point.set(((mapPoints[0] + mapPoints[6]) / 2), ((mapPoints[1] + mapPoints[7]) / 2));
        return point;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        if (state.bitmap != null) {
            // 默认的显示逻辑
            canvas.drawBitmap(state.bitmap, state.matrix, paint);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Stored in parent coordinates, since left and top come from layout.
            bounds = new RectF(left, top, right, bottom);

            Log.i("ycm", left + "");
            Log.i("ycm", top + "");
            Log.i("ycm", right + "");
            Log.i("ycm", bottom + "");
        }
    }
}
