package com.TelreFen.SweetSelfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;

import com.TelreFen.SweetSelfie.ui.CameraFrag;
import com.TelreFen.SweetSelfie.ui.HomeFrag;
import com.TelreFen.SweetSelfie.ui.MainActivity;
import com.TelreFen.SweetSelfie.ui.PrivacyFrag;
import com.TelreFen.SweetSelfie.utility.ImageUtility;
import com.TelreFen.SweetSelfie.utility.SharedPrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;

public class StartTest extends AppTestBase {

    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    private MainActivity launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return activity;
    }

    /**
     * Answers the permission request the app just made, after checking its code.
     */
    private void answer(int code, int[] result) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(code, request.requestCode);
        if (result[0] == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(code, request.requestedPermissions, result);
        idle(500);
    }

    private File tempFile() throws Exception {
        File file = new File(ImageUtility.getInstance().getTempDir(), "old.jpg");
        assertTrue(file.createNewFile());
        return file;
    }

    /**
     * First launch: privacy notice, accept, grant camera, audio and storage one by one, home.
     * The second launch goes straight home and clears the temp folder.
     */
    @Test
    public void firstLaunchAcceptsAndGrantsThenLaterLaunchesGoHome() throws Exception {
        launch();
        assertTrue(shown() instanceof PrivacyFrag);
        click(activity.findViewById(R.id.btnAccept));
        answer(101, GRANTED);
        answer(102, GRANTED);
        answer(103, GRANTED);
        assertTrue(shown() instanceof HomeFrag);
        assertFalse(SharedPrefUtils.getInstance().isFirstLaunch(app));

        File old = tempFile();
        launch();
        assertTrue(shown() instanceof HomeFrag);
        assertFalse(old.exists());
        assertFalse(old.getParentFile().exists());
    }

    /**
     * A denied permission leaves the screen as it is; granting later resumes the saved action
     * (home on the first launch, the camera from home).
     */
    @Test
    public void deniedPermissionWaitsAndGrantResumesSavedAction() throws Exception {
        launch();
        click(activity.findViewById(R.id.btnAccept));
        answer(101, DENIED);
        assertTrue(shown() instanceof PrivacyFrag);
        assertTrue(SharedPrefUtils.getInstance().isFirstLaunch(app));

        startHome();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        click(activity.findViewById(R.id.btnCamera));
        answer(101, DENIED);
        assertTrue(shown() instanceof HomeFrag);
        answer(101, GRANTED);
        assertTrue(shown() instanceof CameraFrag);
    }

    /**
     * The ad banner shows only when a network is up at start.
     */
    @Test
    public void adBannerShowsOnlyWithNetwork() {
        startHome();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        startHome();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    /**
     * Back from the camera returns home, back on home finishes and the finishing pause clears the
     * temp folder; the filter library's asset callback gives null for a missing asset.
     */
    @Test
    public void backRoutingAndAssetCallback() throws Exception {
        grantAll();
        SharedPrefUtils.getInstance().setFirstLaunch(app, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(0);
        click(activity.findViewById(R.id.btnCamera));
        assertTrue(shown() instanceof CameraFrag);
        activity.onBackPressed();
        idle(500);
        assertTrue(shown() instanceof HomeFrag);
        assertFalse(activity.isFinishing());

        File old = tempFile();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause();
        assertFalse(old.exists());

        assertNull(activity.mLoadImageCallback.loadImage("missing.png", null));
    }
}
