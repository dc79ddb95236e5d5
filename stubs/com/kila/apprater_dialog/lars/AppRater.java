/*
 * Stand-in for the "apprater_dialog" library's AppRater (not on Maven Central).
 * A small working rating prompt: counts launches and, from the 5th on, asks for a 1-5 star rating;
 * high ratings go to the store page, low ones to a support e-mail.
 */
package com.kila.apprater_dialog.lars;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

/**
 * Entry point is {@link StarBuilder}. State lives in the "apprater" preferences file.
 */
public class AppRater {

    static final String PREFS = "apprater";
    static final String KEY_LAUNCHES = "launches";
    static final String KEY_NEVER = "never";
    static final String KEY_RATED = "rated";

    private AppRater() {
    }

    public static class StarBuilder {

        private final Activity activity;
        private final String packageName;
        private int launchesUntilPrompt;
        private int minimumStars;
        private String email;

        public StarBuilder(Activity activity, String packageName) {
            this.activity = activity;
            this.packageName = packageName;
        }

        /**
         * Prompt on the 5th launch and later; 3 stars or more count as a good rating.
         */
        public StarBuilder showDefault() {
            launchesUntilPrompt = 5;
            minimumStars = 3;
            return this;
        }

        public StarBuilder minimumNumberOfStars(int stars) {
            minimumStars = stars;
            return this;
        }

        /**
         * Support address that ratings below the minimum are sent to.
         */
        public StarBuilder email(String email) {
            this.email = email;
            return this;
        }

        /**
         * Counts this launch and shows the prompt once the threshold is reached, unless the user
         * already rated or chose "Never".
         */
        public void appLaunched() {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
            if (prefs.getBoolean(KEY_NEVER, false) || prefs.getBoolean(KEY_RATED, false)) {
                return;
            }
            int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
            prefs.edit().putInt(KEY_LAUNCHES, launches).apply();
            if (launches >= launchesUntilPrompt) {
                showDialog(prefs);
            }
        }

        private void showDialog(final SharedPreferences prefs) {
            final RatingBar ratingBar = new RatingBar(activity);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(1);
            FrameLayout container = new FrameLayout(activity);
            container.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            new AlertDialog.Builder(activity)
                    .setTitle("Rate this app")
                    .setMessage("If you enjoy this app, please take a moment to rate it.")
                    .setView(container)
                    .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean(KEY_RATED, true).apply();
                            if (ratingBar.getRating() >= minimumStars) {
                                openStore();
                            } else {
                                sendEmail();
                            }
                        }
                    })
                    .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putInt(KEY_LAUNCHES, 0).apply();
                        }
                    })
                    .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean(KEY_NEVER, true).apply();
                        }
                    })
                    .show();
        }

        /**
         * Opens the store app, or the store web page when no store app is installed.
         */
        private void openStore() {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }

        /**
         * Opens a mail app addressed to the support e-mail; does nothing when there is none.
         */
        private void sendEmail() {
            try {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
            } catch (ActivityNotFoundException e) {
                // No mail app: nothing to open.
            }
        }
    }
}
