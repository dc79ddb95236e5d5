package com.TelreFen.SweetSelfie.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.utility.AppUtilityMethods;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A collage layout: its frames in design units, a width by height design area, and preview and
 * foreground drawables given as numeric resource ids in text form.
 */
public class LayoutDefinition implements Serializable {
    public int layoutID;
    public ArrayList<Frame> frames;
    public String previewPath;
    /**
     * Drawn over the frames; null when the layout has no foreground.
     */
    public String foregroundPath;
    public float width;
    public float height;
    /**
     * Number of photos the layout is meant for, used by the photo count filter. It can be less
     * than frames.size(), for example when a blurred background repeats the photo.
     */
    public int framesCount;
    public boolean isSelected;

    public LayoutDefinition(int layoutID, ArrayList<Frame> frames, String previewPath, String foregroundPath,
                            float width, float height, int framesCount) {
        this.layoutID = layoutID;
        this.frames = frames;
        this.previewPath = previewPath;
        this.foregroundPath = foregroundPath;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;
    }

    /**
     * Loads the preview into imageView, decoded at size by size.
     */
    public void setImage(ImageView imageView, Context context, int size) {
        loadPreview(imageView, context, size, size);
    }

    /**
     * Sizes imageView to size pixels high with this layout's aspect, then loads the preview at
     * that size.
     */
    public void setImageWithSize(ImageView imageView, Context context, int size) {
        int imageWidth = (int) (size * width / height);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = imageWidth;
        params.height = size;
        imageView.setLayoutParams(params);
        loadPreview(imageView, context, imageWidth, size);
    }

    private void loadPreview(ImageView imageView, Context context, int overrideWidth, int overrideHeight) {
        RequestOptions options = new RequestOptions()
                .override(overrideWidth, overrideHeight)
                .placeholder(R.color.graydark);
        Glide.with(context).load(Integer.valueOf(previewPath)).apply(options).into(imageView);
    }

    public Drawable getForegroundDrawable(Resources res) {
        if (foregroundPath == null)
            return null;
        return ResourcesCompat.getDrawable(res, Integer.parseInt(foregroundPath), null);
    }

    /**
     * Sizes view to the largest size with this layout's aspect that fits inside point.x by
     * point.y.
     */
    public void setWidthHeight(View view, Point point) {
        Point size = fit(point.x, point.y);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size.x;
        params.height = size.y;
        view.setLayoutParams(params);
    }

    /**
     * The largest size with this layout's aspect that fits the screen, leaving 260 dp of height
     * for the bars.
     */
    public Point getWidthHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int barsHeight = AppUtilityMethods.getInstance().dipToPixels(context, 260);
        return fit(metrics.widthPixels, metrics.heightPixels - barsHeight);
    }

    private Point fit(int maxWidth, int maxHeight) {
        float scale = Math.min(maxWidth / width, maxHeight / height);
        return new Point((int) (width * scale), (int) (height * scale));
    }

    /**
     * Centres the collage in its RelativeLayout parent.
     */
    public void setMargin(Context context, RelativeLayout.LayoutParams params) {
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    /**
     * Cancels pending loads and recycles the frames' bitmaps. The views are removed by the
     * callers.
     */
    public void destroyItems() {
        for (Frame frame : frames) {
            if (frame.asyncTask != null)
                frame.asyncTask.cancel(true);
            if (frame.bitmap != null && !frame.bitmap.isRecycled())
                frame.bitmap.recycle();
        }
    }
}
