/*
 * Checks GalleryActivity's selection rules by starting it with the three extras it reads and
 * calling toggle, onImageClick and onDone directly, without any image list or touch events. The
 * picked paths come back as the "selected_images" string list in the result intent, read through
 * the activity's shadow.
 */
package com.example.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * Extras are passed exactly as given; the single-select test passes 0 for the exact count.
     */
    private static GalleryActivity open(boolean multi, int max, int exact) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("is_multi_select", multi).putExtra("max_select_images", max)
                .putExtra("exact_select_images", exact);
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    /**
     * Max 2 refuses a third photo; exact 2 keeps the picker open with one and returns both, in
     * selection order, with two.
     */
    @Test
    public void maxAndExactCountsBoundTheSelection() {
        GalleryActivity gallery = open(true, 2, 2);
        // toggle returns true when the path is added to the selection.
        assertTrue(gallery.toggle("/b.jpg"));
        gallery.onDone();
        // With one of the exactly two photos, onDone neither finishes nor sets a result.
        assertFalse(gallery.isFinishing());
        assertNull(shadowOf(gallery).getResultIntent());
        assertTrue(gallery.toggle("/a.jpg"));
        // At max 2 the third photo is refused: false is returned and the list stays as it was.
        assertFalse(gallery.toggle("/c.jpg"));
        // The selection keeps tap order (b before a), not sorted order, and the result below keeps
        // that order too.
        assertEquals(Arrays.asList("/b.jpg", "/a.jpg"), gallery.selected);
        gallery.onDone();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(Arrays.asList("/b.jpg", "/a.jpg"),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra("selected_images"));
    }

    /**
     * Without multi-select, one tap returns that photo at once, whatever max is asked for.
     */
    @Test
    public void singleSelectReturnsOnTheFirstTap() {
        GalleryActivity gallery = open(false, 5, 0);
        // With multi-select off, the first tap finishes the activity even though max is 5.
        gallery.onImageClick("/a.jpg");
        assertTrue(gallery.isFinishing());
        assertEquals(Arrays.asList("/a.jpg"),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra("selected_images"));
    }
}
