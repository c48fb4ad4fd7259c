/*
 * Implements the photo-editing canvas view. It stacks a color or tile backdrop, the photo
 * (originalImage), a template cover and overlay, movable decals, freehand strokes and a text
 * layer, and draws them either on screen (scene 1, each layer's own matrix) or into a
 * full-resolution export bitmap (scene 2, matrices scaled by a ratio). onTouchEvent routes
 * gestures by canvasMode: mode 0 selects, drags, scales, rotates or deletes decals and pans or
 * pinches the photo, while modes 1 and 2 record DrawPath strokes. Gesture state lives in the index
 * fields here plus touchMode, touchMatrix, baseMatrix, zoom, rotation and center from
 * BaseCanvasView; it is set on ACTION_DOWN and cleared on ACTION_UP or ACTION_POINTER_UP.
 * exportImage first folds any strokes into a decal, then decodes, filters and crops the source
 * photo and redraws the layers at the export ratio into a JPEG.
 */
package com.cydatra.ycmr.EditSystem;

import android.content.Context;
import android.content.Intent;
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
import android.media.ExifInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.canvas.BaseCanvasView;
import app.dorlabex.panel.CanvasChangeListener;
import app.dorlabex.panel.ColorMixFragment;
import app.common.util.CameraFiles;
import app.data.LayerItem;
import app.data.MediaItem;
import app.data.ScaleSetting;
import app.filter.FilterUtils;
import ui.model.ColorCard;
import ui.model.FrameItem;
import app.pro.color.ColorMixer;
import app.pro.color.DisplayUtils;

import com.cydatra.ycmr.MyExtends.MyApplication;
import com.cydatra.ycmr.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyColorCanvasView extends BaseCanvasView {

    // paths
    public DrawPath currentPath;
    /**
     * Strokes in drawing order; drawPaths paints them above the decals. It must be non-null before
     * a pen-mode touch arrives, because ACTION_DOWN adds to it directly; setCanvasPenMode creates
     * it when a pen is chosen.
     */
    public ArrayList<DrawPath> paths;
    public Paint brushPaint;
    /**
     * In stamp mode (canvasMode 2), how far a finger must travel in x or y from the last stamp
     * before another point is added; setCanvasModePaintStyle sets it to the brush radius.
     */
    public float touchSlop;
    /**
     * Brush item for stamp mode; each new stamp DrawPath copies its radius and drawables.
     */
    public MediaItem stylePaintStyle;
    /**
     * Last recorded stroke point; stamp mode measures touchSlop from it, and ACTION_UP in mode 1
     * sets both coordinates to -1.
     */
    public float lastX;
    public float lastY;
    /**
     * Copy of paths taken by snapshotPaths at the end of each stroke; getCurrPathTotalNum reports
     * its size.
     */
    public ArrayList<DrawPath> undoPaths;
    public OnMyPathActionListener pathActionListener;
    public OnMyPathDataChangeListener pathDataListener;

    // layers
    public ImageLayer backgroundLayer;
    /**
     * Optional repeated backdrop, used instead of the backgroundLayer color only when its bitmap
     * and matrix exist and bordered is true. alpha == 1 selects one cover-fitted copy, any other
     * value a grid of copies.
     */
    public ImageLayer tileLayer;
    /**
     * The photo being edited; layoutOriginalImage sets its matrix and the pan (touchMode 5) and
     * pinch (touchMode 6) gestures change it.
     */
    public ImageLayer originalImage;
    /**
     * Template cover stretched to the whole view by layoutTemplate; setTemplate also stores the
     * template's ratio, color and photo-slot values in this layer's fields.
     */
    public ImageLayer templateLayer;
    /**
     * Drawn right above the template with a copy of the template's matrix.
     */
    public ImageLayer overlayLayer;
    /**
     * Drawn last among the content layers, with the transfer mode picked by its blendMode field;
     * onSizeChanged rebuilds its matrix on every resize.
     */
    public ImageLayer textLayer;

    // magnifier, position relative to the view size
    public PointF zoomCenter;
    /**
     * Small marker bitmap drawn at zoomCenter while showZoomLoupe is on; updateZoomLoupe creates
     * it on first use.
     */
    public ImageLayer zoomLoupeLayer;

    public OnCanvasEventListener eventListener;
    /**
     * Only read by dispatchTouchState, which casts it to CanvasChangeListener to reach the color
     * card panel.
     */
    public OnCanvasDownListener downListener;
    /**
     * View size recorded by the first fresh layout of a photo; setCanvasRatio fits each new aspect
     * ratio inside this size, and 0 means it has not been recorded yet.
     */
    public float viewWidthBase;
    public float viewHeightBase;

    // 0: decals and image, 1: geometry pen, 2: drawable style pen
    public int canvasMode = 0;

    // decal
    public int activeIndex = -1;
    /**
     * Decal pressed on ACTION_DOWN while nothing was selected; it becomes selectedDecal only if
     * the finger lifts inside the same decal.
     */
    public int pendingIndex = -1;
    /**
     * Set to selectedDecal when a touch lands outside it; lifting outside that decal drops the
     * selection, but a move of more than 3 px clears this first so a drag keeps the selection.
     */
    public int ignoreIndex = -1;
    /**
     * Decal whose top-left delete handle lay within 20 px of the down point, or -1.
     */
    public int deleteIndex = -1;
    /**
     * Decal whose bottom-right handle lay within 20 px of the down point, or -1; this handle
     * starts the scale and rotate gesture (touchMode 4).
     */
    public int textIndex = -1;
    /**
     * Index into decals of the decal showing its outline and handles, or -1.
     */
    public int selectedDecal = -1;
    /**
     * Guards the stroke-to-decal step of exportImage against running twice at once.
     */
    public boolean exporting = false;
    /**
     * Drawn from the last index down to 0 and hit-tested from 0 up, so index 0 is the topmost
     * decal and wins overlapping touches; exportImage inserts stroke decals at index 0.
     */
    public List<ImageLayer> decals = new ArrayList<>();

    /**
     * When false, touches on empty canvas and two-finger gestures leave the photo's matrix alone.
     */
    public boolean originalInteractive = true;

    // center alignment guides
    public boolean showHorizontalGuide = false;
    public boolean showVerticalGuide = false;

    /**
     * When true, dispatchTouchState tracks the finger in zoomCenter and onDraw draws crosshair
     * lines and the loupe marker.
     */
    public boolean showZoomLoupe = false;

    // draw blend mode
    public Xfermode screenXfermode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
    public Xfermode darkenXfermode = new PorterDuffXfermode(PorterDuff.Mode.DARKEN);
    public Xfermode lightenXfermode = new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN);

    // Export
    public int exportBusy = 0;

    /**
     * Decoded once and replaced in the constructor by a 40 by 40 px copy, so its half size matches
     * the 20 px radius of the handle hit tests.
     */
    public Bitmap deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ui10_edit_decal_delete);
    public Matrix deleteIconMatrix;
    public Bitmap zoomIcon;
    public Matrix zoomIconMatrix;
    /**
     * Drawn at 2 px over greyPaint's translucent 4 px lines, so outlines and guides appear white
     * with a grey rim.
     */
    public final Paint whitePaint;
    public final Paint greyPaint;

    /**
     * Scales both handle icons to 40 by 40 px through a filtered copy (a 120 px icon gets 40 / 120
     * = 0.333) and sets up the two outline paints.
     */
    public MyColorCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        deleteIconMatrix = new Matrix();
        deleteIconMatrix.setScale(40.0f / deleteIcon.getWidth(), 40.0f / deleteIcon.getHeight());
        deleteIcon = Bitmap.createBitmap(deleteIcon, 0, 0, deleteIcon.getWidth(), deleteIcon.getHeight(),
                deleteIconMatrix, true);
        zoomIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ui10_edit_decal_zoom);
        zoomIconMatrix = new Matrix();
        zoomIconMatrix.setScale(40.0f / zoomIcon.getWidth(), 40.0f / zoomIcon.getHeight());
        zoomIcon = Bitmap.createBitmap(zoomIcon, 0, 0, zoomIcon.getWidth(), zoomIcon.getHeight(),
                zoomIconMatrix, true);
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setFilterBitmap(true);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStrokeWidth(2.0f);
        greyPaint = new Paint();
        greyPaint.setAntiAlias(true);
        greyPaint.setFilterBitmap(true);
        greyPaint.setColor(getResources().getColor(R.color.ycm_main_grey_99));
        // Alpha 100 out of 255 keeps the grey rim translucent.
        greyPaint.setAlpha(100);
        greyPaint.setStrokeWidth(4.0f);
    }

    // index of the decal whose top left (delete) handle is near the point
    public final int findDecalNearPoint(float x, float y) {
        // Measures the Euclidean distance from the point to each decal's top-left corner (the
        // first pair from getCornerPoints), truncated to int, and returns the first decal under 20
        // px, or -1. A corner at (100, 100) and a touch at (112, 115) give 19.2, a hit. Searching
        // from index 0 finds the topmost decal.
        for (int i = 0; i < decals.size(); i++) {
            float[] polys = getCornerPoints(decals.get(i));
            double distance = Math.sqrt(Math.pow(y - polys[1], 2.0) + Math.pow(x - polys[0], 2.0));
            if ((int) distance < 20) {
                return i;
            }
        }
        return -1;
    }

    // point lies inside when it is on the same side of all four edges
    public final boolean containsPoint(ImageLayer sl, float px, float py) {
        // Corners arrive as top-left, top-right, bottom-left, bottom-right pairs; each y is
        // negated to turn screen coordinates into y-up ones before the cross products.
        float[] polys = getCornerPoints(sl);
        float topLeftX = polys[0];
        float topLeftY = -polys[1];
        float topRightX = polys[2];
        float topRightY = -polys[3];
        float bottomLeftX = polys[4];
        float bottomLeftY = -polys[5];
        float bottomRightX = polys[6];
        float bottomRightY = -polys[7];
        float pointY = -py;
        // Each test is the cross product of one edge with the vector from that edge's start to the
        // point. The point counts as inside only when all four are negative, so a point exactly on
        // an edge returns false. The test relies on the four corners keeping their order around
        // the quad.
        if ((topLeftX - bottomLeftX) * (pointY - bottomLeftY)
                - (topLeftY - bottomLeftY) * (px - bottomLeftX) >= 0.0f) {
            return false;
        }
        if ((bottomLeftX - bottomRightX) * (pointY - bottomRightY)
                - (bottomLeftY - bottomRightY) * (px - bottomRightX) >= 0.0f) {
            return false;
        }
        if ((bottomRightX - topRightX) * (pointY - topRightY)
                - (bottomRightY - topRightY) * (px - topRightX) >= 0.0f) {
            return false;
        }
        if ((topRightX - topLeftX) * (pointY - topLeftY)
                - (topRightY - topLeftY) * (px - topLeftX) >= 0.0f) {
            return false;
        }
        return true;
    }

    /**
     * Returns the first, and so topmost, decal whose quad contains the point, or -1.
     */
    public final int findDecalContaining(float x, float y) {
        for (int i = 0; i < decals.size(); i++) {
            if (containsPoint(decals.get(i), x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scaling about the layer center and then shifting by (scale − 1) × center together equal a
     * scale about the canvas origin: a point at (10, 20) with scale 2 ends at (20, 40). This maps
     * the on-screen placement into an export canvas that is scaleX and scaleY times larger, and
     * the layer's own matrix is left alone because the result is a new Matrix.
     */
    public final Matrix scaledMatrix(ImageLayer layer, float scaleX, float scaleY) {
        PointF centerPoint = getLayerCenter(layer);
        float translateX = (scaleX - 1) * centerPoint.x;
        float translateY = (scaleY - 1) * centerPoint.y;
        Matrix matrix = new Matrix(layer.matrix);
        matrix.postScale(scaleX, scaleY, centerPoint.x, centerPoint.y);
        matrix.postTranslate(translateX, translateY);
        return matrix;
    }

    /**
     * Paints the backdrop: the tile layer if it is usable, otherwise the solid color held in
     * backgroundLayer.rotationIndex when mirrored is set. Scene 1 draws on screen with the tile's
     * matrix or grid; scene 2 draws into an export canvas scaled by scaleValue.
     */
    public final void drawBackground(Canvas canvas, int scene, float scaleValue) {
        // On screen only, the backdrop is skipped when the photo covers all four corners of
        // backgroundLayer, which setBackgroundImage stretches to the view, because then no part of
        // it would show.
        if (scene == 1) {
            if (originalImage != null && originalImage.bitmap != null &&
                    backgroundLayer != null && backgroundLayer.bitmap != null) {
                boolean isBaseImageCoverBack = true;
                float[] baseImageCorner = getCornerPoints(originalImage);
                float[] backCorner = getCornerPoints(backgroundLayer);
                float baseImageTopLeftX = baseImageCorner[0];
                float baseImageTopLeftY = baseImageCorner[1];
                float baseImageBottomRightX = baseImageCorner[6];
                float baseImageBottomRightY = baseImageCorner[7];
                float backLeftX = backCorner[0];
                float backLeftY = backCorner[1];
                float backRightX = backCorner[2];
                float backRightY = backCorner[3];
                float backLeftBottomX = backCorner[4];
                float backLeftBottomY = backCorner[5];
                float backRightBottomX = backCorner[6];
                float backRightBottomY = backCorner[7];
                // Each corner is moved 1 px inward before the test because containsPoint treats
                // points on an edge as outside; a photo exactly flush with the view would
                // otherwise never count as covering it.
                if (containsPoint(originalImage, backLeftX + 1, backLeftY + 1)) {
                } else {
                    isBaseImageCoverBack = false;
                }
                if (containsPoint(originalImage, backRightX - 1, backRightY + 1)) {
                } else {
                    isBaseImageCoverBack = false;
                }
                if (containsPoint(originalImage, backLeftBottomX + 1, backLeftBottomY - 1)) {
                } else {
                    isBaseImageCoverBack = false;
                }
                if (containsPoint(originalImage, backRightBottomX - 1, backRightBottomY - 1)) {
                } else {
                    isBaseImageCoverBack = false;
                }
                if (isBaseImageCoverBack) {
                    // need not draw it
                    return;
                }
            }
        }
        // Without a usable bordered tile, the color fill below is used instead.
        if (tileLayer != null && tileLayer.bitmap != null && tileLayer.matrix != null && tileLayer.bordered) {
            if (scene == 1) {
                if (tileLayer.alpha == 1) {
                    canvas.drawBitmap(tileLayer.bitmap, tileLayer.matrix,
                            paint);
                }
                else {
                    // Grid mode steps by minScale and maxScale, which onSizeChanged sets from the
                    // tile's on-screen bounds; the +1 covers the partial last row and column, so a
                    // 1080 px view with a 200 px step gives 5 + 1 = 6 columns.
                    int order1 = (int) ((float) getWidth() / tileLayer.minScale) + 1;
                    int order2 = (int) ((float) getHeight() / tileLayer.maxScale) + 1;
                    for (int i = 0; i < order1; i++) {
                        for (int p = 0; p < order2; p++) {
                            canvas.drawBitmap(tileLayer.bitmap, i * tileLayer.minScale,
                                    p * tileLayer.maxScale, paint);
                        }
                    }
                }
            }
            else
            if (scene == 2) {
                if (tileLayer.alpha == 1) {
                    canvas.drawBitmap(tileLayer.bitmap,
                            scaledMatrix(tileLayer, scaleValue, scaleValue),
                            paint);
                }
                else {
                    // For export the tile is resampled by its matrix times scaleValue and then
                    // repeated at that resampled size; the number of copies comes from the view
                    // size divided by the raw tile size.
                    Matrix scaledBackgroundMatrix = new Matrix();
                    if (tileLayer.matrix != null) {
                        scaledBackgroundMatrix.set(tileLayer.matrix);
                    }
                    scaledBackgroundMatrix.postScale(scaleValue, scaleValue);
                    Bitmap scaledBackgroundBitmap = Bitmap.createBitmap(tileLayer.bitmap, 0, 0,
                            tileLayer.bitmap.getWidth(), tileLayer.bitmap.getHeight(), scaledBackgroundMatrix, false);
                    int bpW = scaledBackgroundBitmap.getWidth();
                    int bpH = scaledBackgroundBitmap.getHeight();
                    int countW = getWidth() / tileLayer.bitmap.getWidth() + 1;
                    int countH = getHeight() / tileLayer.bitmap.getHeight() + 1;
                    for (int i = 0; i < countW; i++) {
                        for (int p = 0; p < countH; p++) {
                            canvas.drawBitmap(scaledBackgroundBitmap, i * bpW,
                                    p * bpH, paint);
                        }
                    }
                }
            }
        }
        else
        if (backgroundLayer != null && backgroundLayer.mirrored) {
            // fillBackground stores the fill color in rotationIndex.
            canvas.drawColor(backgroundLayer.rotationIndex);
        }
    }

    /**
     * Draws the photo. On screen it uses originalImage.bitmap with its matrix; for export it draws
     * exportBitmap, the processed full-resolution image, which must be non-null in scene 2.
     */
    public final void drawOriginalImage(Canvas canvas, int scene, float scaleValue,
                                        Bitmap exportBitmap) {
        if (originalImage == null || originalImage.bitmap == null || originalImage.matrix == null) {
            return;
        }
        if (scene == 1) {
            canvas.drawBitmap(originalImage.bitmap,
                    originalImage.matrix,
                    paint);
        }
        else
        if (scene == 2) {
            int exportWidth = exportBitmap.getWidth();
            int whOriginalImageWidth = originalImage.bitmap.getWidth();
            // Shrinks the export bitmap to the on-screen bitmap's width so originalImage.matrix
            // fits it unchanged: a 1000 px preview and a 4000 px export give 0.25. Only the width
            // ratio is used, so both bitmaps are expected to share one aspect ratio.
            float scaleWidth = (float) whOriginalImageWidth / exportWidth;
            PointF originalCenter = getLayerCenter(originalImage);

            Matrix newMatrix = new Matrix();
            newMatrix.postScale(scaleWidth, scaleWidth);
            newMatrix.postConcat(originalImage.matrix);
            // The same center scale plus shift as in scaledMatrix, which amounts to a scale by
            // scaleValue about the canvas origin.
            newMatrix.postScale(scaleValue, scaleValue, originalCenter.x, originalCenter.y);
            newMatrix.postTranslate(originalCenter.x * (scaleValue - 1),
                    originalCenter.y * (scaleValue - 1));

            canvas.drawBitmap(exportBitmap,
                    newMatrix,
                    paint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        // The content layers are drawn into an offscreen layer so the text layer's SCREEN, DARKEN
        // or LIGHTEN mode blends with the photo stack under it. Handles, guides and the loupe are
        // drawn after restoreToCount, outside that layer.
        int layerStack = canvas.saveLayer(0,0,getWidth(),getHeight(),paint,Canvas.ALL_SAVE_FLAG);

        // Layer order, bottom to top: backdrop, photo, template cover, overlay, decals, live
        // strokes, text.
        drawBackground(canvas, 1, 1);
        drawOriginalImage(canvas, 1, 1, null);
        drawTemplateLayer(canvas, 1, 1,1);
        drawOverlayLayer(canvas, 1, 1);
        drawDecals(canvas, 1, 1);
        drawPaths(canvas);
        drawTextDecal(canvas, 1, 1);

        canvas.restoreToCount(layerStack);

        // Outline and handles of the selected decal: grey rim lines and radius-21 circles first,
        // white lines and radius-20 circles over them, then the delete icon centered on the
        // top-left corner and the zoom icon on the bottom-right. These are the same corners the 20
        // px handle hit tests use.
        if (selectedDecal >= 0 && selectedDecal < decals.size()) {
            float[] polys = getCornerPoints(decals.get(selectedDecal));
            float topLeftX = polys[0];
            float topLeftY = polys[1];
            float topRightX = polys[2];
            float topRightY = polys[3];
            float bottomLeftX = polys[4];
            float bottomLeftY = polys[5];
            float bottomRightX = polys[6];
            float bottomRightY = polys[7];
            canvas.drawLine(topLeftX, topLeftY, topRightX, topRightY, greyPaint);
            canvas.drawLine(topRightX, topRightY, bottomRightX, bottomRightY, greyPaint);
            canvas.drawLine(bottomRightX, bottomRightY, bottomLeftX, bottomLeftY, greyPaint);
            canvas.drawLine(bottomLeftX, bottomLeftY, topLeftX, topLeftY, greyPaint);
            canvas.drawCircle(topLeftX, topLeftY, 21, greyPaint);
            canvas.drawCircle(bottomRightX, bottomRightY, 21, greyPaint);
            canvas.drawLine(topLeftX, topLeftY, topRightX, topRightY, whitePaint);
            canvas.drawLine(topRightX, topRightY, bottomRightX, bottomRightY, whitePaint);
            canvas.drawLine(bottomRightX, bottomRightY, bottomLeftX, bottomLeftY, whitePaint);
            canvas.drawLine(bottomLeftX, bottomLeftY, topLeftX, topLeftY, whitePaint);
            canvas.drawCircle(topLeftX, topLeftY, 20, whitePaint);
            canvas.drawCircle(bottomRightX, bottomRightY, 20, whitePaint);
            canvas.drawBitmap(deleteIcon, topLeftX - deleteIcon.getWidth() * 1.0f / 2,
                    topLeftY - deleteIcon.getHeight() * 1.0f / 2, paint);
            canvas.drawBitmap(zoomIcon, bottomRightX - zoomIcon.getWidth() * 1.0f / 2,
                    bottomRightY - zoomIcon.getHeight() * 1.0f / 2, paint);
        }

        // The guides are turned on while the photo is dragged near the view center in touchMode 5.
        if (showHorizontalGuide) {
            canvas.drawLine(0, getHeight() * 1.0f / 2, getWidth() * 1.0f, getHeight() * 1.0f / 2,
                    greyPaint);
            canvas.drawLine(0, getHeight() * 1.0f / 2, getWidth() * 1.0f, getHeight() * 1.0f / 2,
                    whitePaint);
        }
        if (showVerticalGuide) {
            canvas.drawLine(getWidth() * 1.0f / 2, 0, getWidth() * 1.0f / 2, getHeight() * 1.0f,
                    greyPaint);
            canvas.drawLine(getWidth() * 1.0f / 2, 0, getWidth() * 1.0f / 2, getHeight() * 1.0f,
                    whitePaint);
        }

        // zoomCenter holds fractions of the view size, so it is multiplied by the width and height
        // here. whitePaint is shared with the outlines, so its shadow is cleared after the
        // crosshair lines and before the circle and marker are drawn.
        if (showZoomLoupe &&
                zoomLoupeLayer != null && zoomLoupeLayer.bitmap != null && zoomLoupeLayer.matrix != null) {
            whitePaint.setShadowLayer(DisplayUtils.dpToPx(getContext(), 2), 0,
                    0, getResources().getColor(R.color.ycm_main_grey_33, null));
            canvas.drawLine(getWidth() * zoomCenter.x, 0,
                    getWidth() * zoomCenter.x, getHeight(),
                    whitePaint);
            canvas.drawLine(0, getHeight() * zoomCenter.y,
                    getWidth(), getHeight() * zoomCenter.y,
                    whitePaint);
            whitePaint.setShadowLayer(0, 0, 0, Color.WHITE);
            canvas.drawCircle(zoomCenter.x * getWidth(), zoomCenter.y * getHeight(), 20, whitePaint);
            canvas.drawBitmap(zoomLoupeLayer.bitmap, zoomLoupeLayer.matrix, whitePaint);
        }
    }

    /**
     * Type 1 strokes are drawn as paths with their own copied paint. Type 2 strokes stamp their
     * drawables along the points, cycling through the array by point index and sizing each to a
     * radius-wide square centered on the point: radius 40 at (100, 100) gives bounds 80 to 120,
     * and with three drawables the point at index 4 uses drawable 1.
     */
    public final void drawPaths(Canvas canvas) {
        if (paths != null && paths.size() != 0) {
            for (int i = 0; i < paths.size(); i++) {
                DrawPath path = paths.get(i);
                if (path.type == 1) {
                    canvas.drawPath(path.path, path.brushPaint);
                } else if (path.type == 2) {
                    PointPath pointPath = path.pointPath;
                    for (int p = 0; p < pointPath.points.size(); p++) {
                        PointF point = pointPath.points.get(p);
                        float x = point.x;
                        float y = point.y;
                        float half = path.radius * 1.0f / 2;
                        Drawable[] drawables = path.drawables;
                        int drawableIndex = p % drawables.length;
                        drawables[drawableIndex].setBounds((int) (x - half), (int) (y - half),
                                (int) (x + half), (int) (y + half));
                        path.drawables[drawableIndex].draw(canvas);
                    }
                }
            }
        }
    }

    /**
     * Walks from the end so index 0 is painted last and sits on top; decals marked released are
     * skipped. In scene 2 each decal goes through scaledMatrix for the export canvas.
     */
    public final void drawDecals(Canvas canvas, int scene, float scaleValue) {
        if (decals != null && decals.size() != 0) {
            for (int i = decals.size() - 1; i >= 0; i--) {
                ImageLayer decal = decals.get(i);
                if (decal.released) {
                    continue;
                }
                if (scene == 1) {
                    canvas.drawBitmap(decal.bitmap, decal.matrix, paint);
                } else if (scene == 2) {
                    Matrix newMatrix = scaledMatrix(decal, scaleValue, scaleValue);
                    canvas.drawBitmap(decal.bitmap, newMatrix, paint);
                }
            }
        }
    }

    /**
     * Draws the text layer only when it is visible and has a bitmap and matrix. blendMode 1, 2 and
     * 3 select SCREEN, DARKEN and LIGHTEN; any other value draws normally.
     */
    public final void drawTextDecal(Canvas canvas, int scene, float scaleValue) {
        if (textLayer == null || !textLayer.visible || textLayer.bitmap == null || textLayer.matrix == null) {
            return;
        }
        int blendMode = textLayer.blendMode;
        paint.setXfermode(blendMode == 1 ? screenXfermode
                : blendMode == 2 ? darkenXfermode
                : blendMode == 3 ? lightenXfermode : null);
        if (scene == 1) {
            canvas.drawBitmap(textLayer.bitmap, textLayer.matrix, paint);
        } else if (scene == 2) {
            Matrix newMatrix = scaledMatrix(textLayer, scaleValue, scaleValue);
            canvas.drawBitmap(textLayer.bitmap, newMatrix, paint);
        }
        // paint is shared by every layer draw, so the transfer mode is cleared here or the draws
        // after it would blend too.
        paint.setXfermode(null);
    }

    /**
     * Scene 1 uses the overlay's own matrix, scene 2 the export-scaled copy; any other scene value
     * draws nothing.
     */
    public final void drawOverlayLayer(Canvas canvas, int scene, float scaleValue) {
        if (overlayLayer != null && overlayLayer.bitmap != null && overlayLayer.matrix != null) {
            Matrix newMatrix;
            switch (scene) {
                case 1:
                    canvas.drawBitmap(overlayLayer.bitmap,
                            overlayLayer.matrix,
                            paint);
                    break;
                case 2:
                    newMatrix = scaledMatrix(overlayLayer, scaleValue, scaleValue);
                    canvas.drawBitmap(overlayLayer.bitmap, newMatrix, paint);
                    break;
            }
        }
    }

    /**
     * In the export case scaleValue scales x and bgScaleValue scales y; onDraw and exportImage
     * pass equal values for both.
     */
    public final void drawTemplateLayer(Canvas canvas, int scene, float scaleValue,
                                        float bgScaleValue) {
        if (templateLayer != null && templateLayer.bitmap != null && templateLayer.matrix != null) {
            Matrix newMatrix;
            switch (scene) {
                case 1:
                    canvas.drawBitmap(templateLayer.bitmap,
                            templateLayer.matrix,
                            paint);
                    break;
                case 2:
                    newMatrix = scaledMatrix(templateLayer, scaleValue, bgScaleValue);
                    canvas.drawBitmap(templateLayer.bitmap, newMatrix, paint);
                    break;
            }
        }
    }

    /**
     * Re-lays out every size-dependent layer after a resize: backdrop, tile, photo, template,
     * decals and the text layer.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i("ycm", "on canvas view size change");
        if (backgroundLayer != null) {
            // A color backdrop is refreshed through fillBackground(0, true), which keeps the
            // stored color and only re-stretches the backdrop bitmap; otherwise setBackgroundImage
            // does the re-stretch directly.
            if (backgroundLayer.mirrored) {
                fillBackground(0, true);
            }
            else {
                setBackgroundImage(null);
            }
            if (tileLayer != null && tileLayer.bordered) {
                tileLayer.bordered = true;
                if (tileLayer.bitmap != null) {
                    if (tileLayer.matrix == null) {
                        tileLayer.matrix = new Matrix();
                    } else {
                        tileLayer.matrix.reset();
                    }
                    float nowWidth = getWidth();
                    float nowHeight = getHeight();
                    float widthValue = tileLayer.bitmap.getWidth();
                    float heightValue = tileLayer.bitmap.getHeight();
                    float baseScale;
                    // Cover fit, where the side that would fall short decides the scale. A 400 by
                    // 200 tile (ratio 2) on a 1080 by 1920 view (ratio 0.5625) takes 1920 / 200 =
                    // 9.6, so the height fills and the width overflows.
                    if (widthValue / heightValue >= nowWidth / nowHeight) {
                        baseScale = nowHeight / heightValue;
                    } else {
                        baseScale = nowWidth / widthValue;
                    }
                    // Only the single-copy mode gets the centered cover matrix; in grid mode the
                    // matrix stays reset.
                    if (tileLayer.alpha == 1) {
                        tileLayer.matrix.postTranslate((nowWidth - widthValue) / 2,
                                (nowHeight - heightValue) / 2);
                        tileLayer.matrix.postScale(baseScale, baseScale,
                                nowWidth / 2, nowHeight / 2);
                    }
                    // minScale and maxScale become the tile's on-screen width and height, which
                    // drawBackground uses as grid steps.
                    float[] polys = getCornerPoints(tileLayer);
                    tileLayer.minScale = polys[6] - polys[0];
                    tileLayer.maxScale = polys[7] - polys[1];
                }
                invalidate();
            }
        }
        // The photo is laid out fresh so it refits the new size, and the template is then
        // re-stretched.
        layoutOriginalImage(true, null, 0);
        layoutTemplate();

        if (decals != null && decals.size() != 0) {
            int oldWhWidth = oldw;
            int oldWhHeight = oldh;
            int nowWidth = w;
            int nowHeight = h;
            // Decals keep their offset from the view center: going from 1080 by 1440 to 1080 by
            // 1920 moves each one by (0, 240). When oldw and oldh are 0 the move is half the new
            // size.
            int changeX = nowWidth / 2 - oldWhWidth / 2;
            int changeY = nowHeight / 2 - oldWhHeight / 2;
            for (int i = 0; i < decals.size(); i++) {
                decals.get(i).matrix.postTranslate(changeX, changeY);
            }
            invalidate();
        }
        // The text layer always exists and is visible after a resize; if it has a bitmap, it is
        // centered and then either cover-fitted (tileY == 1) or stretched.
        if (this.textLayer == null) {
            this.textLayer = new ImageLayer();
        }
        if (this.textLayer.matrix == null) {
            this.textLayer.matrix = new Matrix();
        } else {
            this.textLayer.matrix.reset();
        }
        this.textLayer.visible = true;
        if (this.textLayer.bitmap != null) {
            // Translate and scale to cover full screen
            int vWidth = getWidth();
            int vHeight = getHeight();
            int lWidth = this.textLayer.bitmap.getWidth();
            int lHeight = this.textLayer.bitmap.getHeight();
            this.textLayer.matrix.postTranslate((vWidth - lWidth) / 2.0f, (vHeight - lHeight) / 2.0f);
            float scaleX;
            float scaleY;
            // With tileY == 1, a 1000 by 500 bitmap on a 1080 by 1920 view has ratio 2 > 0.5625,
            // so both axes scale by 1920 / 500 = 3.84.
            if (this.textLayer.tileY == 1) {
                // Scale to cover the screen (preserving aspect ratio)
                if (lWidth * 1.0f / lHeight > vWidth * 1.0f / vHeight) {
                    scaleX = vHeight * 1.0f / lHeight;
                } else {
                    scaleX = vWidth * 1.0f / lWidth;
                }
                scaleY = scaleX;
            } else {
                // Stretch to fill screen
                scaleX = (float) vWidth / lWidth;
                scaleY = (float) vHeight / lHeight;
            }
            this.textLayer.matrix.postScale(scaleX, scaleY, vWidth / 2.0f, vHeight / 2.0f);
        }
        invalidate();
        setSignImage(null);
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        ImageLayer movedLayer;
        // Every action first goes through dispatchTouchState for the loupe and the color card
        // anchor. Pen modes 1 and 2 record strokes on down, move and up; mode 0 runs the decal and
        // photo gestures, set up on ACTION_DOWN, applied on ACTION_MOVE and reset on ACTION_UP or
        // ACTION_POINTER_UP.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dispatchTouchState(MotionEvent.ACTION_DOWN, e);
                // The down point is kept in touchX and touchY. Every drag delta in
                // ACTION_MOVE is measured from it.
                touchX = e.getX();
                touchY = e.getY();
                // The stroke is added to paths at once so drawPaths shows it while the finger
                // moves. The zero-length lineTo leaves a segment even when the finger taps without
                // moving, so the round cap has something to draw.
                if (canvasMode == 1) {
                    currentPath = new DrawPath(brushPaint);
                    currentPath.path.moveTo(e.getX(), e.getY());
                    currentPath.path.lineTo(e.getX(), e.getY());
                    paths.add(currentPath);
                    lastX = e.getX();
                    lastY = e.getY();
                    if (pathActionListener != null) {
                        pathActionListener.onPathStarted();
                    }
                    currentPath.extendBounds(touchX, touchY);
                    invalidate();
                    return true;
                } else if (canvasMode == 2) {
                    touchX = e.getX();
                    touchY = e.getY();
                    lastX = touchX;
                    lastY = touchY;
                    // A stamp stroke starts with the down point; more points are added only after
                    // the finger moves more than touchSlop.
                    currentPath = new DrawPath(stylePaintStyle);
                    currentPath.pointPath.addPoint(new PointF(touchX, touchY));
                    paths.add(currentPath);
                    if (pathActionListener != null) {
                        pathActionListener.onPathStarted();
                    }
                    currentPath.extendBounds(touchX, touchY);
                    invalidate();
                    return true;
                }
                // Decal mode: the delete handle, the bottom-right handle and the decal bodies are
                // all hit-tested before the gesture is chosen.
                deleteIndex = findDecalNearPoint(touchX, touchY);

                // decal whose bottom right (zoom) handle is near the point
                textIndex = -1;
                for (int i = 0; i < decals.size(); i++) {
                    float[] polys = getCornerPoints(decals.get(i));
                    float obX = polys[6];
                    float obY = polys[7];
                    double distance = Math.sqrt(Math.pow(touchY - obY, 2.0) + Math.pow(touchX - obX, 2.0));
                    if ((int) distance < 20) {
                        textIndex = i;
                        break;
                    }
                }
                activeIndex = findDecalContaining(touchX, touchY);

                // With no selection, a touch on empty canvas starts a photo drag (touchMode 5)
                // when the photo is interactive, and a touch on a decal only marks it pending with
                // touchMode 0. A decal therefore does not move until a tap has selected it.
                if (selectedDecal == -1) {
                    if (activeIndex == -1 && deleteIndex == -1 && textIndex == -1) {
                        if (selectedDecal == -1 && originalInteractive) {
                            touchMode = 5;
                            touchMatrix.set(originalImage.matrix);
                        }
                        activeIndex = -1;
                        deleteIndex = -1;
                        pendingIndex = -1;
                        ignoreIndex = -1;
                        textIndex = -1;
                        invalidate();
                        return true;
                    } else if (activeIndex != -1) {
                        pendingIndex = activeIndex;
                        activeIndex = -1;
                        deleteIndex = -1;
                        ignoreIndex = -1;
                        textIndex = -1;
                        touchMode = 0;
                        invalidate();
                        return true;
                    }
                } else if (deleteIndex != -1 && deleteIndex == selectedDecal) {
                    touchMode = 3;
                } else if (textIndex != -1 && textIndex == selectedDecal) {
                    activeIndex = textIndex;
                    if (deleteIndex == -1) {
                        touchMatrix.set(decals.get(activeIndex).matrix);
                        touchMode = 4;
                    }
                    zoom = getDistanceToCenter(decals.get(activeIndex), e);
                    rotation = getAngleToCenter(decals.get(activeIndex), e);
                    center = getLayerCenter(decals.get(activeIndex));
                } else if (activeIndex != -1 && activeIndex == selectedDecal) {
                    touchMode = 1;
                    touchMatrix.set(decals.get(activeIndex).matrix);
                } else if (activeIndex != selectedDecal) {
                    ignoreIndex = selectedDecal;
                    touchMode = 1;
                    activeIndex = selectedDecal;
                    touchMatrix.set(decals.get(selectedDecal).matrix);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dispatchTouchState(MotionEvent.ACTION_MOVE, e);
                // Each move adds a straight segment to the current stroke and widens its bounds,
                // which exportImage later uses to crop.
                if(canvasMode == 1) {
                    if (currentPath != null && currentPath.path != null) {
                        currentPath.path.lineTo(e.getX(), e.getY());
                        lastX = e.getX();
                        lastY = e.getY();
                        currentPath.extendBounds(e.getX(), e.getY());
                        invalidate();
                    }
                    return true;
                } else if(canvasMode == 2) {
                    // With touchSlop 30, a finger moving from (100, 100) to (125, 120) adds
                    // nothing, while one reaching (131, 100) adds a stamp and becomes the new
                    // reference point.
                    if (currentPath != null && currentPath.pointPath != null) {
                        float currentX = e.getX();
                        float currentY = e.getY();
                        // Only add a point if we've moved enough (using touchSlop threshold)
                        if (Math.abs(lastX - currentX) > touchSlop || Math.abs(lastY - currentY) > touchSlop) {
                            currentPath.pointPath.addPoint(new PointF(currentX, currentY));
                            lastX = currentX;
                            lastY = currentY;
                            currentPath.extendBounds(currentX, currentY);
                            invalidate();
                        }
                    }
                    return true;
                }
                // Applies the gesture chosen on ACTION_DOWN. Each case rebuilds baseMatrix from
                // touchMatrix, the matrix saved when the gesture began, so the transform is
                // measured from the gesture start and does not pile up per event.
                switch (touchMode) {
                    case 1:
                        // Moving more than 3 px on either axis turns a tap outside the selected
                        // decal into a drag, so the selection survives when the finger lifts
                        // outside it.
                        if (Math.abs(e.getX() - touchX) > 3
                                || Math.abs(e.getY() - touchY) > 3) {
                            if (ignoreIndex == selectedDecal) {
                                ignoreIndex = -1;
                            }
                        }
                        baseMatrix.set(touchMatrix);
                        baseMatrix.postTranslate(e.getX() - touchX, e.getY() - touchY);
                        // Only a drag with an active decal reaches the shared matrix update after
                        // the switch; otherwise the view is just redrawn.
                        if (activeIndex != -1) {
                            movedLayer = decals.get(activeIndex);
                            break;
                        }
                        invalidate();
                        return true;
                    case 2:
                        // decal two fingers zoom rotate
                        if (activeIndex == -1) {
                            return true;
                        }
                        // Two-finger decal transform: scale by the current pointer distance over
                        // zoom and rotate by the change in pointer angle, both about center.
                        baseMatrix.set(touchMatrix);
                        float pointerDegree = getPointerAngle(e) - rotation;
                        float pointerZoom = getPointerDistance(e) / zoom;
                        baseMatrix.postScale(pointerZoom, pointerZoom, center.x, center.y);
                        baseMatrix.postRotate(pointerDegree, center.x, center.y);
                        movedLayer = decals.get(activeIndex);
                        break;
                    case 4:
                        if (activeIndex == -1) {
                            return true;
                        }
                        baseMatrix.set(touchMatrix);
                        // how many degree will rotate
                        float handleDegree = getAngleToCenter(decals.get(activeIndex), e)
                                - rotation;
                        // A handle grabbed 100 px from the center and dragged out to 150 px scales
                        // the decal by 1.5; the angle change rotates it about the same center.
                        float handleZoom = getDistanceToCenter(decals.get(activeIndex), e) / zoom;
                        baseMatrix.postScale(handleZoom, handleZoom, center.x, center.y);
                        baseMatrix.postRotate(handleDegree, center.x, center.y);
                        movedLayer = decals.get(activeIndex);
                        break;
                    case 5:
                        // Photo drag with snapping. The moved matrix is written to originalImage
                        // before getCornerPoints so the center is measured at the new position;
                        // the center is the midpoint of the top-left and bottom-right corners.
                        baseMatrix.set(touchMatrix);
                        float changeX = e.getX() - touchX;
                        float changeY = e.getY() - touchY;
                        baseMatrix.postTranslate(changeX, changeY);
                        originalImage.matrix.set(baseMatrix);
                        float marginX = getWidth() * 1.0f / 2;
                        float marginY = getHeight() * 1.0f / 2;
                        float[] corners = getCornerPoints(originalImage);
                        float curCenterX = (corners[6] + corners[0]) / 2;
                        float curCenterY = (corners[7] + corners[1]) / 2;
                        float moveX = marginX - curCenterX;
                        // Within 5 px of the view center on an axis, that guide shows and the
                        // photo snaps onto it: a center at x = 537 on a 1080 px view gives moveX =
                        // 3, a 3 px shift to the right.
                        showVerticalGuide = Math.abs(moveX) < 5;
                        float moveY = marginY - curCenterY;
                        showHorizontalGuide = Math.abs(moveY) < 5;
                        float finalX = showVerticalGuide ? moveX : 0;
                        float finalY = showHorizontalGuide ? moveY : 0;
                        baseMatrix.postTranslate(finalX, finalY);
                        movedLayer = originalImage;
                        break;
                    case 6:
                        // base image two fingers zoom rotate
                        baseMatrix.set(touchMatrix);
                        // Two-finger photo pinch, using the distance, angle and midpoint captured
                        // on ACTION_POINTER_DOWN.
                        float rotateDegree = getPointerAngle(e) - rotation;
                        float zoomValue = getPointerDistance(e) / zoom;
                        baseMatrix.postScale(zoomValue, zoomValue, center.x, center.y);
                        baseMatrix.postRotate(rotateDegree, center.x, center.y);
                        movedLayer = originalImage;
                        break;
                    default:
                        invalidate();
                        return true;
                }

                // Only cases that assign movedLayer reach this line; all others return
                // first.
                movedLayer.matrix.set(baseMatrix);

                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                dispatchTouchState(MotionEvent.ACTION_UP, e);
                // Ending a stroke snapshots paths into undoPaths and notifies the listeners; lastX
                // and lastY become -1.
                if(canvasMode == 1) {
                    if (currentPath != null && currentPath.path != null) {
                        currentPath.path.lineTo(e.getX(), e.getY());
                        lastX = -1;
                        lastY = -1;
                        snapshotPaths();
                        currentPath.extendBounds(e.getX(), e.getY());
                        invalidate();
                    }
                    return true;
                } else if (canvasMode == 2) {
                    // The lift point is stamped only if it passes the touchSlop test, but
                    // snapshotPaths runs either way.
                    if (currentPath != null && currentPath.pointPath != null) {
                        float currentX = e.getX();
                        float currentY = e.getY();
                        if (Math.abs(lastX - currentX) > touchSlop || Math.abs(lastY - currentY) > touchSlop) {
                            currentPath.pointPath.addPoint(new PointF(currentX, currentY));
                            lastX = currentX;
                            lastY = currentY;
                            currentPath.extendBounds(currentX, currentY);
                            invalidate();
                        }
                        snapshotPaths();
                    }
                    return true;
                }

                // Decal mode: the lift point is hit-tested again to finish taps that select,
                // deselect or delete.
                float lastDownX = e.getX();
                float lastDownY = e.getY();
                int index = findDecalContaining(lastDownX, lastDownY);

                if (ignoreIndex != -1 && index != ignoreIndex) {
                    selectedDecal = -1;
                }

                // A tap that lifts inside the decal pressed on down selects it and reports it to
                // onItemAdded, with type 2 for decals with text and 1 otherwise.
                if (pendingIndex != -1 && index == pendingIndex) {
                    selectedDecal = pendingIndex;
                    if (eventListener != null) {
                        eventListener.onItemAdded(decals.get(pendingIndex),
                                decals.get(selectedDecal).hasText ? 2 : 1);
                    }
                }
                // Deletion happens only when the finger lifts near the same delete handle;
                // onItemEdited hears about the selected decal before it is removed and released.
                if(touchMode == 3)  {
                    int curFoundIndex = findDecalNearPoint(lastDownX, lastDownY);
                    if (deleteIndex == curFoundIndex && deleteIndex != -1) {
                        if (eventListener != null && selectedDecal >= 0
                                && selectedDecal < decals.size()) {
                            eventListener.onItemEdited(decals.get(selectedDecal),
                                    !decals.get(selectedDecal).hasText ? 1 : 2);
                        }
                        decals.remove(deleteIndex).release();
                        selectedDecal = -1;
                    }
                }
                // All gesture state and both guides are cleared so the next ACTION_DOWN starts
                // from nothing.
                touchMode = 0;
                activeIndex = -1;
                pendingIndex = -1;
                ignoreIndex = -1;
                textIndex = -1;
                deleteIndex = -1;
                showHorizontalGuide = false;
                showVerticalGuide = false;
                break;
            // A second finger is ignored in mode 1 and while a decal or handle is active.
            // Otherwise it starts a photo pinch (touchMode 6) if the photo is interactive, and the
            // pointer distance, angle and midpoint are recorded either way.
            case MotionEvent.ACTION_POINTER_DOWN:
                if(canvasMode == 1) {
                    return true;
                }
                if (activeIndex != -1 || textIndex != -1) {
                    return true;
                }
                if (originalInteractive) {
                    touchMatrix.set(originalImage.matrix);
                    touchMode = 6;
                }
                zoom = getPointerDistance(e);
                rotation = getPointerAngle(e);
                center = getMidPoint(e);
                return true;

            // Lifting any one finger ends the gesture; moves from the remaining finger then fall
            // to the default case and only redraw.
            case MotionEvent.ACTION_POINTER_UP:
                if(canvasMode == 1) {
                    return true;
                }
                touchMode = 0;
                activeIndex = -1;
                pendingIndex = -1;
                ignoreIndex = -1;
                textIndex = -1;
                deleteIndex = -1;
                showHorizontalGuide = false;
                showVerticalGuide = false;
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    /**
     * Handles the loupe and the color card for each touch action. The finger position is stored as
     * fractions of the view size (x = 540 on a 1080 px view gives 0.5), and the loupe is moved
     * there.
     */
    public void dispatchTouchState(int type, MotionEvent e) {
        // With the loupe off, nothing else runs, including the color card anchor update below.
        if (!showZoomLoupe) {
            invalidate();
            return;
        }
        if (zoomCenter == null) {
            zoomCenter = new PointF(e.getX() * 1.0f / getWidth(), e.getY() * 1.0f / getHeight());
        } else {
            zoomCenter.x = e.getX() * 1.0f / getWidth();
            zoomCenter.y = e.getY() * 1.0f / getHeight();
        }
        updateZoomLoupe();
        // downListener must be a CanvasChangeListener. If the host panel's selected card has
        // cardId 2, it gets the same normalized point as its anchor, and the swatch fill and LUT
        // filter pass run only when the finger lifts.
        if (downListener != null) {
            ColorMixFragment host = ((CanvasChangeListener) downListener).host;
            if (host.cardList.getAdapter() != null) {
                ColorCard item = ((ColorMixFragment.ColorCardAdapter) host.cardList.getAdapter())
                        .getSelectedCard();
                if (item != null && item.cardId == 2) {
                    float x = e.getX() / getWidth();
                    float y = e.getY() / getHeight();
                    item.anchor = new PointF(x, y);
                    if (type == MotionEvent.ACTION_UP) {
                        FilterUtils.fillSwatch(true, item);
                        host.viewModel.applyLutFilters();
                    }
                }
            }
        }
    }

    /**
     * Switches to path mode 1 with brushPaint, created once and then updated in place from the
     * item: selectedIndex as color, then alpha, then radius as stroke width. setColor also sets
     * alpha, so setAlpha has to follow it. Any decal selection and gesture state are dropped.
     */
    public void setCanvasModePaintGeo(MediaItem paintItem) {
        canvasMode = 1;
        if (brushPaint == null) {
            brushPaint = new Paint();
            brushPaint.setAntiAlias(true);
            brushPaint.setDither(true);
            brushPaint.setStrokeJoin(Paint.Join.ROUND);// 结合处为圆弧
            brushPaint.setStrokeCap(Paint.Cap.ROUND); // 设置笔触为圆形
            brushPaint.setStyle(Paint.Style.STROKE);  // 设置绘制模式
        }
        brushPaint.setColor(paintItem.selectedIndex);  //设置颜色
        brushPaint.setAlpha(paintItem.alpha); //设置透明度
        brushPaint.setStrokeWidth(paintItem.radius);  //设置画笔宽度
        selectedDecal = -1;
        touchMode = 0;
        activeIndex = -1;
        pendingIndex = -1;
        ignoreIndex = -1;
        textIndex = -1;
        deleteIndex = -1;
        invalidate();
    }

    /**
     * Switches to stamp mode 2; the item's radius doubles as touchSlop, so stamps land roughly one
     * stamp size apart.
     */
    public void setCanvasModePaintStyle(MediaItem paintItem) {
        canvasMode = 2;
        stylePaintStyle = paintItem;
        touchSlop = paintItem.radius;
        selectedDecal = -1;
        touchMode = 0;
        activeIndex = -1;
        pendingIndex = -1;
        ignoreIndex = -1;
        textIndex = -1;
        deleteIndex = -1;
        invalidate();
    }

    /**
     * Picks the pen from the item. null returns to decal mode 0; type 2 with kind 1 is the stamp
     * brush; type 2 with kind 0 and type 1 are path pens, with a shader or pen style added by
     * FilterUtils; anything else returns to mode 0. paths is created at the end so strokes have a
     * list to go into.
     */
    public void setCanvasPenMode(MediaItem paintItem) {
        if (paintItem == null) {
            canvasMode = 0;
            return;
        }
        if (paintItem.type == 2 && paintItem.kind == 1) {
            // A stamp brush without drawables changes nothing and leaves the current mode as it
            // was.
            if (paintItem.drawables == null || paintItem.drawables.length == 0) {
                return;
            }
            setCanvasModePaintStyle(paintItem);
        } else if (paintItem.type == 2 && paintItem.kind == 0) {
            setCanvasModePaintGeo(paintItem);
            // The shader and pen styles are applied after setCanvasModePaintGeo because that call
            // creates brushPaint and resets its color, alpha and width.
            FilterUtils.applyPaintShader(brushPaint, paintItem);
        } else if (paintItem.type == 1) {
            setCanvasModePaintGeo(paintItem);
            FilterUtils.applyPaintPen(getContext(), brushPaint, paintItem);
        } else {
            canvasMode = 0;
        }
        if (paths == null) {
            paths = new ArrayList<>();
        }
    }

    public void setOriginalImageBaseValue(float scaleValue) {
        layoutOriginalImage(false, null,
                scaleValue);
    }

    /**
     * null removes the template and overlay, fills white and sizes the view to the photo's ratio.
     * An entry with a style becomes a locked templateLayer whose fields carry the style:
     * fadeAmount the canvas ratio, shadowColor the fill color, shadowDx and shadowDy the photo
     * slot's width and height percentages, shadowRadius and brightness its center offset
     * percentages, and contrast its angle. layoutOriginalImage reads them back.
     */
    public void setTemplate(LayerItem layerEntry) {
        Log.i("ycm", "on set template: ");
        if (layerEntry == null) {
            templateLayer = null;
            overlayLayer = null;
            // Ratio 0 resizes the canvas to the photo's aspect ratio.
            fillBackground(Color.WHITE, false);
            setCanvasRatio(0);
        }
        else {
            LayerItem.LayerStyle style = layerEntry.style;
            if (style == null) {
                // An entry without a style leaves everything unchanged.
                return;
            }
            templateLayer = new ImageLayer();
            templateLayer.locked = true;
            templateLayer.fadeAmount = style.canvasRatio;
            templateLayer.shadowColor = style.canvasColor;
            templateLayer.bitmap = style.cover;
            templateLayer.shadowDx = style.widthPercent;
            templateLayer.shadowDy = style.heightPercent;
            templateLayer.shadowRadius = style.centerXPercent;
            templateLayer.brightness = style.centerYPercent;
            templateLayer.contrast = style.degrees;
            // The overlay layer is reused when the new style has one; layoutTemplate gives it its
            // matrix.
            if (style.overlay != null) {
                if (overlayLayer == null) {
                    overlayLayer = new ImageLayer();
                }
                overlayLayer.bitmap = style.overlay;
            } else {
                overlayLayer = null;
            }
            // The fill color and view ratio change before the relayout, so the photo and cover are
            // placed for the new template.
            fillBackground(templateLayer.shadowColor, false);
            setCanvasRatio(templateLayer.fadeAmount);
        }
        layoutOriginalImage(true, null, 0);
        layoutTemplate();
    }

    /**
     * Renders the edit to a JPEG and returns the file, or null on failure or while another export
     * is running. filePath is the source photo to decode; savePath is the output, with
     * CameraFiles.pngPath() used when it is empty. Listener calls run in order: onStart, the
     * filter and color getters, getCropLayer, then onSaved on success, while several failures call
     * onCropFailed.
     */
    public File exportImage(String filePath, String savePath, OnSaveListener listener) {
        String filepath = savePath;
        if (paths != null && paths.size() > 0) {
            if (paths != null && paths.size() != 0) {
                // Union of all stroke bounds: the first path seeds the box and each later one
                // widens it.
                float bitmapx1 = -1000;
                float bitmapy1 = -1000;
                float bitmapx2 = -1000;
                float bitmapy2 = -1000;
                for (int i = 0; i < paths.size(); i++) {
                    if (i == 0) {
                        bitmapx1 = paths.get(i).minX;
                        bitmapy1 = paths.get(i).minY;
                        bitmapx2 = paths.get(i).maxX;
                        bitmapy2 = paths.get(i).maxY;
                    } else {
                        bitmapx1 = Math.min(bitmapx1, paths.get(i).minX);
                        bitmapy1 = Math.min(bitmapy1, paths.get(i).minY);
                        bitmapx2 = Math.max(bitmapx2, paths.get(i).maxX);
                        bitmapy2 = Math.max(bitmapy2, paths.get(i).maxY);
                    }
                }
                if (bitmapx1 != -1000 && bitmapy1 != -1000 && bitmapx2 != -1000 && bitmapy2 != -1000
                        && !exporting) {
                    exporting = true;
                    // The strokes are drawn into a view-sized ARGB bitmap and cut to their bounds
                    // padded by 30 px and clamped to the view: x bounds 100 to 300 on a 1080 px
                    // view give left 70 and width 330 − 70 = 260.
                    Bitmap testBmp = Bitmap.createBitmap(getWidth(), getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(testBmp);
                    // turn the drawn paths into a decal
                    drawPaths(bitmapCanvas);
                    bitmapCanvas.save();
                    bitmapCanvas.restore();
                    int width = getWidth();
                    int height = getHeight();
                    int left = Math.max((int) bitmapx1 - 30, 0);
                    int top = Math.max((int) bitmapy1 - 30, 0);
                    Bitmap newTestBitmap = Bitmap.createBitmap(testBmp, left, top,
                            Math.min((int) bitmapx2 + 30, width) - left,
                            Math.min((int) bitmapy2 + 30, height) - top);
                    // Translating the decal to the crop's top-left corner keeps the strokes at
                    // their on-screen position.
                    PointF topLeft = new PointF(left, top);
                    // With more than 30 decals a toast is shown and the flattened strokes are not
                    // kept; the paths are cleared below either way.
                    if (decals.size() > 30) {
                        Toast.makeText(getContext(), "贴纸过多了", Toast.LENGTH_SHORT).show();
                    } else {
                        ImageLayer strokeDecal = new ImageLayer();
                        strokeDecal.bitmap = newTestBitmap;
                        if (strokeDecal.matrix == null) {
                            strokeDecal.matrix = new Matrix();
                        }
                        strokeDecal.matrix.postTranslate(topLeft.x, topLeft.y);
                        // Inserted at index 0, so it is on top, and selected at once.
                        decals.add(0, strokeDecal);
                        selectedDecal = 0;
                        if (eventListener != null) {
                            eventListener.onItemAdded(strokeDecal, 1);
                        }
                        invalidate();
                    }
                    testBmp.recycle();
                    if (pathActionListener != null) {
                        pathActionListener.onPathsCleared();
                    }
                    // After flattening, the stroke list and undo snapshot are emptied and the
                    // listener is told both counts are now 0.
                    if(paths != null && paths.size() > 0) {
                        paths.clear();
                    }
                    if(undoPaths != null && undoPaths.size() > 0) {
                        undoPaths.clear();
                    }
                    if(pathDataListener != null) {
                        pathDataListener.onPathCountChanged(0, 0);
                    }
                    invalidate();
                    exporting = false;
                }
            }
        }

        // exportBusy is 1 for the rest of the export and reset to 0 on every return path below, so
        // a second call during an export returns null at once.
        if (exportBusy != 0) {
            return null;
        }
        exportBusy = 1;
        if (savePath == null || savePath.equals("")) {
            filepath = CameraFiles.pngPath();
        }
        if (listener != null) {
            listener.onStart();
        }
        if (filePath == null || filePath.equals("")) {
            exportBusy = 0;
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap decoded = BitmapFactory.decodeFile(filePath, opts);
        if (decoded == null) {
            if (listener != null) {
                listener.onCropFailed();
            }
            exportBusy = 0;
            return null;
        }
        Log.i("ycm", "save run: apb w:"+decoded.getWidth()+" and apb h:"+decoded.getHeight());
        // Odd sizes are rounded up to even by a slight stretch: 3001 by 2000 becomes 3002 by 2000
        // with an x scale of 3002 / 3001.
        int dW = decoded.getWidth() % 2 + decoded.getWidth();
        int dH = decoded.getHeight() % 2 + decoded.getHeight();
        Matrix nowMatrix = new Matrix();
        float sR = dW * 1.0f / decoded.getWidth();
        float sH = dH * 1.0f / decoded.getHeight();
        nowMatrix.postScale(sR, sH);
        Bitmap resizedBitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), nowMatrix, false);

        Log.i("ycm", "save run: fix apb w:" + resizedBitmap.getWidth() + " and apb h:" + resizedBitmap.getHeight());

        // The EXIF orientation becomes a rotation of 0, 90, 180 or 270 degrees; any other
        // orientation value leaves 0. A failure reading EXIF ends the export with null and no
        // listener call.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);  //判断图片方向
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1); //获取图片方向
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:     //旋转90
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:    //旋转180
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:   //旋转270
                        degree = 270;
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exportBusy = 0;
            return null;
        }
        Matrix resultMatrix = new Matrix();
        resultMatrix.postRotate(degree);

        Bitmap nowBp = Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.getWidth()
                , resizedBitmap.getHeight(), resultMatrix, false);
        // The filters from getTextItems run first, then the color card mixing from getColorItems;
        // both are skipped without a listener.
        if (listener != null) {
            nowBp = ColorMixer.mixColorCardList(
                    FilterUtils.applyFilterList(nowBp, listener.getTextItems()),
                    listener.getColorItems());
        }
        // outWidth is the view width, outHeight follows the processed image's aspect, and
        // saveRatio (at least 1) scales both. A 4000 by 3000 image on a 1000 px wide view gives
        // outHeight 750 and saveRatio 4, so the final bitmap is 4000 by 3000.
        int saveBitmapWidth = nowBp.getWidth();
        int saveBitmapHeight = nowBp.getHeight();
        int whOriginalImageWidth = originalImage.bitmap.getWidth();
        int whOriginalImageHeight = originalImage.bitmap.getHeight();
        int outWidth = getWidth();
        int outHeight = (int) (getWidth() * (saveBitmapHeight * 1.0f / saveBitmapWidth));
        Log.i("ycm", "run: "+saveBitmapWidth+"-"+saveBitmapHeight+"-"+whOriginalImageWidth+"-"
                +whOriginalImageHeight+"-"+outWidth+"-"+outHeight);
        float saveRatio = (float)saveBitmapWidth * 1.0f / outWidth;
        saveRatio = Math.max(saveRatio, 1);
        // A four-point crop layer from the listener crops the processed image after saveRatio was
        // taken, so the ratio comes from the uncropped width; a failed crop calls onCropFailed.
        if (listener != null && listener.getCropLayer() != null && listener.getCropLayer().cropPoints != null
                && listener.getCropLayer().cropPoints.length == 4) {
            nowBp = MyCropView.cropBitmap(nowBp, listener.getCropLayer().cropPoints);
            if (nowBp == null) {
                listener.onCropFailed();
                exportBusy = 0;
                return null;
            }
        }
        Bitmap finalBitmap = Bitmap.createBitmap((int) Math.floor(
                (float) outWidth * saveRatio),
                (int) Math.floor((float) outHeight * saveRatio),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.setDrawFilter(drawFilter);

        // The layers are drawn in the on-screen order at saveRatio; live strokes are not drawn
        // here, since the first phase folds them into a decal.
        drawBackground(canvas, 2, saveRatio);
        drawOriginalImage(canvas, 2, saveRatio, nowBp);
        drawTemplateLayer(canvas, 2, saveRatio, saveRatio);
        drawOverlayLayer(canvas, 2, saveRatio);
        drawDecals(canvas, 2, saveRatio);
        drawTextDecal(canvas, 2, saveRatio);
        canvas.save();
        canvas.restore();

        // Written as JPEG at quality 100, then announced with a media scanner broadcast. On a
        // write error both bitmaps are recycled and onCropFailed is called.
        File file = new File(filepath);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
            exportBusy = 0;
            finalBitmap.recycle();
            nowBp.recycle();
            if (listener != null) {
                listener.onCropFailed();
            }
            return null;
        }

        finalBitmap.recycle();
        nowBp.recycle();

        if (listener != null) {
            listener.onSaved(file);
        }
        exportBusy = 0;
        return file;
    }

    /**
     * Places the photo. A fresh layout without a locked template fits the bitmap inside the view;
     * a locked template puts it in the template's photo slot; otherwise the current placement is
     * kept while the bitmap or scale changes. A non-null bitmap replaces the current one, and
     * baseScale > 0 sets the extra user scale kept in originalImage.scale.
     */
    public void layoutOriginalImage(boolean fresh, Bitmap bitmap, float baseScale) {
        // A new bitmap gets a new ImageLayer when none exists, which forces a fresh layout, or
        // when fresh is requested; otherwise the current layer and matrix are reused.
        if (bitmap != null) {
            if (originalImage == null) {
                originalImage = new ImageLayer();
                fresh = true;
            } else if (fresh) {
                originalImage = new ImageLayer();
            }
        }
        if (originalImage == null) {
            return;
        }
        if (fresh && (templateLayer == null || !templateLayer.locked)) {
            if (bitmap != null) {
                originalImage.bitmap = bitmap;
            }
            if (originalImage.bitmap == null) {
                return;
            }
            if (originalImage.matrix == null) {
                originalImage.matrix = new Matrix();
            } else {
                originalImage.matrix.reset();
            }
            if (baseScale > 0) {
                originalImage.scale = baseScale;
            }
            int whOriginalImageWidth = originalImage.bitmap.getWidth();
            int whOriginalImageHeight = originalImage.bitmap.getHeight();
            // The first fresh layout records the view size as the base for setCanvasRatio, then
            // sizes the view to the photo's ratio with a white fill.
            if (viewWidthBase == 0 || viewHeightBase == 0) {
                viewWidthBase = getWidth();
                viewHeightBase = getHeight();
                setCanvasRatio(0);
                fillBackground(MyApplication.instance.getResources().getColor(
                        R.color.CANVAS_COLOR_VALUE_WHITE), false);
            }
            float viewWidth = getWidth() * 1.0f;
            float viewHeight = getHeight() * 1.0f;

            float fw = whOriginalImageWidth;
            float fh = whOriginalImageHeight;
            originalImage.matrix.postTranslate((viewWidth - fw) / 2,
                    (viewHeight - fh) / 2);
            float scaleValue;
            // Contain fit: a 4000 by 3000 photo (1.33) in a 1080 by 1440 view (0.75) takes 1080 /
            // 4000 = 0.27, giving 1080 by 810, centered. The user scale is then applied about the
            // view center.
            if (fw / fh >= viewWidth / viewHeight) {
                scaleValue = viewWidth / fw;
            }
            else {
                scaleValue = viewHeight / fh;
            }
            originalImage.matrix.postScale(scaleValue, scaleValue, viewWidth / 2, viewHeight / 2);
            Matrix matrix = originalImage.matrix;

            matrix.postScale(originalImage.scale, originalImage.scale, viewWidth / 2,
                    viewHeight / 2);
            float[] polys = getCornerPoints(originalImage);
            Log.i("ycm", "original points: " + Arrays.toString(polys));
            Log.i("ycm", "original wh: " + (polys[6] - polys[0]) + "_" +
                    (polys[7] - polys[1]));
            Log.i("ycm", "original wh o: " + originalImage.bitmap.getWidth() + "_" +
                    originalImage.bitmap.getHeight());
            PointF centerPoint = getLayerCenter(originalImage);
            Log.i("ycm", "original center wh: " + centerPoint.x + "_" +
                    centerPoint.y);
            invalidate();
            return;
        }
        else
        if (templateLayer != null && templateLayer.locked) {
            // Template placement: the slot's size and center offset are percentages of the view
            // width, read from the fields setTemplate filled.
            if (bitmap != null) {
                originalImage.bitmap = bitmap;
            }
            if (originalImage.bitmap == null) {
                return;
            }
            if (originalImage.matrix == null) {
                originalImage.matrix = new Matrix();
            } else {
                originalImage.matrix.reset();
            }
            if (baseScale > 0) {
                originalImage.scale = baseScale;
            }
            float fw = (float) originalImage.bitmap.getWidth();
            float fh = (float) originalImage.bitmap.getHeight();
            float ctX = templateLayer.shadowDx / 100.0f;
            float ctY = templateLayer.shadowDy / 100.0f;
            float ctxX = templateLayer.shadowRadius / 100.0f;
            float ctyY = templateLayer.brightness / 100.0f;
            float angle = templateLayer.contrast;
            float scaleValue;
            // The bitmap is centered and then offset, so its center lands at (W / 2 + ctxX · W, H
            // / 2 + ctyY · W).
            float orX = ctxX * getWidth()
                    + (getWidth() - originalImage.bitmap.getWidth()) * 1.0f / 2;
            float orY = ctyY * getWidth()
                    + (getHeight() - originalImage.bitmap.getHeight()) * 1.0f / 2;
            originalImage.matrix.postTranslate(orX, orY);//移动到任意位置
            // Cover fit into a slot of ctX · W by ctY · W. With W = 1000 and a 50% by 50% slot, a
            // 2000 by 1000 photo (ratio 2 ≥ 1) takes 500 / 1000 = 0.5, so its height fills the 500
            // px slot and its width reaches 1000. The template angle and the user scale follow,
            // both about the photo center.
            if (fw / fh >= 1.0f * ctX / ctY) {
                scaleValue = ctY * getWidth() / fh;
            }
            else {
                scaleValue = ctX * getWidth() / fw;
            }
            PointF originalCenter = getLayerCenter(originalImage);
            originalImage.matrix.postScale(scaleValue, scaleValue, originalCenter.x, originalCenter.y);
            originalImage.matrix.postRotate(angle, originalCenter.x, originalCenter.y);
            Matrix matrix = originalImage.matrix;

            matrix.postScale(originalImage.scale, originalImage.scale, originalCenter.x,
                    originalCenter.y);
        }
        else {
            // Keep placement: the center and top-edge length are measured with the old bitmap,
            // then the new bitmap is moved and scaled to match, so a bitmap of a different size
            // takes the same place on screen.
            float[] polys = getCornerPoints(originalImage);
            float centerWhX = (polys[6] + polys[0]) / 2;
            float centerWhY = (polys[7] + polys[1]) / 2;
            if (bitmap != null) {
                originalImage.bitmap = bitmap;
            }
            if (originalImage.bitmap == null) {
                return;
            }
            float[] newPolys = getCornerPoints(originalImage);
            float centerOWhX = (newPolys[6] + newPolys[0]) / 2;
            float centerOWhY = (newPolys[7] + newPolys[1]) / 2;
            originalImage.matrix.postTranslate(centerWhX - centerOWhX,
                    centerWhY - centerOWhY);
            // keep the previous on-screen width of the top edge
            double oldTopEdge = Math.sqrt(Math.pow(polys[3] - polys[1], 2.0)
                    + Math.pow(polys[2] - polys[0], 2.0));
            double newTopEdge = Math.sqrt(Math.pow(newPolys[3] - newPolys[1], 2.0)
                    + Math.pow(newPolys[2] - newPolys[0], 2.0));
            // An old top edge of 800 px and a new bitmap whose top edge maps to 1600 px give 0.5.
            float scaleValue = (float) (oldTopEdge / newTopEdge);
            originalImage.matrix.postScale(scaleValue, scaleValue,
                    centerWhX, centerWhY);
            float orgScaleValue = originalImage.scale;
            // A changed user scale is applied as a ratio about the current center: going from 1.5
            // to 1.2 multiplies by 0.8; an equal or non-positive value changes nothing.
            if (baseScale > 0 && baseScale != orgScaleValue) {
                polys = getCornerPoints(originalImage);
                float completed = (polys[6] + polys[0]) / 2;
                float completed2 = (polys[7] + polys[1]) / 2;
                float ratio = baseScale / orgScaleValue;
                originalImage.matrix.postScale(ratio, ratio,
                        completed, completed2);
                originalImage.scale = baseScale;
            }
        }
        invalidate();
    }

    /**
     * Ignores a null setting, a missing photo and a non-positive scale; otherwise rescales in
     * place through layoutOriginalImage.
     */
    public void setOriginalImageBaseValue(ScaleSetting value) {
        if (value == null) {
            return;
        }
        if (originalImage != null && originalImage.bitmap != null) {
            float scale = value.scale;
            if (scale <= 0) {
                return;
            }
            setOriginalImageBaseValue(scale);
        }
    }

    /**
     * Number of strokes currently shown; 0 before paths exists.
     */
    public int getCurrPathShowNum() {
        if (paths != null) {
            return paths.size();
        }
        return 0;
    }

    /**
     * Size of the last snapshot from snapshotPaths; 0 before the first one.
     */
    public int getCurrPathTotalNum() {
        if (undoPaths != null) {
            return undoPaths.size();
        }
        return 0;
    }

    /**
     * Returns the selected decal only when it holds text, and null with no selection or a non-text
     * decal.
     */
    public ImageLayer getTextDecalSelected() {
        if (selectedDecal < 0) {
            return null;
        }
        return decals.get(selectedDecal).hasText ? decals.get(selectedDecal) : null;
    }

    /**
     * Resizes the view through its layout params so width / height equals ratio, or the photo's
     * own ratio when ratio is 0, inside the base size. With a 1080 by 1440 base and ratio 0.5 the
     * height would be 2160, so both sides shrink by 1440 / 2160 to 720 by 1440. Nothing happens
     * before a photo and a base size exist.
     */
    public void setCanvasRatio(float ratio) {
        if (originalImage != null && originalImage.bitmap != null) {
            if (backgroundLayer == null) {
                backgroundLayer = new ImageLayer();
            }
            float width = viewWidthBase;
            float height = viewHeightBase;
            if (width != 0 && height != 0) {
                float imageWidth = originalImage.bitmap.getWidth();
                float imageHeight = originalImage.bitmap.getHeight();
                if (imageWidth != 0 && imageHeight != 0) {
                    float newHeight = width / (ratio == 0 ? imageWidth / imageHeight : ratio);
                    if (newHeight > height) {
                        float shrink = height * 1.0f / newHeight;
                        width *= shrink;
                        newHeight *= shrink;
                    }
                    // The cast requires ConstraintLayout params; with no params yet, the size is
                    // left unchanged.
                    ViewGroup.MarginLayoutParams layoutParams =
                            (ConstraintLayout.LayoutParams) getLayoutParams();
                    if (layoutParams == null) {
                        return;
                    }
                    layoutParams.width = Math.round(width);
                    layoutParams.height = Math.round(newHeight);
                    setLayoutParams(layoutParams);
                }
            }
        }
    }

    public void setOnCanvasDownListener(OnCanvasDownListener listener) {
        this.downListener = listener;
    }

    public void setOnCanvasEventListener(OnCanvasEventListener listener) {
        this.eventListener = listener;
    }

    public void setOnMyPathActionListener(OnMyPathActionListener listener) {
        pathActionListener = listener;
    }

    public void setOnMyPathDataChangeListener(OnMyPathDataChangeListener listener) {
        pathDataListener = listener;
    }

    public void setOriginalInteractiveAble(boolean interactive) {
        originalInteractive = interactive;
    }

    public void setSignImage(Bitmap bitmap) {}

    /**
     * Replaces undoPaths with the current strokes (the same DrawPath objects), then fires
     * onPathStopped and onPathHistoryChanged with the snapshot size and the live count.
     */
    public final void snapshotPaths() {
        if (undoPaths == null) {
            undoPaths = new ArrayList<>();
        } else {
            undoPaths.clear();
        }
        undoPaths.addAll(paths);
        if (pathActionListener != null) {
            pathActionListener.onPathStopped();
        }
        if (pathDataListener != null) {
            pathDataListener.onPathHistoryChanged(undoPaths.size(), paths.size());
        }
    }

    /**
     * Stretches a locked template's cover to fill the view exactly, with separate x and y scales,
     * and gives the overlay a copy of that matrix so the two line up.
     */
    public final void layoutTemplate() {
        if (templateLayer != null && templateLayer.locked) {
            if (templateLayer.bitmap == null) {
                return;
            }
            float centerX = getWidth() * 1.0f / 2;
            float centerY = getHeight() * 1.0f / 2;
            float translateX = (getWidth() - templateLayer.bitmap.getWidth()) * 1.0f / 2;
            float translateY = (getHeight() - templateLayer.bitmap.getHeight()) * 1.0f / 2;
            float scaleX = getWidth() * 1.0f / templateLayer.bitmap.getWidth();
            float scaleY = getHeight() * 1.0f / templateLayer.bitmap.getHeight();
            if (templateLayer.matrix == null) {
                templateLayer.matrix = new Matrix();
            } else {
                templateLayer.matrix.reset();
            }
            templateLayer.matrix.postTranslate(translateX, translateY);
            templateLayer.matrix.postScale(scaleX, scaleY, centerX, centerY);
            if (overlayLayer != null) {
                if (overlayLayer.matrix == null) {
                    overlayLayer.matrix = new Matrix(templateLayer.matrix);
                } else {
                    overlayLayer.matrix.set(templateLayer.matrix);
                }
            }
            Log.i("ycm", "onTemplateResize: canvas W:" + getWidth() + " H:" + getHeight());
            float[] polys = getCornerPoints(templateLayer);
            Log.i("ycm", "onTemplateResize: cover W:" + (polys[6] - polys[0]) + " H:"
                    + (polys[7] - polys[1]));
        }
    }

    /**
     * Turns on the color backdrop. With useImage false the color is stored for drawBackground to
     * paint; with true the stored color is kept and only the backdrop bitmap is re-stretched.
     */
    public void fillBackground(int color, boolean useImage) {
        if (backgroundLayer == null) {
            backgroundLayer = new ImageLayer();
        }
        backgroundLayer.mirrored = true;
        if (!useImage) {
            backgroundLayer.rotationIndex = color;
            invalidate();
        } else {
            setBackgroundImage(null);
        }
    }

    @Deprecated
    public void setBackgroundImage(Bitmap bitmap) {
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
        if (backgroundLayer.matrix == null) {
            backgroundLayer.matrix = new Matrix();
        } else {
            backgroundLayer.matrix.reset();
        }
        int width = getWidth();
        int height = getHeight();
        int layerWidth = backgroundLayer.bitmap.getWidth();
        int layerHeight = backgroundLayer.bitmap.getHeight();
        float fw = width;
        float fh = height;
        backgroundLayer.matrix.postTranslate((width - layerWidth) / 2.0f, (height - layerHeight) / 2.0f);
        backgroundLayer.matrix.postScale(fw / layerWidth, fh / layerHeight, fw / 2, fh / 2);
        Log.i("ycm", "canvas points: " + Arrays.toString(getCornerPoints(backgroundLayer)));
        Log.i("ycm", "canvas wh: " + backgroundLayer.bitmap.getWidth() + "_" + backgroundLayer.bitmap.getHeight());
        Log.i("ycm", "canvas wh o: " + viewWidthBase + "_" + viewHeightBase);
        Log.i("ycm", "view wh: " + getWidth() + "_" + getHeight());
        PointF centerPoint = getLayerCenter(backgroundLayer);
        Log.i("ycm", "canvas center wh: " + centerPoint.x + "_" + centerPoint.y);
        invalidate();
    }

    /**
     * Centers the loupe marker on zoomCenter and scales it to a width of 32 px; zoomCenter must be
     * set first, which dispatchTouchState does before calling this.
     */
    public final void updateZoomLoupe() {
        if (zoomLoupeLayer == null) {
            zoomLoupeLayer = new ImageLayer();
            zoomLoupeLayer.bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ui10_edit_decal_zoom);
            zoomLoupeLayer.matrix = new Matrix();
        }
        zoomLoupeLayer.matrix.reset();
        int left = (int) (zoomCenter.x * getWidth()) - zoomLoupeLayer.bitmap.getWidth() / 2;
        int top = (int) (zoomCenter.y * getHeight()) - zoomLoupeLayer.bitmap.getHeight() / 2;
        zoomLoupeLayer.matrix.postTranslate(left, top);
        float scale = 32.0f / zoomLoupeLayer.bitmap.getWidth();
        zoomLoupeLayer.matrix.postScale(scale, scale, zoomCenter.x * getWidth(), zoomCenter.y * getHeight());
    }

    public interface OnCanvasDownListener {}

    /**
     * Decal notifications: type is 2 for a decal with text and 1 otherwise; stroke decals from
     * exportImage report 1.
     */
    public interface OnCanvasEventListener {
        void onItemAdded(ImageLayer layer, int type);

        void onItemEdited(ImageLayer layer, int type);
    }

    /**
     * Used by exportImage; getCropLayer's cropPoints is applied only when it has exactly four
     * entries.
     */
    public interface OnSaveListener {
        void onSaved(File file);

        ImageLayer getCropLayer();

        ArrayList<ColorCard> getColorItems();

        ArrayList<FrameItem> getTextItems();

        void onStart();

        void onCropFailed();
    }

    /**
     * onPathHistoryChanged receives the snapshot size and the live stroke count; exportImage sends
     * onPathCountChanged(0, 0) after folding the strokes into a decal.
     */
    public interface OnMyPathDataChangeListener {
        void onPathCountChanged(int totalCount, int showCount);

        void onPathHistoryChanged(int totalCount, int showCount);
    }

    public interface OnMyPathActionListener {
        void onPathStarted();

        void onPathStopped();

        void onPathsCleared();
    }

    /**
     * Stamp positions in order; the list is created on the first addPoint.
     */
    public static class PointPath {
        public List<PointF> points;

        public void addPoint(PointF point) {
            if (points == null) {
                points = new ArrayList<>();
            }
            points.add(point);
        }
    }

    /**
     * One stroke: type 1 holds a Path with its own Paint, type 2 a PointPath plus a stamp brush's
     * drawables and radius. minX to maxY form the stroke's screen bounding box, which exportImage
     * uses to crop the flattened bitmap.
     */
    public static class DrawPath {
        // -1000 marks bounds that are not set yet
        public float minX = -1000.0f;
        public float minY = -1000.0f;
        public float maxX = -1000.0f;
        public float maxY = -1000.0f;
        public int type;
        public Paint brushPaint;
        public Path path;
        public PointPath pointPath;
        public int radius;
        public Drawable[] drawables;

        /**
         * Stamp stroke. The drawables array is cloned, a shallow copy, so the stroke keeps its own
         * array even if the item's array is replaced, while the Drawable objects are shared.
         */
        public DrawPath(MediaItem paintItem) {
            type = 2;
            pointPath = new PointPath();
            int color = paintItem.selectedIndex;
            radius = paintItem.radius;
            drawables = paintItem.drawables.clone();
        }

        /**
         * Path stroke. The paint is copied so later changes to brushPaint do not restyle strokes
         * already drawn.
         */
        public DrawPath(Paint paint) {
            type = 1;
            brushPaint = new Paint(paint);
            path = new Path();
        }

        /**
         * The first call sets all four bounds to the point; later calls only widen the box, so
         * (10, 50) then (30, 20) gives x 10 to 30 and y 20 to 50.
         */
        public void extendBounds(float x, float y) {
            if (minX != -1000.0f && maxX != -1000.0f && minY != -1000.0f && maxY != -1000.0f) {
                minX = Math.min(minX, x);
                maxX = Math.max(maxX, x);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
            } else {
                minX = x;
                maxX = x;
                minY = y;
                maxY = y;
            }
        }
    }
}
