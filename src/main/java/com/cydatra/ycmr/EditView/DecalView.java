/*
 * Shows a stack of decal bitmaps over the base image and lets touches select, drag, scale, rotate
 * and delete them. Each decal is an ImageState whose matrix places its bitmap; mapCorners yields
 * its four corners as x,y pairs, which both the hit tests and the highlight outline use.
 * ACTION_DOWN works out from the pressed corner or body what the gesture does and stores it in
 * mode and the index fields, MOVE rebuilds the selected matrix from the tempMatrix snapshot, and
 * UP or a lifted pointer resets them. Index 0 is drawn last, on top, and every hit test scans from
 * index 0, so the topmost decal wins.
 */
package com.cydatra.ycmr.EditView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.fragment.FragmentTransactions;
import app.imageview.ImageTransformView;

import com.cydatra.ycmr.R;

import java.util.ArrayList;
import java.util.List;

public class DecalView extends ImageTransformView {

    /**
     * Decal moved or transformed by the current gesture, -1 for none.
     */
    public int selectedIndex = 0;
    public int secondIndex = 0;
    /**
     * Decal whose corner-1 handle, where the close icon sits, was pressed; releasing on that same
     * handle deletes it.
     */
    public int hitIndex = 0;
    /**
     * Decal whose corner-4 handle was pressed, starting a one-finger scale and rotate about its
     * centre.
     */
    public int cornerIndex;
    public final Paint borderPaint;
    public List<ImageState> decalGroups = new ArrayList<>();
    /**
     * Decal drawn with outline and handles, -1 for none; handles only act on this decal.
     */
    public int highlightIndex = -1;
    /**
     * Decoded before the constructor body runs, which then replaces it with a 40 by 40 copy.
     */
    public Bitmap closeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ui1_icon_close_48);
    public Matrix iconMatrix;

    public DecalView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.iconMatrix = new Matrix();
        // Scaling to 40 px gives the icon a half-width of 20, the handle radius the hit tests use;
        // e.g. a 96-px source is scaled by 40 / 96, about 0.42, on each axis.
        this.iconMatrix.setScale(
                (float) 40 / this.closeIcon.getWidth(),
                (float) 40 / this.closeIcon.getHeight()
        );
        this.closeIcon = Bitmap.createBitmap(
                this.closeIcon,
                0,
                0,
                this.closeIcon.getWidth(),
                this.closeIcon.getHeight(),
                this.iconMatrix,
                true
        );
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(getResources().getColor(R.color.ycm_main_dai));
        this.borderPaint.setStrokeWidth(2.0f);
    }

    /**
     * Returns the first decal from index 0 whose corner 1 is near (x, y): the
     * FragmentTransactions.distance result for the offset is truncated to int and must be below
     * 20, the radius of the circle drawn there. Returns -1 if none.
     */
    public final int findCornerIndex(float x, float y) {
        for (int i = 0; i < this.decalGroups.size(); i++) {
            float[] decalCoordinate = mapCorners(this.decalGroups.get(i));
            if ((int) FragmentTransactions.distance(y - decalCoordinate[1], 2, Math.pow(x - decalCoordinate[0], 2)) < 20) {
                return i;
            }
        }

        return -1;
    }
    /**
     * Counts (x, y) as inside when the summed distances to the four corners are at most (2 + √2)
     * times the value for edge 1–2. If that value is the side of a 100-px square, the limit is
     * about 341, the sum at a corner, while the centre sums to about 283 and an edge midpoint to
     * about 324. Returns the first match from index 0, or -1.
     */
    public final int findDecalIndex(float x, float y) {
        for (int i = 0; i < decalGroups.size(); i++) {
            float[] decalCoordinate = mapCorners(decalGroups.get(i));

            float x1 = decalCoordinate[0];
            float y1 = decalCoordinate[1];

            float x2 = decalCoordinate[2];
            float y2 = decalCoordinate[3];

            float x3 = decalCoordinate[4];
            float y3 = decalCoordinate[5];

            float x4 = decalCoordinate[6];
            float y4 = decalCoordinate[7];

            double decalArea = (2 + Math.sqrt(2)) * (float)FragmentTransactions.distance(y1 - y2, 2.0, Math.pow(x1 - x2, 2.0));
            double r01 = FragmentTransactions.distance(y - y1, 2.0, Math.pow((x - x1), 2.0));
            double r02 = r01 + Math.sqrt(Math.pow((x - x2), 2.0) + Math.pow((y - y2), 2.0));
            double r03 = r02 + Math.sqrt(Math.pow((x - x3), 2.0) + Math.pow((y - y3), 2.0));
            double r04 = r03 + Math.sqrt(Math.pow((x - x4), 2.0) + Math.pow((y - y4), 2.0));
            if (decalArea >= r04) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the list itself, so changes made through it show on the next draw.
     */
    public List<ImageState> getDecalImageGroupList() {
        return decalGroups;
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x, y;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                this.hitIndex = findCornerIndex(this.downX, this.downY);

                boolean isLegal = false;
                int i=0;
                // Same test as findCornerIndex but against corner 4 (entries 6 and 7); i keeps the
                // matching index after the break.
                for (; i < this.decalGroups.size(); i++) {
                    float[] decalCoordinate = mapCorners(this.decalGroups.get(i));
                    isLegal = (int) FragmentTransactions.distance(this.downY - decalCoordinate[7], 2, Math.pow(this.downX - decalCoordinate[6], 2)) < 20;
                    if (isLegal) break;
                }

                this.cornerIndex = isLegal ? i : -1;

                this.selectedIndex = findDecalIndex(this.downX, this.downY);
                if (this.selectedIndex != -1 || this.hitIndex != -1 || this.cornerIndex != -1) {
                    // Pressing a decal that is not highlighted highlights it and clears any handle
                    // hits, then carries on below into a plain drag in mode 1.
                    if (this.selectedIndex != -1 && this.selectedIndex != this.highlightIndex) {
                        this.highlightIndex = this.selectedIndex;
                        this.hitIndex = -1;
                        this.cornerIndex = -1;
                        this.mode = 0;
                        invalidate();
                    }
                    // A handle counts only on the highlighted decal; pressing another decal's
                    // handle clears the highlight and starts nothing. max yields whichever handle
                    // index is set when the other is -1.
                    int max = Math.max(this.hitIndex, this.cornerIndex);
                    if (this.hitIndex != -1 || this.cornerIndex != -1) {
                        if (max != this.highlightIndex) {
                            this.highlightIndex = -1;
                            this.hitIndex = -1;
                            this.cornerIndex = -1;
                            this.mode = 0;
                            invalidate();
                            break;
                        }
                    }
                    if (this.hitIndex != -1) {
                        // Deletion waits for ACTION_UP, so sliding off the handle before lifting
                        // cancels it.
                        this.mode = 3;
                        break;
                    } else {
                        if (this.cornerIndex != -1) {
                            this.selectedIndex = this.cornerIndex;
                            if (this.selectedIndex != -1 && this.selectedIndex == this.cornerIndex && this.hitIndex == -1) {
                                this.tempMatrix.set(this.decalGroups.get(this.selectedIndex).matrix);
                                this.mode = 4;
                            }
                            // Baselines for mode 4: the press's distance and angle to the decal
                            // centre, which MOVE divides by and subtracts.
                            this.startDistance = distanceToCenter(this.decalGroups.get(this.selectedIndex), motionEvent);
                            this.angle = angleToCenter(this.decalGroups.get(this.selectedIndex), motionEvent);
                            this.center = getCenter(this.decalGroups.get(this.selectedIndex));
                            break;
                        } else {
                            if (this.selectedIndex != -1) {
                                this.tempMatrix.set(this.decalGroups.get(this.selectedIndex).matrix);
                                this.mode = 1;
                            }
                            break;
                        }
                    }
                } else {
                    // A press on empty space clears the highlight.
                    this.highlightIndex = -1;
                    this.hitIndex = -1;
                    this.cornerIndex = -1;
                    this.mode = 0;
                    invalidate();
                    break;
                }
            case MotionEvent.ACTION_UP:
                if (this.mode == 3) {
                    int corner = findCornerIndex(motionEvent.getX(), motionEvent.getY());
                    // Deletes only when the release lands on the close handle of the same decal
                    // that was pressed.
                    if (this.hitIndex == corner && this.hitIndex != -1) {
                        // highlightIndex is cleared because the removal shifts later indices down
                        // by one; the bitmap is then recycled and the matrix nulled, so the
                        // removed ImageState must not be drawn again.
                        ImageTransformView.ImageState decalImage = this.decalGroups.remove(this.hitIndex);
                        this.highlightIndex = -1;
                        decalImage.recycled = true;
                        if (decalImage.bitmap != null) {
                            decalImage.bitmap.recycle();
                            decalImage.bitmap = null;
                        }
                        if (decalImage.matrix != null) {
                            decalImage.matrix.reset();
                            decalImage.matrix = null;
                        }
                        invalidate();
                    }
                }

            // ACTION_UP falls through to here; any lifted pointer ends the gesture and clears
            // every index, so a finger left down moves nothing until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                this.mode = 0;
                this.selectedIndex = -1;
                this.secondIndex = -1;
                this.cornerIndex = -1;
                this.hitIndex = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Two-finger mode: scales by the current finger spread over the starting spread
                // and rotates by the change in fingerAngle, both about the midpoint taken at
                // pointer down; e.g. a spread going from 150 to 300 doubles the size.
                if (this.mode == 2) {
                    if (this.selectedIndex == -1) {
                        break;
                    }
                    this.touchMatrix.set(this.tempMatrix);
                    float fingerAngle = fingerAngle(motionEvent) - this.angle;
                    float currentScale = fingerDistance(motionEvent) / this.startDistance;
                    this.touchMatrix.postScale(currentScale, currentScale, this.center.x, this.center.y);
                    this.touchMatrix.postRotate(fingerAngle, this.center.x, this.center.y);
                    this.decalGroups.get(this.selectedIndex).matrix.set(this.touchMatrix);
                    this.invalidate();
                    return true;
                }
                else if (this.mode == 4) {
                    if (this.selectedIndex == -1) {
                        break;
                    }
                    this.touchMatrix.set(this.tempMatrix);
                    float angleToCenter = angleToCenter(this.decalGroups.get(this.selectedIndex), motionEvent) - this.angle;
                    float currentScale = distanceToCenter(this.decalGroups.get(this.selectedIndex), motionEvent) / this.startDistance;
                    touchMatrix.postScale(currentScale, currentScale, this.center.x, this.center.y);
                    this.touchMatrix.postRotate(angleToCenter, this.center.x, this.center.y);
                    this.decalGroups.get(this.selectedIndex).matrix.set(this.touchMatrix);
                    this.invalidate();
                    return true;
                }
                else {
                    // Applies the offset from the down point to the snapshot, so successive moves
                    // do not add up.
                    if (this.mode == 1) {
                        this.touchMatrix.set(this.tempMatrix);
                        Matrix matrix = this.touchMatrix;
                        x = motionEvent.getX();
                        y = motionEvent.getY();
                        matrix.postTranslate(x - this.downX, y - this.downY);
                        if (this.selectedIndex != -1) {
                            this.decalGroups.get(this.selectedIndex).matrix.set(this.touchMatrix);
                            this.invalidate();
                            return true;
                        }
                        this.invalidate();
                        return true;
                    }
                    return true;
                }
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger is ignored while a corner-4 handle gesture runs.
                if (this.cornerIndex != -1) {
                    return true;
                }
                this.selectedIndex = findDecalIndex(motionEvent.getX(0), motionEvent.getY(0));
                this.secondIndex = findDecalIndex(motionEvent.getX(1), motionEvent.getY(1));
                // The two-finger transform starts only when both fingers are on the same decal and
                // no close handle is pressed.
                if (this.selectedIndex != -1 && this.secondIndex == this.selectedIndex && this.hitIndex == -1) {
                    this.tempMatrix.set(this.decalGroups.get(this.selectedIndex).matrix);
                    this.mode = 2;
                }
                // These baselines are stored even when mode 2 is not entered.
                this.startDistance = fingerDistance(motionEvent);
                this.angle = fingerAngle(motionEvent);
                this.center = fingerMidpoint(motionEvent);
                return true;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn from the end of the list so index 0 lands on top, matching the scan order of the
        // hit tests.
        for (int i = this.decalGroups.size() - 1; i >= 0; i--) {
            ImageState decalImage = this.decalGroups.get(i);
            if (!decalImage.recycled) {
                float[] decalCoordinate = mapCorners(decalImage);
                float x1 = decalCoordinate[0];
                float y1 = decalCoordinate[1];

                float x2 = decalCoordinate[2];
                float y2 = decalCoordinate[3];

                float x3 = decalCoordinate[4];
                float y3 = decalCoordinate[5];

                float x4 = decalCoordinate[6];
                float y4 = decalCoordinate[7];

                canvas.drawBitmap(decalImage.bitmap, decalImage.matrix, this.paint);
                // The outline runs 1→2→4→3→1, so corners 1 and 4 are diagonal; the circles mark
                // the two handles with the 20-px radius the hit tests use, and the close icon is
                // centred on corner 1.
                if (this.highlightIndex != -1 && this.highlightIndex == i) {
                    canvas.drawLine(x1, y1, x2, y2, this.borderPaint);
                    canvas.drawLine(x2, y2, x4, y4, this.borderPaint);
                    canvas.drawLine(x4, y4, x3, y3, this.borderPaint);
                    canvas.drawLine(x3, y3, x1, y1, this.borderPaint);
                    canvas.drawCircle(x1, y1, 20.0f, this.borderPaint);
                    canvas.drawCircle(x4, y4, 20.0f, this.borderPaint);
                    canvas.drawBitmap(this.closeIcon, x1 - (this.closeIcon.getWidth() / 2), y1 - (this.closeIcon.getHeight() / 2), this.paint);
                }
            }
        }
    }
}
