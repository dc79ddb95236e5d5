/*
 * Stand-in for the rtugeek ColorSeekBar library's ColorSeekBar (not on Maven Central).
 * A small working colour bar: black, red, yellow, green, cyan, blue, magenta, white with a thumb;
 * reports the exact interpolated colour for positions 0..maxPosition.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal colour picker. The listener hears once after the first layout (current position,
 * initially 0) and then on every touch down, move and up. The alpha value passed is always 255.
 */
public class ColorSeekBar extends View {

    static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final float thumbRadius;
    private int maxPosition = 100;
    private int position;
    private boolean firstLayoutReported;
    private OnColorChangeListener listener;

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
        position = Math.min(position, maxPosition);
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Colour at a position: linear interpolation between evenly spaced stops, alpha 255.
     */
    int colorAt(int pos) {
        float f = maxPosition == 0 ? 0 : (float) pos / maxPosition * (COLORS.length - 1);
        int i = Math.min((int) f, COLORS.length - 2);
        float t = f - i;
        int a = COLORS[i];
        int b = COLORS[i + 1];
        return Color.rgb(mix(Color.red(a), Color.red(b), t), mix(Color.green(a), Color.green(b), t),
                mix(Color.blue(a), Color.blue(b), t));
    }

    private static int mix(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    private void report() {
        if (listener != null) {
            // The alpha argument is always the fixed value 255 because this stub draws no alpha
            // bar, unlike the library's ColorSeekBar, which can show an alpha bar and passes that
            // bar's thumb position here.
            listener.onColorChangeListener(position, 255, colorAt(position));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float centerY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = thumbRadius / 3;
        barRect.set(getPaddingLeft() + thumbRadius, centerY - half,
                w - getPaddingRight() - thumbRadius, centerY + half);
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, COLORS, null,
                Shader.TileMode.CLAMP));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!firstLayoutReported && listener != null) {
            firstLayoutReported = true;
            report();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(barRect, barRect.height() / 2, barRect.height() / 2, barPaint);
        float x = barRect.left + (maxPosition == 0 ? 0 : barRect.width() * position / maxPosition);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(colorAt(position));
        canvas.drawCircle(x, barRect.centerY(), thumbRadius - 2, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(3);
        thumbPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, barRect.centerY(), thumbRadius - 2, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float fraction = barRect.width() <= 0 ? 0 : (event.getX() - barRect.left) / barRect.width();
                position = Math.round(Math.max(0f, Math.min(1f, fraction)) * maxPosition);
                report();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
