/*
 * Stateless helpers reached through one shared instance: opening the system image picker,
 * converting sizes to pixels, reading display and action bar sizes, showing snackbars and sharing.
 * Every share goes through shareIntent, which turns the file path into a FileProvider content URI
 * under the authority packageName + ".provider" and grants read access. shareImage offers the
 * system chooser, while the four app-specific methods pin the intent to one package through
 * shareImageOn and show a snackbar when that app is missing.
 */
package com.TelreFen.SweetSelfie.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.TelreFen.SweetSelfie.R;

import java.io.File;

/**
 * Screen measures, the system picker and sharing.
 */
public class AppUtilityMethods {
    /**
     * Package names used both to detect whether the app is installed and to target the share
     * intent at it.
     */
    public static final String FACEBOOK = "com.facebook.katana";
    public static final String INSTAGRAM = "com.instagram.android";
    public static final String TWITTER = "com.twitter.android";
    public static final String WHATSAPP = "com.whatsapp";
    private static AppUtilityMethods appUtilityMethods;

    private AppUtilityMethods() {
    }

    public static AppUtilityMethods getInstance() {
        // Created on the first call and reused afterwards; it holds no state.
        if (appUtilityMethods == null)
            appUtilityMethods = new AppUtilityMethods();
        return appUtilityMethods;
    }

    /**
     * Opens the system picker for one image; the pick comes back as request 201.
     */
    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // The caller's onActivityResult must match request code 201 to receive the chosen image.
        activity.startActivityForResult(intent, 201);
    }

    public void shareImage(Activity activity, String path, View view) {
        // The chooser lists every app that accepts an image/jpeg SEND.
        activity.startActivity(Intent.createChooser(shareIntent(activity, path), activity.getString(R.string.share)));
    }

    public void shareImageOnFacebook(Activity activity, String path, View view) {
        shareImageOn(activity, path, view, FACEBOOK, activity.getString(R.string.facebook));
    }

    public void shareImageOnInstagram(Activity activity, String path, View view) {
        shareImageOn(activity, path, view, INSTAGRAM, activity.getString(R.string.instagram));
    }

    public void shareImageOnTwitter(Activity activity, String path, View view) {
        shareImageOn(activity, path, view, TWITTER, activity.getString(R.string.twitter));
    }

    public void shareImageOnWhatsApp(Activity activity, String path, View view) {
        shareImageOn(activity, path, view, WHATSAPP, activity.getString(R.string.whatsapp));
    }

    /**
     * Sends the file to one app; a snackbar on view says so when that app is not installed.
     */
    private void shareImageOn(Activity activity, String path, View view, String packageName, String appName) {
        try {
            // Throws NameNotFoundException when the package is not installed, which skips the
            // start below and lands in the catch.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            // setPackage restricts delivery to that one app; if it has no matching SEND handler,
            // ActivityNotFoundException also leads to the snackbar.
            activity.startActivity(shareIntent(activity, path).setPackage(packageName));
        } catch (PackageManager.NameNotFoundException | ActivityNotFoundException e) {
            // For example, with appName "WhatsApp", the not_installed string is formatted with
            // that name.
            showSnakeBar(view, activity.getString(R.string.not_installed, appName));
        }
    }

    private Intent shareIntent(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider is configured to share.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path)));
        // Without this flag, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public DisplayMetrics getDisplayMatrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills metrics with the default display's size and density.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public int dipToPixels(Context context, float dipValue) {
        // The cast truncates: 16dp at density 2.0 gives 32, and 10.5dp at density 1.5 gives 15.75,
        // which becomes 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    public int getActionBarHeight(Activity activity) {
        TypedValue typedValue = new TypedValue();
        // resolveAttribute returns false when the theme does not define the attribute.
        if (activity.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true))
            return TypedValue.complexToDimensionPixelSize(typedValue.data, activity.getResources().getDisplayMetrics());
        // 0 when the theme has no action bar size, so callers get no offset.
        return 0;
    }

    public void showSnakeBar(View view, String message) {
        // A short snackbar, anchored to the nearest suitable parent of view.
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
