package com.TelreFen.SweetSelfie.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.TelreFen.SweetSelfie.R;

/**
 * Draws its bitmap through a public matrix that one finger drags and two fingers scale and
 * rotate about their midpoint. Touches outside the transformed bitmap fall through to views
 * below; a tap reports onEdit, or onTop when the sticker is already in edit.
 */
public class StickerView extends ImageView {

    private static final float BORDER_WIDTH = 3f;

    /** Maps the bitmap into this view. */
    public Matrix matrix = new Matrix();

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF down = new PointF();
    private final PointF last = new PointF();
    private final int touchSlop;
    private Bitmap bitmap;
    private float minScale = 0.1f;
    private float maxScale = 4f;
    private boolean inEdit;
    private boolean moved;
    private float lastDistance;
    private float lastAngle;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStrokeWidth(BORDER_WIDTH);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** Smallest overall scale of the bitmap, relative to its own size. */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /** Largest overall scale of the bitmap, relative to its own size. */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /** Shows or hides the border around the bitmap. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * Centre of the bitmap in view coordinates.
     */
    public PointF midPointToStartPoint() {
        float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float[] c = {0, 0, w, 0, w, h, 0, h};
            matrix.mapPoints(c);
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], borderPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!isInBitmap(x, y)) {
                    return false;
                }
                down.set(x, y);
                last.set(x, y);
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moved = true;
                lastDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    pinch(event);
                } else {
                    if (!moved && Math.hypot(x - down.x, y - down.y) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        matrix.postTranslate(x - last.x, y - last.y);
                        invalidate();
                    }
                    last.set(x, y);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue from the remaining fingers without a jump.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(index), event.getY(index));
                lastDistance = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && operationListener != null) {
                    if (inEdit) {
                        operationListener.onTop(this);
                    } else {
                        operationListener.onEdit(this);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Scales (within min/max) and rotates by the change of distance and angle between the first
     * two fingers since the last event; the first event after a finger change only records them.
     */
    private void pinch(MotionEvent event) {
        float dx = event.getX(1) - event.getX(0), dy = event.getY(1) - event.getY(0);
        float distance = (float) Math.hypot(dx, dy);
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (lastDistance > 0 && distance > 0) {
            float midX = (event.getX(0) + event.getX(1)) / 2, midY = (event.getY(0) + event.getY(1)) / 2;
            float scale = currentScale();
            float target = Math.max(minScale, Math.min(maxScale, scale * distance / lastDistance));
            matrix.postScale(target / scale, target / scale, midX, midY);
            matrix.postRotate(angle - lastAngle, midX, midY);
            invalidate();
        }
        lastDistance = distance;
        lastAngle = angle;
    }

    /** Overall scale of the matrix, independent of its rotation. */
    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** Whether a view point lies on the transformed bitmap. */
    private boolean isInBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        if (bitmap == null || !matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    /**
     * Receives taps on the sticker.
     */
    public interface OperationListener {
        /** Tapped while not in edit. */
        void onEdit(StickerView stickerView);

        /** Tapped while already in edit. */
        void onTop(StickerView stickerView);
    }
}
