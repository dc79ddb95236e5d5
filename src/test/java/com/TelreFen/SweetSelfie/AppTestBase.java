package com.TelreFen.SweetSelfie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.TelreFen.SweetSelfie.ui.MainActivity;
import com.TelreFen.SweetSelfie.utility.SharedPrefUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Starts the app as a user would and plays the parts of the other apps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app = RuntimeEnvironment.getApplication();
    protected MainActivity activity;

    /**
     * FileProvider keeps its roots across tests, but each test has its own storage folder.
     */
    @Before
    public void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    protected void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A later launch with every permission granted: home shows.
     */
    protected MainActivity startHome() {
        grantAll();
        SharedPrefUtils.getInstance().setFirstLaunch(app, false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return activity;
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Runs the main looper's work due within ms.
     */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static void click(View view) {
        view.performClick();
        idle(500);
    }

    /**
     * Lets background work (AsyncTask, Glide) finish until condition holds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(condition.call());
    }

    /**
     * A photo of one colour in the shared Pictures folder.
     */
    protected static String writeJpeg(String name, int width, int height, int color) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        writeJpeg(file, width, height, color);
        return file.getPath();
    }

    protected static void writeJpeg(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }
}
