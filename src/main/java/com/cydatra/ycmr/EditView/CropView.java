/*
 * Lets one finger pan and two fingers zoom the image held in state.matrix, rebuilding that matrix
 * on each move from the tempMatrix snapshot taken when the gesture began, so changes do not
 * compound. mode 1 pans, 2 scales and 0 ignores moves.
 */
package com.cydatra.ycmr.EditView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.imageview.ImageTransformView;

public class CropView extends ImageTransformView {

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every event is consumed.
        switch (motionEvent.getActionMasked()) {
            default:
                return true;
            case MotionEvent.ACTION_DOWN:
                // Moves are measured from the down point.
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                tempMatrix.set(state.matrix);
                mode = 1;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Snapshots again so the zoom starts from any pan already applied.
                tempMatrix.set(state.matrix);
                // The zoom factor is the current fingerDistance over this start value, applied
                // about the midpoint taken here; e.g. 200 px growing to 300 px scales by 1.5.
                startDistance = fingerDistance(motionEvent);
                center = fingerMidpoint(motionEvent);
                mode = 2;
                return true;
            case MotionEvent.ACTION_MOVE:
                float f = 0f;
                switch (mode) {
                    default:
                        return true;
                    case 1:
                        touchMatrix.set(tempMatrix);
                        touchMatrix.postTranslate(
                                motionEvent.getX() - downX,
                                motionEvent.getY() - downY
                        );
                        break;
                    case 2:
                        touchMatrix.set(tempMatrix);
                        f = fingerDistance(motionEvent) / startDistance;
                        touchMatrix.postScale(f, f, center.x, center.y);
                        break;
                }
                state.matrix.set(touchMatrix);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                Bitmap bitmap = state.bitmap;
                // fall through
            case MotionEvent.ACTION_POINTER_UP:
        }
        // Lifting any finger ends the gesture; the finger left down moves nothing until a new
        // ACTION_DOWN.
        mode = 0;
        return true;
    }
}
