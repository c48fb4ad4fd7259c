/*
 * Renders a layered photo-editing canvas and turns touches into either freehand strokes or
 * transforms of its image layers. Each layer is an ImageLayer holding a bitmap and a Matrix.
 * Setters such as setTemplate, setPattern, setBlendLayer and updateMainImage compute those
 * matrices from the view size, and onSizeChanged runs them again whenever the size changes. onDraw
 * composites, bottom to top, the background colour or pattern, main image, template, overlay,
 * decals, strokes and blend layer into one offscreen layer, then draws the selection chrome and
 * centre guides. setCanvasPenMode switches touch handling between layer editing and two pen kinds,
 * whose strokes collect in paths and can be cut into a decal.
 */
package com.cydatra.ycmr.EditSystem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.canvas.BaseCanvasView;
import app.data.BackgroundItem;
import app.data.LayerItem;
import app.data.MediaItem;
import app.data.ScaleSetting;
import app.edit.panel.CanvasSyncListener;
import app.edit.panel.CanvasSelectListener;
import app.edit.panel.CanvasStateListener;
import app.edit.panel.HideAfterDelayTask;
import app.edit.panel.PaintPanelFragment;
import app.filter.FilterUtils;

import com.cydatra.ycmr.MyExtends.MyApplication;
import com.cydatra.ycmr.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * paint, drawFilter, the gesture fields (touchX, touchY, touchMode, touchMatrix, baseMatrix, zoom,
 * rotation, center) and the corner and centre helpers are not declared here, so they come from
 * BaseCanvasView.
 */
public class MyCanvasView extends BaseCanvasView {
    //模式 0：移动，缩放，旋转 1：线条绘画 2：图案笔绘画
    public int mode = 0;
    /**
     * Decal being dragged or scaled in the current decal gesture; set on ACTION_DOWN and reset to
     * -1 when the gesture ends.
     */
    public int touchedIndex = -1;
    /**
     * Decal pressed while nothing was selected; ACTION_UP selects it only if the finger is
     * released still over that same decal.
     */
    public int decalTouchIndex = -1;
    /**
     * Selection held when a press starts away from the selected decal. If it is still set at
     * ACTION_UP and the finger is not over that decal, the selection is dropped; a drag of more
     * than 3 px clears it, so dragging keeps the selection.
     */
    public int prevSelectedIndex = -1;
    //deleteIndex：按下点落在其删除按钮上的贴纸序号，touchedLayerIndex：按下点落在其缩放按钮上的贴纸序号
    public int deleteIndex = -1;
    public int touchedLayerIndex = -1;
    /**
     * Index into decals of the selected decal, or -1. onDraw draws the border and buttons only for
     * this index, and entering either pen mode resets it.
     */
    public int selectedIndex = -1;
    /**
     * Only a template whose locked flag is set is laid out and used by updateMainImage to place
     * the main image; setTemplate stores the style's placement percentages and degrees in its
     * shadowDx, shadowDy, shadowRadius, brightness and contrast fields.
     */
    public ImageLayer templateLayer;
    //叠加图片层，矩阵同模板
    public ImageLayer overlayLayer;
    /**
     * When mirrored is set, drawPattern fills with the colour held in rotationIndex. Its bitmap
     * and matrix are stretched over the view and used by isBackgroundCovered.
     */
    public ImageLayer backgroundLayer;
    /**
     * bordered enables drawing. alpha 1 draws one image scaled to cover the view; any other value
     * tiles the bitmap, using the tile width and height that setPattern stores in minScale and
     * maxScale.
     */
    public ImageLayer patternLayer;
    public ImageLayer mainImage;
    /**
     * tileX picks the Porter-Duff mode used to draw it, and tileY equal to 1 asks for uniform
     * cover scaling instead of stretching.
     */
    public ImageLayer blendLayer;
    /**
     * These are stored under the interface types but cast to CanvasSelectListener,
     * CanvasStateListener and CanvasSyncListener where used, so the objects passed in must be of
     * those classes.
     */
    public OnCanvasEventListener canvasEventListener;
    public OnPathActionListener pathActionListener;
    public OnPathDataChangeListener pathDataChangeListener;
    /**
     * Largest size the canvas may take, captured from the view size on the first reset layout of
     * the main image; setCanvasRatio fits the layout inside it.
     */
    public float canvasWidth;
    public float canvasHeight;
    /**
     * Re-entry guard for cropStrokesToDecal, set for the length of one crop.
     */
    public boolean saving = false;
    //path绘画=====================================
    /*所有绘画对象*/
    public ArrayList<CanvasElement> paths;
    /*已保存的路径集*/
    public ArrayList<CanvasElement> savedPaths;
    /*当前路径*/
    public CanvasElement currentPath;
    /*画笔*/
    public Paint penPaint;
    /*图案笔*/
    public MediaItem stylePen;
    //贴纸生命周期================================
    //贴纸层集合
    public List<ImageLayer> decals = new ArrayList<>();
    /**
     * Checked on ACTION_DOWN and ACTION_POINTER_DOWN; when false, dragging or pinching on empty
     * canvas leaves the main image where it is.
     */
    public boolean originalInteractive = true;
    /**
     * Last accepted pen position. The pattern pen measures touchSlop from here, and a finished
     * line stroke sets both values to -1.
     */
    public float lastX, lastY;
    /**
     * Minimum move, in pixels along either axis, before the pattern pen stamps another point;
     * setCanvasModePaintStyle sets it from the pen's radius.
     */
    public float touchSlop;
    /**
     * Set while dragging the main image when its centre is within 5 px of the view centre on that
     * axis; onDraw draws one centre line per flag, and releasing the touch clears both.
     */
    public boolean showHorizontalGuide = false;
    public boolean showVerticalGuide = false;
    /**
     * Created once and reused by drawBlendLayer, which sets one of them on the shared paint for
     * each draw.
     */
    public Xfermode screenMode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
    public Xfermode darkenMode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
    public Xfermode lightenMode = new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN);
    public int blendIndex = 0;
    /**
     * Decoded in a field initializer, which runs after super() and before the constructor body
     * that rescales it.
     */
    public Bitmap deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ui10_edit_decal_delete);
    public Matrix deleteIconScale;
    public Bitmap zoomIcon;
    public Matrix zoomIconScale;
    /**
     * Thin white lines and circles drawn over the wider, semi-transparent grey haloPaint strokes,
     * so the selection border and button rings get an outline.
     */
    public final Paint borderPaint;
    public final Paint haloPaint;


    /**
     * Both button icons are rescaled to 40x40 px, so they fit the 20 px rings that onDraw draws
     * and the 20 px hit distance used by findDecalNear and findLayerNear.
     */
    public MyCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = 40;
        deleteIconScale = new Matrix();
        deleteIconScale.setScale(1f * size / deleteIcon.getWidth(), 1f * size / deleteIcon.getHeight());
        deleteIcon = Bitmap.createBitmap(deleteIcon, 0, 0, deleteIcon.getWidth(), deleteIcon.getHeight(), deleteIconScale, true);
        zoomIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ui10_edit_decal_zoom);
        zoomIconScale = new Matrix();
        zoomIconScale.setScale(1f * size / zoomIcon.getWidth(), 1f * size / zoomIcon.getHeight());
        zoomIcon = Bitmap.createBitmap(zoomIcon, 0, 0, zoomIcon.getWidth(), zoomIcon.getHeight(), zoomIconScale, true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setFilterBitmap(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
        haloPaint = new Paint();
        haloPaint.setAntiAlias(true);
        haloPaint.setFilterBitmap(true);
        haloPaint.setColor(getResources().getColor(R.color.ycm_main_grey_99));
        haloPaint.setAlpha(100);
        haloPaint.setStrokeWidth(4);
    }

    //重算主图矩阵：重置时居中铺满或按模板定位，否则保持原中心与尺寸
    public void updateMainImage(boolean reset, Bitmap bitmap, float scale) {
        // A non-null bitmap creates a fresh layer when none exists (which forces a reset) or when
        // reset is requested, so the new layer starts with its default scale. A null bitmap reuses
        // the current layer and its stored scale.
        ImageLayer mainImageCopy = mainImage;
        if (bitmap != null) {
            if (mainImageCopy == null) {
                mainImageCopy = mainImage = new ImageLayer();
                reset = true;
            } else if (reset) {
                mainImageCopy = mainImage = new ImageLayer();
            }
        }
        if (mainImageCopy == null) {
            return;
        }
        // Three branches. A reset without an active template centres the bitmap and fits it to the
        // view. An active template places the bitmap from the template's percentages, whether or
        // not reset is set. Otherwise the current on-screen centre and top-edge length are kept.
        if (reset && (templateLayer == null || !templateLayer.locked)) {
            if (bitmap != null) {
                mainImageCopy.bitmap = bitmap;
            }
            if (mainImageCopy.bitmap == null) {
                return;
            }
            Matrix matrix = mainImageCopy.matrix;
            if (matrix == null) {
                mainImageCopy.matrix = matrix = new Matrix();
            } else {
                matrix.reset();
            }
            if (scale > 0) {
                mainImage.scale = scale;
            }
            int bw = mainImage.bitmap.getWidth();
            int bh = mainImage.bitmap.getHeight();
            // First layout: canvasWidth and canvasHeight must be set before setCanvasRatio, which
            // returns early while either is zero. The view size at this moment becomes the limit
            // for later ratio changes.
            if (canvasWidth == 0 || canvasHeight == 0) {
                canvasWidth = getWidth();
                canvasHeight = getHeight();
                setCanvasRatio(0);
                setBackgroundColor(MyApplication.instance.getResources().getColor(R.color.CANVAS_COLOR_VALUE_WHITE), false);
            }
            //首先设置矩阵，将中心对齐
            float w = getWidth() * 1.0f;
            float h = getHeight() * 1.0f;
            mainImage.matrix.postTranslate((w - bw) / 2, (h - bh) / 2);
            //全屏模式
            float args = bw / (float) bh >= w / h ? w / bw : h / bh;
            mainImage.matrix.postScale(args, args, w / 2, h / 2);
            //按原始比例缩放
            mainImage.matrix.postScale((mainImage.scale), (mainImage.scale), w / 2, h / 2);
            float[] corner = getCornerPoints(mainImage);
            Log.i("ycm", "original points: " + Arrays.toString(corner));
            Log.i("ycm", "original wh: " + (corner[6] - corner[0]) + "_" + (corner[7] - corner[1]));
            Log.i("ycm", "original wh o: " + mainImage.bitmap.getWidth() + "_" + mainImage.bitmap.getHeight());
            PointF center = getLayerCenter(mainImage);
            Log.i("ycm", "original center wh: " + center.x + "_" + center.y);
        } else if (templateLayer != null && templateLayer.locked) {
            if (bitmap != null) {
                mainImageCopy.bitmap = bitmap;
            }
            if (mainImageCopy.bitmap == null) {
                return;
            }
            Matrix matrix = mainImageCopy.matrix;
            if (matrix == null) {
                mainImageCopy.matrix = matrix = new Matrix();
            } else {
                matrix.reset();
            }
            if (scale > 0) {
                mainImage.scale = scale;
            }
            float bw = mainImage.bitmap.getWidth();
            float bh = mainImage.bitmap.getHeight();
            // Percent values become fractions. The width, height and centre offsets are all
            // multiplied by the view width, and contrast carries the rotation in degrees.
            float ws = templateLayer.shadowDx / 100.0f;
            float hs = templateLayer.shadowDy / 100.0f;
            float xp = templateLayer.shadowRadius / 100.0f;
            float yp = templateLayer.brightness / 100.0f;
            float rx = templateLayer.contrast;
            //首先进行平移
            float tx = (getWidth() - mainImage.bitmap.getWidth()) * 1.0f / 2 + (xp * getWidth());
            float ty = (getHeight() - mainImage.bitmap.getHeight()) * 1.0f / 2 + (yp * getWidth());
            mainImage.matrix.postTranslate(tx, ty);
            //需要保持宽高比，高比较大时按照高比例来
            float e = bw / bh >= ((ws * 1.0f) / hs) ? (hs * getWidth()) / bh : (ws * getWidth()) / bw;
            // The centre is read after the translation and before any scaling, so scale and
            // rotation both pivot on the translated bitmap centre.
            PointF center = getLayerCenter(mainImage);
            mainImage.matrix.postScale(e, e, center.x, center.y);
            mainImage.matrix.postRotate(rx, center.x, center.y);
            //按原始比例缩放
            mainImage.matrix.postScale((mainImage.scale), (mainImage.scale), center.x, center.y);
        } else {
            //保持原中心和原边长重算矩阵
            float[] oldPoints = getCornerPoints(mainImageCopy);
            float originCenterX = (oldPoints[6] + oldPoints[0]) / 2;
            float originCenterY = (oldPoints[7] + oldPoints[1]) / 2;
            if (bitmap != null) {
                mainImage.bitmap = bitmap;
            }
            if (mainImage.bitmap == null) {
                return;
            }
            float[] points = getCornerPoints(mainImage);
            float centerX = (points[6] + points[0]) / 2;
            float centerY = (points[7] + points[1]) / 2;
            mainImage.matrix.postTranslate(originCenterX - centerX, originCenterY - centerY);
            // Ratio of the old top-edge length to the new one. Example: the old edge is 300 px and
            // the new bitmap gives 600 px under the same matrix, so xScale = 0.5.
            float xScale = (float) (Math.sqrt(Math.pow((oldPoints[2] - oldPoints[0]), 2) + Math.pow((oldPoints[3] - oldPoints[1]), 2)) / Math.sqrt(Math.pow(points[2] - points[0], 2) + Math.pow(points[3] - points[1], 2)));
            mainImage.matrix.postScale(xScale, xScale, originCenterX, originCenterY);

            // The scale is applied relative to the stored one, so repeated calls do not compound.
            // Example: stored 1.5 and requested 2 give scale2 = 1.333 about the current centre,
            // after which 2 is stored.
            if (scale > 0 && scale != mainImage.scale) {
                oldPoints = getCornerPoints(mainImage);
                originCenterX = (oldPoints[6] + oldPoints[0]) / 2;
                originCenterY = (oldPoints[7] + oldPoints[1]) / 2;
                float scale2 = scale / mainImage.scale;
                mainImage.matrix.postScale(scale2, scale2, originCenterX, originCenterY);
                mainImage.scale = scale;
            }
        }
        invalidate();
    }

    /**
     * Tests each background corner moved 1 px inward with isPointInDecal, whose test is strict, so
     * edges that coincide exactly still count as covered. Returns false if either layer or its
     * bitmap is missing. drawPattern uses the result to skip the background when the main image
     * hides it.
     */
    public boolean isBackgroundCovered() {
        if (mainImage == null || mainImage.bitmap == null ||
                backgroundLayer == null || backgroundLayer.bitmap == null) {
            return false;
        }
        float[] mainPoints = getCornerPoints(mainImage);
        float left = mainPoints[0];
        float top = mainPoints[1];
        float right = mainPoints[6];
        float bottom = mainPoints[7];
        //背景的四个角都在mainImage上时，背景被完全覆盖
        float[] backgroundPoints = getCornerPoints(backgroundLayer);
        float lt_x = backgroundPoints[0];
        float lt_y = backgroundPoints[1];
        float rt_x = backgroundPoints[2];
        float rt_y = backgroundPoints[3];
        float lb_x = backgroundPoints[4];
        float lb_y = backgroundPoints[5];
        float rb_x = backgroundPoints[6];
        float rb_y = backgroundPoints[7];
        return  isPointInDecal(mainImage, lt_x + 1, lt_y + 1)
                && isPointInDecal(mainImage, rt_x - 1, rt_y + 1)
                && isPointInDecal(mainImage, lb_x + 1, lb_y - 1)
                && isPointInDecal(mainImage, rb_x - 1, rb_y - 1);
    }

    /**
     * mode 1：按图层矩阵绘制到画布 2：按比例缩放后绘制
     */
    public final void drawPattern(Canvas canvas, int mode, float sx) {
        // The skip applies only to on-screen drawing (mode 1); scaled drawing (mode 2) always
        // draws the background.
        if (mode == 1 && isBackgroundCovered()) {
            return ;
        }
        // Falls through to the solid colour when the pattern is disabled or has no bitmap or
        // matrix.
        if (patternLayer != null && patternLayer.bitmap != null &&
                patternLayer.matrix != null && patternLayer.bordered) {
            if (mode == 1) {
                //拼图
                if (patternLayer.alpha == 1) {
                    canvas.drawBitmap(patternLayer.bitmap, patternLayer.matrix, paint);
                } else {
                    // Tile counts add one, so a partial last tile reaches the edge. Example: a
                    // 1000 px wide view with a 300 px tile gives 1000/300 + 1 = 4 columns, at x =
                    // 0, 300, 600 and 900.
                    int widthCount = (int) (getWidth() / patternLayer.minScale) + 1;
                    int heightCount = (int) (getHeight() / patternLayer.maxScale) + 1;
                    for (int x = 0; x < widthCount; x++) {
                        for (int y = 0; y < heightCount; y++) {
                            canvas.drawBitmap(patternLayer.bitmap, x * patternLayer.minScale, y * patternLayer.maxScale, paint);
                        }
                    }
                }
            } else if (mode == 2) {
                //按比例绘制拼图
                if (patternLayer.alpha == 1) {
                    canvas.drawBitmap(patternLayer.bitmap, buildScaledMatrix(patternLayer, sx, sx), paint);
                } else {
                    //缩放后的位图平铺
                    Matrix matrix = new Matrix();
                    if (patternLayer.matrix != null) {
                        matrix.set(patternLayer.matrix);
                    }
                    matrix.postScale(sx, sx);
                    Bitmap reMap = Bitmap.createBitmap(patternLayer.bitmap, 0, 0, patternLayer.bitmap.getWidth(), patternLayer.bitmap.getHeight(), matrix, false);
                    int pw = reMap.getWidth();
                    int ph = reMap.getHeight();
                    int widthCount = getWidth() / patternLayer.bitmap.getWidth() + 1;
                    int heightCount = getHeight() / patternLayer.bitmap.getHeight() + 1;
                    for (int x = 0; x < widthCount; x++) {
                        for (int y = 0; y < heightCount; y++) {
                            canvas.drawBitmap(reMap, x * pw, y * ph, paint);
                        }
                    }
                }
            }
        } else if (backgroundLayer != null && backgroundLayer.mirrored) {
            // setBackgroundColor stores the colour in rotationIndex.
            canvas.drawColor(backgroundLayer.rotationIndex);
        }
    }

    //mode 2 时绘制传入的位图，按其与主图的宽度比例对齐到主图
    public final void drawMainImage(Canvas canvas, int mode, float scale, Bitmap bitmap) {
        if (mainImage == null || mainImage.bitmap == null || mainImage.matrix == null) {
            return;
        }
        if (mode == 1) {
            canvas.drawBitmap(mainImage.bitmap, mainImage.matrix, paint);
        } else if (mode == 2) {
            // Mode 2 draws another bitmap in the main image's place, and bitmap must be non-null.
            // ratio first shrinks it to the main bitmap's pixel width (a 2000 px bitmap over a
            // 1000 px main bitmap gives 0.5), then the main matrix places it. The scale about the
            // centre plus the centre*(scale-1) shift equals scaling about the origin, so view
            // coordinates map to an output scale times larger.
            int width = bitmap.getWidth();
            int imageWidth = mainImage.bitmap.getWidth();
            float ratio = imageWidth * 1.0f / width;
            PointF center = getLayerCenter(mainImage);
            float offset = scale - 1.0f;
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            matrix.postConcat(mainImage.matrix);
            matrix.postScale(scale, scale, center.x, center.y);
            matrix.postTranslate(center.x * offset, center.y * offset);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }

    public final void drawDecals(Canvas canvas, int mode, float sx) {
        if (decals == null || decals.size() == 0) {
            return;
        }
        //反序，序号小的贴纸画在上面
        for (int i = decals.size() - 1; i >= 0; i--) {
            ImageLayer layer = decals.get(i);
            // Released decals stay in the list but are not drawn.
            if (layer.released) {
                continue;
            }
            if (mode == 1) {
                canvas.drawBitmap(layer.bitmap, layer.matrix, paint);
            } else if (mode == 2) {
                canvas.drawBitmap(layer.bitmap, buildScaledMatrix(layer, sx, sx), paint);
            }
        }
    }

    /**
     * The Xfermode is set on the shared paint and reset to null afterwards, so later draws blend
     * normally. Because onDraw wraps every layer in saveLayer, the mode combines with the layers
     * already drawn inside that offscreen layer.
     */
    public final void drawBlendLayer(Canvas canvas, int main, float scale) {
        if (blendLayer == null || !blendLayer.visible || blendLayer.matrix == null
                || blendLayer == null || !blendLayer.visible || blendLayer.bitmap == null) {
            return;
        }
        //混合模式
        Paint bp = paint;
        // tileX values 1, 2 and 3 choose screen, darken and lighten; any other value draws
        // normally.
        switch (blendLayer.tileX) {
            case 1:
                bp.setXfermode(screenMode);
                break;
            case 2:
                bp.setXfermode(darkenMode);
                break;
            case 3:
                bp.setXfermode(lightenMode);
                break;
            default:
                bp.setXfermode(null);
                break;
        }
        if (main == 1) {
            canvas.drawBitmap(blendLayer.bitmap, blendLayer.matrix, paint);
        } else if (main == 2) {
            canvas.drawBitmap(blendLayer.bitmap, buildScaledMatrix(blendLayer, scale, scale), paint);
        }
        paint.setXfermode(null);
    }

    //构造缩放矩阵（附加偏移）
    public final Matrix buildScaledMatrix(ImageLayer layer, float sx, float sy) {
        // Scaling about the centre and then shifting by centre*(s-1) equals post-scaling the layer
        // matrix about the origin. Example: centre (500,400) and s = 2 map the centre to
        // (1000,800), exactly twice its view coordinates, so each layer lands in the same place on
        // an output s times the view size.
        PointF center = getLayerCenter(layer);
        float tx = center.x * (sx - 1);
        float ty = center.y * (sy - 1);
        Matrix matrix = new Matrix(layer.matrix);
        matrix.postScale(sx, sy, center.x, center.y);
        matrix.postTranslate(tx, ty);
        return matrix;
    }

    /**
     * The template alone takes separate x and y factors; the other draw helpers pass sx for both.
     */
    public final void drawTemplate(Canvas canvas, int mode, float sx, float sy) {
        if (templateLayer == null || templateLayer.bitmap == null || templateLayer.matrix == null) {
            return;
        }
        if (mode == 1) {
            canvas.drawBitmap(templateLayer.bitmap, templateLayer.matrix, paint);
        } else if (mode == 2) {
            canvas.drawBitmap(templateLayer.bitmap, buildScaledMatrix(templateLayer, sx, sy), paint);
        }
    }

    public final void drawOverlay(Canvas canvas, int mode, float sx) {
        if (overlayLayer == null || overlayLayer.bitmap == null || overlayLayer.matrix == null) {
            return;
        }
        if (mode == 1) {
            canvas.drawBitmap(overlayLayer.bitmap, overlayLayer.matrix, paint);
        } else if (mode == 2) {
            canvas.drawBitmap(overlayLayer.bitmap, buildScaledMatrix(overlayLayer, sx, sx), paint);
        }
    }

    public final void drawPaths(Canvas canvas) {
        if (paths == null || paths.size() == 0) {
            return;
        }
        for (int i = 0; i < paths.size(); i++) {
            CanvasElement item = paths.get(i);
            // A line stroke draws its Path with the Paint copied when the stroke began, so later
            // pen changes leave earlier strokes unchanged.
            if (item.type == 1) {
                // 绘制线条
                canvas.drawPath(item.path, item.paint);
                continue;
            }
            if (item.type == 2) {
                PointF P;
                float x, y;
                PointList list = item.points;
                // points is non-null here because ACTION_DOWN adds the first point before the
                // element joins paths.
                for (int index = 0; index < list.points.size(); index++) {
                    P = list.points.get(index);
                    x = P.x;
                    y = P.y;
                    //每个点轮流使用图案
                    float w = 1.0f * item.strokeWidth, h = 1.0f * item.strokeWidth;
                    item.icons[index % item.icons.length].setBounds((int) (x - w / 2),
                            (int) (y - h / 2),
                            (int) (x + w / 2),
                            (int) (y + h / 2));
                    item.icons[index % item.icons.length].draw(canvas);
                }
            }
        }
    }

    //模板铺满画布
    public final void layoutTemplate() {
        // Only a locked template is laid out. The cover is centred, then stretched on each axis to
        // exactly the view size, so its aspect ratio follows the canvas. Example: a 500x500 cover
        // in a 1000x800 view gives scaleX 2 and scaleY 1.6.
        if (templateLayer == null || !templateLayer.locked) {
            return;
        }
        if (templateLayer.bitmap == null) {
            return;
        }
        //计算center
        float canvasCenterX = getWidth() * 1.0f / 2;
        float canvasCenterY = getHeight() * 1.0f / 2;
        float translateX = (getWidth() - templateLayer.bitmap.getWidth()) * 1.0f / 2;
        float translateY = (getHeight() - templateLayer.bitmap.getHeight()) * 1.0f / 2;
        float scaleX = (getWidth()) * 1.0f / templateLayer.bitmap.getWidth();
        float scaleY = (getHeight()) * 1.0f / templateLayer.bitmap.getHeight();
        if (templateLayer.matrix == null) {
            templateLayer.matrix = new Matrix();
        } else {
            templateLayer.matrix.reset();
        }
        templateLayer.matrix.postTranslate(translateX, translateY);
        templateLayer.matrix.postScale(scaleX, scaleY, canvasCenterX, canvasCenterY);
        // The overlay gets the template's matrix values through set(), which copies them, so later
        // changes to one matrix do not move the other.
        if (overlayLayer != null) {
            if (overlayLayer.matrix == null) {
                overlayLayer.matrix = new Matrix();
            }
            overlayLayer.matrix.set(templateLayer.matrix);
        }
        Log.i("ycm", "onTemplateResize: canvas W:" + getWidth() + " H:" + getHeight());
        float[] pts = getCornerPoints(templateLayer);
        Log.i("ycm", "onTemplateResize: cover W:" + (pts[6] - pts[0]) + " H:" + (pts[7] - pts[1]));
    }

    /**
     * 按比例设定画布布局宽高，比例为0时使用主图宽高比，高度不超过canvasHeight
     */
    public void setCanvasRatio(float actionRatio) {
        // Nothing is resized until a main image exists and canvasWidth and canvasHeight are known.
        // backgroundLayer is still created when only the size check fails.
        if (mainImage == null || mainImage.bitmap == null) {
            return;
        }
        if (backgroundLayer == null) {
            backgroundLayer = new ImageLayer();
        }
        if (canvasWidth == 0 || canvasHeight == 0) {
            return;
        }
        float imageWidth = mainImage.bitmap.getWidth();
        float imageHeight = mainImage.bitmap.getHeight();
        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }
        // The width starts at the maximum and the height follows the ratio; if the result is too
        // tall, both shrink. Example: a 1080x1400 limit with ratio 0.5 gives 1080x2160, and the
        // factor 0.648 brings it to about 700x1400.
        float ratio = actionRatio != 0 ? actionRatio : imageWidth / imageHeight;
        float canvasW = canvasWidth;
        float canvasH = canvasW / ratio;
        //高度超过最大高度时等比缩小
        if (canvasH > canvasHeight) {
            float scaleH = canvasHeight * 1.0f / canvasH;
            canvasW *= scaleH;
            canvasH *= scaleH;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        // The cast requires the parent to be a ConstraintLayout, since other LayoutParams types
        // throw ClassCastException. The new size reaches the layers through onSizeChanged.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
        params.width = Math.round(canvasW);
        params.height = Math.round(canvasH);
        setLayoutParams(params);
    }

    /**
     * With action false, the colour is stored and the view redrawn. With action true, the colour
     * argument is not used and only the background bitmap is laid out again. Either way mirrored
     * is set, which turns on drawPattern's colour fill.
     */
    public void setBackgroundColor(int backgroundColor, boolean action) {
        if (backgroundLayer == null) {
            backgroundLayer = new ImageLayer();
        }
        backgroundLayer.mirrored = true;
        if (action == false) {
            backgroundLayer.rotationIndex = backgroundColor;
            invalidate();
        } else {
            setBackgroundImage(null);
        }
    }

    @Deprecated
    public void setBackgroundImage(Bitmap bitmap) {
        // A 10x10 blank bitmap is used when none is set, so the layer always has corners for
        // isBackgroundCovered. It is stretched on each axis to fill the view; for example, 10x10
        // in a 1000x800 view scales by 100 and 80.
        if (backgroundLayer == null) {
            backgroundLayer = new ImageLayer();
            backgroundLayer.matrix = new Matrix();
        }
        if (bitmap != null) {
            backgroundLayer.bitmap = bitmap;
        }
        if (backgroundLayer.bitmap == null) {
            backgroundLayer.bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
        Matrix matrix = backgroundLayer.matrix;
        if (matrix == null) {
            backgroundLayer.matrix = matrix = new Matrix();
        } else {
            matrix.reset();
        }
        //首先设置矩阵，将中心对齐
        int w = getWidth();
        int h = getHeight();
        int bw = backgroundLayer.bitmap.getWidth();
        int bh = backgroundLayer.bitmap.getHeight();
        backgroundLayer.matrix.postTranslate((w - bw) / 2.0f, (h - bh) / 2.0f);
        //全屏模式
        backgroundLayer.matrix.postScale(1f * w / bw, 1f * h / bh, w / 2f, h / 2f);
        Log.i("ycm", "canvas points: " + Arrays.toString(getCornerPoints(backgroundLayer)));
        Log.i("ycm", "canvas wh: " + backgroundLayer.bitmap.getWidth() + "_" + backgroundLayer.bitmap.getHeight());
        Log.i("ycm", "canvas wh o: " + canvasWidth + "_" + canvasHeight);
        Log.i("ycm", "view wh: " + getWidth() + "_" + getHeight());
        PointF center = getLayerCenter(backgroundLayer);
        Log.i("ycm", "canvas center wh: " + center.x + "_" + center.y);
        invalidate();
    }

    /**
     * Count of strokes currently shown; getCurrPathTotalNum counts the last snapshot taken by
     * snapshotPaths.
     */
    public int getCurrPathShowNum() {
        return paths == null ? 0 : paths.size();
    }

    public int getCurrPathTotalNum() {
        return savedPaths == null ? 0 : savedPaths.size();
    }

    /**
     * Returns the selected decal only when it holds text, and null when it does not or when
     * nothing is selected.
     */
    public ImageLayer getTextDecalSelected() {
        if (selectedIndex < 0) {
            return null;
        }
        return decals.get(selectedIndex).hasText ? decals.get(selectedIndex) : null;
    }

    //把当前笔画裁成一张贴纸，随后清空笔画
    public void cropStrokesToDecal() {
        if( paths==null || paths.size()==0 ) {
            return;
        }
        // -1000 marks unset bounds, the same sentinel CanvasElement uses. With on-screen
        // coordinates, any element still at -1000 pulls a minimum to -1000, and the crop is
        // skipped.
        float min_x = -1000,min_y = -1000,max_x = -1000,max_y = -1000;
        for( int i=0;i<paths.size();++i ) {
            if( i==0 ) {
                min_x = paths.get(i).minX;
                min_y = paths.get(i).minY;
                max_x = paths.get(i).maxX;
                max_y = paths.get(i).maxY;
            } else {
                min_x = Math.min(min_x, paths.get(i).minX);
                min_y = Math.min(min_y, paths.get(i).minY);
                max_x = Math.max(max_x, paths.get(i).maxX);
                max_y = Math.max(max_y, paths.get(i).maxY);
            }
        }
        if( min_x==-1000||min_y==-1000||max_x==-1000||max_y==-1000 ) {
            return;
        }
        if( saving ) {
            return;
        }
        saving = true;
        // The strokes alone are rendered into an offscreen bitmap of the view's size, then a 30 px
        // margin around their union is cut out, clamped to the view. Example: strokes spanning x
        // 100-300 and y 50-120 in a 1000x800 view give a crop at (70,20), sized 260x130.
        Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        drawPaths(c);
        c.save();
        c.restore();
        final int w = getWidth();
        final int h = getHeight();
        int x = Math.max((int) min_x - 30, 0);
        int y = Math.max((int) min_y - 30, 0);
        int true_w = Math.min((int) max_x + 30, w) - x;
        int true_h = Math.min((int) max_y + 30, h) - y;
        Bitmap newDecal0 = Bitmap.createBitmap(bmp, x, y, true_w, true_h);
        // Placing the decal at the crop's top-left keeps it exactly over the strokes it replaces.
        addDecal(newDecal0, new PointF(x, y));
        bmp.recycle();
        if (pathActionListener != null) {
            CanvasStateListener pathActionListenerCopy = (CanvasStateListener) pathActionListener;
        }
        // Clearing the strokes also reports zero counts to undo/redo.
        clearPaths();
        saving = false;
    }

    /**
     * Shows a toast and adds nothing once the list already holds more than 30 decals. The new
     * decal goes to index 0, so it is drawn on top; it becomes selected and is reported to the
     * listener with id 1. point is its top-left in view coordinates.
     */
    public void addDecal(Bitmap newDecal, PointF point) {
        if (decals.size() > 30) {
            Toast.makeText(getContext(), "贴纸过多了", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageLayer layer = new ImageLayer();
        layer.bitmap = newDecal;
        if (layer.matrix == null) {
            layer.matrix = new Matrix();
        }
        layer.matrix.postTranslate(point.x, point.y);
        decals.add(0, layer);
        selectedIndex = 0;
        if (canvasEventListener != null) {
            ((CanvasSelectListener) canvasEventListener).onItemSelected(layer, 1);
        }
        invalidate();
    }

    public void setSignImage(Bitmap signImage) {
    }

    /**
     * Reports 0 shown and 0 saved strokes, which empties undo and redo.
     */
    public void clearPaths() {
        if (paths != null && paths.size() > 0) {
            paths.clear();
        }
        if (savedPaths != null && savedPaths.size() > 0) {
            savedPaths.clear();
        }
        if (pathDataChangeListener != null) {
            CanvasSyncListener pathDataChangeListenerCopy = (CanvasSyncListener) pathDataChangeListener;
            //通知画布数据更新
            pathDataChangeListenerCopy.owner.updateUndoRedo(0, 0);
        }
        invalidate();
    }

    //查找删除按钮（左上角）在该点附近的贴纸
    public final int findDecalNear(float x, float y) {
        // A decal counts as hit when the truncated distance to its corner (0,1) is under 20 px,
        // the ring radius onDraw uses. The lowest index, the top-most decal, wins when buttons
        // overlap.
        for (int i = 0; i < decals.size(); i++) {
            float[] corner = getCornerPoints(decals.get(i));
            if ((int) Math.sqrt(Math.pow(x - corner[0], 2) + Math.pow(y - corner[1], 2)) < 20) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        //所有图层画进一个离屏图层，再合成
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        // Bottom-to-top order: pattern or colour, main image, template, overlay, decals, strokes,
        // then the blend layer last, so its Porter-Duff mode acts on all of them.
        drawPattern(canvas, 1, 1);
        drawMainImage(canvas, 1, 1, null);
        drawTemplate(canvas, 1, 1, 1);
        drawOverlay(canvas, 1, 1);
        drawDecals(canvas, 1, 1);
        drawPaths(canvas);
        drawBlendLayer(canvas, 1, 1);
        canvas.restoreToCount(save);
        //选中贴纸的边框与删除、缩放按钮
        if (selectedIndex >= 0 && selectedIndex < decals.size()) {
            // Drawn after restoreToCount, so the blend mode never touches the chrome. Corner
            // (x1,y1) gets the delete icon and (x4,y4) the zoom icon, the points that
            // findDecalNear and findLayerNear test. The wider halo strokes, with a radius 1 px
            // larger, are drawn first so the white ones sit on top.
            float[] corner = getCornerPoints(decals.get(selectedIndex));
            float x1 = corner[0], y1 = corner[1], x2 = corner[2], y2 = corner[3], x3 = corner[4], y3 = corner[5], x4 = corner[6], y4 = corner[7];
            canvas.drawLine(x1, y1, x2, y2, haloPaint);
            canvas.drawLine(x2, y2, x4, y4, haloPaint);
            canvas.drawLine(x4, y4, x3, y3, haloPaint);
            canvas.drawLine(x3, y3, x1, y1, haloPaint);
            canvas.drawCircle(x1, y1, 21, haloPaint);
            canvas.drawCircle(x4, y4, 21, haloPaint);
            canvas.drawLine(x1, y1, x2, y2, borderPaint);
            canvas.drawLine(x2, y2, x4, y4, borderPaint);
            canvas.drawLine(x4, y4, x3, y3, borderPaint);
            canvas.drawLine(x3, y3, x1, y1, borderPaint);
            canvas.drawCircle(x1, y1, 20, borderPaint);
            canvas.drawCircle(x4, y4, 20, borderPaint);
            canvas.drawBitmap(deleteIcon, x1 - deleteIcon.getWidth() * 1f / 2, y1 - deleteIcon.getHeight() * 1f / 2, paint);
            canvas.drawBitmap(zoomIcon, x4 - zoomIcon.getWidth() * 1f / 2, y4 - zoomIcon.getHeight() * 1f / 2, paint);
        }
        if (showHorizontalGuide) {
            canvas.drawLine(0, getHeight() * 1f / 2, getWidth() * 1f, getHeight() * 1f / 2, haloPaint);
            canvas.drawLine(0, getHeight() * 1f / 2, getWidth() * 1f, getHeight() * 1f / 2, borderPaint);
        }
        if (showVerticalGuide) {
            canvas.drawLine(getWidth() * 1f / 2, 0, getWidth() * 1f / 2, getHeight() * 1f, haloPaint);
            canvas.drawLine(getWidth() * 1f / 2, 0, getWidth() * 1f / 2, getHeight() * 1f, borderPaint);
        }
    }

    /**
     * Switches to line-pen mode. It builds a round-capped stroke paint on first use and takes its
     * colour from item.selectedIndex and its alpha and width from the item. It also resets all
     * decal selection and gesture state, so no chrome or drag carries over. paths is not created
     * here; setCanvasPenMode does that.
     */
    public void setCanvasModePaintGeo(MediaItem item) {
        mode = 1;
        if (penPaint == null) {
            penPaint = new Paint();
            penPaint.setAntiAlias(true);
            penPaint.setDither(true);
            penPaint.setStrokeJoin(Paint.Join.ROUND);
            penPaint.setStrokeCap(Paint.Cap.ROUND);
            penPaint.setStyle(Paint.Style.STROKE);
        }
        penPaint.setColor(item.selectedIndex);
        penPaint.setAlpha(item.alpha);
        penPaint.setStrokeWidth(item.radius);
        selectedIndex = -1;
        touchMode = 0;
        touchedIndex = -1;
        decalTouchIndex = -1;
        prevSelectedIndex = -1;
        touchedLayerIndex = -1;
        deleteIndex = -1;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("ycm", "on canvas view size change");
        // A colour background keeps its stored colour, because TRANSPARENT is ignored when action
        // is true. The pattern is laid out again with originalExist true, so its bitmap and alpha
        // stay.
        if (backgroundLayer != null) {
            if (backgroundLayer.mirrored) {
                setBackgroundColor(Color.TRANSPARENT, true);
            } else {
                setBackgroundImage(null);
            }
            if (patternLayer != null && patternLayer.bordered) {
                setPattern(null, 0, true);
            }
        }
        // A reset with a null bitmap reuses the main layer and its scale but recomputes its matrix
        // for the new size, from the template if one is active.
        updateMainImage(true, null, 0);
        layoutTemplate();
        if (decals != null && decals.size() != 0) {
            //贴纸随画布中心平移
            int deltaX = w / 2 - oldw / 2;
            int deltaY = h / 2 - oldh / 2;
            for (int i = 0; i < decals.size(); i++) {
                decals.get(i).matrix.postTranslate(deltaX, deltaY);
            }
            invalidate();
        }
        // keepBitmap true keeps the current blend bitmap and only recomputes its matrix.
        setBlendLayer(null, null, true);
        setSignImage(null);
    }

    //touchMode 1：移动贴纸 3：删除贴纸 4：旋转缩放贴纸 5：移动主图 6：双指缩放旋转主图
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touchX and touchY keep the press position x and y for the whole gesture. Moves are
        // measured against them.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                //按下
                touchX = event.getX();
                touchY = event.getY();
                // Line pen: moveTo and lineTo at the same point make a segment even for a tap.
                // paths must already exist, which setCanvasPenMode ensures.
                if (mode == 1) {
                    currentPath = new CanvasElement(penPaint);
                    currentPath.path.moveTo(event.getX(), event.getY());
                    currentPath.path.lineTo(event.getX(), event.getY());
                    paths.add(currentPath);
                    lastX = event.getX();
                    lastY = event.getY();
                    //start动画
                    notifyPathStart();
                    //只包括线段的边界
                    currentPath.expandBounds(touchX, touchY);
                    invalidate();
                    return true;
                } else if (mode == 2) {
                    touchX = event.getX();
                    touchY = event.getY();
                    lastX = touchX;
                    lastY = touchY;
                    currentPath = new CanvasElement(stylePen);
                    //至少有一个点，避免仅仅是点了一下没有图像
                    currentPath.points.addPoint(new PointF(touchX, touchY));
                    paths.add(currentPath);
                    //start动画
                    notifyPathStart();
                    currentPath.expandBounds(touchX, touchY);
                    invalidate();
                    return true;
                }
                // Decal editing: all three hit tests run first, and each searches from index 0,
                // the top-most decal.
                deleteIndex = findDecalNear(touchX, touchY);
                touchedLayerIndex = findLayerNear(touchX, touchY);
                touchedIndex = findDecalAt(touchX, touchY);
                // Nothing selected: a press on empty canvas starts dragging the main image
                // (touchMode 5), which needs mainImage to exist. A press on a decal body only
                // records decalTouchIndex, so ACTION_UP can select it. A press only on another
                // decal's button does nothing.
                if (selectedIndex == -1) {
                    if (touchedIndex == -1 && deleteIndex == -1 && touchedLayerIndex == -1) {
                        //没点到贴纸，允许移动主图
                        if (selectedIndex == -1 && originalInteractive) {
                            touchMode = 5;
                            touchMatrix.set(mainImage.matrix);
                        }
                        touchedIndex = -1;
                        deleteIndex = -1;
                        decalTouchIndex = -1;
                        prevSelectedIndex = -1;
                        touchedLayerIndex = -1;
                    } else {
                        if (touchedIndex == -1) {
                            return true;
                        }
                        decalTouchIndex = touchedIndex;
                        touchedIndex = -1;
                        deleteIndex = -1;
                        prevSelectedIndex = -1;
                        touchedLayerIndex = -1;
                        touchMode = 0;
                    }
                    invalidate();
                    return true;
                }
                // With a selection, the order is the selected decal's delete button (touchMode 3,
                // resolved on release), its zoom button (touchMode 4, storing the starting
                // distance and angle to the decal centre), then its body (drag). A press anywhere
                // else still drags the selected decal but records prevSelectedIndex, so a tap
                // elsewhere deselects it on release.
                if (deleteIndex != -1 && deleteIndex == selectedIndex) {
                    touchMode = 3;
                } else if (touchedLayerIndex != -1 && touchedLayerIndex == selectedIndex) {
                    touchedIndex = touchedLayerIndex;
                    if (deleteIndex == -1) {
                        touchMatrix.set(decals.get(touchedLayerIndex).matrix);
                        touchMode = 4;
                    }
                    zoom = getDistanceToCenter(decals.get(touchedIndex), event);
                    rotation = getAngleToCenter(decals.get(touchedIndex), event);
                    center = getLayerCenter(decals.get(touchedIndex));
                } else if (touchedIndex != -1 && touchedIndex == selectedIndex) {
                    touchMode = 1;
                    touchMatrix.set(decals.get(touchedIndex).matrix);
                } else if (touchedIndex != selectedIndex) {
                    prevSelectedIndex = selectedIndex;
                    touchMode = 1;
                    touchedIndex = selectedIndex;
                    touchMatrix.set(decals.get(selectedIndex).matrix);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mode == 1) {
                    return true;
                }
                // A second finger is ignored while a decal is being handled. Otherwise it starts a
                // two-finger transform of the main image from its current matrix, with the
                // starting distance, angle and midpoint as references.
                if (touchedIndex != -1 || touchedLayerIndex != -1) {
                    return true;
                }
                if (originalInteractive) {
                    touchMatrix.set(mainImage.matrix);
                    touchMode = 6;
                }
                zoom = getPointerDistance(event);
                rotation = getPointerAngle(event);
                center = getMidPoint(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move extends the line and grows the stroke bounds that cropStrokesToDecal
                // later unions.
                if (mode == 1) {
                    if (currentPath != null && currentPath.path != null) {
                        currentPath.path.lineTo(event.getX(), event.getY());
                        lastX = event.getX();
                        lastY = event.getY();
                        currentPath.expandBounds(lastX, lastY);
                        invalidate();
                    }
                    return true;
                } else if (mode == 2) {
                    float currentX, currentY;
                    if (currentPath != null && currentPath.points != null) {
                        currentX = event.getX();
                        currentY = event.getY();
                        // Stamps are spaced by touchSlop measured from the last stamp, not from
                        // the last event. Example: with radius 20, a 15 px move adds nothing; the
                        // first event more than 20 px from the last stamp on either axis adds one.
                        if (Math.abs(lastX - currentX) > touchSlop ||
                                Math.abs(lastY - currentY) > touchSlop) {
                            currentPath.points.addPoint(new PointF(currentX, currentY));
                            lastX = currentX;
                            lastY = currentY;
                            currentPath.expandBounds(lastX, lastY);
                            invalidate();
                        }
                    }
                    return true;
                }
                ImageLayer target;
                // Transforms always start from touchMatrix, the matrix at gesture start, so each
                // event recomputes the whole change instead of compounding it. Example: a starting
                // distance of 100 and a current one of 150 give a 1.5x scale about the stored
                // centre, plus the angle change.
                if (touchMode == 2 || touchMode == 4) {
                    if (touchedIndex == -1) {
                        return true;
                    }
                    baseMatrix.set(touchMatrix);
                    float deltaRotation;
                    float distance;
                    if (touchMode == 2) {
                        deltaRotation = getPointerAngle(event) - rotation;
                        distance = getPointerDistance(event);
                    } else {
                        deltaRotation = getAngleToCenter(decals.get(touchedIndex), event) - rotation;
                        distance = getDistanceToCenter(decals.get(touchedIndex), event);
                    }
                    float currentZoom = distance / zoom;
                    baseMatrix.postScale(currentZoom, currentZoom, center.x, center.y);
                    baseMatrix.postRotate(deltaRotation, center.x, center.y);
                    target = decals.get(touchedIndex);
                } else if (touchMode == 1) {
                    //移动超过阈值时不再取消原选中
                    if ((Math.abs(event.getX() - touchX) > 3 || Math.abs(event.getY() - touchY) > 3) &&
                            prevSelectedIndex == selectedIndex) {
                        prevSelectedIndex = -1;
                    }
                    // The drag offset is measured from the press point and applied to the matrix
                    // saved at press time.
                    baseMatrix.set(touchMatrix);
                    baseMatrix.postTranslate(event.getX() - touchX, event.getY() - touchY);
                    if (touchedIndex == -1) {
                        invalidate();
                        return true;
                    }
                    target = decals.get(touchedIndex);
                } else if (touchMode == 5) {
                    baseMatrix.set(touchMatrix);
                    float tx = event.getX() - touchX;
                    float ty = event.getY() - touchY;
                    baseMatrix.postTranslate(tx, ty);
                    mainImage.matrix.set(baseMatrix);
                    /*吸附画布中心，相应方向上偏移接近0的时候显示辅助线*/
                    float cx = 1.0f * getWidth() / 2, cy = 1.0f * getHeight() / 2;
                    // The matrix is written to mainImage first, so getCornerPoints sees the
                    // dragged position. Example: in a view 1000 px wide with the image centre at x
                    // 497, tx = 3 < 5, so the vertical guide shows and the image shifts 3 px to
                    // sit exactly centred.
                    float[] corner = getCornerPoints(mainImage);
                    float center_x = (corner[0] + corner[6]) / 2;
                    float center_y = (corner[1] + corner[7]) / 2;
                    tx = cx - center_x;
                    showVerticalGuide = (Math.abs(tx) < 5);
                    ty = cy - center_y;
                    showHorizontalGuide = (Math.abs(ty) < 5);
                    tx = showVerticalGuide ? tx : 0;
                    ty = showHorizontalGuide ? ty : 0;
                    baseMatrix.postTranslate(tx, ty);
                    target = mainImage;
                } else if (touchMode == 6) {
                    // Pinch: scales by the ratio of finger distances and rotates by the angle
                    // change, both about the midpoint taken at ACTION_POINTER_DOWN.
                    baseMatrix.set(touchMatrix);
                    float deltaRotation = getPointerAngle(event) - rotation;
                    float currentZoom = getPointerDistance(event) / zoom;
                    baseMatrix.postScale(currentZoom, currentZoom, center.x, center.y);
                    baseMatrix.postRotate(deltaRotation, center.x, center.y);
                    target = mainImage;
                } else {
                    return true;
                }
                target.matrix.set(baseMatrix);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == 1) {
                    return true;
                }
                // Lifting either finger ends every gesture, and the remaining finger does nothing
                // until a new press.
                touchMode = 0;
                touchedIndex = -1;
                decalTouchIndex = -1;
                prevSelectedIndex = -1;
                touchedLayerIndex = -1;
                deleteIndex = -1;
                showHorizontalGuide = false;
                showVerticalGuide = false;
                break;
            case MotionEvent.ACTION_UP:
                if (mode == 1) {
                    // Ending a line stroke snapshots paths for undo/redo and shows the pen panel
                    // again.
                    if (currentPath != null && currentPath.path != null) {
                        currentPath.path.lineTo(event.getX(), event.getY());
                        lastX = -1;
                        lastY = -1;
                        snapshotPaths();
                        currentPath.expandBounds(event.getX(), event.getY());
                        invalidate();
                    }
                    return true;
                } else if (mode == 2) {
                    float currentX, currentY;
                    if (currentPath != null && currentPath.points != null) {
                        currentX = event.getX();
                        currentY = event.getY();
                        if (Math.abs(lastX - currentX) > touchSlop ||
                                Math.abs(lastY - currentY) > touchSlop) {
                            currentPath.points.addPoint(new PointF(currentX, currentY));
                            lastX = currentX;
                            lastY = currentY;
                            currentPath.expandBounds(lastX, lastY);
                            invalidate();
                        }
                        snapshotPaths();
                    }
                    return true;
                }
                // Decal release: a tap away from the selected decal, without a drag, drops the
                // selection. A decal pressed while none was selected becomes selected only if
                // released over it, and it is reported with id 2 for text decals and 1 otherwise.
                float x = event.getX();
                float y = event.getY();
                touchedIndex = findDecalAt(x, y);
                if (prevSelectedIndex != -1 && touchedIndex != prevSelectedIndex) {
                    selectedIndex = -1;
                }
                if (decalTouchIndex != -1 && touchedIndex == decalTouchIndex) {
                    selectedIndex = decalTouchIndex;
                    if (canvasEventListener != null) {
                        ((CanvasSelectListener) canvasEventListener).onItemSelected(decals.get(decalTouchIndex), decals.get(selectedIndex).hasText ? 2 : 1);
                    }
                }
                // Deletion happens only when the release is over the same delete button that was
                // pressed, so sliding off cancels it. The removed layer is released and the
                // selection reset.
                if (touchMode == 3) {
                    int touched = findDecalNear(x, y);
                    if (deleteIndex == touched && deleteIndex != -1) {
                        if (canvasEventListener != null && selectedIndex >= 0 && selectedIndex < decals.size()) {
                            ((CanvasSelectListener) canvasEventListener).onItemCleared(decals.get(selectedIndex), !decals.get(selectedIndex).hasText ? 1 : 2);
                        }
                        decals.remove(deleteIndex).release();
                        selectedIndex = -1;
                    }
                }
                touchMode = 0;
                touchedIndex = -1;
                decalTouchIndex = -1;
                prevSelectedIndex = -1;
                touchedLayerIndex = -1;
                deleteIndex = -1;
                showHorizontalGuide = false;
                showVerticalGuide = false;
                break;
            default:
                // Other actions, such as ACTION_CANCEL, are consumed without changing any state.
                return true;
        }
        invalidate();
        return true;
    }

    /**
     * At stroke start: increments the listener's currentIndex, starts the pen panel's hide
     * animation and runs a HideAfterDelayTask on a new thread. The listener must be a
     * CanvasStateListener.
     */
    public final void notifyPathStart() {
        if (pathActionListener != null) {
            CanvasStateListener pa = (CanvasStateListener) pathActionListener;
            pa.currentIndex++;
            PaintPanelFragment owner = pa.owner;
            owner.penAttrArea.startAnimation(owner.hideAnimation);
            new Thread(new HideAfterDelayTask(pa)).start();
        }
    }

    /**
     * Copies the current stroke elements into savedPaths (the same objects, not copies), starts
     * the pen panel's show animation and makes the panel visible, then reports the saved and shown
     * counts for undo/redo.
     */
    public final void snapshotPaths() {
        if (savedPaths == null) {
            savedPaths = new ArrayList<>();
        } else {
            savedPaths.clear();
        }

        savedPaths.addAll(paths);
        //提示动画完成
        if (pathActionListener != null) {
            CanvasStateListener pathActionListenerCopy = (CanvasStateListener) pathActionListener;
            pathActionListenerCopy.currentIndex++;
            pathActionListenerCopy.owner.penAttrArea.clearAnimation();
            PaintPanelFragment owner = pathActionListenerCopy.owner;
            owner.penAttrArea.startAnimation(owner.showAnimation);
            pathActionListenerCopy.owner.penAttrArea.setVisibility(View.VISIBLE);
        }
        //通知画布数据更新
        if (pathDataChangeListener != null) {
            CanvasSyncListener pathDataChangeListenerCopy = (CanvasSyncListener) pathDataChangeListener;
            pathDataChangeListenerCopy.owner.updateUndoRedo(savedPaths.size(), paths.size());
        }
    }

    //判断点是否在贴纸四边形内
    public final boolean isPointInDecal(ImageLayer decal, float x, float y) {
        // For each side, taken as the vector from corner 3 to 1, 4 to 3, 2 to 4 and 1 to 2, it
        // takes the cross product with the vector to the point, using negated y values. The point
        // is inside only when all four are negative, so points on an edge count as outside.
        // Example: with corners (0,0), (100,0), (0,100) and (100,100), the point (50,50) gives
        // -5000 on every side.
        float[] corner = getCornerPoints(decal);
        float x1 = corner[0], y1 = corner[1], x2 = corner[2], y2 = corner[3], x3 = corner[4], y3 = corner[5], x4 = corner[6], y4 = corner[7];
        return (!((x1 - x3) * (-y - -y3) - (-y1 - -y3) * (x - x3) >= 0)
                && !((x3 - x4) * (-y - -y4) - (-y3 - -y4) * (x - x4) >= 0)
                && !((x4 - x2) * (-y - -y2) - (-y4 - -y2) * (x - x2) >= 0)
                && !((x2 - x1) * (-y - -y1) - (-y2 - -y1) * (x - x1) >= 0));
    }

    /**
     * Returns the lowest index whose quad contains the point, which is the top-most decal since
     * drawDecals paints index 0 last, or -1 when none does.
     */
    public final int findDecalAt(float x, float y) {
        for (int i = 0; i < decals.size(); i++) {
            if (isPointInDecal(decals.get(i), x, y)) {
                return i;
            }
        }
        return -1;
    }

    //查找缩放按钮（右下角）在该点附近的贴纸
    private int findLayerNear(float x, float y) {
        // Same 20 px rule as findDecalNear, but tested against corner (6,7), where onDraw draws
        // the zoom icon.
        for (int i = 0; i < decals.size(); i++) {
            ImageLayer layer = decals.get(i);
            float[] corner = getCornerPoints(layer);
            if ((int) Math.sqrt(Math.pow(x - corner[6], 2) + Math.pow(y - corner[7], 2)) < 20) {
                return i;
            }
        }
        return -1;
    }

    // 画笔失效：面板隐藏时退出绘制模式
    public void pause() {
        setCanvasPenMode(null);
    }

    /**
     * A pattern pen (type 2, kind 1) needs at least one drawable, otherwise the call returns and
     * leaves mode and paths as they were. Line pens call setCanvasModePaintGeo first, so penPaint
     * exists before a shader or pen style is applied to it. Any other type returns to layer
     * editing. paths is created here whenever the call gets past the drawable check.
     */
    public void setCanvasPenMode(MediaItem penStyle) {
        if (penStyle == null) {
            mode = 0;
            return;
        }
        if (penStyle.type == 2 && penStyle.kind == 1) {
            if (penStyle.drawables == null || penStyle.drawables.length == 0) {
                return;
            }
            setCanvasModePaintStyle(penStyle);
        } else if (penStyle.type == 2 && penStyle.kind == 0) {
            setCanvasModePaintGeo(penStyle);
            FilterUtils.applyPaintShader(penPaint, penStyle);
        } else if (penStyle.type == 1) {
            setCanvasModePaintGeo(penStyle);
            FilterUtils.applyPaintPen(getContext(), penPaint, penStyle);
        } else {
            mode = 0;
        }
        if (paths == null) {
            paths = new ArrayList<>();
        }
    }

    /**
     * Pattern-pen mode: the pen's radius sets both the stamp spacing (touchSlop) and, through
     * CanvasElement, the stamp size, so each new stamp lies at least one width from the last on
     * some axis. Selection and gesture state are reset as in setCanvasModePaintGeo.
     */
    public void setCanvasModePaintStyle(MediaItem style) {
        mode = 2;
        stylePen = style;
        touchSlop = style.radius;
        selectedIndex = -1;
        touchMode = 0;
        touchedIndex = -1;
        decalTouchIndex = -1;
        prevSelectedIndex = -1;
        touchedLayerIndex = -1;
        deleteIndex = -1;
        invalidate();
    }

    /*<-----------------------------------监听*/
    public void setOnCanvasEventListener(OnCanvasEventListener l) {
        this.canvasEventListener = l;
    }

    public void setOnMyPathActionListener(OnPathActionListener l) {
        this.pathActionListener = l;
    }

    public void setOnMyPathDataChangeListener(OnPathDataChangeListener l) {
        this.pathDataChangeListener = l;
    }

    /**
     * originalExist true keeps the current bitmap and alpha and only lays them out again, as
     * onSizeChanged does. With alpha 1, the bitmap is centred and scaled uniformly to cover the
     * view: 200x100 in a 1000x800 view gives 2 >= 1.25, so arg = 800/100 = 8 and the bitmap shows
     * at 1600x800. Otherwise the matrix stays identity, and the tiles keep the bitmap's own size.
     */
    public void setPattern(Bitmap mapResource, int pattern, boolean originalExist) {
        if (patternLayer == null) {
            patternLayer = new ImageLayer();
        }
        patternLayer.bordered = true;
        if (!originalExist) {
            patternLayer.bitmap = mapResource;
            patternLayer.alpha = pattern;
        }
        if (patternLayer.bitmap == null) {
            invalidate();
            return;
        }
        Matrix matrix = patternLayer.matrix;
        if (matrix == null) {
            patternLayer.matrix = matrix = new Matrix();
        } else {
            matrix.reset();
        }
        float w = getWidth();
        float h = getHeight();
        float bw = patternLayer.bitmap.getWidth();
        float bh = patternLayer.bitmap.getHeight();
        float arg = bw / bh >= w / h ? h / bh : w / bw;
        if (patternLayer.alpha == 1) {
            patternLayer.matrix.postTranslate((w - bw) / 2, (h - bh) / 2);
            patternLayer.matrix.postScale(arg, arg, w / 2, h / 2);
        }
        float[] pts = getCornerPoints(patternLayer);
        //平铺单元的宽高
        patternLayer.minScale = pts[6] - pts[0];
        patternLayer.maxScale = pts[7] - pts[1];
        invalidate();
    }

    /**
     * keepBitmap true with a null bitmap keeps the current bitmap; in every other case the given
     * bitmap, even null, replaces it. offset, when given, sets tileX (blend mode) and tileY (fit).
     * A null bitmap leaves the layer visible but nothing is drawn.
     */
    public void setBlendLayer(Bitmap bitmap, BackgroundItem.Offset offset, boolean keepBitmap) {
        if (blendLayer == null) {
            blendLayer = new ImageLayer();
        }
        if (blendLayer.matrix == null) {
            blendLayer.matrix = new Matrix();
        } else {
            blendLayer.matrix.reset();
        }
        blendLayer.visible = true;
        if (!keepBitmap || bitmap != null) {
            blendLayer.bitmap = bitmap;
        }
        if (offset != null) {
            blendLayer.tileX = offset.x;
            blendLayer.tileY = offset.y;
        }
        if (blendLayer.bitmap == null) {
            invalidate();
            return;
        }
        int w = getWidth();
        int h = getHeight();
        int bw = blendLayer.bitmap.getWidth();
        int bh = blendLayer.bitmap.getHeight();
        //全屏模式 图片中心与布局中心对齐
        blendLayer.matrix.postTranslate((w - bw) / 2.0f, (h - bh) / 2.0f);
        // tileY 1 covers the view uniformly: 100x100 in a 1000x800 view gives 1 > 1.25 as false,
        // so s = 1000/100 = 10 and the bitmap shows as 1000x1000, cropped by the view. Any other
        // tileY stretches it to exactly the view size.
        if (blendLayer.tileY == 1) {
            float s = 1f * bw / bh > 1f * w / h ? 1f * h / bh : 1f * w / bw;
            blendLayer.matrix.postScale(s, s, w / 2.0f, h / 2.0f);
        } else {
            blendLayer.matrix.postScale(1f * w / bw, 1f * h / bh, w / 2.0f, h / 2.0f);
        }
        invalidate();
    }

    /**
     * Ignored when scale is null or not positive, or when there is no main image. Otherwise it
     * rescales through updateMainImage without a reset, so the image keeps its position unless an
     * active template places it.
     */
    public void setOriginalImageBaseValue(ScaleSetting scale) {
        if (scale == null) {
            return;
        }
        //没有主图就跳过
        if (mainImage == null || mainImage.bitmap == null) {
            return;
        }
        if (scale.scale > 0) {
            setOriginalImageBaseValue(scale.scale);
        } else {
            return;
        }
    }

    /**
     * A null template removes the template and overlay and restores a white background and the
     * main image's own ratio. Otherwise the style's canvas ratio, colour, cover, placement
     * percentages and degrees are copied into the ImageLayer fields that updateMainImage and
     * layoutTemplate read. A template without a style is ignored, and the previous template stays.
     */
    public void setTemplate(LayerItem templateLayer) {
        Log.i("ycm", "on set template: ");
        //恢复默认状态
        if (templateLayer == null) {
            this.templateLayer = null;
            //模版清空的时候叠加层也清空
            this.overlayLayer = null;
            //需要重置backgroundColor
            setBackgroundColor(Color.WHITE, false);
            setCanvasRatio(0);
        } else {
            LayerItem.LayerStyle style = templateLayer.style;
            if (style == null) {
                return;
            }
            this.templateLayer = new ImageLayer();
            this.templateLayer.locked = true;
            this.templateLayer.fadeAmount = style.canvasRatio;
            this.templateLayer.shadowColor = style.canvasColor;
            this.templateLayer.bitmap = style.cover;
            this.templateLayer.shadowDx = style.widthPercent;
            this.templateLayer.shadowDy = style.heightPercent;
            this.templateLayer.shadowRadius = style.centerXPercent;
            this.templateLayer.brightness = style.centerYPercent;
            this.templateLayer.contrast = style.degrees;
            //初始化overlay
            if (style.overlay != null) {
                if (overlayLayer == null) {
                    overlayLayer = new ImageLayer();
                }
                overlayLayer.bitmap = style.overlay;
            } else {
                overlayLayer = null;
            }
            /*需要重置backgroundColor*/
            setBackgroundColor(this.templateLayer.shadowColor, false);
            /*需要重置可见区比例*/
            setCanvasRatio(this.templateLayer.fadeAmount);
        }
        /*按模板重新定位主图并重排模板*/
        updateMainImage(true, null, 0);
        // Both steps run with the current size; if setCanvasRatio's new layout params change that
        // size, onSizeChanged runs them again.
        layoutTemplate();
    }

    public void setOriginalImageBaseValue(float scale) {
        updateMainImage(false, null, scale);
    }

    public void setOriginalInteractiveAble(boolean canInteractive) {
        //为true时主图可以拖动和缩放
        originalInteractive = canInteractive;
    }

    /*<-----------------------------------内部类*/
    public interface OnCanvasChangeListener {
        ImageLayer getPaintConfig();
    }

    /**
     * 贴纸选中与删除事件监听
     */
    public interface OnCanvasEventListener {
        /**
         * canvasId is 1 for image decals and 2 for text decals as this view passes it; the view
         * casts the listener to CanvasSelectListener before calling.
         */
        void onItemSelected(ImageLayer item, int canvasId);

        void onItemCleared(ImageLayer item, int canvasId);
    }

    /**
     * 路径绘制动作监听
     */
    public interface OnPathActionListener {
    }

    /**
     * 画布有新数据，通知领取
     */
    public interface OnPathDataChangeListener {
    }

    /**
     * 画布点记录
     */
    public static class PointList {
        //坐标点
        public List<PointF> points;

        /**
         * The list is created on the first add, so a PointList that never received a point holds
         * null.
         */
        public void addPoint(PointF point) {
            if (points == null) {
                points = new ArrayList<>();
            }
            points.add(point);
        }

    }

    /**
     * 画布上的一笔：type 1 为线条路径，type 2 为图案笔的点集
     */
    public static class CanvasElement {
        /**
         * -1000 means no point has been recorded yet; expandBounds replaces all four values on its
         * first call.
         */
        public float minX = -1000f, minY = -1000f, maxX = -1000f, maxY = -1000f;
        //类型 1：线 2：图案笔
        public int type;
        //type == 1 为线段
        public Path path;
        //type == 1
        public Paint paint;
        //type == 2
        public PointList points;
        //type == 2
        public int strokeWidth;
        public Drawable[] icons;

        /**
         * Pattern-pen element: clone() copies only the array, so the Drawable objects are shared
         * with the pen. The pen's radius becomes the stamp size.
         */
        public CanvasElement(MediaItem item) {
            type = 2;
            points = new PointList();
            Drawable[] drawables = item.drawables;
            strokeWidth = item.radius;
            int id = item.selectedIndex;
            icons = drawables.clone();
        }

        /**
         * Line element: the Paint copy fixes the pen's colour, width and shader for this stroke.
         */
        public CanvasElement(Paint paint) {
            type = 1;
            this.paint = new Paint(paint);
            path = new Path();
        }

        public void expandBounds(float x, float y) {
            if (minX == -1000f || maxX == -1000f
                    || minY == -1000f || maxY == -1000f) {
                minX = maxX = x;
                minY = maxY = y;
            } else {
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
            }
        }
    }
}
