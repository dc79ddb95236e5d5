/*
 * Drives the photo-magazine (collage) screen end to end under Robolectric. It starts from home,
 * answers the system picker with generated JPEG files, and reads the fragment's chosen layout
 * through reflection to check frames, image paths and bitmaps. The helpers depend on call order:
 * pick must follow the click that launched the picker, and tapLayout needs the rvFrames list to
 * have bound a holder at that position. The activity, clicks, idling and the shown fragment come
 * from AppTestBase.
 */
package com.TelreFen.SweetSelfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import com.TelreFen.SweetSelfie.component.TouchImageView;
import com.TelreFen.SweetSelfie.model.Frame;
import com.TelreFen.SweetSelfie.model.LayoutDefinition;
import com.TelreFen.SweetSelfie.ui.EditFrag;
import com.TelreFen.SweetSelfie.ui.HomeFrag;
import com.TelreFen.SweetSelfie.ui.PhotoMagezineFrag;
import com.TelreFen.SweetSelfie.ui.SubActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class MagazineJobTest extends AppTestBase {

    /**
     * Plays the system picker (request 201) with the photo at path.
     */
    private void pick(String path) {
        // getNextStartedActivityForResult takes the next pending launch-for-result, so pick must
        // run right after the click that opened the picker; any other launch in between would fail
        // the action check below.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(201, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        // The caller asserts straight after returning, so the picked photo must be handled within
        // this idle.
        idle(500);
    }

    /**
     * Home, Collage and a pick of a red photo: the magazine screen with its first PIP layout.
     */
    private PhotoMagezineFrag openWithRedPhoto() throws Exception {
        startHome();
        click(activity.findViewById(R.id.btnCollage));
        String red = writeJpeg("red.jpg", 400, 300, Color.RED);
        pick(red);
        // The lookup uses the class name as the fragment tag, so this works only if the app adds
        // the fragment under that tag.
        PhotoMagezineFrag frag = (PhotoMagezineFrag) activity.getSupportFragmentManager()
                .findFragmentByTag(PhotoMagezineFrag.class.getName());
        assertSame(frag, shown());
        // Both frames of the first layout get the one picked photo: frame 0 is the inset, frame 1
        // the background.
        assertEquals(113, layout(frag).layoutID);
        assertEquals(red, layout(frag).frames.get(0).imagePath);
        assertEquals(red, layout(frag).frames.get(1).imagePath);
        return frag;
    }

    private static LayoutDefinition layout(PhotoMagezineFrag frag) {
        // Reads a private field by name; renaming oldSelectedLayoutDefinition in PhotoMagezineFrag
        // breaks every test here.
        return ReflectionHelpers.getField(frag, "oldSelectedLayoutDefinition");
    }

    private void tapLayout(int position) {
        RecyclerView rvFrames = activity.findViewById(R.id.rvFrames);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // that null would throw here, so the position must already be bound.
        click(rvFrames.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.frame));
    }

    private static Bitmap bitmapOf(Frame frame) {
        // Assumes the frame's image view holds a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) frame.imageView.getDrawable()).getBitmap();
    }

    /**
     * The photo fills the inset and, masked and blurred, the background; another PIP entry lays it out
     * again, the slider re-blurs the background, the gallery button swaps the photo, Done saves the
     * collage and opens it in EditFrag, back returns home.
     */
    @Test
    public void pickedPhotoMakesABlurredPipCollageThatIsSavedAndEdited() throws Exception {
        PhotoMagezineFrag frag = openWithRedPhoto();
        LayoutDefinition first = layout(frag);
        assertTrue(first.frames.get(0).imageView instanceof TouchImageView);
        Frame back = first.frames.get(1);
        assertTrue(back.isBlur && back.maskImagePath != null);

        tapLayout(1);
        LayoutDefinition pip = layout(frag);
        // Picking another entry replaces the layout object rather than changing it, so first still
        // refers to the old layout.
        assertNotSame(first, pip);
        back = pip.frames.get(1);
        // Taken before the slider moves; sameAs compares pixels, so the re-blur must change at
        // least one pixel of the background.
        Bitmap before = bitmapOf(back);
        ((SeekBar) activity.findViewById(R.id.sbBlur)).setProgress(1);
        assertFalse(bitmapOf(back).sameAs(before));

        String blue = writeJpeg("blue.jpg", 400, 300, Color.BLUE);
        click(activity.findViewById(R.id.bGallery));
        pick(blue);
        assertSame(frag, shown());
        // The same pip object is checked again, so swapping the photo keeps the layout object and
        // only updates its frames' paths.
        assertEquals(blue, pip.frames.get(0).imagePath);
        assertEquals(blue, pip.frames.get(1).imagePath);

        click(activity.findViewById(R.id.fabDone));
        Intent sub = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(EditFrag.class.getName(), sub.getStringExtra(SubActivity.FRAGMENT_NAME));
        // The saved collage path travels as a String under "SELECTED_IMAGES" inside the
        // FRAGMENT_ARGS bundle.
        File saved = new File(sub.getBundleExtra(SubActivity.FRAGMENT_ARGS).getString("SELECTED_IMAGES"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "SweetSelfie"), saved.getParentFile());
        Bitmap collage = BitmapFactory.decodeFile(saved.getPath());
        // The point is scaled to the saved size, so it holds at any output size; for a 986x1400
        // collage it is (986*243/493, 1400*351/700) = (486, 702). Multiplying before dividing
        // keeps integer division from truncating the fraction to 0.
        int inset = collage.getPixel(collage.getWidth() * 243 / 493, collage.getHeight() * 351 / 700);
        // The inset should show the blue photo; the loose thresholds allow for JPEG loss.
        assertTrue(Color.blue(inset) > 200 && Color.red(inset) < 60);

        activity.onBackPressed();
        idle(500);
        assertTrue(shown() instanceof HomeFrag);
    }

    /**
     * The blur tool and the layer bar follow the layout: on for a two-frame PIP layout, off for a
     * one-frame magazine layout, on again back on PIP.
     */
    @Test
    public void blurToolIsOnlyOfferedForLayoutsWithABackgroundFrame() throws Exception {
        PhotoMagezineFrag frag = openWithRedPhoto();
        View bBlur = activity.findViewById(R.id.bBlur);
        View layers = activity.findViewById(R.id.contFilterBottom);
        assertTrue(bBlur.isEnabled());
        assertEquals(View.VISIBLE, layers.getVisibility());

        // bMagazine switches the list to magazine layouts; the entry at position 2 has a single
        // frame, so there is no background to blur.
        click(activity.findViewById(R.id.bMagazine));
        tapLayout(2);
        assertEquals(1, layout(frag).frames.size());
        assertFalse(bBlur.isEnabled());
        assertEquals(View.GONE, layers.getVisibility());

        click(activity.findViewById(R.id.bPip));
        // Position 3 of the PIP list is a two-frame layout, which turns the blur tool and the
        // layer bar back on.
        tapLayout(3);
        assertEquals(2, layout(frag).frames.size());
        assertTrue(bBlur.isEnabled());
        assertEquals(View.VISIBLE, layers.getVisibility());
    }
}
