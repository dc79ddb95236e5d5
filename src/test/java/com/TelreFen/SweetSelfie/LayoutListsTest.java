package com.TelreFen.SweetSelfie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.TelreFen.SweetSelfie.model.Frame;
import com.TelreFen.SweetSelfie.model.FreeFrame;
import com.TelreFen.SweetSelfie.model.LayoutDefMain;
import com.TelreFen.SweetSelfie.model.LayoutDefinition;
import com.TelreFen.SweetSelfie.model.LayoutDefinitionCategory;
import com.TelreFen.SweetSelfie.model.SaveSerializableFile;
import com.TelreFen.SweetSelfie.model.SaveSerializableFileCollage;
import com.TelreFen.SweetSelfie.model.SaveSerializableFilePip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LayoutListsTest {
    private static final String[] FILES = {"FramesList", "FramesListCollage", "FramesListPip"};
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * List 0 grid, 1 collage, 2 PIP; counts outside 1..9 load all.
     */
    private LayoutDefMain load(int list, int count) {
        return list == 0 ? SaveSerializableFile.getInstance().getFrameList(ctx, count)
                : list == 1 ? SaveSerializableFileCollage.getInstance().getFrameList(ctx, count)
                : SaveSerializableFilePip.getInstance().getFrameList(ctx, count);
    }

    /**
     * Category name: layout id/frames/photo count of the layouts for count photos (0: all);
     * categories with none left out.
     */
    private static String summary(LayoutDefMain main, int count) {
        StringBuilder text = new StringBuilder();
        for (LayoutDefinitionCategory category : main.categories) {
            StringBuilder layouts = new StringBuilder(category.catName + ":");
            for (LayoutDefinition def : category.layoutDefinitions)
                if (count == 0 || def.framesCount == count)
                    layouts.append(def.layoutID).append('/').append(def.frames.size()).append('/').append(def.framesCount).append(' ');
            text.append(count == 0 || layouts.indexOf(" ") > 0 ? layouts : "");
        }
        return text.toString();
    }

    /**
     * The first load builds the built-in list and writes it to the file; the next load reads it
     * back the same; an unreadable file gives the built-in list.
     */
    @Test
    public void listsAreSavedAndReadBack() throws Exception {
        for (int list = 0; list < 3; list++) {
            File file = ctx.getFileStreamPath(FILES[list]);
            assertFalse(file.exists());
            String built = summary(load(list, -1), 0);
            assertTrue(file.exists());
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                assertEquals(built, summary((LayoutDefMain) in.readObject(), 0));
            }
            assertEquals(built, summary(load(list, -1), 0));
            Files.write(file.toPath(), "not a list".getBytes());
            assertEquals(built, summary(load(list, -1), 0));
        }
    }

    /**
     * A count of 1 to 9 keeps the layouts for that many photos and drops emptied categories; 0
     * and 10 keep all. Grid: three one-photo layouts first, none for 5. Collage: both categories
     * for every count, category 1 of FreeFrames.
     */
    @Test
    public void photoCountFilterKeepsMatchingLayouts() {
        for (int list = 0; list < 3; list++) {
            LayoutDefMain all = load(list, -1);
            assertEquals(summary(all, 0), summary(load(list, 0), 0));
            assertEquals(summary(all, 0), summary(load(list, 10), 0));
            for (int count = 1; count <= 9; count++)
                assertEquals(summary(all, count), summary(load(list, count), 0));
        }
        assertTrue(summary(load(0, 1), 0).startsWith("Grid:0/1/1 1/2/1 2/1/1"));
        assertTrue(load(0, 5).categories.isEmpty());
        for (int count = 1; count <= 9; count++) {
            LayoutDefMain two = load(1, count);
            assertEquals(2, two.categories.size());
            for (Frame frame : two.categories.get(1).layoutDefinitions.get(0).frames)
                assertTrue(frame instanceof FreeFrame);
        }
    }

    /**
     * Alpha at the photo frame's centre, scaled from design units to the image.
     */
    private static int alphaAtPhoto(Bitmap image, LayoutDefinition def) {
        Frame photo = def.frames.get(0);
        return image.getPixel((int) ((photo.x + photo.width / 2) * image.getWidth() / def.width),
                (int) ((photo.y + photo.height / 2) * image.getHeight() / def.height)) >>> 24;
    }

    /**
     * Each pinned id of the PIP and Magazine layouts names the drawable of its kind and number and
     * decodes; foreground and mask are clear at the photo, the mask solid elsewhere.
     */
    @Test
    public void pipListPinnedDrawablesDecode() {
        Resources res = ctx.getResources();
        int layouts = 0;
        for (LayoutDefinitionCategory category : SaveSerializableFilePip.getInstance().getFrameList(ctx).categories) {
            String kind = category.catName.substring(0, 3).toLowerCase();
            for (LayoutDefinition def : category.layoutDefinitions) {
                layouts++;
                String n = res.getResourceEntryName(Integer.parseInt(def.previewPath)).replace(kind + "_preview_", "");
                assertNotNull(def.previewPath, BitmapFactory.decodeResource(res, Integer.parseInt(def.previewPath)));
                assertEquals(kind + "_fg_" + n, res.getResourceEntryName(Integer.parseInt(def.foregroundPath)));
                BitmapDrawable foreground = (BitmapDrawable) def.getForegroundDrawable(res);
                assertEquals(def.foregroundPath, 0, alphaAtPhoto(foreground.getBitmap(), def));
                for (Frame frame : def.frames) {
                    if (frame.maskImagePath == null)
                        continue;
                    assertEquals(kind + "_mask_" + n, res.getResourceEntryName(Integer.parseInt(frame.maskImagePath)));
                    Bitmap mask = frame.getMaskBitmap(res);
                    assertEquals(frame.maskImagePath, 0, alphaAtPhoto(mask, def));
                    int[] pixels = new int[mask.getWidth() * mask.getHeight()];
                    mask.getPixels(pixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
                    assertTrue(frame.maskImagePath, Arrays.stream(pixels).anyMatch(pixel -> pixel >>> 24 == 255));
                }
            }
        }
        assertEquals(50, layouts);
    }
}
