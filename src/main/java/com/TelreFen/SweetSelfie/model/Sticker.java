package com.TelreFen.SweetSelfie.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.TelreFen.SweetSelfie.R;
import com.bumptech.glide.Glide;

import java.io.Serializable;

/**
 * Both isDownloading and progress are ordinary fields, so they are serialized along with the rest
 * of the sticker.
 */
public class Sticker implements Serializable {
    public Integer id;
    public Integer catId;
    public String catName;
    public String path;
    public boolean isDownloading;
    public int progress;

    public Sticker(Integer id, Integer catId, String catName, String stickerPath) {
        this.id = id;
        this.catId = catId;
        this.catName = catName;
        this.path = stickerPath;
    }

    public void setImage(ImageView imageView, Context context) {
        // Only an all-digit path that parses as an int is passed to Glide as an Integer model. Any
        // other path, the empty one included, leaves imageView unchanged.
        if (TextUtils.isDigitsOnly(path)) {
            try {
                Glide.with(context).load(Integer.valueOf(path)).placeholder(R.color.graydark).into(imageView);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the path and download state only. id, catId and catName keep their current values.
     */
    public void updateValues(Sticker model) {
        path = model.path;
        isDownloading = model.isDownloading;
        progress = model.progress;
    }
}
