/*
 * Covers the ways into the editing and done screens. One path picks a photo from the home Edit
 * button; another edits the static BaseActivity.selectedFrame bitmap in a SubActivity that returns
 * a result; the last shares from DoneFragment. Robolectric shadows play the other apps: the
 * picker's reply is injected with receiveResult, started intents are read back instead of run, and
 * the package manager is given an installed package on demand. shownBitmap reads the bitmap in the
 * current fragment's ivImage and requires its drawable to be a BitmapDrawable.
 */
package com.TelreFen.SweetSelfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelreFen.SweetSelfie.baseclass.BaseActivity;
import com.TelreFen.SweetSelfie.model.Frame;
import com.TelreFen.SweetSelfie.ui.DoneFragment;
import com.TelreFen.SweetSelfie.ui.EditFrag;
import com.TelreFen.SweetSelfie.ui.SubActivity;
import com.TelreFen.SweetSelfie.utility.AppUtilityMethods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class EditJobTest extends AppTestBase {

    private Bitmap shownBitmap() {
        ImageView iv = shown().getView().findViewById(R.id.ivImage);
        return ((BitmapDrawable) iv.getDrawable()).getBitmap();
    }

    /**
     * Home, Edit, a 300x200 pick, rotate, Done: a new 200x300 JPEG is saved, scanned, shown and shared.
     */
    @Test
    public void pickedPhotoIsRotatedSavedAndShared() throws Exception {
        startHome();
        click(activity.findViewById(R.id.btnEdit));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The Edit button must open the system picker under request code 201, and the reply below
        // is delivered to that request.
        assertEquals(201, started.requestCode);
        Intent pick = started.intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        String photo = writeJpeg("pick.jpg", 300, 200, Color.RED);
        // The picker's reply carries a file Uri for a 300x200 red JPEG in the shared Pictures
        // folder.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo))));
        idle(500);
        assertTrue(shown() instanceof EditFrag);
        assertEquals(photo, shown().getArguments().getString("SELECTED_IMAGES"));
        // Before any edit the preview shows the photo at its own 300 px width.
        assertEquals(300, shownBitmap().getWidth());

        click(shown().getView().findViewById(R.id.btnRotate));
        // One rotate press turns 300x200 into 200x300, a quarter turn, and the preview updates
        // straight away.
        assertEquals(200, shownBitmap().getWidth());
        assertEquals(300, shownBitmap().getHeight());
        // Done saves the edit and hands its path to DoneFragment as PATH.
        click(shown().getView().findViewById(R.id.btnDone));
        assertTrue(shown() instanceof DoneFragment);
        String saved = shown().getArguments().getString("PATH");
        // The saved file is a new file, not the picked one overwritten. It lives in a folder named
        // SweetSelfie and decodes at the rotated size.
        assertNotEquals(photo, saved);
        assertEquals("SweetSelfie", new File(saved).getParentFile().getName());
        Bitmap decoded = BitmapFactory.decodeFile(saved);
        assertEquals(200, decoded.getWidth());
        assertEquals(300, decoded.getHeight());
        // The newest broadcast must be a media scan request for exactly that file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(saved)), scan.getData());
        // DoneFragment previews the saved, rotated image.
        assertEquals(200, shownBitmap().getWidth());

        click(shown().getView().findViewById(R.id.share));
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream Uri must end with the full saved path.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(saved));
    }

    /**
     * For a result without arguments: mirror and rotate selectedFrame's bitmap, Done puts it back, RESULT_OK.
     */
    @Test
    public void frameEditGoesBackToTheCaller() {
        Bitmap frame = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        frame.setPixel(0, 0, Color.BLUE);
        // selectedFrame is static and shared with the app. The test puts in a frame whose 40x20
        // red bitmap has a single blue pixel at (0,0), so both mirror and rotate can be traced.
        BaseActivity.selectedFrame = new Frame(0, 0, 10, 10, false, null, null);
        BaseActivity.selectedFrame.bitmap = frame;
        // Passes no arguments and request code 101. Robolectric only records the start, so the
        // intent is replayed below into a SubActivity built by hand.
        startHome().launchSubActivityForResult(EditFrag.class.getName(), null, 101);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        idle(500);
        click(sub.findViewById(R.id.btnMirror));
        click(sub.findViewById(R.id.btnRotate));
        // Mirror and rotate on their own must not close the sub-activity.
        assertFalse(sub.isFinishing());
        click(sub.findViewById(R.id.btnDone));
        // Done writes the edited bitmap back into the static frame. After the quarter turn, 40x20
        // has become 20x40.
        Bitmap edited = BaseActivity.selectedFrame.bitmap;
        assertEquals(20, edited.getWidth());
        assertEquals(40, edited.getHeight());
        // blue (0,0) mirrored to (39,0), then rotated 90 degrees clockwise to (19,39)
        assertEquals(Color.BLUE, edited.getPixel(19, 39));
        // The original corner is red now, which shows the blue pixel really moved.
        assertEquals(Color.RED, edited.getPixel(0, 0));
        assertTrue(sub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sub).getResultCode());
        // Clears the static frame so later tests don't start with it set.
        BaseActivity.selectedFrame = null;
    }

    /**
     * Sharing to an app that is not installed starts nothing and says so; once installed the file goes to it.
     */
    @Test
    public void shareToAMissingAppShowsASnackbar() throws Exception {
        startHome();
        String photo = writeJpeg("done.jpg", 30, 20, Color.GREEN);
        // Opens DoneFragment directly with a 30x20 file, skipping the editor.
        activity.replaceFragment(DoneFragment.class.getName(), null, DoneFragment.getBundle(photo));
        idle(500);
        click(shown().getView().findViewById(R.id.shareFacebook));
        // While the target package is absent, nothing is started and a snackbar reports it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView bar = activity.findViewById(R.id.snackbar_text);
        assertEquals("Facebook is not installed", bar.getText().toString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = AppUtilityMethods.FACEBOOK;
        // Installing a package with that name in the shadow package manager is enough for the same
        // button to start ACTION_SEND addressed to it.
        shadowOf(app.getPackageManager()).installPackage(facebook);
        click(shown().getView().findViewById(R.id.shareFacebook));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(AppUtilityMethods.FACEBOOK, send.getPackage());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(photo));
    }
}
