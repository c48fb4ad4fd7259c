/*
 * Draws a horizontal slider (a rounded, bordered track, a filled progress band and a circular
 * thumb) and turns horizontal drags into an integer progress reported to a TrackingListener.
 * Styled attributes are read once in the constructor, onMeasure then sets the track length from
 * the offered width, and onDraw derives thumbX from progress on every frame. The ACTION_DOWN hit
 * test reads that last drawn thumbX, so grabbing follows what was painted. In reverse mode zero
 * sits at the track centre, with positive values to the right up to maxValue and negative ones to
 * the left down to minValue; otherwise the band grows from the left edge.
 */
package com.cydatra.ycmr.EditSystem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import ui.decal.IconResIds;

public class MySeekBarView extends View
{
    /**
     * Current value, written by setProgress, setReverseProgress and drags; in reverse mode it can
     * be negative.
     */
    public int progress = 50;
    public int minValue = 0;
    public int maxValue = 100;
    public float trackWidth = 800;

    public int trackColor = Color.BLACK;
    public float trackHeight = 10;
    public  int trackBorderColor=Color.WHITE;
    public float trackBorderWidth = 3;

    public int progressColor = Color.GREEN;
    public float progressStrokeWidth = 20;


    public RectF progressRect;
    public float smallThumbRadius = 14;
    public float largeThumbRadius = 24;
    public int defaultThumbColor = Color.GRAY;

    public float cornerRadius = 10;
    public TrackingListener listener;

    public boolean reverse = false;

    public final Paint paint;

    /**
     * Radius actually drawn; the animator changes it through setMThumbRadius, so mid-animation it
     * can lie anywhere between the small and large radius.
     */
    public float thumbRadius = smallThumbRadius;
    /**
     * Thumb centre in view coordinates, written by onDraw and read by the ACTION_DOWN hit test.
     */
    public float thumbX;
    public boolean dragging = false;
    public boolean animateThumb = true;
    public ObjectAnimator thumbAnimator;
    public RectF trackRect;

    public int thumbColor = defaultThumbColor;

    /**
     * Time of the last MOVE that was redrawn and reported; with throttling on, moves arriving
     * sooner only update progress.
     */
    public long lastDragTime;
    public boolean throttleEnabled = true;
    private final int throttleInMs = 10;

    public MySeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        paint = new Paint();
        paint.setAntiAlias(true);

        if (attrs != null) {
            // TypedArray indices are positions in IconResIds.iconIds, so every index constant
            // below must match the order of that array.
            TypedArray t = getContext().obtainStyledAttributes(attrs, IconResIds.iconIds, 0, 0);

            maxValue= t.getInteger(5,100);
            minValue= t.getInteger(6,0);

            trackWidth= t.getDimension(19,400);
            reverse= t.getBoolean(4,false);

            trackColor= t.getColor(0,Color.BLACK);
            trackHeight= t.getDimension(3,10);

            trackBorderColor= t.getColor(1,Color.WHITE);
            trackBorderWidth= t.getDimension(2,3);

            progressColor= t.getColor(8,Color.GREEN);
            // Band thickness defaults to the track height just read.
            progressStrokeWidth= t.getDimension(9,trackHeight);

            int arcColor= t.getColor(10,Color.RED);

            progress = t.getInteger(7,50);

            smallThumbRadius= t.getDimension(17,14);

            largeThumbRadius= t.getDimension(18,24);

            defaultThumbColor= t.getColor(16,Color.BLUE);
            progressColor= t.getColor(8,Color.BLUE);

            // These attributes are read but not used by this view.
            t.getInteger(14,1);
            t.getColor(13,Color.WHITE);
            t.getDimension(15,40);
            t.getColor(11,2110968788);

            cornerRadius=t.getDimension(12,10);
            // The field initialisers copied the defaults before the attributes were read, so these
            // two are refreshed from the styled values.
            thumbRadius =smallThumbRadius;
            thumbColor = defaultThumbColor;

            t.recycle();
        }

        // Created unstarted so the first grabbing press has an animator to cancel.
        this.thumbAnimator = createThumbAnimator(false);
        RectF thumbRect = new RectF();
        trackRect = new RectF();
        this.progressRect = new RectF();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // Replaces any attribute width with 90% of the width spec size, e.g. 1000 px gives a
        // 900-px track that onDraw centres with 50 px on each side.
        trackWidth = MeasureSpec.getSize(widthMeasureSpec) * 0.9f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float thumbPosition = thumbX;
                // A press grabs the thumb only strictly within 40 px of the last drawn thumbX,
                // e.g. thumbX 300 accepts x between 260 and 340; other presses are still consumed
                // but move nothing.
                dragging = event.getX() > thumbPosition - 40 && event.getX() < thumbPosition + 40;
                Log.i("slack", "isTouchLegal "+dragging+" "+event.getRawX()+" "+ event.getRawY()+" "+thumbX);
                if (dragging) {
                    thumbAnimator.cancel();
                    if (animateThumb) {
                        thumbAnimator = createThumbAnimator(true);
                        thumbAnimator.start();
                    }
                }
                if (dragging) {
                    if (listener != null) {
                        listener.onStartTracking(progress);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // These bounds are in parent coordinates from getLeft(), with a margin of 5%
                    // of trackWidth split over both ends; event.getX() is shifted by getLeft()
                    // into the same frame.
                    float left = getLeft() + this.trackWidth * .1f / 2;
                    float right = getRight() - this.trackWidth * .1f / 2;
                    float center = (left + right)/2;
                    float sliderWidth=right-left;
                    float val;
                    if(reverse){
                        val = event.getX() + getLeft();
                        if(val > center){
                            // Right of centre maps to 0..|maxValue| over half the slider width;
                            // e.g. maxValue 50, half width 455 and a touch 227.5 px right of
                            // centre give 25. The left side mirrors this with |minValue| and is
                            // floored at minValue.
                            val = (val - center) / (sliderWidth / 2) * Math.abs(maxValue);
                            val = Math.min(val, maxValue);
                        }else if(val < center){
                            val = (val - center) / (sliderWidth / 2) * Math.abs(minValue);
                            val = Math.max(val, minValue);
                        }else{
                            val = 0;
                        }
                    }
                    else{
                        val = event.getX() + getLeft() - left;

                        // The fraction along the slider is scaled by maxValue alone, and minValue
                        // only clamps; e.g. left 45, sliderWidth 910, touch at 500 and maxValue
                        // 100 give (455 / 910) * 100 = 50.
                        val=(val / sliderWidth) * maxValue ;

                        val = Math.min(val, maxValue);
                        val = Math.max(val, minValue);
                    }

                    progress= (int)val;

                    long now = System.currentTimeMillis();
                    // At most one redraw and onProgressChanged per 10 ms while throttling is on; a
                    // skipped final value still reaches the listener through onStopTracking on
                    // release.
                    if (!throttleEnabled ||
                            now - lastDragTime >= throttleInMs) {
                        lastDragTime = now;
                        this.invalidate();
                        if (listener != null) {
                            listener.onProgressChanged(progress);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Redraws on every release so a value stored during a skipped move is shown.
                this.invalidate();
                if (dragging) {
                    thumbAnimator.cancel();
                    thumbAnimator = createThumbAnimator(false);
                    thumbAnimator.start();
                    if (listener != null) {
                        listener.onStopTracking(progress);
                    }
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    public final ObjectAnimator createThumbAnimator(final boolean pressed) {
        // Starting from the current radius lets a shrink interrupt a grow, or the reverse, without
        // a jump.
        float startRadius = this.thumbRadius;
        float endRadius = pressed ? largeThumbRadius : smallThumbRadius;
        // ObjectAnimator builds the setter name by capitalising the property, so "mThumbRadius"
        // drives setMThumbRadius; renaming either one stops the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "mThumbRadius", startRadius, endRadius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The setter only stores the radius, so each frame needs an explicit redraw.
                postInvalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator.removeAllListeners();
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        return animator;
    }

    public MySeekBarView setReverseProgress(boolean isReverse,int progress) {

        // Outside reverse mode only negatives are raised to 0; no check against minValue or
        // maxValue is made here.
        if(!isReverse){
            if(progress<0)
                progress=0;
        }

        this.progress=progress;

        reverse=isReverse;
        this.invalidate();
        return this;
    }
    public MySeekBarView setProgress(int progress) {
        if (reverse){
            if(progress<minValue)
                progress=minValue;
            else
                progress=Math.min(progress,maxValue);
        }else {
            // Negatives become 0 before the minValue check, so with minValue 10 an input of -5
            // stays 0 while 5 becomes 10.
            if(progress<0)
                progress=0;
            else if(progress<minValue){
                progress=minValue;
            }
            else
                progress=Math.min(progress,maxValue);
        }
        this.progress= progress;
        this.invalidate();
        return this;
    }

    public int getProgress(){
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The track is centred in the view both ways: width 1000 and trackWidth 900 give left 50
        // and right 950.
        int center = getWidth() / 2;
        int n2 = getHeight() / 2;
        float left = center - this.trackWidth / 2;
        float top = n2 - this.trackHeight / 2;
        float right = center + this.trackWidth / 2;
        float bottom = n2 + this.trackHeight / 2;

        paint.setColor(this.trackColor);
        paint.setStrokeWidth(this.trackHeight);
        paint.setStyle(Paint.Style.FILL);

        this.trackRect.left = left;
        this.trackRect.top = top;
        this.trackRect.right = right;
        this.trackRect.bottom = bottom;
        canvas.drawRoundRect(this.trackRect, this.cornerRadius, this.cornerRadius, this.paint);

        paint.setColor(this.trackBorderColor);
        paint.setStrokeWidth(this.trackBorderWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(this.trackRect, this.cornerRadius, this.cornerRadius, this.paint);
        // Back to FILL so the progress band and thumb are filled, not outlined.
        paint.setStyle(Paint.Style.FILL);

        float x;

        paint.setColor(this.progressColor);
        paint.setStrokeWidth(this.progressStrokeWidth);
        paint.setColor(this.progressColor);

        if(reverse) {
            if(progress>0) {
                // Offset from centre is half the track times progress over |maxValue|, cast to
                // int; e.g. trackWidth 900, progress 25 and maxValue 50 put the thumb 225 px right
                // of centre. Negative progress uses |minValue|.
                x = (center + (int) (this.trackWidth / 2 * progress / Math.abs(maxValue)));
                thumbX = x;
            }
            else if(progress<0)
            {
                x = (center + (int) (this.trackWidth / 2 * progress / Math.abs(minValue)));
                thumbX = x;
            }else{
                thumbX=center;
            }
        }else{
            // E.g. left 50, trackWidth 900, progress 50 and maxValue 100 put thumbX at 500.
            x = (left + this.trackWidth * progress / Math.abs(maxValue));
            thumbX = x;
        }

        this.progressRect.top = top;
        this.progressRect.bottom = bottom;

        if(reverse){
            // In reverse mode the band spans from the centre to the thumb on whichever side it
            // lies.
            this.progressRect.left = Math.min(thumbX, center);
            this.progressRect.right = Math.max(thumbX, center);
        }else {
            this.progressRect.left = left;
            this.progressRect.right = thumbX;
        }
        canvas.drawRoundRect(this.progressRect, this.cornerRadius, this.cornerRadius, this.paint);


        paint.setColor(this.thumbColor);
        // The thumb is centred on the track's top edge, not its middle.
        canvas.drawCircle(thumbX, n2-this.trackHeight / 2, thumbRadius, paint);
    }


    public void setFPSLimit(Boolean limit){
        this.throttleEnabled = limit;
    }

    public void setMThumbRadius(float thumbRadius) {
        this.thumbRadius = thumbRadius;
    }


    public void setThumbAnimState(boolean pressed) {
        this.animateThumb = pressed;
    }

    /**
     * The listener field has this combined type, so a listener must implement all three callbacks.
     */
    public interface TrackingListener extends ProgressChangeListener,StartTrackingListener,StopTrackingListener{

    };
    public interface StartTrackingListener {
        void onStartTracking(int progress);
    };
    public interface StopTrackingListener {
        void onStopTracking(int progress);
    };

    public interface ProgressChangeListener{
        public void onProgressChanged(int newProgress);
    }
}
