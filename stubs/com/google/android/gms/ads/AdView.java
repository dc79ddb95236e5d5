/*
 * Stand-in for Google Mobile Ads' AdView (the real SDK is not on Maven Central).
 * No network and no ads service: it keeps the last request and draws a plain grey banner-sized bar.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey placeholder bar where the banner ad would sit. wrap_content height is 50dp.
 */
public class AdView extends View {

    private AdRequest request;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the request; nothing is loaded.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFBDBDBD);
    }
}
