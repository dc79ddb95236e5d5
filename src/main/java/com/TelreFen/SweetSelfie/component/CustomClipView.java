package com.TelreFen.SweetSelfie.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.model.Frame;

/**
 * Frame container that clips its children to a rounded rectangle of RADIUS_IN_PIXELS and, when
 * selected, draws an accent border over them.
 */
public class CustomClipView extends FrameLayout {

    private static final float BORDER_WIDTH = 4f;

    /** Corner radius of the clip; 0 means no clipping. */
    public int RADIUS_IN_PIXELS = 0;

    private final Frame frame;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean frameSelected;

    public CustomClipView(Frame frame, Context context) {
        super(context);
        this.frame = frame;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(BORDER_WIDTH);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        setWillNotDraw(false);
    }

    /**
     * Shows or hides the selection border.
     */
    public void isSelected(boolean selected) {
        frameSelected = selected;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        if (RADIUS_IN_PIXELS > 0) {
            int save = canvas.save();
            path.reset();
            path.addRoundRect(rect, RADIUS_IN_PIXELS, RADIUS_IN_PIXELS, Path.Direction.CW);
            canvas.clipPath(path);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.dispatchDraw(canvas);
        }
        if (frameSelected) {
            // Inset by half the stroke so the whole border lies inside the view.
            rect.inset(BORDER_WIDTH / 2, BORDER_WIDTH / 2);
            canvas.drawRoundRect(rect, RADIUS_IN_PIXELS, RADIUS_IN_PIXELS, borderPaint);
        }
    }
}
