package com.TelreFen.SweetSelfie.utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Small view animations. animationRunning is true while a pulse runs, so screens can ignore
 * clicks until it ends.
 */
public class AnimUtils {
    private static AnimUtils animUtils;
    public boolean animationRunning;

    private AnimUtils() {
    }

    public static AnimUtils getInstance() {
        if (animUtils == null)
            animUtils = new AnimUtils();
        return animUtils;
    }

    /**
     * Shrinks the view a little and back, then calls callBack with the view.
     */
    public void pulseAnimation(final View view, final ICallBack callBack) {
        animationRunning = true;
        view.animate().scaleX(0.85f).scaleY(0.85f).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        animationRunning = false;
                        callBack.onComplete(view);
                    }
                }).start();
            }
        }).start();
    }
}
