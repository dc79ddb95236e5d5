/*
 * Runtime permission checks for camera, audio recording and storage, each tied to its own request
 * code. Callers act at once on true; on false they wait for onRequestPermissionsResult and tell
 * the three requests apart by code.
 */
package com.TelreFen.SweetSelfie.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Each check returns true when the permission is granted; otherwise it asks for it and returns
 * false, and the answer reaches the activity's onRequestPermissionsResult with the request code.
 */
public class PermissionsUtility {
    /**
     * The three request codes are distinct so one result handler can tell the requests apart.
     */
    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_AUDIO = 102;
    public static final int REQUEST_STORAGE = 103;
    private static PermissionsUtility permissionsUtility;

    private PermissionsUtility() {
    }

    public static PermissionsUtility getInstance() {
        if (permissionsUtility == null)
            permissionsUtility = new PermissionsUtility();
        return permissionsUtility;
    }

    public boolean checkCameraPermission(Activity activity) {
        return check(activity, REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    public boolean checkAudioRecordPermission(Activity activity) {
        return check(activity, REQUEST_AUDIO, Manifest.permission.RECORD_AUDIO);
    }

    public boolean checkStoragePermission(Activity activity) {
        // Both storage permissions go in one request, so a single result with code 103 answers
        // both.
        return check(activity, REQUEST_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Stops at the first permission not granted and requests the whole list. For example, with
     * write granted and read denied, both are requested with code 103 and the method returns
     * false.
     */
    private boolean check(Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        // True only when every listed permission is already granted, including the case where the
        // list is empty.
        return true;
    }
}
