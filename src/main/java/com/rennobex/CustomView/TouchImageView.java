/*
 * Each touch goes first to the scale detector, whose callback scales the shared matrix about the
 * pinch centre; onTouchEvent then pans that matrix on one-finger moves while zoomed in. scale
 * holds the total zoom laid on top of the fitted picture.
 */
package com.rennobex.CustomView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers (1x to 4x) and pans with one. A tap still reaches the
 * click listener. The picture shows as the layout's scale type fits it until the first zoom.
 */
public class TouchImageView extends ImageView {

    private Matrix matrix = new Matrix();
    private float scale = 1f;
    private PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // Starting from the matrix that the fitted scale type produced keeps the
                    // picture from jumping when the type switches to MATRIX.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // The step is clamped so the total stays in 1 to 4: at scale 3.5 a pinch of 1.5
                // would give 5.25, so the factor becomes 4 / 3.5, about 1.14.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            last.set(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && scale > 1f) {
            matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
            setImageMatrix(matrix);
            last.set(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_UP && scale == 1f) {
            // Fires only when unzoomed, because a lift while zoomed ends a pan.
            performClick();
        }
        return true;
    }
}
