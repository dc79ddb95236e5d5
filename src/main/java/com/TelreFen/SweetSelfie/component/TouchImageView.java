/*
 * Lets the user pan and pinch-zoom one image inside its view. The scale type is the shared switch:
 * CENTER_CROP until the first touch, then MATRIX with the crop placement copied into the matrix,
 * and a new drawable sets it back so the next touch seeds again from that image. The scale
 * detector and the touch switch both post changes onto the same matrix, and zoom tracks the scale
 * relative to that seed.
 */
package com.TelreFen.SweetSelfie.component;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Image view that starts centre-cropped; the first touch switches it to a matrix that one finger
 * drags and two fingers zoom (1x to 4x of the start). A tap without movement is a click.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private final PointF down = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    /**
     * Relative to the centre-crop seed, not to the drawable's pixels; 1 means as first shown.
     */
    private float zoom = 1f;
    private boolean moved;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to 1..4 and applied as a ratio: at zoom 3 with a scale factor of 2 the
                // target 6 clamps to 4, so postScale gets 4/3.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * A new image starts centre-cropped again.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts once after each new drawable; later events find MATRIX already set and keep the
        // current matrix.
        if (getScaleType() != ScaleType.MATRIX) {
            // Keep the centre-crop placement as the start of the matrix.
            matrix.set(getImageMatrix());
            zoom = 1f;
            setScaleType(ScaleType.MATRIX);
            setImageMatrix(matrix);
        }
        // Fed before the switch so that isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down.set(x, y);
                last.set(x, y);
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // One-finger drags are skipped while a pinch is running, so the two gestures never
                // move the matrix in the same event.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    // Only past the touch slop does a drag begin, so small jitter during a tap
                    // moves nothing and still counts as a click.
                    if (!moved && Math.hypot(x - down.x, y - down.y) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        matrix.postTranslate(x - last.x, y - last.y);
                        setImageMatrix(matrix);
                    }
                    last.set(x, y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue dragging from the finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(index), event.getY(index));
                break;
            case MotionEvent.ACTION_UP:
                // A second finger sets moved, so a pinch never ends as a click.
                if (!moved) {
                    performClick();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
