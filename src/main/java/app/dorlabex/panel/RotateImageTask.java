/*
 * Turns the fragment's direction thumbnail to match a rotation step, about the view's centre.
 * Steps 1, 2 and 3 map to 90, 180 and 270 degrees, and any other value, including 0, maps to 0.
 */
package app.dorlabex.panel;

import android.widget.ImageView;

public final class RotateImageTask implements Runnable {
    public final ColorMixFragment fragment;
    public final int degrees;

    public RotateImageTask(ColorMixFragment fragment1, int degrees1) {
        fragment = fragment1;
        degrees = degrees1;
    }

    @Override
    public final void run() {
        ColorMixFragment fragment1 = fragment;
        int degrees = this.degrees;
        // The pivot is half the current width and height, so it depends on layout; before layout
        // both are 0 and the pivot sits at the top-left corner.
        float pivotX = fragment1.cardDirectionThumb.getWidth();
        fragment1.cardDirectionThumb.setPivotX((float) pivotX * 1.0f / 2);
        float pivotY = fragment1.cardDirectionThumb.getHeight();
        fragment1.cardDirectionThumb.setPivotY((float) pivotY * 1.0f / 2);
        ImageView thumbView;
        float degreesF;
        // For example, step 2 falls through to the middle branch and sets 180 degrees.
        if (degrees != 1) {
            if (degrees != 2) {
                if (degrees != 3) {
                    thumbView = fragment1.cardDirectionThumb;
                    degreesF = 0;
                } else {
                    thumbView = fragment1.cardDirectionThumb;
                    degreesF = 270;
                }
            } else {
                thumbView = fragment1.cardDirectionThumb;
                degreesF = 180;
            }
        } else {
            thumbView = fragment1.cardDirectionThumb;
            degreesF = 90;
        }
        thumbView.setRotation(degreesF);
    }
}
