package com.TelreFen.SweetSelfie.model;

import android.content.Context;

import com.TelreFen.SweetSelfie.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Singleton that loads, saves and filters the grid layout list kept in the app-private file
 * FramesList. Load and save are synchronized on the one instance. SaveSerializableFileCollage
 * keeps its own list the same way.
 */
public class SaveSerializableFile {
    private final String FILE_NAME;
    private static SaveSerializableFile saveSerializableFile;
    /**
     * Upper bound for the photo count filter; other counts leave the list whole.
     */
    public final static int maxSelectionPhotos = 9;

    protected SaveSerializableFile(String fileName) {
        FILE_NAME = fileName;
    }

    /**
     * Lazily creates the single instance; not synchronized.
     */
    public static SaveSerializableFile getInstance() {
        if (saveSerializableFile == null)
            saveSerializableFile = new SaveSerializableFile("FramesList");
        return saveSerializableFile;
    }

    /**
     * Builds the built-in list: one "Grid" category, single-photo layouts (ids 0 to 2) first.
     */
    protected LayoutDefMain setupFramList(Context context) {
        ArrayList<LayoutDefinitionCategory> layoutCat = new ArrayList<>();
        ArrayList<LayoutDefinition> layouts = new ArrayList<>();
        ArrayList<Frame> frames;

        // PhotoGridFrag gives layout 0 the photo's own aspect.
        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 1000, 1000, false, null, null));
        layouts.add(new LayoutDefinition(0, frames, String.valueOf(R.drawable.grid_0), null, 1000, 1000, 1));

        // The photo over a blurred copy of itself.
        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 1000, 1000, true, null, null));
        frames.add(new Frame(100, 100, 800, 800, false, null, null));
        layouts.add(new LayoutDefinition(1, frames, String.valueOf(R.drawable.grid_1), null, 1000, 1000, 1));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 1000, 1000, false, null, null));
        layouts.add(new LayoutDefinition(2, frames, String.valueOf(R.drawable.grid_2), null, 1000, 1000, 1));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 500, 1000, false, null, null));
        frames.add(new Frame(500, 0, 500, 1000, false, null, null));
        layouts.add(new LayoutDefinition(3, frames, String.valueOf(R.drawable.grid_3), null, 1000, 1000, 2));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 1000, 500, false, null, null));
        frames.add(new Frame(0, 500, 1000, 500, false, null, null));
        layouts.add(new LayoutDefinition(4, frames, String.valueOf(R.drawable.grid_4), null, 1000, 1000, 2));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 500, 1000, false, null, null));
        frames.add(new Frame(500, 0, 500, 500, false, null, null));
        frames.add(new Frame(500, 500, 500, 500, false, null, null));
        layouts.add(new LayoutDefinition(5, frames, String.valueOf(R.drawable.grid_5), null, 1000, 1000, 3));

        frames = new ArrayList<>();
        frames.add(new Frame(0, 0, 500, 500, false, null, null));
        frames.add(new Frame(500, 0, 500, 500, false, null, null));
        frames.add(new Frame(0, 500, 500, 500, false, null, null));
        frames.add(new Frame(500, 500, 500, 500, false, null, null));
        layouts.add(new LayoutDefinition(6, frames, String.valueOf(R.drawable.grid_6), null, 1000, 1000, 4));

        layoutCat.add(new LayoutDefinitionCategory("Grid", layouts));
        return new LayoutDefMain(layoutCat);
    }

    /**
     * Writes the whole list over any earlier file. IO errors are only printed.
     */
    public synchronized void saveFrameList(Context context, final LayoutDefMain mainList) {
        try {
            FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(mainList);
            os.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a missing or unreadable file falls back to the built-in list, and a
     * readable one is merged into it. The result is saved again.
     */
    public synchronized LayoutDefMain getFrameList(Context context) {
        LayoutDefMain layoutMainDef = null;
        try (FileInputStream fis = context.openFileInput(FILE_NAME);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            layoutMainDef = (LayoutDefMain) is.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (layoutMainDef == null) {
            layoutMainDef = setupFramList(context);
        } else {
            layoutMainDef = updateFrame(context, layoutMainDef);
        }

        saveFrameList(context, layoutMainDef);

        return layoutMainDef;
    }

    /**
     * Returns a new built-in list with the stored entries of matching categories carried in.
     */
    private LayoutDefMain updateFrame(Context context, LayoutDefMain list) {
        LayoutDefMain mainListNew = setupFramList(context);
        ArrayList<LayoutDefinition> toRemove = new ArrayList<>();
        ArrayList<LayoutDefinitionCategory> cats = list.categories;
        for (int i = 0; i < cats.size(); i++) {
            ArrayList<LayoutDefinition> defList = cats.get(i).layoutDefinitions;
            toRemove.addAll(defList);
            for (int j = 0; j < defList.size(); j++) {
                LayoutDefinition def = defList.get(j);
                if (def.previewPath.startsWith("")) {
                    toRemove.remove(def);
                }
            }
            for (int k = 0; k < mainListNew.categories.size(); k++) {
                if (mainListNew.categories.get(k).catName.equals(cats.get(i).catName)) {
                    mainListNew.categories.get(k).layoutDefinitions.addAll(0, toRemove);
                    break;
                }
            }
        }
        return mainListNew;
    }

    /**
     * Loads the list and, for a selectedPhoto from 1 to maxSelectionPhotos, keeps only the layouts
     * for that many photos.
     */
    public LayoutDefMain getFrameList(Context context, int selectedPhoto) {
        LayoutDefMain mainList = getFrameList(context);
        if (selectedPhoto > 0 && selectedPhoto < maxSelectionPhotos + 1) {
            filterWithImageCount(mainList, selectedPhoto);
        }
        return mainList;
    }

    /**
     * Keeps, in place, the layouts whose framesCount equals selectedPhoto and drops categories
     * left empty.
     */
    private void filterWithImageCount(LayoutDefMain mainList, int selectedPhoto) {
        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>();
        for (int i = 0; i < mainList.categories.size(); i++) {
            LayoutDefinitionCategory category = mainList.categories.get(i);
            ArrayList<LayoutDefinition> layouts = category.layoutDefinitions;
            ArrayList<LayoutDefinition> layoutsFiltered = new ArrayList<>();
            for (int j = 0; j < layouts.size(); j++) {
                LayoutDefinition def = layouts.get(j);
                if (def.framesCount == selectedPhoto) {
                    layoutsFiltered.add(def);
                }
            }
            category.layoutDefinitions = layoutsFiltered;
            if (layoutsFiltered.size() > 0) {
                categories.add(category);
            }
        }
        mainList.categories = categories;
    }
}
