/*
 * Drives the camera flow and the grid screen on Robolectric. Tests go from home through CameraFrag
 * into MainFrag and stand in for the camera app: for each capture intent they write a JPEG to the
 * file it names and return RESULT_OK. They then read MainFrag's private fields by reflection to
 * check the chosen layout, its frames and the saved file. Two helpers reach MainFrag: one goes
 * through the capture path, the other calls goToMainFrag directly with a single photo.
 */
package com.TelreFen.SweetSelfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.TelreFen.SweetSelfie.model.Frame;
import com.TelreFen.SweetSelfie.model.LayoutDefinition;
import com.TelreFen.SweetSelfie.ui.CameraFrag;
import com.TelreFen.SweetSelfie.ui.DoneFragment;
import com.TelreFen.SweetSelfie.ui.EditFrag;
import com.TelreFen.SweetSelfie.ui.MainFrag;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

public class CameraJobTest extends AppTestBase {

    /**
     * Home, camera, the 2-photo grid (position 3) and two shots from the camera app.
     */
    private MainFrag takeTwoPhotoGrid() throws Exception {
        startHome();
        click(activity.findViewById(R.id.btnCamera));
        assertTrue(shown() instanceof CameraFrag);
        RecyclerView rvLayouts = activity.findViewById(R.id.rvLayouts);
        // Adapter position 3 is the layout whose id is later checked to be 3. The click goes to
        // the item's frame child, not to the row itself.
        click(rvLayouts.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.frame));
        ArrayList<String> shots = new ArrayList<>();
        for (int shot = 0; shot < 2; shot++) {
            click(activity.findViewById(R.id.btnCapture));
            // Each capture press must start the camera app for a result. The shadow hands back
            // that intent without running anything.
            Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The output Uri's path is "/root" followed by the absolute file path, so dropping
            // those five characters gives the file the app expects the camera to fill.
            File file = new File(output.getPath().substring("/root".length()));
            // Shot 0 is red and shot 1 is blue, so each frame's file can be told apart.
            writeJpeg(file, 400, 300, shot == 0 ? Color.RED : Color.BLUE);
            shots.add(file.getPath());
            // RESULT_OK with no data is how the camera reports a photo written to EXTRA_OUTPUT.
            // The idle lets the fragment react before the next capture.
            shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
            idle(500);
        }
        MainFrag mainFrag = (MainFrag) shown();
        // After the second shot MainFrag is showing. Its private selected layout must be id 3,
        // with the shots in frame order.
        LayoutDefinition layout = ReflectionHelpers.getField(mainFrag, "oldSelectedLayoutDefinition");
        assertEquals(3, layout.layoutID);
        assertEquals(shots.get(0), layout.frames.get(0).imagePath);
        assertEquals(shots.get(1), layout.frames.get(1).imagePath);
        return mainFrag;
    }

    @Test
    public void twoShotsMakeASavedGridThatCanBeSharedAndEdited() throws Exception {
        final MainFrag mainFrag = takeTwoPhotoGrid();
        // url is only read after 2000 ms of looper time, so the save that follows the last shot
        // must have run by then.
        idle(2000);
        String url = ReflectionHelpers.getField(mainFrag, "url");
        assertNotNull(url);
        assertTrue(new File(url).length() > 0);
        // The newest broadcast must carry the saved file's file Uri.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Uri.fromFile(new File(url)), scan.getData());

        click(activity.findViewById(R.id.share));
        // Share starts a chooser, and the real ACTION_SEND intent sits in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The form of the stream Uri is left open; it only has to end with the saved file's name.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(new File(url).getName()));

        click(activity.findViewById(R.id.ivGoToMain));
        assertTrue(shown() instanceof EditFrag);
        // EditFrag receives the saved collage path as SELECTED_IMAGES, not the original shots.
        assertEquals(url, shown().getArguments().getString("SELECTED_IMAGES"));
        // Back leaves EditFrag and lands on CameraFrag rather than MainFrag.
        activity.onBackPressed();
        idle(500);
        assertTrue(shown() instanceof CameraFrag);
    }

    @Test
    public void doneOpensTheDoneScreenAndBackReturnsToTheCamera() throws Exception {
        takeTwoPhotoGrid();
        click(activity.findViewById(R.id.ivGoToShare));
        assertTrue(shown() instanceof DoneFragment);
        activity.onBackPressed();
        idle(500);
        assertTrue(shown() instanceof CameraFrag);
    }

    /**
     * Skips the camera: opens MainFrag through the activity's own entry point with one existing
     * photo and the given layout id.
     */
    private MainFrag showGrid(String photo, int layoutId) {
        startHome();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo);
        activity.goToMainFrag(photos, layoutId);
        idle(500);
        return (MainFrag) shown();
    }

    /**
     * Reads the layout MainFrag actually chose, which can differ from the id asked for.
     */
    private static LayoutDefinition layoutOf(MainFrag mainFrag) {
        return ReflectionHelpers.getField(mainFrag, "oldSelectedLayoutDefinition");
    }

    /**
     * Layout 0 takes the photo's own aspect, and a square photo asked for layout 0 gets layout 2.
     */
    @Test
    public void layoutZeroFollowsThePhotoAndASquarePhotoGetsTheSquareLayout() throws Exception {
        LayoutDefinition layout = layoutOf(showGrid(writeJpeg("wide.jpg", 400, 300, Color.RED), 0));
        assertEquals(0, layout.layoutID);
        // 400x300 gives a ratio of 1.333. Both the layout and its single frame must keep that
        // ratio within 0.001.
        assertEquals(400f / 300f, layout.width / layout.height, 0.001f);
        assertEquals(400f / 300f, layout.frames.get(0).width / layout.frames.get(0).height, 0.001f);

        // The same request with a 300x300 photo switches to layout 2.
        assertEquals(2, layoutOf(showGrid(writeJpeg("square.jpg", 300, 300, Color.RED), 0)).layoutID);
    }

    /**
     * Layout 1's blurred copy of the photo covers its whole frame, with no white left at the edges.
     */
    @Test
    public void theBlurredBackgroundCoversItsFrame() throws Exception {
        // Uses a 200x400 blue photo in layout 1, where frame 0 is the blurred copy.
        Frame blur = layoutOf(showGrid(writeJpeg("tall.jpg", 200, 400, Color.BLUE), 1)).frames.get(0);
        assertTrue(blur.isBlur);
        // The frame's view sits two levels above the ImageView, and the blurred bitmap must match
        // its pixel size exactly.
        View frameView = (View) blur.imageView.getParent().getParent();
        assertEquals(frameView.getWidth(), blur.bitmap.getWidth());
        assertEquals(frameView.getHeight(), blur.bitmap.getHeight());
        // Samples two opposite corners and the top middle. Each must stay blue above 200 with red
        // under 60, which a white pixel (red 255) fails.
        int[][] points = {{0, 0}, {blur.bitmap.getWidth() - 1, blur.bitmap.getHeight() - 1}, {blur.bitmap.getWidth() / 2, 0}};
        for (int[] point : points)
            assertTrue(Color.blue(blur.bitmap.getPixel(point[0], point[1])) > 200 && Color.red(blur.bitmap.getPixel(point[0], point[1])) < 60);
    }

    /**
     * A second save rewrites the first file instead of making another.
     */
    @Test
    public void laterSavesReuseThePath() throws Exception {
        MainFrag mainFrag = showGrid(writeJpeg("photo.jpg", 300, 200, Color.GREEN), 2);
        // onSaveClick is called directly, and the first call sets url.
        mainFrag.onSaveClick();
        String url = ReflectionHelpers.getField(mainFrag, "url");
        mainFrag.onSaveClick();
        assertEquals(url, ReflectionHelpers.getField(mainFrag, "url"));
        // Counting the folder's entries, not just comparing url, shows that no second file was
        // written beside the first.
        assertEquals(1, new File(url).getParentFile().list().length);
    }
}
