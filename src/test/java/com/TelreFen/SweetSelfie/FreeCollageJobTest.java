/*
 * Runs the free-collage job against the app's own gallery, stickers and sub-activities.
 * collageOfThree picks three photos through GalleryActivity and waits until PhotoFreeCollageFrag
 * has added a StickerView for each. Tests then tap, drag and recolour stickers and the background,
 * or open EditFrag and FilterFrag in a SubActivity and feed its result back. The fields layout and
 * started carry state between helpers. started is overwritten whenever a new request is recorded,
 * so pick and finishSub answer the latest one. Positions are compared in view pixels after scaling
 * the layout's design units.
 */
package com.TelreFen.SweetSelfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.TelreFen.SweetSelfie.component.StickerView;
import com.TelreFen.SweetSelfie.model.FreeFrame;
import com.TelreFen.SweetSelfie.model.LayoutDefinition;
import com.TelreFen.SweetSelfie.model.SaveSerializableFileCollage;
import com.TelreFen.SweetSelfie.ui.DoneFragment;
import com.TelreFen.SweetSelfie.ui.EditFrag;
import com.TelreFen.SweetSelfie.ui.FilterFrag;
import com.TelreFen.SweetSelfie.ui.PhotoFreeCollageFrag;
import com.TelreFen.SweetSelfie.ui.SubActivity;
import com.example.gallery.ui.GalleryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class FreeCollageJobTest extends AppTestBase {
    /**
     * Assigned only in collageOfThree; frame(i) indexes its frames.
     */
    private LayoutDefinition layout;
    /**
     * The last recorded startActivityForResult: the gallery request from collageOfThree or
     * bGallery, or the SubActivity request from openSub.
     */
    private IntentForResult started;

    /**
     * Home, free collage, three photos picked in the app's gallery: the first 3-photo layout of
     * category 1 shows one sticker per photo, centred on its frame and turned by its rotation.
     */
    private FrameLayout collageOfThree() throws Exception {
        startHome();
        click(activity.findViewById(R.id.btnFreeCollage));
        started = shadowOf(activity).getNextStartedActivityForResult();
        // Free collage opens the gallery for request 501 in multi-select mode, allowing up to nine
        // photos.
        assertEquals(501, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("is_multi_select", false));
        assertEquals(9, started.intent.getIntExtra("max_select_images", 0));
        // The three photos are a red landscape, a green portrait and a blue square, so each
        // sticker's source can be told apart.
        String[] photos = {writeJpeg("a.jpg", 400, 300, Color.RED), writeJpeg("b.jpg", 300, 400, Color.GREEN),
                writeJpeg("c.jpg", 400, 400, Color.BLUE)};
        pick(photos);
        assertTrue(shown() instanceof PhotoFreeCollageFrag);
        final FrameLayout child = ReflectionHelpers.getField(shown(), "frameLayoutChild");
        // Stickers are added after background loading, so the test polls until all three are
        // children before reading the layout.
        waitFor(() -> child.getChildCount() == 3);
        layout = ReflectionHelpers.getField(shown(), "oldSelectedLayoutDefinition");
        // The chosen layout must be the first of category 1 in the collage list filtered to three
        // photos.
        assertEquals(SaveSerializableFileCollage.getInstance().getFrameList(app, 3).categories.get(1)
                .layoutDefinitions.get(0).layoutID, layout.layoutID);
        // Converts design units to pixels: the container's layout width over the layout's width.
        // For example, a 1080 px container on a 540-unit layout gives 2, so a frame at x 100 with
        // width 200 should centre at 400 px.
        float scale = ((View) child.getParent()).getLayoutParams().width / layout.width;
        for (int i = 0; i < 3; i++) {
            FreeFrame frame = frame(i);
            assertEquals(photos[i], frame.imagePath);
            assertEquals(child, frame.imageView.getParent());
            PointF mid = ((StickerView) frame.imageView).midPointToStartPoint();
            // Each sticker's centre must match its frame's scaled centre to within one pixel.
            assertEquals((frame.x + frame.width / 2) * scale, mid.x, 1);
            assertEquals((frame.y + frame.height / 2) * scale, mid.y, 1);
            float[] m = new float[9];
            ((StickerView) frame.imageView).matrix.getValues(m);
            // For a matrix that only rotates and scales evenly, atan2(skew Y, scale X) is the turn
            // angle. A 90-degree turn gives scale X 0 and a positive skew Y, so 90. The angle must
            // match the frame's rotation within 0.1 degree.
            assertEquals(frame.rotation, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.1);
        }
        return child;
    }

    private FreeFrame frame(int i) {
        return (FreeFrame) layout.frames.get(i);
    }

    /**
     * Selects paths in the gallery started for 501 and hands its result to MainActivity.
     */
    private void pick(String... paths) {
        // The gallery is built from the very intent MainActivity started, so it sees the
        // multi-select and limit extras.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started.intent).setup().get();
        idle(100);
        RecyclerView grid = gallery.findViewById(R.id.rvGallery);
        // The gallery's private image list gives each path's adapter position. A path missing from
        // it gives -1, and no view holder comes back.
        List<String> images = ReflectionHelpers.getField(gallery, "images");
        for (String path : paths) {
            click(grid.findViewHolderForAdapterPosition(images.indexOf(path)).itemView);
        }
        click(gallery.findViewById(R.id.btnGalleryDone));
        assertTrue(gallery.isFinishing());
        // The result code and intent the gallery set are passed unchanged to MainActivity, as the
        // answer to the original intent.
        shadowOf(activity).receiveResult(started.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        idle(500);
    }

    private static void touch(View view, int action, float x, float y) {
        // Builds an event with zero down and event times and no meta state, and sends it through
        // the view's normal touch dispatch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(FreeFrame frame) {
        // Presses and releases at the sticker's centre, in view pixels, with no move in between.
        PointF mid = ((StickerView) frame.imageView).midPointToStartPoint();
        touch(frame.imageView, MotionEvent.ACTION_DOWN, mid.x, mid.y);
        touch(frame.imageView, MotionEvent.ACTION_UP, mid.x, mid.y);
    }

    /**
     * Taps the sticker twice (select, then the edit bar) and runs the SubActivity the button
     * starts for 101.
     */
    private SubActivity openSub(FreeFrame frame, int button, Class<?> fragment) {
        tap(frame);
        tap(frame);
        // The edit bar must be visible before its button is pressed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomBarEditImage).getVisibility());
        click(activity.findViewById(button));
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        // The SubActivity request must name the expected fragment class in FRAGMENT_NAME.
        assertEquals(fragment.getName(), started.intent.getStringExtra(SubActivity.FRAGMENT_NAME));
        // Robolectric only records the start, so the SubActivity is built from that intent here.
        return Robolectric.buildActivity(SubActivity.class, started.intent).setup().get();
    }

    private void finishSub(Activity sub) {
        click(sub.findViewById(R.id.btnDone));
        // Done must finish the sub-activity. Its result code and intent then go back to
        // MainActivity under the same request.
        assertTrue(sub.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        idle(500);
    }

    /**
     * A background tap, a colour from the bar, a drag of a sticker and another layout.
     */
    @Test
    public void backgroundColourAndDragChangeTheCollage() throws Exception {
        // The collage container is the parent of the sticker layer, and its background is what the
        // bar changes.
        FrameLayout frameLayout = (FrameLayout) collageOfThree().getParent();
        click(activity.findViewById(R.id.background));
        RecyclerView bgs = activity.findViewById(R.id.rvBgs);
        // Background position 1 must set the drawable bg_1.
        click(bgs.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(R.drawable.bg_1, shadowOf(frameLayout.getBackground()).getCreatedFromResId());
        click(activity.findViewById(R.id.bColorSbOpen));
        // A touch at the seek bar's left end picks black.
        touch(activity.findViewById(R.id.sbBgColor), MotionEvent.ACTION_DOWN, 0, 5);
        assertEquals(Color.BLACK, ((ColorDrawable) frameLayout.getBackground()).getColor());

        View sticker = frame(1).imageView;
        PointF mid = ((StickerView) sticker).midPointToStartPoint();
        touch(sticker, MotionEvent.ACTION_DOWN, mid.x, mid.y);
        // A drag of 60 by 40 px must move the sticker's centre by the same amount, within half a
        // pixel.
        touch(sticker, MotionEvent.ACTION_MOVE, mid.x + 60, mid.y + 40);
        touch(sticker, MotionEvent.ACTION_UP, mid.x + 60, mid.y + 40);
        PointF moved = ((StickerView) sticker).midPointToStartPoint();
        assertEquals(mid.x + 60, moved.x, 0.5);
        assertEquals(mid.y + 40, moved.y, 0.5);

        click(activity.findViewById(R.id.styles));
        RecyclerView strip = activity.findViewById(R.id.rvFrames);
        // Position 1 of the style strip switches to layout 403. The sticker layer is read again
        // from the fragment and polled until all three stickers are back.
        click(strip.findViewHolderForAdapterPosition(1).itemView);
        final FrameLayout relaid = ReflectionHelpers.getField(shown(), "frameLayoutChild");
        waitFor(() -> relaid.getChildCount() == 3);
        assertEquals(403, ((LayoutDefinition) ReflectionHelpers.getField(shown(), "oldSelectedLayoutDefinition")).layoutID);
    }

    /**
     * Edit (rotate) comes back through request 101; the gallery button replaces the photo.
     */
    @Test
    public void editedAndNewPhotosReachTheSelectedSticker() throws Exception {
        collageOfThree();
        FreeFrame frame = frame(2);
        // Keeps the pre-edit bitmap so sizes can be compared after the rotation.
        Bitmap before = frame.bitmap;
        SubActivity sub = openSub(frame, R.id.bEdit, EditFrag.class);
        click(sub.findViewById(R.id.btnRotate));
        finishSub(sub);
        // A single rotate swaps width and height, and the sticker then shows the very bitmap
        // object now held by the frame.
        assertEquals(before.getWidth(), frame.bitmap.getHeight());
        assertEquals(before.getHeight(), frame.bitmap.getWidth());
        assertSame(frame.bitmap, ((BitmapDrawable) frame.imageView.getDrawable()).getBitmap());

        click(activity.findViewById(R.id.bGallery));
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(501, started.requestCode);
        // From the edit bar the gallery opens again under 501, this time for exactly one photo,
        // which replaces the selected sticker's photo.
        assertEquals(1, started.intent.getIntExtra("exact_select_images", 0));
        String yellow = writeJpeg("d.jpg", 300, 300, Color.YELLOW);
        pick(yellow);
        assertEquals(yellow, frame.imagePath);
        int pixel = frame.bitmap.getPixel(10, 10);
        // Yellow means high red and green with low blue, which shows the frame's bitmap came from
        // the new file.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) < 60);
    }

    /**
     * The Grey filter comes back through 101; Done saves the collage and opens DoneFragment.
     */
    @Test
    public void greyFilterAndDoneSaveTheCollage() throws Exception {
        View collage = (View) collageOfThree().getParent();
        FreeFrame frame = frame(0);
        SubActivity sub = openSub(frame, R.id.bFilter, FilterFrag.class);
        LinearLayout filters = sub.findViewById(R.id.contFilters);
        // Child 1 of the filter row is the Grey filter. Afterwards the red, green and blue of a
        // sampled pixel must be equal.
        click(filters.getChildAt(1));
        finishSub(sub);
        int pixel = ((BitmapDrawable) frame.imageView.getDrawable()).getBitmap().getPixel(5, 5);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.red(pixel), Color.blue(pixel));

        // Done starts an activity that names DoneFragment and carries the saved path as PATH in
        // FRAGMENT_ARGS.
        click(activity.findViewById(R.id.fabDone));
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneFragment.class.getName(), done.getStringExtra(SubActivity.FRAGMENT_NAME));
        String path = done.getBundleExtra(SubActivity.FRAGMENT_ARGS).getString("PATH");
        // The saved image must be as wide in pixels as the collage view.
        assertEquals(collage.getWidth(), BitmapFactory.decodeFile(path).getWidth());
    }
}
