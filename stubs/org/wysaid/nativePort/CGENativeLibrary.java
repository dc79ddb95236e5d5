/*
 * Stand-in for the wysaid CGE native filter library's CGENativeLibrary (not on Maven Central).
 * No native code: it only stores the image-loading callback and its argument.
 */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Holds the callback the filter engine would use to load images by name.
 */
public class CGENativeLibrary {

    static LoadImageCallback loadImageCallback;
    static Object callbackArg;

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }
}
