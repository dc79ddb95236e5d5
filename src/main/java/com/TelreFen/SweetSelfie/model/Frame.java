package com.TelreFen.SweetSelfie.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * One photo slot of a layout, in the layout's design units. The view, bitmap and task are
 * transient, so only the geometry, paths and requested size are saved.
 */
public class Frame implements Serializable {
    public float x;
    public float y;
    public float width;
    public float height;
    public boolean isBlur;
    /**
     * Numeric drawable id as text, or null when the frame has no mask.
     */
    public String maskImagePath;
    public String imagePath;
    public transient ImageView imageView;
    public transient Bitmap bitmap;
    public int reqWidth;
    public int reqHeight;
    public transient AsyncTask asyncTask;
    public boolean isEdited;

    public Frame(float x, float y, float width, float height, boolean isBlur, String maskImagePath, String imagePath) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.isBlur = isBlur;
        this.maskImagePath = maskImagePath;
        this.imagePath = imagePath;
    }

    public void setDetails(String imagePath, ImageView imageView) {
        this.imagePath = imagePath;
        this.imageView = imageView;
    }

    /**
     * Decodes the mask drawable. maskImagePath must not be null.
     */
    public Bitmap getMaskBitmap(Resources res) {
        return BitmapFactory.decodeResource(res, Integer.parseInt(maskImagePath));
    }
}
