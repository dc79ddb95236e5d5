/*
 * Hosts the app's screens as fragments and routes each user action through a permission gate.
 * checkPermission stores the requested action and opens a fragment, the gallery or a multi-image
 * picker only once the permissions that action needs are held. A granted permission request
 * re-runs checkPermission with the stored action. onActivityResult later uses the same action to
 * choose what to do with the returned images: it opens EditFrag, PhotoMagezineFrag or
 * PhotoFreeCollageFrag, or passes the images to one that already exists. The activity also shows a
 * banner ad when online, gives the native CGE library an asset loader, and clears temporary image
 * files on startup and when finishing.
 */
package com.TelreFen.SweetSelfie.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.baseclass.BaseActivity;
import com.TelreFen.SweetSelfie.utility.AppUtilityMethods;
import com.TelreFen.SweetSelfie.utility.ImageUtility;
import com.TelreFen.SweetSelfie.utility.PermissionsUtility;
import com.TelreFen.SweetSelfie.utility.SharedPrefUtils;
import com.example.gallery.ui.GalleryActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kila.apprater_dialog.lars.AppRater;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.wysaid.nativePort.CGENativeLibrary;

public class MainActivity extends BaseActivity {

    /**
     * Action keys passed to checkPermission; the stored key is read again when permission and
     * activity results arrive.
     */
    public static final String ACTION_GALLERY_CREATIONS = "ACTION_GALLERY_CREATIONS";
    public static final String ACTION_FREE_COLLAGE = "ACTION_FREE_COLLAGE";
    public static final String ACTION_SHAPE_COLLAGE = "ACTION_SHAPE_COLLAGE";
    public static final String ACTION_CAMERA = "CAMERA";
    public static final String ACTION_INTENT_FILTER = "ACTION_INTENT_FILTER";
    public static final String ACTION_HOME = "ACTION_HOME";
    public static final String ACTION_EDIT = "EDIT";
    public static final String ACTION_SAMPLE = "SAMPLE";
    /**
     * CAMERA_REQUEST and SQUARE_FIT, together with PermissionsUtility.REQUEST_STORAGE, are handled
     * as permission request codes. Both are also handled as activity result codes.
     */
    public static final int CAMERA_REQUEST = 101;
    public static final int SQUARE_FIT = 102;
    AdView adView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private AppUtilityMethods appUtilityMethods;
    private ImageUtility imageUtility;
    /**
     * The last action given to checkPermission. onRequestPermissionsResult and onActivityResult
     * both depend on it, so it must be set before the gallery or picker is opened.
     */
    private String action;
    private Uri uriCamera;
    /**
     * Gives the CGE native library its bitmaps. A name is opened from the app's assets and
     * decoded, and null is returned when the asset cannot be opened.
     */
    public CGENativeLibrary.LoadImageCallback mLoadImageCallback = new CGENativeLibrary.LoadImageCallback() {

        @Override
        public Bitmap loadImage(String name, Object arg) {
            Log.i("libCGE_java", "Loading file: " + name);
            AssetManager am = getAssets();
            InputStream is;
            try {
                is = am.open(name);
            } catch (IOException e) {
                Log.e("libCGE_java", "Can not open file " + name);
                return null;
            }
            // decodeStream returns null for data it cannot decode, and that null is passed on to
            // the caller unchanged.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                Log.e("libCGE_java", "Can not close file " + name);
            }
            return bitmap;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            //you can call Bitmap.recycle() here if you are sure that the texture has been loaded.
            Log.i("libCGE_java", "Loading bitmap over, you can choose to recycle or cache");
            // The bitmap is recycled as soon as the library reports it loaded, so it must not be
            // kept or reused anywhere else.
            bmp.recycle();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AppRater.StarBuilder(MainActivity.this, getPackageName())
                .showDefault()
                .minimumNumberOfStars(3)
                .email(getString(R.string.emailSupport))
                .appLaunched();

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The toolbar is installed as the action bar only to be hidden at once; the layout shows
        // its own controls.
        getSupportActionBar().hide();

        adView = findViewById(R.id.adView);
        // Requests from the listed test devices receive test ads instead of live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(getResources().getString(R.string.addDeviceId))
                .build();
        adView.loadAd(adRequest);
        showAdView();
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility = ImageUtility.getInstance();
        // On first launch the privacy screen is shown and no permissions are requested yet. On
        // later launches, asking for the home permissions also leads to HomeFrag once they are
        // held.
        if (SharedPrefUtils.getInstance().isFirstLaunch(this)) {
            replaceFragmentWithoutAnim(PrivacyFrag.class.getName(), null, null);
        } else {
            checkPermission(ACTION_HOME);
            deleteAllTempFiles();
        }
        // The loader is registered last, after the UI setup, and stays in place for the rest of
        // the activity's life.
        CGENativeLibrary.setLoadImageCallback(mLoadImageCallback, null);
    }

    /**
     * Visibility depends only on checkInternet and not on whether the ad loaded, so the banner's
     * space is kept whenever the device is online.
     */
    public void showAdView() {
        if (checkInternet()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public void showAdView(boolean show) {
        if (show) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * A null action returns without touching the stored one. Any other value is stored, even one
     * no branch handles, such as ACTION_INTENT_FILTER. When a check returns false nothing more
     * happens here; a later grant comes back through onRequestPermissionsResult.
     */
    public void checkPermission(String action) {
        if (action == null) {
            return;
        }
        this.action = action;
        if (action.equals(ACTION_EDIT)) {
            if (PermissionsUtility.getInstance().checkStoragePermission(MainActivity.this)) {
                appUtilityMethods.openGallery(MainActivity.this);
            }
        } else if (action.equals(ACTION_HOME)) {
            // Home and camera need camera, audio and storage permission together. The first-launch
            // flag is cleared only here and in the camera branch, once all three are held.
            if (PermissionsUtility.getInstance().checkCameraPermission(MainActivity.this) && PermissionsUtility.getInstance().checkAudioRecordPermission(MainActivity.this) && PermissionsUtility.getInstance().checkStoragePermission(MainActivity.this)) {
                SharedPrefUtils.getInstance().setFirstLaunch(MainActivity.this, false);
                replaceFragmentWithoutAnim(HomeFrag.class.getName(), null, null);
            }
        } else if (action.equals(ACTION_CAMERA)) {
            if (PermissionsUtility.getInstance().checkCameraPermission(MainActivity.this) && PermissionsUtility.getInstance().checkAudioRecordPermission(MainActivity.this) && PermissionsUtility.getInstance().checkStoragePermission(MainActivity.this)) {
                SharedPrefUtils.getInstance().setFirstLaunch(MainActivity.this, false);
                // CameraFrag is opened with HomeFrag's name as the second argument, the same
                // pattern goToEdit uses for its from value.
                replaceFragmentWithoutAnim(CameraFrag.class.getName(), HomeFrag.class.getName(), null);
            }
        } else if (action.equals(ACTION_FREE_COLLAGE)) {
            if (PermissionsUtility.getInstance().checkCameraPermission(MainActivity.this) && PermissionsUtility.getInstance().checkAudioRecordPermission(MainActivity.this) && PermissionsUtility.getInstance().checkStoragePermission(MainActivity.this)) {
                Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                intent.putExtra("is_multi_select", true);
                // Lets the picker return up to 9 images; its result arrives under request code
                // 501.
                intent.putExtra("max_select_images", 9);
                startActivityForResult(intent, 501);
            }
        } else if (action.equals(ACTION_GALLERY_CREATIONS)) {
            // The result is ignored: this action only makes sure storage permission is held and
            // opens nothing.
            PermissionsUtility.getInstance().checkStoragePermission(MainActivity.this);
        } else if (action.equals(ACTION_SAMPLE)) {
            if (PermissionsUtility.getInstance().checkStoragePermission(MainActivity.this)) {
                appUtilityMethods.openGallery(MainActivity.this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All three codes are treated alike: only the first permission in the result is checked.
        // If it was granted, the stored action is tried again, and that may request the next
        // missing permission.
        switch (requestCode) {
            case CAMERA_REQUEST:
            case SQUARE_FIT:
            case PermissionsUtility.REQUEST_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermission(action);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201 returns a gallery pick; what happens next depends on the saved action. 202 returns a
        // camera capture stored at uriCamera. 101 returns an edit or filter of selectedFrame.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            // Turns the picked result into a file path before the stored action decides where it
            // goes.
            String photoPath = imageUtility.selectedImage(this, data);
            if (action.equals(ACTION_EDIT)) {
                goToEdit(photoPath);
            } else if (action.equals(ACTION_SAMPLE)) {
                // A single pick is wrapped in a one-element list because PhotoMagezineFrag takes a
                // list under SELECTED_IMAGES.
                ArrayList<String> selectedStringArray = new ArrayList<>();
                selectedStringArray.add(photoPath);
                // An existing PhotoMagezineFrag has its image swapped in place; otherwise a new
                // one is opened with HomeFrag's name as from.
                PhotoMagezineFrag photoMagezineFrag = ((PhotoMagezineFrag) getSupportFragmentManager().findFragmentByTag(PhotoMagezineFrag.class.getName()));
                if (photoMagezineFrag != null) {
                    photoMagezineFrag.changeImage(selectedStringArray);
                } else {
                    Bundle extras = new Bundle();
                    extras.putStringArrayList("SELECTED_IMAGES", selectedStringArray);
                    replaceFragment(PhotoMagezineFrag.class.getName(), HomeFrag.class.getName(), extras);
                }
            }
        } else if (requestCode == 202 && resultCode == RESULT_OK) {
            if (this.uriCamera != null) {
                // The capture is copied to a path ending in .jpg and opened in the editor. With no
                // uriCamera the result is ignored.
                String photoPath = imageUtility.selectedImage(this, this.uriCamera, ".jpg");
                goToEdit(photoPath);
            }
        } else if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            // EditFrag or FilterFrag put the edited bitmap back into selectedFrame.
            PhotoFreeCollageFrag photoFreeCollageFrag = (PhotoFreeCollageFrag) getSupportFragmentManager().findFragmentByTag(PhotoFreeCollageFrag.class.getName());
            // The edited image is applied only when the collage screen is currently visible;
            // otherwise the result is dropped.
            if (photoFreeCollageFrag != null && photoFreeCollageFrag.isVisible()) {
                photoFreeCollageFrag.changeImage(selectedFrame.bitmap);
            }
        } else if ((requestCode == SQUARE_FIT) && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // The square-fit screen returns its output path under PATH, and it reaches only an
            // EditFrag that is visible.
            String fitedImagePath = data.getStringExtra("PATH");
            if (fitedImagePath != null) {
                EditFrag frag = (EditFrag) getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
                if (frag != null && frag.isVisible()) {
                    frag.setImage(fitedImagePath);
                }
            }
        }
        // A separate if rather than another else-if branch, so it is checked after the chain above
        // has finished.
        if (resultCode == RESULT_OK && requestCode == 501) {
            if (data != null && data.getExtras() != null && data.getExtras().containsKey("selected_images")) {
                ArrayList<String> selectedStringArray = data.getExtras().getStringArrayList("selected_images");
                if (selectedStringArray != null && selectedStringArray.size() > 0) {
                    // The picker's whole extras bundle is passed on, so the new fragment reads the
                    // paths under the same selected_images key. For example, picking 3 images
                    // gives a list of size 3.
                    Bundle extras = data.getExtras();
                    PhotoFreeCollageFrag photoFreeCollageFrag = (PhotoFreeCollageFrag) getSupportFragmentManager().findFragmentByTag(PhotoFreeCollageFrag.class.getName());
                    if (photoFreeCollageFrag != null) {
                        photoFreeCollageFrag.changeImage(selectedStringArray);
                    } else {
                        // With no collage screen open, a new one is created only when the stored
                        // action is ACTION_FREE_COLLAGE.
                        if (action.equals(ACTION_FREE_COLLAGE)) {
                            replaceFragment(PhotoFreeCollageFrag.class.getName(), HomeFrag.class.getName(), extras);
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses where the editor returns to. If a CameraFrag can be found by its tag, its name is
     * the from value; otherwise HomeFrag's name is used. A null path does nothing.
     */
    public void goToEdit(String imageUrl) {
        if (imageUrl != null) {
            CameraFrag cameraFrag = (CameraFrag) getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName());
            if (cameraFrag != null) {
                goToEdit(imageUrl, CameraFrag.class.getName());
            } else {
                goToEdit(imageUrl, HomeFrag.class.getName());
            }
        }
    }

    /**
     * Passes one path under SELECTED_IMAGES, the same key the collage screens use for a list, but
     * here as a single string.
     */
    public void goToEdit(String imageUrl, String from) {
        if (imageUrl != null) {
            Bundle mBundle = new Bundle();
            mBundle.putString("SELECTED_IMAGES", imageUrl);
            replaceFragment(EditFrag.class.getName(), from, mBundle);
        }
    }

    @Override
    public void onBackPressed() {
        CameraFrag cameraFrag = (CameraFrag) getSupportFragmentManager().findFragmentByTag(CameraFrag.class.getName());
        HomeFrag homeFrag = (HomeFrag) getSupportFragmentManager().findFragmentByTag(HomeFrag.class.getName());
        EditFrag editFrag = (EditFrag) getSupportFragmentManager().findFragmentByTag(EditFrag.class.getName());
        // Only a visible fragment gets the back press. Camera is checked before home, and home
        // before edit, so if several are visible the first match wins. If none is visible, the
        // activity's default back handling runs.
        if (cameraFrag != null && cameraFrag.isVisible()) {
            cameraFrag.onBackPressed();
        } else if (homeFrag != null && homeFrag.isVisible()) {
            homeFrag.onBackPressed();
        } else if (editFrag != null && editFrag.isVisible()) {
            editFrag.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the captured images and an id to MainFrag, with CameraFrag's name as the from value.
     */
    public void goToMainFrag(ArrayList<String> selectedImages, Integer id) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", id);
        mBundle.putStringArrayList("SELECTED_IMAGES", selectedImages);
        replaceFragment(MainFrag.class.getName(), CameraFrag.class.getName(), mBundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is really finishing, not on ordinary pauses such as
        // moving to the background.
        if (isFinishing()) {
            deleteAllTempFiles();
        }
    }

    /**
     * Runs only when storage permission is held. It deletes the temp directory's top-level entries
     * and then the directory itself. Any exception is caught and printed, so cleanup never stops
     * startup or pausing.
     */
    private void deleteAllTempFiles() {
        if (PermissionsUtility.getInstance().checkStoragePermission(this)) {
            try {
                final File tempDir = imageUtility.getTempDir();
                if (tempDir.exists()) {
                    if (tempDir.isDirectory()) {
                        final File[] files = tempDir.listFiles();
                        for (File file : files) {
                            file.delete();
                        }
                    }
                    tempDir.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
