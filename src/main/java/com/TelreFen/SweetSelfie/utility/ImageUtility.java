package com.TelreFen.SweetSelfie.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image files: picking, decoding at a size, EXIF rotation, saving and the app's folders.
 */
public class ImageUtility {
    private static final String FOLDER = "SweetSelfie";
    private static ImageUtility imageUtility;

    private ImageUtility() {
    }

    public static ImageUtility getInstance() {
        if (imageUtility == null)
            imageUtility = new ImageUtility();
        return imageUtility;
    }

    /**
     * Path of the image a picker returned in data, or null.
     */
    public String selectedImage(Context context, Intent data) {
        if (data == null || data.getData() == null)
            return null;
        return selectedImage(context, data.getData(), ".jpg");
    }

    /**
     * A file URI gives its own path; any other URI is copied into the temp folder.
     */
    public String selectedImage(Context context, Uri uri, String extension) {
        if ("file".equals(uri.getScheme()))
            return uri.getPath();
        File file = new File(getTempDir(), "IMG_" + System.currentTimeMillis() + extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0)
                out.write(buffer, 0, read);
            return file.getPath();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The app's temp folder on shared storage, made when missing.
     */
    public File getTempDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), FOLDER + "/.temp");
        dir.mkdirs();
        return dir;
    }

    /**
     * A new file name in the app's folder under the shared Pictures folder.
     */
    public File getOutputMediaFile(Context context, String extension) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + extension);
        for (int i = 1; file.exists(); i++)
            file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + i + extension);
        return file;
    }

    /**
     * Draws the view into a bitmap of its size; null while it has no size.
     */
    public Bitmap loadBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0)
            return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes a JPEG to path and returns path, or null when it can't be written.
     */
    public String saveBitmapToPath(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves to path, or to a new file in the app's folder when path is null.
     */
    public String saveBitmap(Bitmap bitmap, String path) {
        return saveBitmapToPath(bitmap, path != null ? path : getOutputMediaFile(null, ".jpg").getPath());
    }

    /**
     * Asks the media scanner to add the file to the gallery.
     */
    public void updateGallery(Context context, String path) {
        if (path != null)
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * Decodes getExactSizeBitmap off the main thread; the result, or null, reaches callBack on
     * the main thread. Cancel the returned task to drop it.
     */
    public AsyncTask<Void, Void, Bitmap> fetchBitmapInBackground(final ICallBack callBack, final String path, final int width, final int height) {
        return new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                return getExactSizeBitmap(path, width, height);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                callBack.onComplete(bitmap);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The image turned upright, cropped to the centre and scaled to exactly width x height.
     */
    public Bitmap getExactSizeBitmap(String path, int width, int height) {
        Bitmap bitmap = checkExifAndManageRotation(path, width, height);
        if (bitmap == null || width <= 0 || height <= 0)
            return bitmap;
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        bitmap.recycle();
        return result;
    }

    /**
     * Decodes the file at a power-of-two sample near reqWidth x reqHeight and turns it upright
     * as its EXIF orientation says. Null when the file can't be decoded.
     */
    public Bitmap checkExifAndManageRotation(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight)
            sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null)
            return null;
        int degrees = 0;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotated;
    }
}
