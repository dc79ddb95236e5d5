package com.TelreFen.SweetSelfie.model;

import android.content.Context;

import com.TelreFen.SweetSelfie.R;

import java.util.ArrayList;

/**
 * Singleton that loads, saves and filters the collage layout list kept in the app-private
 * file FramesListCollage, as SaveSerializableFile does with the grid list.
 */
public class SaveSerializableFileCollage extends SaveSerializableFile {
    private static SaveSerializableFileCollage saveSerializableFile;
    /**
     * Rotation in degrees of the free frames, by frame index.
     */
    private static final float[] FREE_ROTATIONS = {-8, 10, -12, 6, -4, 14, -15, 9, -6};
    /**
     * Size of a free frame relative to its grid cell, by frame index modulo 3.
     */
    private static final float[] FREE_SCALES = {0.85f, 1.15f, 1f};

    private SaveSerializableFileCollage() {
        super("FramesListCollage");
    }

    /**
     * Lazily creates the single instance; not synchronized.
     */
    public static SaveSerializableFileCollage getInstance() {
        if (saveSerializableFile == null)
            saveSerializableFile = new SaveSerializableFileCollage();
        return saveSerializableFile;
    }

    /**
     * Builds the built-in list: "Grid" (tiled frames) and "Free" (scattered, rotated frames, then
     * the tiled ones again), each with layouts for every photo count from 1 to
     * maxSelectionPhotos. All frames are FreeFrames.
     */
    @Override
    protected LayoutDefMain setupFramList(Context context) {
        int[] gridPreviews = {R.drawable.collage_grid_1, R.drawable.collage_grid_2, R.drawable.collage_grid_3,
                R.drawable.collage_grid_4, R.drawable.collage_grid_5, R.drawable.collage_grid_6,
                R.drawable.collage_grid_7, R.drawable.collage_grid_8, R.drawable.collage_grid_9};
        int[] freePreviews = {R.drawable.collage_free_1, R.drawable.collage_free_2, R.drawable.collage_free_3,
                R.drawable.collage_free_4, R.drawable.collage_free_5, R.drawable.collage_free_6,
                R.drawable.collage_free_7, R.drawable.collage_free_8, R.drawable.collage_free_9};
        ArrayList<LayoutDefinition> gridLayouts = new ArrayList<>();
        ArrayList<LayoutDefinition> freeLayouts = new ArrayList<>();
        for (int n = 1; n <= maxSelectionPhotos; n++) {
            gridLayouts.add(new LayoutDefinition(200 + n, buildFrames(n, false),
                    String.valueOf(gridPreviews[n - 1]), null, 1000, 1000, n));
            freeLayouts.add(new LayoutDefinition(300 + n, buildFrames(n, true),
                    String.valueOf(freePreviews[n - 1]), null, 1000, 1000, n));
            freeLayouts.add(new LayoutDefinition(400 + n, buildFrames(n, false),
                    String.valueOf(gridPreviews[n - 1]), null, 1000, 1000, n));
        }
        ArrayList<LayoutDefinitionCategory> layoutCat = new ArrayList<>();
        layoutCat.add(new LayoutDefinitionCategory("Grid", gridLayouts));
        layoutCat.add(new LayoutDefinitionCategory("Free", freeLayouts));
        return new LayoutDefMain(layoutCat);
    }

    /**
     * Lays count frames out in ceil(sqrt(count)) columns over a 1000 by 1000 area; a short last
     * row is stretched across the width. Grid frames fill their cells less a 10-unit gap. Free
     * frames are resized (at most 900 units a side), shifted up or down and rotated, so neighbours
     * overlap, and are kept inside the area.
     */
    private ArrayList<Frame> buildFrames(int count, boolean free) {
        final float gap = 10;
        int cols = (int) Math.ceil(Math.sqrt(count));
        int rows = (int) Math.ceil(count / (float) cols);
        float cellHeight = 1000f / rows;
        ArrayList<Frame> frames = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int row = i / cols;
            int col = i % cols;
            float cellWidth = 1000f / Math.min(cols, count - row * cols);
            if (free) {
                float scale = FREE_SCALES[i % 3];
                float width = Math.min(cellWidth * scale, 900);
                float height = Math.min(cellHeight * scale, 900);
                float centerX = (col + 0.5f) * cellWidth;
                float centerY = (row + 0.5f) * cellHeight + (i % 2 == 0 ? -0.08f : 0.08f) * cellHeight;
                float x = Math.max(0, Math.min(centerX - width / 2, 1000 - width));
                float y = Math.max(0, Math.min(centerY - height / 2, 1000 - height));
                frames.add(new FreeFrame(x, y, width, height, FREE_ROTATIONS[i]));
            } else {
                frames.add(new FreeFrame(col * cellWidth + gap / 2, row * cellHeight + gap / 2,
                        cellWidth - gap, cellHeight - gap, 0));
            }
        }
        return frames;
    }
}
