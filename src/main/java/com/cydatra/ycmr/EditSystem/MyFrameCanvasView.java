/*
 * Renders a picture-framing editor view, back to front: a gradient, solid-color or tiled
 * background, frame shadows and light overlays, a main photo clipped to the frame opening, an
 * optional reflection, and the frame bitmap tinted by a frame color. Setters such as setFrame,
 * setLightSource, setReflection, setFrameColor and updateMainImage store ImageLayer state and
 * derived geometry: the frame's rects, the shadow polygons and each layer's matrix. The draw
 * methods render from that state. setFrame has to run before the frame-dependent setters do
 * anything, because reflection, frame color, shadows and photo fitting all read the rects it
 * computes. Every draw method takes a pass: 1 draws at view size, and 2 draws the same picture v
 * times larger about the origin. Touch gestures drag, pinch-scale and rotate the photo's matrix,
 * snapping its center to the view center.
 */
package com.cydatra.ycmr.EditSystem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.canvas.BaseCanvasView;
import app.data.ScaleSetting;
import com.cydatra.ycmr.R;

import java.util.ArrayList;
import java.util.Arrays;

public class MyFrameCanvasView extends BaseCanvasView {
    public interface CanvasListener {}

    /**
     * The first non-zero view size, captured by setCanvasRatio or updateMainImage while still
     * zero. setCanvasRatio fits each new aspect inside this fixed reference rather than the
     * current view size, so the view can grow back after being shrunk.
     */
    public float canvasWidth, canvasHeight;
    /**
     * Only gates whether ACTION_DOWN and ACTION_POINTER_DOWN start a drag or pinch; when false,
     * touchMode is left as it was and no new gesture begins.
     */
    public boolean interactive = true;
    /**
     * Set during a drag when the photo center snaps to the view's middle, and cleared when a
     * finger lifts; onDraw draws the matching center line while each is true.
     */
    public boolean showHorizontalGuide = false, showVerticalGuide = false;
    /**
     * Creates reflectionPaint on first use only. setReflection and updateReflection both call it,
     * so drawReflection, which skips when the paint is null, has a paint once either has run.
     */
    public final void ensureReflectionPaint() {
        if (reflectionPaint == null) {
            reflectionPaint = new Paint();
            reflectionPaint.setAntiAlias(true);
            reflectionPaint.setDither(true);
            reflectionPaint.setStrokeJoin(Paint.Join.ROUND);
            reflectionPaint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    /**
     * Set only by setCanvasColorGradient; while present with inverted and hitRect set,
     * drawBackground paints it instead of the solid color.
     */
    public ImageLayer gradientFill;
    /**
     * background uses mirrored as the switch for the solid color held in rotationIndex.
     * tilePattern uses bordered as its draw switch, alpha == 1 for the single cover-fit image, and
     * minScale/maxScale as the tile step in pixels.
     */
    public ImageLayer background, tilePattern;
    /**
     * Holds the tint color in stickerIndex and, after updateFrameColorBitmap, a view-sized bitmap
     * of the colored band.
     */
    public ImageLayer frameColor;
    public ImageLayer mainImage;
    /**
     * The frame accepted by setFrame; its boundsRect, innerRect, outerRect, clipRect and frameRect
     * drive clipping, shadows, reflection, frame color and photo fitting.
     */
    public ImageLayer activeFrame;
    public ImageLayer reflection;
    /**
     * The three light layers are decoded again on each setFrame call. lightSource carries the
     * chosen side in eraseSize, alpha in opacity, shadow reach in zOrder, and the flags read by
     * drawShadow and drawLightSource.
     */
    public ImageLayer lightTop, lightLeft, lightRight, lightSource;

    /**
     * Created lazily: gradientPaint by setCanvasColorGradient, lightPaint by setFrame and
     * reflectionPaint by ensureReflectionPaint. The draw methods rely on these having run first.
     */
    public Paint gradientPaint;
    public Paint lightPaint;
    public Paint reflectionPaint;

    public MyFrameCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
        new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
        new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN);
        // Each guide is a 4 px grey line at alpha 100 with a 2 px white line drawn over it, so the
        // line stays visible on both light and dark content.
        whiteGuidePaint = new Paint();
        whiteGuidePaint.setAntiAlias(true);
        whiteGuidePaint.setFilterBitmap(true);
        whiteGuidePaint.setColor(Color.WHITE);
        whiteGuidePaint.setStrokeWidth(2);

        greyGuidePaint = new Paint();
        greyGuidePaint.setAntiAlias(true);
        greyGuidePaint.setFilterBitmap(true);
        greyGuidePaint.setColor(getResources().getColor(R.color.ycm_main_grey_99));
        greyGuidePaint.setAlpha(100);
        greyGuidePaint.setStrokeWidth(4);

        // maskPaint is shared by several draw methods that set its color or xfermode. Each method
        // that sets an xfermode clears it again after drawing, so later draws blend normally.
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        maskPaint.setFilterBitmap(true);
        clipPaint = new Paint();
        clipPaint.setAntiAlias(true);
        clipPaint.setDither(true);
        clipPaint.setFilterBitmap(true);
    }
    /**
     * Built once and reused by every draw call.
     */
    public final PorterDuffXfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    public final PorterDuffXfermode dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    public final PorterDuffXfermode multiplyMode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
    public int mode = 0;
    public final Paint whiteGuidePaint, greyGuidePaint;
    public Paint maskPaint, clipPaint;

    /**
     * The vertices are kept as well as the paths so that pass 2 of drawShadow can rebuild each
     * path with every coordinate multiplied by v.
     */
    public ArrayList<PointF> bottomShadowPoints, leftShadowPoints, rightShadowPoints;
    public Path bottomShadowPath, leftShadowPath, rightShadowPath;
    public Paint shadowPaint;

    @Override
    public void onDraw(Canvas canvas) {
        // drawFilter comes from the base class. The calls below paint back to front, so reordering
        // them changes which layer covers which.
        canvas.setDrawFilter(drawFilter);
        drawBackground(canvas, 1, 1.0f);
        drawTilePattern(canvas, 1, 1.0f);
        drawShadow(canvas, 1, 1.0f);
        drawLightSource(canvas, 1, 1.0f);
        // The white innerRect is painted before the photo layer, so it shows wherever the clipped
        // photo does not cover it.
        drawInnerRect(canvas, 1, 1.0f);
        // The photo goes into its own layer: drawClipRect paints frameRect opaque white and
        // drawMaskedImage draws with SRC_IN, so the photo survives only inside that white. Without
        // a frameRect the layer stays empty and no photo appears. Restoring the layer composites
        // the result onto the canvas.
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        drawClipRect(canvas, 1, 1.0f);
        drawMaskedImage(canvas, 1, 1.0f, null);
        canvas.restoreToCount(layerId);
        // The reflection sits over the photo but under the frame.
        drawReflection(canvas, 1, 1.0f);
        // A second layer confines drawFrameColor's MULTIPLY to the frame bitmap's pixels.
        // Multiplying onto transparent layer pixels gives transparent, so the background and photo
        // are not darkened.
        int layerId2 = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        drawFrame(canvas, 1, 1.0f);
        drawFrameColor(canvas, 1, 1.0f);
        canvas.restoreToCount(layerId2);
        // getHeight() * 1 / 2 is the vertical middle; the grey line is drawn first so the white
        // one sits on top of it.
        if(showHorizontalGuide){
            canvas.drawLine(0, (float) getHeight() * 1 / 2, getWidth(), (float) getHeight() * 1 / 2, greyGuidePaint);
            canvas.drawLine(0, (float) getHeight() * 1 / 2, getWidth(), (float) getHeight() * 1 / 2, whiteGuidePaint);
        }
        if(showVerticalGuide){
            canvas.drawLine((float) getWidth() * 1 / 2, 0, (float) getWidth() * 1 / 2, getHeight(), greyGuidePaint);
            canvas.drawLine((float) getWidth() * 1 / 2, 0, (float) getWidth() * 1 / 2, getHeight(), whiteGuidePaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Both background branches end in setBackgroundBitmap(null), which keeps the current
        // background bitmap and stretches it to the new view size.
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("ycm", "on canvas view size change");
        if (background != null) {
            if (background.mirrored) {
                setBackgroundColor(0, true);
            } else {
                setBackgroundBitmap(null);
            }
            if (tilePattern != null) {
                if (tilePattern.bordered) {
                    // flag true keeps the stored tile bitmap and alpha, so only the matrix and
                    // tile step are recomputed for the new size.
                    setTilePattern(null, 0, true);
                }
            }
        }
        // Refits the photo for the new size. activeFrame's rects are not recomputed here; only
        // setFrame recomputes them, so fitting into a frame uses the rects from the last setFrame
        // call.
        updateMainImage(true, null, 0, false);
    }

    public final void drawMaskedImage(Canvas canvas, int pass, float v, Bitmap bitmap) {
        if (mainImage == null || mainImage.bitmap == null || mainImage.matrix == null) {
            return;
        }
        // Both passes draw with SRC_IN, so the destination must already hold opaque pixels where
        // the photo should show; onDraw provides this with drawClipRect inside a saved layer.
        if (pass == 1) {
            maskPaint.setXfermode(srcInMode);
            canvas.drawBitmap(mainImage.bitmap, mainImage.matrix, maskPaint);
        } else if (pass == 2) {
            maskPaint.setXfermode(srcInMode);
            // Pass 2 draws the caller's bitmap in place of mainImage.bitmap, so bitmap must be
            // non-null here. m maps its width onto the main bitmap's width, and the same m is used
            // for height: a 2000 px wide bitmap over a 1000 px main bitmap gives m = 0.5.
            float m = 1.0f * mainImage.bitmap.getWidth() / bitmap.getWidth();
            PointF deltaCenter = getLayerCenter(mainImage);
            float dx = deltaCenter.x * (v - 1), dy = deltaCenter.y * (v - 1);
            Matrix matrix = new Matrix();
            matrix.postScale(m, m);
            matrix.postConcat(mainImage.matrix);
            // This is the same origin-based scaling as scaledMatrix, applied after the width
            // mapping and the layer matrix.
            matrix.postScale(v, v, deltaCenter.x, deltaCenter.y);
            matrix.postTranslate(dx, dy);
            canvas.drawBitmap(bitmap, matrix, maskPaint);
        } else {
            return;
        }
        // Reached only after a draw, so the shared paint goes back to normal blending.
        maskPaint.setXfermode(null);
    }

    public void setCanvasRatio(float ratio) {
        // The reference size is captured only once. Later calls fit against it even after this
        // method has resized the view.
        if (canvasWidth == 0 || canvasHeight == 0) {
            canvasWidth = getWidth();
            canvasHeight = getHeight();
        }
        // Created before the size checks, so background exists even when the call returns early.
        if (background == null) {
            background = new ImageLayer();
        }
        if (canvasWidth == 0 || canvasHeight == 0) {
            return;
        }
        // 根据比例重新设定canvas大小
        float imageWidth = mainImage != null && mainImage.bitmap != null ? mainImage.bitmap.getWidth() : canvasWidth;
        // Without a main bitmap the reference size stands in, so ratio 0 keeps the reference
        // aspect.
        float imageHeight = mainImage != null && mainImage.bitmap != null ? mainImage.bitmap.getHeight() : canvasHeight;
        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }
        // A ratio of 0 means the image's own width-to-height ratio.
        if (ratio == 0) {
            ratio = imageWidth / imageHeight;
        }

        // Fits inside the reference size. With 1080 x 1200 and ratio 0.75, h = 1440 exceeds 1200,
        // so w becomes 1200 / 1440 * 1080 = 900 and h becomes exactly 1200.
        float w = canvasWidth;
        float h = w / ratio;
        if (h > canvasHeight) {
            w = 1.0f * canvasHeight / h * w;
            h *= 1.0f * canvasHeight / h;
        }

        // 布局重新宽高
        ViewGroup.MarginLayoutParams layoutParam = (ConstraintLayout.LayoutParams) getLayoutParams();
        // The cast requires the view to sit in a ConstraintLayout, because other params types
        // throw ClassCastException. Null params only end the call.
        if (layoutParam == null) {
            return;
        }
        // Rounded to whole pixels. If the size really changes, the next layout pass calls
        // onSizeChanged, which re-lays the background and photo.
        layoutParam.width = Math.round(w);
        layoutParam.height = Math.round(h);
        setLayoutParams(layoutParam);
    }

    public void setFrame(ImageLayer frame) {
        int width = getWidth(), height = getHeight();
        // Before the view has a size nothing is computed and activeFrame keeps its previous value,
        // so the caller has to call again once the view is measured.
        if (width == 0 || height == 0) {
            invalidate();
            return;
        }
        // A frame that is not ready, or lacks a bitmap or filterParams, removes the current frame.
        // The early return also skips the shadow, light, reflection and photo refresh below, so
        // those keep their earlier state.
        if (frame == null || !frame.ready || frame.bitmap == null || frame.filterParams == null) {
            activeFrame = null;
            invalidate();
            return;
        } else {
            activeFrame = frame;
            // The matrix is rebuilt from scratch on every call, so any earlier layout is
            // discarded.
            if (activeFrame.matrix == null) {
                activeFrame.matrix = new Matrix();
            } else {
                activeFrame.matrix.reset();
            }
            // Clamps to 0.5..1.5, so 2.0 becomes 1.5 and 0.2 becomes 0.5. The clamped value is
            // stored back, and layoutFrameLayer reads that value.
            activeFrame.scale = Math.min(Math.max(activeFrame.scale, 0.5f), 1.5f);
            float fw = activeFrame.bitmap.getWidth(), fh = activeFrame.bitmap.getHeight();
            // 根据 percent 值计算好对应 frame 大小
            float selfL = (width - fw) / 2.0f, selfT = (height - fh) / 2.0f;
            // The bitmap is first centered in the view, then shifted by frameX and frameY as
            // fractions of the view size: width 1000, fw 600 and frameX 0.05 give selfL = 200 + 50
            // = 250.
            selfL += ((float) width) * activeFrame.filterParams.frameX;
            selfT += ((float) height) * activeFrame.filterParams.frameY;
            // frameWidth is a percentage of the view width, and scaling is uniform so the frame
            // keeps its aspect: view 1000, frameWidth 80, fw 500 and scale 1 give aimW 800 and
            // ratio 1.6. The scale pivots on the view center after the offset translate, so the
            // offset is scaled too.
            float aimW = activeFrame.filterParams.frameWidth * width / 100;
            activeFrame.matrix.postTranslate(selfL, selfT);
            float ratio = aimW / fw * activeFrame.scale;
            activeFrame.matrix.postScale(ratio, ratio, (float) width / 2, (float) height / 2);
        }
        // 计算相关 rect
        if (width != 0 && height != 0 && activeFrame != null && activeFrame.ready && activeFrame.bitmap != null) {
            // calcLayer is a scratch layer that shares the frame's bitmap, params and scale. Its
            // matrix is reset before each of the three layouts below, so each rect is computed on
            // its own.
            ImageLayer calcLayer = new ImageLayer();
            calcLayer.ready = true;
            calcLayer.bitmap = activeFrame.bitmap;
            calcLayer.filterParams = activeFrame.filterParams;
            calcLayer.scale = activeFrame.scale;
            if (calcLayer.matrix == null) {
                calcLayer.matrix = new Matrix();
            } else {
                calcLayer.matrix.reset();
            }
            // boundsRect is the frame bitmap's on-screen box, taking getCornerPoints entries 0-1
            // and 6-7 as opposite corners. innerRect shrinks it by 10 px per unit of scale on each
            // side, so scale 1.2 gives 12 px.
            float[] activePoints = getCornerPoints(activeFrame);
            activeFrame.boundsRect = new RectF(activePoints[0], activePoints[1], activePoints[6], activePoints[7]);
            float inset = calcLayer.scale * 10.0f;
            activeFrame.innerRect = new RectF(
                    activeFrame.boundsRect.left + inset,
                    activeFrame.boundsRect.top + inset,
                    activeFrame.boundsRect.right - inset,
                    activeFrame.boundsRect.bottom - inset
            );
            // innerRect
            calcLayer.matrix.reset();
            // The inner* percentages lay out outerRect, the outer* ones clipRect and the clip*
            // ones frameRect. A zero width or height percentage leaves that rect null, and each
            // later consumer skips on null.
            float inWidth = calcLayer.filterParams.innerWidth, inHeight = calcLayer.filterParams.innerHeight;
            float inX = activeFrame.filterParams.innerX, inY = activeFrame.filterParams.innerY;
            if (layoutFrameLayer(calcLayer.bitmap, calcLayer.matrix, width, height, inWidth, inHeight, inX, inY)) {
                float[] points = getCornerPoints(calcLayer);
                activeFrame.outerRect = new RectF(points[0], points[1], points[6], points[7]);
            } else {
                activeFrame.outerRect = null;
            }
            // outerRect
            calcLayer.matrix.reset();
            // outerRect is the area that updateFrameColorBitmap fills with the frame color.
            inWidth = calcLayer.filterParams.outerWidth;
            inHeight = calcLayer.filterParams.outerHeight;
            inX = activeFrame.filterParams.outerX;
            inY = activeFrame.filterParams.outerY;
            if (layoutFrameLayer(calcLayer.bitmap, calcLayer.matrix, width, height, inWidth, inHeight, inX, inY)) {
                float[] points = getCornerPoints(calcLayer);
                activeFrame.clipRect = new RectF(points[0], points[1], points[6], points[7]);
            } else {
                activeFrame.clipRect = null;
            }
            // clipRect
            calcLayer.matrix.reset();
            // frameRect is the photo opening: drawClipRect whitens it, and updateMainImage and
            // updateReflection fit into it.
            inWidth = calcLayer.filterParams.clipWidth;
            inHeight = calcLayer.filterParams.clipHeight;
            inX = activeFrame.filterParams.clipX;
            inY = activeFrame.filterParams.clipY;
            if (layoutFrameLayer(calcLayer.bitmap, calcLayer.matrix, width, height, inWidth, inHeight, inX, inY)) {
                float[] points = getCornerPoints(calcLayer);
                activeFrame.frameRect = new RectF(points[0], points[1], points[6], points[7]);
            } else {
                activeFrame.frameRect = null;
            }
        }
        // Refits the photo to the new frameRect. Passing true turns on frame fitting whenever
        // frameRect is non-null.
        if (activeFrame != null && activeFrame.ready) {
            updateMainImage(true, null, 0, true);
        }
        // The shadow polygons are built from innerRect, so they must be rebuilt after it changes.
        rebuildShadowPaths();

        // 初始化其他相关零碎参数
        // 1. 光源
        if (lightPaint == null) {
            lightPaint = new Paint();
            lightPaint.setAntiAlias(true);
            lightPaint.setDither(true);
            lightPaint.setStrokeJoin(Paint.Join.ROUND);
            lightPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        // Reset to opaque here; drawLightSource sets alpha from lightSource.opacity before each
        // draw.
        lightPaint.setAlpha(255);
        // All three overlays use the scale that fits lightTop's width to the view width: a 540 px
        // wide lightTop in a 1080 px view gives s = 2.
        lightTop = new ImageLayer();
        lightTop.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ui12_frame_light_top);
        float s = 1.0f * getWidth() / lightTop.bitmap.getWidth();
        lightTop.matrix = new Matrix();
        lightTop.matrix.postScale(s, s);

        lightLeft = new ImageLayer();
        lightLeft.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ui12_frame_light_left);
        lightLeft.matrix = new Matrix();
        lightLeft.matrix.postScale(s, s);

        lightRight = new ImageLayer();
        lightRight.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ui12_frame_light_right);
        lightRight.matrix = new Matrix();
        lightRight.matrix.postScale(s, s);

        // Frame color reads outerRect and clipRect, and the reflection reads frameRect, so both
        // are refreshed only after the rects exist.
        updateFrameColorBitmap();
        updateReflection();
        invalidate();
    }

    /**
     * Keeps the photo's current position and size and applies val as the new user scale, relative
     * to the old one. A value of 0 or less changes nothing but the bitmap-swap step, which is a
     * no-op here.
     */
    public void setOriginalImageBaseValue(float val) {
        updateMainImage(false, null, val, false);
    }

    public void setOriginalImageBaseValue(ScaleSetting setting) {
        if (setting == null) return;
        // A missing photo bitmap or a non-positive scale ends the call before updateMainImage
        // runs.
        if (mainImage == null || mainImage.bitmap == null || setting.scale <= 0.0f) return;
        setOriginalImageBaseValue(setting.scale);
    }

    /**
     * Takes effect at the next ACTION_DOWN or ACTION_POINTER_DOWN; a gesture already running
     * continues.
     */
    public void setOriginalInteractiveAble(boolean interactiveAble) {
        this.interactive = interactiveAble;
    }

    /**
     * 设置光源后重新计算阴影路径
     */
    public void setLightSource(ImageLayer val) {
        // Only layers with erasing set are accepted, so a null or disabled layer leaves the
        // previous lightSource in place instead of clearing it.
        if (val == null) return;
        if (!val.erasing) return;
        lightSource = val;
        rebuildShadowPaths();
        invalidate();
    }

    public void setReflection(ImageLayer i) {
        ensureReflectionPaint();
        // A null layer, or one without textEnabled, removes the reflection.
        if (i == null || !i.textEnabled) {
            reflection = null;
            return;
        }
        if (i.strokeWidth == 1 && i.bitmap == null) {
            // 类型为1但没有图片
            reflection = null;
            return;
        }
        // The layer is stored and then sized to frameRect. If no frameRect exists yet,
        // updateReflection returns early and the layer's matrix stays as given until setFrame
        // calls it again.
        reflection = i;
        updateReflection();
        invalidate();
    }

    /**
     * A null or non-sticker layer is stored, and then dropped inside updateFrameColorBitmap.
     */
    public void setFrameColor(ImageLayer color) {
        frameColor = color;
        updateFrameColorBitmap();
        invalidate();
    }

    /**
     * Requires outerRect, otherwise frameColor is cleared, so a color set before any frame exists
     * is discarded. The resulting bitmap is multiplied over the frame: white parts leave frame
     * pixels unchanged and the colored area tints them.
     */
    public final void updateFrameColorBitmap() {
        if (frameColor == null || !frameColor.isSticker) {
            frameColor = null;
            return;
        }
        if (activeFrame == null || activeFrame.outerRect == null) {
            frameColor = null;
            return;
        }
        // Allocated at view size, so the view must already have a size; Bitmap.createBitmap throws
        // for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 输出外框
        maskPaint.setColor(frameColor.stickerIndex);
        canvas.drawRect(activeFrame.outerRect, maskPaint);
        maskPaint.setColor(Color.WHITE);
        if (activeFrame.clipRect != null) {
            clipPaint.setXfermode(dstOutMode);
            canvas.drawRect(activeFrame.clipRect, maskPaint);
            clipPaint.setXfermode(null);
        }
        // The bitmap already matches the view pixel for pixel, so an identity matrix places it.
        frameColor.bitmap = bitmap;
        frameColor.matrix = new Matrix();
    }

    public void updateReflection() {
        ensureReflectionPaint();
        // Without frameRect the call returns before anything is cleared or laid out.
        if (activeFrame == null || activeFrame.frameRect == null) return;
        if (reflection == null || !reflection.textEnabled) {
            reflection = null;
            return;
        }
        if (reflection.bitmap == null) {
            reflection = null;
            return;
        }
        if (reflection.matrix == null) {
            reflection.matrix = new Matrix();
        } else {
            reflection.matrix.reset();
        }
        // Stretches each axis on its own to frameRect's size, then centers the result on
        // frameRect. A 200 x 100 bitmap over a 600 x 450 frameRect at left 100, top 200 scales by
        // 3 and 4.5. Its center (300, 225) then moves by (100, 200) to the frameRect center (400,
        // 425).
        float w = 1.0f * reflection.bitmap.getWidth(), h = 1.0f * reflection.bitmap.getHeight();
        float aW = activeFrame.frameRect.right - activeFrame.frameRect.left, aH = activeFrame.frameRect.bottom - activeFrame.frameRect.top;
        reflection.matrix.postScale(1.0f * aW / w, 1.0f * aH / h);
        float[] points = getCornerPoints(reflection);
        PointF op = new PointF((points[6] + points[0]) / 2.0f, (points[7] + points[1]) / 2.0f);
        PointF ap = new PointF((activeFrame.frameRect.right + activeFrame.frameRect.left) / 2.0f, (activeFrame.frameRect.bottom + activeFrame.frameRect.top) / 2.0f);
        float translateX = ap.x - op.x, translateY = ap.y - op.y;
        reflection.matrix.postTranslate(translateX, translateY);
    }

    /**
     * 将提供的bitmap和matrix变成可以放入frame中的图层
     * 宽或高的百分比为0时返回false
     */
    public final boolean layoutFrameLayer(Bitmap bitmap, Matrix matrix, int width, int height, float inPercentW, float inPercentH, float inPercentX, float inPercentY) {
        if (inPercentW == 0 || inPercentH == 0) return false;
        // Uses the same steps as the frame itself in setFrame: center the bitmap, offset by
        // fractions of the view size, then scale about the view center.
        float left = (1.0f * (width - bitmap.getWidth())) / 2, top = (1.0f * (height - bitmap.getHeight())) / 2;
        left += 1.0f * width * inPercentX;
        top += 1.0f * height * inPercentY;
        matrix.postTranslate(left, top);
        // 计算缩放
        float sX = 1.0f * inPercentW * width / 100 / bitmap.getWidth();
        float sY = 1.0f * inPercentH * width / 100 / bitmap.getHeight();
        // Reads activeFrame.scale, so activeFrame must be set before calling; setFrame calls this
        // only after assigning it.
        sX *= activeFrame.scale;
        sY *= activeFrame.scale;
        matrix.postScale(sX, sY, 1.0f * width / 2, 1.0f * height / 2);
        return true;
    }

    public final Matrix scaledMatrix(ImageLayer layer, float v) {
        // 按倍数缩放图层矩阵
        PointF deltaCenter = getLayerCenter(layer);
        float dx = deltaCenter.x * (v - 1), dy = deltaCenter.y * (v - 1);
        Matrix matrix = new Matrix(layer.matrix);
        matrix.postScale(v, v, deltaCenter.x, deltaCenter.y);
        matrix.postTranslate(dx, dy);
        return matrix;
    }

    /**
     * changeRect为true时，主图在canvas（或画框区域）中重新铺满并按scale缩放；
     * 否则保持原中心和大小替换图片，并按新的scale调整
     */
    public void updateMainImage(boolean changeRect, Bitmap selectedZoomBitmap, float newBaseScale, boolean haveActiveFrame) {
        // A new bitmap with no photo layer creates one, sets a grey solid background and forces a
        // full fit. With changeRect true, an existing layer is replaced by a new ImageLayer, so
        // its matrix and scale are not carried over.
        if (selectedZoomBitmap != null) {
            if (mainImage == null) {
                mainImage = new ImageLayer();
                setBackgroundColor(Color.GRAY, false);
                changeRect = true;
            } else if (changeRect) {
                mainImage = new ImageLayer();
            }
        }
        // With no photo layer and no new bitmap there is nothing to update.
        if (mainImage == null) {
            return;
        }

        // Frame fitting needs a non-null activeFrame and frameRect. A caller's true only counts
        // then, and a ready activeFrame turns it on even when the caller passes false.
        haveActiveFrame = (haveActiveFrame || (activeFrame != null && activeFrame.ready)) && activeFrame != null && activeFrame.frameRect != null;
        if (changeRect) {
            if (selectedZoomBitmap != null) {
                mainImage.bitmap = selectedZoomBitmap;
            }
            if (mainImage.bitmap == null) {
                return;
            }
            if (mainImage.matrix == null) {
                mainImage.matrix = new Matrix();
            } else {
                mainImage.matrix.reset();
            }
            // A non-positive newBaseScale keeps the layer's current scale.
            if (newBaseScale > 0.0f) {
                mainImage.scale = newBaseScale;
            }
            int bitmapWidth = mainImage.bitmap.getWidth(), bitmapHeight = mainImage.bitmap.getHeight();
            // The first non-zero view size becomes the reference that setCanvasRatio fits against.
            if (canvasWidth == 0 || canvasHeight == 0) {
                canvasWidth = getWidth();
                canvasHeight = getHeight();
            }
            float fullWidth = getWidth() * 1.0f, fullHeight = getHeight() * 1.0f;
            float actualWidth = fullWidth, actualHeight = fullHeight;

            // Centers the bitmap in the view so the scales below can pivot on the view center.
            float fillDeltaX = (fullWidth - bitmapWidth) / 2.0f, fillDeltaY = (fullHeight - bitmapHeight) / 2.0f;
            mainImage.matrix.postTranslate(fillDeltaX, fillDeltaY);

            if (haveActiveFrame) {
                actualWidth = (activeFrame.frameRect.right - activeFrame.frameRect.left) * 1.0f;
                actualHeight = (activeFrame.frameRect.bottom - activeFrame.frameRect.top) * 1.0f;
            }
            // 每个图片都会在 canvas 中心等大铺满后缩放至合适值
            float translateX = 0.0f, translateY = 0.0f;
            // With a frame, the target is frameRect's size and center instead of the whole view.
            if (haveActiveFrame) {
                translateX = (activeFrame.frameRect.right + activeFrame.frameRect.left) * 1.0f / 2;
                translateY = (activeFrame.frameRect.bottom + activeFrame.frameRect.top) * 1.0f / 2;
            }
            float s = 1;
            // Cover fit matches the relatively shorter side, so the image fills the target and
            // overflows the other axis. A 2000 x 1000 bitmap in an 800 x 600 frameRect has aspect
            // 2 ≥ 1.33, so s = 600 / 1000 = 0.6 and it shows at 1200 x 600.
            if (1.0f * bitmapWidth / bitmapHeight >= actualWidth / actualHeight) {
                s = actualHeight / bitmapHeight;
            } else {
                s = actualWidth / bitmapWidth;
            }
            mainImage.matrix.postScale(s, s, fullWidth / 2, fullHeight / 2);
            // The user scale is applied after the fit, about the same pivot. With a frame, the
            // last translate moves the image center from the view center to the frameRect center.
            mainImage.matrix.postScale(mainImage.scale, mainImage.scale, fullWidth / 2, fullHeight / 2);
            mainImage.matrix.postTranslate(translateX - fullWidth / 2, translateY - fullHeight / 2);
            float[] points = getCornerPoints(mainImage);
            Log.i("ycm", "original points: " + Arrays.toString(points));
            Log.i("ycm", "original wh: " + (points[6] - points[0]) + "_" + (points[7] - points[1]));
            Log.i("ycm", "original wh o: " + mainImage.bitmap.getWidth() + "_" + mainImage.bitmap.getHeight());
            PointF center = getLayerCenter(mainImage);
            Log.i("ycm", "original center wh: " + center.x + "_" + center.y);
        } else {
            // This branch keeps the on-screen center and width while swapping bitmaps. Corners are
            // measured with the same matrix before and after the swap, the image is moved back to
            // the old center, and then it is scaled by the ratio of the lengths between the first
            // two corners. A bitmap twice as wide gives newRatio 0.5, so its displayed width stays
            // the same.
            float[] oldPoints = getCornerPoints(mainImage);
            float oldCenterX = (oldPoints[6] + oldPoints[0]) / 2, oldCenterY = (oldPoints[7] + oldPoints[1]) / 2;
            float newCenterX = oldCenterX, newCenterY = oldCenterY;
            if (selectedZoomBitmap != null) {
                mainImage.bitmap = selectedZoomBitmap;
            }
            // With no bitmap after the swap there is nothing to lay out, and the matrix is left
            // untouched.
            if (mainImage.bitmap == null) {
                return;
            }
            float[] newPoints = getCornerPoints(mainImage);
            newCenterX = (newPoints[6] + newPoints[0]) / 2;
            newCenterY = (newPoints[7] + newPoints[1]) / 2;

            mainImage.matrix.postTranslate(oldCenterX - newCenterX, oldCenterY - newCenterY);

            double oldLength = Math.sqrt(Math.pow(oldPoints[2] - oldPoints[0], 2) + Math.pow(oldPoints[3] - oldPoints[1], 2)), newLength = Math.sqrt(Math.pow(newPoints[2] - newPoints[0], 2) + Math.pow(newPoints[3] - newPoints[1], 2));
            float newRatio = (float) (oldLength / newLength);
            mainImage.matrix.postScale(newRatio, newRatio, oldCenterX, oldCenterY);

            // The change is relative: going from 1.0 to 1.5 post-scales by 1.5 about the current
            // center, and going back post-scales by 1 / 1.5. Repeated calls therefore compose to
            // the absolute value kept in scale.
            float oldScale = mainImage.scale;
            if (newBaseScale > 0.0f && newBaseScale != oldScale) {
                float selfScale = newBaseScale / oldScale;
                float[] curPoints = getCornerPoints(mainImage);
                float curCenterX = (curPoints[6] + curPoints[0]) / 2, curCenterY = (curPoints[7] + curPoints[1]) / 2;

                mainImage.matrix.postScale(selfScale, selfScale, curCenterX, curCenterY);
                mainImage.scale = newBaseScale;
            }
        }
        invalidate();
    }

    /**
     * 根据光源位置计算底部、左侧、右侧的阴影路径
     */
    public final void rebuildShadowPaths() {
        if (shadowPaint == null) {
            shadowPaint = new Paint();
            shadowPaint.setAntiAlias(true);
            shadowPaint.setDither(true);
            shadowPaint.setStrokeJoin(Paint.Join.ROUND);
            shadowPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        // This alpha of 70 is overridden by drawShadow, which sets alpha from lightSource.opacity
        // before drawing.
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAlpha(70);
        // All three paths are cleared first, so the null checks below always pass and every path
        // is rebuilt. Without innerRect they stay null, and drawShadow also requires innerRect, so
        // nothing is drawn.
        bottomShadowPath = leftShadowPath = rightShadowPath = null;
        if (activeFrame == null || activeFrame.innerRect == null) {
            return;
        }

        RectF center = activeFrame.innerRect;
        // A missing light source counts as zOrder 0.
        float zOrder = lightSource != null ? lightSource.zOrder : 0.0f;

        // Gravity
        float originGravity, selfGravity, viewGravity;
        // Below 50, originGravity runs from 1 at zOrder 0 down to 0 at 50, and the other two are
        // 0. From 50 up, originGravity rises to 0.5 at 100, while self and view gravity rise to 1.
        // For example, zOrder 75 gives 0.25, 0.5 and 0.5.
        if (zOrder < 50.0f) {
            originGravity = (50.0f - zOrder) * 1.0f / 50;
            selfGravity = 0;
            viewGravity = 0;
        } else {
            originGravity = (zOrder - 50.0f) * 1.0f / 100;
            selfGravity = (zOrder - 50.0f) * 1.0f / 50;
            viewGravity = selfGravity;
        }

        // Side and bottom offsets are fractions of 5% of the view size; viewBottom is a fraction
        // of the free space below innerRect.
        float originSide = getWidth() * 0.05f;
        float originBottom = getHeight() * 0.05f;
        float viewSide = originSide * originGravity;
        float viewBottom = (getHeight() - center.bottom) * viewGravity;

        // The bottom polygon starts originBottom above innerRect's bottom-left, drops to its
        // bottom, runs out toward the view bottom, crosses, and climbs back on the right, closing
        // at the start. With a 1000 x 1000 view, innerRect bottom 900 and zOrder 25, viewSide is
        // 25 and viewBottom 0. The shape then spans y 850..1000 and is 25 px narrower per side at
        // the view's bottom edge.
        bottomShadowPoints = new ArrayList<>();
        bottomShadowPoints.add(new PointF(center.left, center.bottom - originBottom));
        bottomShadowPoints.add(new PointF(center.left, center.bottom));
        // Above 50 the extra vertices make a step: the edge runs along innerRect's bottom by
        // viewSide before turning down, instead of slanting straight to the lower corner.
        if (zOrder > 50.0f) {
            bottomShadowPoints.add(new PointF(center.left + viewSide, center.bottom));
        }
        bottomShadowPoints.add(new PointF(center.left + viewSide, getHeight() - viewBottom));
        bottomShadowPoints.add(new PointF(center.right - viewSide, getHeight() - viewBottom));
        if (zOrder > 50.0f) {
            bottomShadowPoints.add(new PointF(center.right - viewSide, center.bottom));
        }
        bottomShadowPoints.add(new PointF(center.right, center.bottom));
        bottomShadowPoints.add(new PointF(center.right, center.bottom - originBottom));
        bottomShadowPoints.add(new PointF(center.left, center.bottom - originBottom));


        // The path is closed by repeating the first point as the last vertex.
        bottomShadowPath = new Path();
        bottomShadowPath.moveTo(bottomShadowPoints.get(0).x, bottomShadowPoints.get(0).y);
        for (int i = 1; i < bottomShadowPoints.size(); i++) {
            bottomShadowPath.lineTo(bottomShadowPoints.get(i).x, bottomShadowPoints.get(i).y);
        }

        // The right polygon runs from innerRect's top-right out to selfRight short of the view's
        // right edge, down to viewTop above the view bottom, back toward innerRect's left plus
        // viewLeft, then to innerRect's bottom-left and home. With zOrder below 50, selfRight and
        // viewTop are 0, so it reaches the view's right and bottom edges.
        if (rightShadowPath == null) {
            float rightSpace = getWidth() - center.right;
            float bottomSpace = getHeight() - center.bottom;
            float selfRight = rightSpace * selfGravity;
            float selfTop = bottomSpace * originGravity;
            float viewLeft = rightSpace * originGravity;
            float viewTop = bottomSpace * viewGravity;

            rightShadowPoints = new ArrayList<>();
            rightShadowPoints.add(new PointF(center.right, center.top));
            if (zOrder > 50.0f) {
                rightShadowPoints.add(new PointF(center.right, center.top + selfTop));
            }
            rightShadowPoints.add(new PointF(getWidth() - selfRight, center.top + selfTop));
            rightShadowPoints.add(new PointF(getWidth() - selfRight, getHeight() - viewTop));
            rightShadowPoints.add(new PointF(center.left + viewLeft, getHeight() - viewTop));
            if (zOrder > 50.0f) {
                rightShadowPoints.add(new PointF(center.left + viewLeft, center.bottom));
            }
            rightShadowPoints.add(new PointF(center.left, center.bottom));
            rightShadowPoints.add(new PointF(center.right, center.top));

            rightShadowPath = new Path();
            rightShadowPath.moveTo(rightShadowPoints.get(0).x, rightShadowPoints.get(0).y);
            for (int i = 1; i < rightShadowPoints.size(); i++) {
                rightShadowPath.lineTo(rightShadowPoints.get(i).x, rightShadowPoints.get(i).y);
            }

        }
        // The left polygon mirrors the right one, measured from the view's left edge using the
        // space left of innerRect.
        if (leftShadowPath == null) {
            float selfLeft = selfGravity * center.left;
            float selfTop = originGravity * (getHeight() - center.bottom);
            float viewLeft = center.left * originGravity;
            float viewTop = (getHeight() - center.bottom) * viewGravity;

            leftShadowPoints = new ArrayList<>();
            leftShadowPoints.add(new PointF(center.left, center.top));
            if (zOrder > 50.0f) {
                leftShadowPoints.add(new PointF(center.left, center.top + selfTop));
            }
            leftShadowPoints.add(new PointF(0 + selfLeft, center.top + selfTop));
            leftShadowPoints.add(new PointF(0 + selfLeft, getHeight() - viewTop));
            leftShadowPoints.add(new PointF(center.right - viewLeft, getHeight() - viewTop));
            if (zOrder > 50.0f) {
                leftShadowPoints.add(new PointF(center.right - viewLeft, center.bottom));
            }
            leftShadowPoints.add(new PointF(center.right, center.bottom));
            leftShadowPoints.add(new PointF(center.left, center.top));


            leftShadowPath = new Path();
            leftShadowPath.moveTo(leftShadowPoints.get(0).x, leftShadowPoints.get(0).y);
            for (int i = 1; i < leftShadowPoints.size(); i++) {
                leftShadowPath.lineTo(leftShadowPoints.get(i).x, leftShadowPoints.get(i).y);
            }

        }
    }

    /**
     * flag为false时，color为canvas的纯色背景
     * flag为true时，按视图尺寸重新设置背景图层
     *
     * @param color
     * @param flag
     */
    public void setBackgroundColor(int color, boolean flag) {
        // Creates a bare layer when none exists; its matrix is built only in setBackgroundBitmap.
        if (background == null) {
            background = new ImageLayer();
        }
        // mirrored is set in both branches, so after any call drawBackground fills with
        // rotationIndex unless a gradient is set. With flag true the color argument is ignored,
        // and rotationIndex keeps its old value.
        background.mirrored = true;
        if (!flag) {
            background.rotationIndex = color;
            invalidate();
        } else {
            setBackgroundBitmap(null);
        }
    }

    @Deprecated
    public void setBackgroundBitmap(Bitmap bitmap) {
        if (background == null) {
            background = new ImageLayer();
            background.matrix = new Matrix();
        }
        // A null argument keeps the current bitmap, and a missing one is replaced by a 10 x 10
        // bitmap so the matrix can still be computed.
        if (bitmap != null) {
            background.bitmap = bitmap;
        }
        if (background.bitmap == null) {
            background.bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
        if (background.matrix == null) {
            background.matrix = new Matrix();
        } else {
            background.matrix.reset();
        }
        int width = getWidth(), height = getHeight();
        int boundWidth = background.bitmap.getWidth(), boundHeight = background.bitmap.getHeight();
        // Centers the bitmap and then stretches each axis independently to the view, so its aspect
        // is not kept: a 10 x 10 bitmap in a 1080 x 1440 view scales by 108 and 144.
        background.matrix.postTranslate((1.0f * (width - boundWidth)) / 2, (1.0f * (height - boundHeight)) / 2);
        background.matrix.postScale(1.0f * width / boundWidth, 1.0f * height / boundHeight, 1.0f * width / 2, 1.0f * height / 2);
        Log.i("ycm", "canvas points: " + Arrays.toString(getCornerPoints(background)));
        Log.i("ycm", "canvas wh: " + background.bitmap.getWidth() + "_" + background.bitmap.getHeight());
        Log.i("ycm", "canvas wh o: " + canvasWidth + "_" + canvasHeight);
        Log.i("ycm", "view wh: " + getWidth() + "_" + getHeight());
        PointF center = getLayerCenter(background);
        Log.i("ycm", "canvas center wh: " + center.x + "_" + center.y);
        invalidate();
    }

    /**
     * 设置tilePattern
     * alpha为1时铺满，否则平铺
     *
     * @param alpha
     */
    public void setTilePattern(Bitmap bitmap, int alpha, boolean flag) {
        if (tilePattern == null) {
            tilePattern = new ImageLayer();
        }
        // drawTilePattern checks bordered, so any call enables the pattern. flag true re-lays the
        // stored bitmap and alpha for the current view size.
        tilePattern.bordered = true;
        if (!flag) {
            tilePattern.bitmap = bitmap;
            tilePattern.alpha = alpha;
        }
        // minScale, maxScale作为x-y两个方向重复的间距
        if (tilePattern.bitmap == null) {
            // Without a bitmap only a redraw is requested; the old matrix and tile step are left
            // as they were.
            invalidate();
            return;
        }
        if (tilePattern.matrix == null) {
            tilePattern.matrix = new Matrix();
        } else {
            tilePattern.matrix.reset();
        }
        float width = getWidth() * 1.0f, height = getHeight() * 1.0f;
        float bitmapWidth = tilePattern.bitmap.getWidth() * 1.0f, bitmapHeight = tilePattern.bitmap.getHeight() * 1.0f;
        float ratio = 1.0f;
        // Cover fit, as for the photo. A 400 x 400 tile in a 1080 x 1440 view has aspect 1 ≥ 0.75,
        // so ratio = 1440 / 400 = 3.6, giving 1440 x 1440 centered.
        if (bitmapWidth / bitmapHeight >= width / height) {
            // 等高
            ratio = height / bitmapHeight;
        } else {
            ratio = width / bitmapWidth;
        }
        // In any other mode the matrix stays identity, so the tile step below equals the bitmap's
        // own size.
        if (tilePattern.alpha == 1) {
            tilePattern.matrix.postTranslate((width - bitmapWidth) / 2, (height - bitmapHeight) / 2);
            tilePattern.matrix.postScale(ratio, ratio, width / 2, height / 2);
        }
        // minScale and maxScale take the laid-out width and height between corner entries 0-1 and
        // 6-7.
        float[] points = getCornerPoints(tilePattern);
        tilePattern.minScale = points[6] - points[0];
        tilePattern.maxScale = points[7] - points[1];

        invalidate();
    }

    public void setCanvasColorGradient(ImageLayer i) {
        // Layers without inverted, or with an empty padding array, are ignored and the current
        // gradient stays. padding holds the colors and blendMode the direction code passed to
        // applyGradient.
        if (i == null || !i.inverted || (i.padding.length == 0)) return;
        gradientFill = i;
        gradientFill.inverted = true;
        // hitRect and the shader cover the view as it is now; onSizeChanged does not update them.
        gradientFill.hitRect = new RectF(0, 0, getWidth(), getHeight());
        if (gradientFill.matrix == null) {
            gradientFill.matrix = new Matrix();
        } else {
            gradientFill.matrix.reset();
        }
        if (gradientPaint == null) {
            gradientPaint = new Paint();
            gradientPaint.setAntiAlias(true);
            gradientPaint.setDither(true);
        }
        applyGradient(getWidth(), getHeight(), gradientPaint, gradientFill.padding, gradientFill.blendMode);
        invalidate();
    }

    public final void applyGradient(int width, int height, Paint paint, int[] colors, int direction) {
        // Points 0-3 are the middles of the top, right, bottom and left edges, and 4-7 are the
        // corners clockwise from top-left. Codes: any unlisted value goes top to bottom, 1
        // top-right to bottom-left, 2 right to left, 3 bottom-right to top-left, 4 bottom to top,
        // 5 bottom-left to top-right, 6 left to right, and 7 top-left to bottom-right.
        PointF src = new PointF(1.0f * width / 2, 0), dst;
        PointF[] points = new PointF[8];
        points[0] = src;
        points[1] = new PointF(width, 1.0f * height / 2);
        points[2] = new PointF(1.0f * width / 2, height);
        points[3] = new PointF(0, 1.0f * height / 2);
        points[4] = new PointF(0, 0);
        points[5] = new PointF(width, 0);
        points[6] = new PointF(width, height);
        points[7] = new PointF(0, height);

        switch (direction) {
            case 1:
                src = points[5];
                dst = points[7];
                break;
            case 2:
                src = points[1];
                dst = points[3];
                break;
            case 3:
                src = points[6];
                dst = points[4];
                break;
            case 4:
                src = points[2];
                dst = points[0];
                break;
            case 5:
                src = points[7];
                dst = points[5];
                break;
            case 6:
                src = points[3];
                dst = points[1];
                break;
            case 7:
                src = points[4];
                dst = points[6];
                break;
            default:
                dst = points[2];
                break;
        }

        // LinearGradient needs at least two colors, so a single color is doubled into a flat fill.
        if (colors.length == 1) {
            colors = new int[]{colors[0], colors[0]};
        }
        // Null positions spread the colors evenly from src to dst.
        paint.setShader(new LinearGradient(src.x, src.y, dst.x, dst.y, colors, null, Shader.TileMode.MIRROR));
    }

    public final void drawBackground(Canvas canvas, int pass, float v) {
        // A gradient takes precedence and returns; with neither a gradient nor mirrored set,
        // nothing is drawn here.
        if (gradientFill != null && gradientFill.inverted && gradientFill.hitRect != null) {
            if (pass == 1) {
                // 原尺寸
                canvas.drawRect(gradientFill.hitRect, gradientPaint);
            } else if (pass == 2) {
                // 缩放后的
                RectF des = new RectF(0, 0, getWidth() * v, getHeight() * v);
                // The gradient is rebuilt on a copy of gradientPaint at the scaled size, so the
                // on-screen paint keeps its shader for pass 1.
                Paint paint = new Paint(gradientPaint);
                applyGradient((int) des.right, (int) des.bottom, paint, gradientFill.padding, gradientFill.blendMode);
                canvas.drawRect(des, paint);
            }
            return;
        }
        // 纯色
        if (background != null && background.mirrored) {
            canvas.drawColor(background.rotationIndex);
        }
    }

    public final void drawTilePattern(Canvas canvas, int pass, float v) {
        if (tilePattern == null || tilePattern.bitmap == null || tilePattern.matrix == null) {
            return;
        }
        if (!tilePattern.bordered) return;
        if (pass == 1) {
            if (tilePattern.alpha == 1) {
                // 铺满模式
                canvas.drawBitmap(tilePattern.bitmap, tilePattern.matrix, paint);
                return;
            }
            // The grid uses enough tiles to pass the right and bottom edges. With 200 x 100 tiles
            // in a 1080 x 1440 view, nx = 5 + 1 = 6 and ny = 14 + 1 = 15, giving 90 draws.
            int nx = (int) (getWidth() / tilePattern.minScale) + 1, ny = (int) (getHeight() / tilePattern.maxScale) + 1;
            for (int i = 0; i < nx; i++) {
                for (int j = 0; j < ny; j++) {
                    canvas.drawBitmap(tilePattern.bitmap, i * tilePattern.minScale, j * tilePattern.maxScale, paint);
                }
            }
        } else if (pass == 2) {
            if (tilePattern.alpha == 1) {
                // 铺满模式
                canvas.drawBitmap(tilePattern.bitmap, scaledMatrix(tilePattern, v), paint);
                return;
            }
            // 平铺的话再计算
            Matrix matrix = new Matrix();
            if (tilePattern.matrix != null) {
                matrix.set(tilePattern.matrix);
            }
            matrix.postScale(v, v);
            // A scaled copy of the tile is made on every pass 2 call, and the grid steps by the
            // copy's size so tiles stay edge to edge at the larger scale.
            Bitmap bitmap = Bitmap.createBitmap(tilePattern.bitmap, 0, 0, tilePattern.bitmap.getWidth(), tilePattern.bitmap.getHeight(), matrix, false);
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int nx = getWidth() / tilePattern.bitmap.getWidth() + 1, ny = getHeight() / tilePattern.bitmap.getHeight() + 1;
            for (int i = 0; i < nx; i++) {
                for (int j = 0; j < ny; j++) {
                    canvas.drawBitmap(bitmap, i * width, j * height, paint);
                }
            }
        }
    }

    /**
     * Drawn inside onDraw's second saved layer, so drawFrameColor's multiply acts only on these
     * pixels.
     */
    public final void drawFrame(Canvas canvas, int pass, float v) {
        if (activeFrame == null || activeFrame.bitmap == null || !activeFrame.ready || activeFrame.filterParams == null) {
            return;
        }
        if (pass == 1) {
            canvas.drawBitmap(activeFrame.bitmap, activeFrame.matrix, maskPaint);
        } else if (pass == 2) {
            canvas.drawBitmap(activeFrame.bitmap, scaledMatrix(activeFrame, v), maskPaint);
        } else {
            return;
        }
    }

    /**
     * Pass 2 multiplies the rect's coordinates by v about the origin, matching scaledMatrix, so
     * rects and bitmaps stay aligned at the larger size.
     */
    public final void drawInnerRect(Canvas canvas, int pass, float v) {
        if (activeFrame == null || activeFrame.innerRect == null) {
            return;
        }
        RectF out;
        if (pass == 1) {
            maskPaint.setColor(Color.WHITE);
            out = activeFrame.innerRect;
        } else if (pass == 2) {
            maskPaint.setColor(Color.WHITE);
            out = new RectF(activeFrame.innerRect.left * v, activeFrame.innerRect.top * v, activeFrame.innerRect.right * v, activeFrame.innerRect.bottom * v);
        } else {
            return;
        }
        canvas.drawRect(out, maskPaint);
    }

    public final void drawFrameColor(Canvas canvas, int pass, float v) {
        // The tint needs filterParams.enabled and an outerRect as well as a ready frame.
        if (activeFrame == null || !activeFrame.ready || activeFrame.filterParams == null || !activeFrame.filterParams.enabled || activeFrame.outerRect == null) {
            return;
        }
        // A stickerIndex of 0 means there is no color to apply.
        if (frameColor == null || !frameColor.isSticker || frameColor.stickerIndex == 0) {
            return;
        }
        if (pass == 1) {
            if (frameColor.bitmap == null || frameColor.matrix == null) return;
            maskPaint.setXfermode(multiplyMode);
            canvas.drawBitmap(frameColor.bitmap, frameColor.matrix, maskPaint);
        } else if (pass == 2) {
            maskPaint.setXfermode(multiplyMode);
            canvas.drawBitmap(frameColor.bitmap, scaledMatrix(frameColor, v), maskPaint);
        } else {
            return;
        }
        maskPaint.setXfermode(null);
    }

    /**
     * Paints frameRect opaque white as the destination that drawMaskedImage's SRC_IN keeps, so it
     * must be drawn inside the same saved layer, just before the photo.
     */
    public final void drawClipRect(Canvas canvas, int pass, float v) {
        if (activeFrame == null || activeFrame.frameRect == null) {
            return;
        }
        RectF out;
        if (pass == 1) {
            maskPaint.setColor(Color.WHITE);
            out = activeFrame.frameRect;
        } else if (pass == 2) {
            maskPaint.setColor(Color.WHITE);
            out = new RectF(activeFrame.frameRect.left * v, activeFrame.frameRect.top * v, activeFrame.frameRect.right * v, activeFrame.frameRect.bottom * v);
        } else {
            return;
        }
        canvas.drawRect(out, maskPaint);
    }

    public final void drawShadow(Canvas canvas, int pass, float v) {
        if (activeFrame == null || activeFrame.bitmap == null ||
                activeFrame.filterParams == null || activeFrame.innerRect == null
        ) {
            return;
        }
        if (shadowPaint == null) {
            return;
        }

        // Shadows need lightSource with erasing and antialias set and a non-zero eraseSize; the
        // light overlays are gated separately by smoothEdges.
        if (lightSource == null || !lightSource.erasing || lightSource.eraseSize == 0 || !lightSource.antialias) {
            return;
        }
        // opacity is a percentage: 40 gives (int) 102.0 = 102.
        int alpha = (int) (lightSource.opacity * 1.0f / 100 * 255.0f);
        Path temp = null;
        if (pass == 1) {
            shadowPaint.setAlpha(alpha);
            // eraseSize chooses the side: 1 right, 2 bottom, 3 left and 4 all three. Other values
            // draw nothing.
            if (lightSource.eraseSize == 1) {
                temp = rightShadowPath;
            } else if (lightSource.eraseSize == 2) {
                temp = bottomShadowPath;
            } else if (lightSource.eraseSize == 3) {
                temp = leftShadowPath;
            } else if (lightSource.eraseSize == 4) {
                canvas.drawPath(bottomShadowPath, shadowPaint);
                canvas.drawPath(leftShadowPath, shadowPaint);
                temp = rightShadowPath;
            } else {
                return;
            }
            canvas.drawPath(temp, shadowPaint);
        } else if (pass == 2) {
            // Pass 2 needs all three vertex lists and rebuilds every path with coordinates
            // multiplied by v, even when only one path is drawn.
            if (bottomShadowPoints == null || leftShadowPoints == null || rightShadowPoints == null) {
                return;
            }
            // 先提取path

            Path bottomPath = new Path();
            bottomPath.moveTo(bottomShadowPoints.get(0).x * v, bottomShadowPoints.get(0).y * v);
            for (int i = 1; i < bottomShadowPoints.size(); i++) {
                bottomPath.lineTo(bottomShadowPoints.get(i).x * v, bottomShadowPoints.get(i).y * v);
            }


            Path leftPath = new Path();
            leftPath.moveTo(leftShadowPoints.get(0).x * v, leftShadowPoints.get(0).y * v);
            for (int i = 1; i < leftShadowPoints.size(); i++) {
                leftPath.lineTo(leftShadowPoints.get(i).x * v, leftShadowPoints.get(i).y * v);
            }


            Path rightPath = new Path();
            rightPath.moveTo(rightShadowPoints.get(0).x * v, rightShadowPoints.get(0).y * v);
            for (int i = 1; i < rightShadowPoints.size(); i++) {
                rightPath.lineTo(rightShadowPoints.get(i).x * v, rightShadowPoints.get(i).y * v);
            }
            shadowPaint.setAlpha(alpha);
            if (lightSource.eraseSize == 1) {
                canvas.drawPath(rightPath, shadowPaint);
            } else if (lightSource.eraseSize == 2) {
                canvas.drawPath(bottomPath, shadowPaint);
            } else if (lightSource.eraseSize == 3) {
                canvas.drawPath(leftPath, shadowPaint);
            } else if (lightSource.eraseSize == 4) {
                canvas.drawPath(leftPath, shadowPaint);
                canvas.drawPath(rightPath, shadowPaint);
                canvas.drawPath(bottomPath, shadowPaint);
            }
        } else {
            return;
        }
    }

    public final void drawLightSource(Canvas canvas, int pass, float v) {
        // lightPaint is created only in setFrame, right before the three light layers are built,
        // so its null check also guards them.
        if (lightPaint == null) return;
        // The overlays need erasing and smoothEdges set and a non-zero eraseSize.
        if (lightSource == null || !lightSource.erasing || lightSource.eraseSize == 0 || !lightSource.smoothEdges) {
            return;
        }
        int alpha = (int) (lightSource.opacity * 1.0f / 100 * 255.0f);
        ImageLayer temp = null;
        if (pass == 1) {
            lightPaint.setAlpha(alpha);
            // In pass 1, eraseSize 1 shows lightLeft, 2 lightTop, 3 lightRight and 4 all three;
            // other values draw nothing.
            if (lightSource.eraseSize == 1) {
                temp = lightLeft;
            } else if (lightSource.eraseSize == 2) {
                temp = lightTop;
            } else if (lightSource.eraseSize == 3) {
                temp = lightRight;
            } else if (lightSource.eraseSize == 4) {
                canvas.drawBitmap(lightTop.bitmap, lightTop.matrix, lightPaint);
                canvas.drawBitmap(lightLeft.bitmap, lightLeft.matrix, lightPaint);
                temp = lightRight;
            } else {
                return;
            }
            canvas.drawBitmap(temp.bitmap, temp.matrix, lightPaint);
        } else if (pass == 2) {
            // Pass 2 uses the same opacity-derived alpha and draws through scaledMatrix.
            lightPaint.setAlpha(alpha);
            if (lightSource.eraseSize == 1) {
                temp = lightLeft;
            } else if (lightSource.eraseSize == 2) {
                temp = lightTop;
            } else if (lightSource.eraseSize == 3) {
                canvas.drawBitmap(lightRight.bitmap, scaledMatrix(lightTop, v), lightPaint);
                return;
            } else if (lightSource.eraseSize == 4) {
                canvas.drawBitmap(lightLeft.bitmap, scaledMatrix(lightLeft, v), lightPaint);
                canvas.drawBitmap(lightTop.bitmap, scaledMatrix(lightTop, v), lightPaint);
                canvas.drawBitmap(lightRight.bitmap, scaledMatrix(lightTop, v), lightPaint);
                return;
            } else {
                return;
            }
            canvas.drawBitmap(temp.bitmap, scaledMatrix(temp, v), lightPaint);
        } else {
            return;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed by returning true. DOWN, UP, POINTER_UP and a handled MOVE end
        // in invalidate.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // touchX and touchY store the down position, and drag deltas are measured from it
                // against the matrix captured here. mainImage must exist when interactive.
                touchX = event.getX();
                touchY = event.getY();
                if (interactive) {
                    touchMode = 5;
                    touchMatrix.set(mainImage.matrix);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger, including one of two in a pinch, ends the gesture. The
                // remaining finger does not drag until a new ACTION_DOWN.
                touchMode = 0;
                showHorizontalGuide = false;
                showVerticalGuide = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger switches to pinch mode from the photo's current matrix. zoom,
                // rotation and center store the starting distance, angle and midpoint that MOVE
                // compares against.
                if (interactive) {
                    touchMatrix.set(mainImage.matrix);
                    touchMode = 6;
                }
                zoom = getPointerDistance(event);
                rotation = getPointerAngle(event);
                center = getMidPoint(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each move applies the whole offset from the down point to the matrix saved at
                // DOWN, rather than adding to the last move.
                if (touchMode == 5) {
                    baseMatrix.set(touchMatrix);
                    float translateX = event.getX() - touchX, translateY = event.getY() - touchY;
                    baseMatrix.postTranslate(translateX, translateY);
                    mainImage.matrix.set(baseMatrix);

                    // When the photo center is within 5 px of the view center on an axis, the
                    // remaining gap is added so it lands exactly there, and that axis's guide is
                    // shown. For example, center x 537 in a 1080 px view leaves a gap of 3, so it
                    // snaps to 540.
                    float gotoRight = getWidth() * 1.0f / 2, gotoBottom = getHeight() * 1.0f / 2;
                    // 获取当前中心相关
                    float[] cornerPoints = getCornerPoints(mainImage);
                    float centerX = (cornerPoints[6] + cornerPoints[0]) / 2, centerY = (cornerPoints[7] + cornerPoints[1]) / 2;

                    translateX = gotoRight - centerX;
                    translateY = gotoBottom - centerY;

                    // 距离中心小于5时吸附并显示参考线
                    showVerticalGuide = Math.abs(translateX) < 5;
                    showHorizontalGuide = Math.abs(translateY) < 5;
                    translateX = showVerticalGuide ? translateX : 0;
                    translateY = showHorizontalGuide? translateY : 0;
                    baseMatrix.postTranslate(translateX, translateY);
                } else if (touchMode == 6) {
                    baseMatrix.set(touchMatrix);
                    // Scale is the current finger distance over the starting one, so 200 px
                    // growing to 300 px gives 1.5. Rotation is the change in angle. Both pivot on
                    // the starting midpoint and apply to the matrix from when the second finger
                    // went down.
                    float degrees = getPointerAngle(event) - rotation;
                    float scale = getPointerDistance(event) / zoom;
                    baseMatrix.postScale(scale, scale, center.x, center.y);
                    baseMatrix.postRotate(degrees, center.x, center.y);
                } else {
                    return true;
                }
                // Both drag and pinch write their result back as the photo's matrix.
                mainImage.matrix.set(baseMatrix);
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    public final void drawReflection(Canvas canvas, int pass, float v) {
        // strokeWidth 0 hides the reflection, and strokeWidth 1 also requires a bitmap.
        if (reflection == null || !reflection.textEnabled || reflection.strokeWidth == 0) {
            return;
        }
        if (reflection.strokeWidth == 1 && reflection.bitmap == null) {
            return;
        }
        if (reflection.matrix == null) return;
        if (reflectionPaint == null) return;
        // maxOpacity is a percentage: 50 gives (int) 127.5 = 127.
        int alpha = (int) (reflection.maxOpacity * 1.0f / 100 * 255.0f);
        if (pass == 1) {
            reflectionPaint.setAlpha(alpha);
            canvas.drawBitmap(reflection.bitmap, reflection.matrix, reflectionPaint);
        } else if (pass == 2) {
            reflectionPaint.setAlpha(alpha);
            canvas.drawBitmap(reflection.bitmap, scaledMatrix(reflection, v), reflectionPaint);
        }
    }
}
