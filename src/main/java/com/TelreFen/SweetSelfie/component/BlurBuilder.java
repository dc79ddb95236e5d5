package com.TelreFen.SweetSelfie.component;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Plain Java blur: the image is scaled down for speed, then box blurred on its ARGB pixels. The
 * result is smaller than the input but keeps its aspect ratio, so callers scale it back up.
 */
public class BlurBuilder {

    private static final float SCALE = 0.4f;
    private static final int PASSES = 2;

    /**
     * Returns a new mutable ARGB_8888 bitmap; a radius of 0 or less returns an unblurred copy.
     */
    public static Bitmap blur(Context context, Bitmap image, int radius) {
        if (radius <= 0) {
            return image.copy(Bitmap.Config.ARGB_8888, true);
        }
        int w = Math.max(1, Math.round(image.getWidth() * SCALE));
        int h = Math.max(1, Math.round(image.getHeight() * SCALE));
        Bitmap small = Bitmap.createScaledBitmap(image, w, h, true);
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        if (small != image) {
            small.recycle();
        }
        // Each row pass writes its result transposed, so two passes blur both axes.
        for (int i = 0; i < PASSES; i++) {
            blurRows(pixels, temp, w, h, radius);
            blurRows(temp, pixels, h, w, radius);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Box blurs each row of src (w x h) with a sliding window of 2r+1 pixels, edges clamped, and
     * writes the result transposed into dst (h x w).
     */
    private static void blurRows(int[] src, int[] dst, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int x = 0; x < w; x++) {
                dst[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int in = src[row + Math.min(x + r + 1, w - 1)];
                int out = src[row + Math.max(x - r, 0)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                b += (in & 0xFF) - (out & 0xFF);
            }
        }
    }
}
