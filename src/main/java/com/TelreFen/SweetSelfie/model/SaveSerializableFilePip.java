/*
 * Supplies the frame layout catalogue as a LayoutDefMain of named categories, kept as one
 * serialized object in an app-private file. getFrameList reads that file and builds the hard-coded
 * defaults with setupFramList when nothing could be read, or merges them in through updateFrame
 * otherwise. It then writes the result back with saveFrameList before returning it. The
 * two-argument getFrameList runs that path first and only then narrows the returned object by
 * frame count, so the copy written during the call is the unfiltered one. Loading and saving are
 * synchronized on the single shared instance handed out by getInstance.
 */
package com.TelreFen.SweetSelfie.model;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class SaveSerializableFilePip {
    /**
     * Name of the file that saveFrameList writes with MODE_PRIVATE and getFrameList reads back;
     * both sides must use the same name for a saved catalogue to be found again.
     */
    private final String FILE_NAME = "FramesListPip";
    /**
     * Holds the lone instance; it stays null until the first getInstance call and is then reused
     * for the life of the process.
     */
    private static SaveSerializableFilePip saveSerializableFile;
    /**
     * Upper bound for the photo count filter: getFrameList(Context, int) filters only for counts 1
     * through 9, and any value outside that range returns the catalogue unfiltered.
     */
    public final static int maxSelectionPhotos = 9;
    private ArrayList<String> fonts;

    /**
     * Private so that instances come only from getInstance.
     */
    private SaveSerializableFilePip() {
    }

    /**
     * Creates the instance lazily on the first call; every later call returns that same object,
     * which is also the lock taken by the synchronized methods.
     */
    public static SaveSerializableFilePip getInstance() {
        if (saveSerializableFile == null)
            saveSerializableFile = new SaveSerializableFilePip();
        return saveSerializableFile;
    }

    /**
     * Builds the default catalogue from constants on every call, so each caller gets new objects
     * it may change freely: category "PIP" with 25 layouts first, then "Magazine" with 25. Every
     * layout is given the same 493 and 700 values and a final 1.
     */
    private LayoutDefMain setupFramList(Context context) {
        ArrayList<LayoutDefinitionCategory> layoutCat = new ArrayList<>();
        ArrayList<LayoutDefinition> layouts;
        ArrayList<Frame> frames;
        {
            layouts = new ArrayList<>();
            {
                // A new frames list is created before each layout so that no two LayoutDefinition
                // objects are handed the same list object.
                frames = new ArrayList<>();
                // Each PIP layout gets two frames: first one with the false flag and null strings
                // whose numbers differ per layout, then one covering 0, 0, 493, 700 with the true
                // flag and a string, matching the layout's own 493 and 700 values.
                frames.add(new Frame(38, 305, 335, 335, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231195", null));
                // This first PIP entry passes 113 where every other PIP entry passes 119; all
                // Magazine entries below pass 113.
                layouts.add(new LayoutDefinition(113, frames, "2131231170", "2131231257", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(36, 214, 414, 274, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231206", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231181", "2131231268", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(36, 246, 199, 210, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231213", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231188", "2131231275", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(81, 249, 301, 287, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231214", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231189", "2131231276", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(61, 187, 372, 327, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231215", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231190", "2131231277", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(120, 126, 283, 320, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231216", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231191", "2131231278", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(133, 428, 258, 197, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231217", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231192", "2131231279", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(102, 213, 276, 253, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231218", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231193", "2131231280", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(185, 416, 146, 142, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231219", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231194", "2131231281", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(99, 173, 297, 297, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231196", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231171", "2131231258", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(143, 223, 193, 225, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231197", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231172", "2131231259", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(58, 423, 228, 232, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231198", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231173", "2131231260", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(95, 174, 324, 368, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231199", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231174", "2131231261", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(75, 179, 344, 344, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231200", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231175", "2131231262", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(135, 277, 223, 223, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231201", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231176", "2131231263", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(72, 236, 167, 193, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231202", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231177", "2131231264", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(147, 198, 200, 318, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231203", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231178", "2131231265", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(31, 222, 264, 340, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231204", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231179", "2131231266", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(132, 267, 230, 230, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231205", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231180", "2131231267", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(74, 490, 220, 207, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231207", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231182", "2131231269", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(136, 396, 222, 225, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231208", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231183", "2131231270", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(46, 331, 342, 257, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231209", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231184", "2131231271", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(44, 238, 227, 260, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231210", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231185", "2131231272", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(118, 138, 269, 268, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231211", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231186", "2131231273", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(45, 94, 356, 358, false, null, null));
                frames.add(new Frame(0, 0, 493, 700, true, "2131231212", null));
                layouts.add(new LayoutDefinition(119, frames, "2131231187", "2131231274", 493, 700, 1));

                // The category is added only after all its layouts, and before the Magazine one,
                // so "PIP" is index 0 of the returned category list.
                layoutCat.add(new LayoutDefinitionCategory("PIP", layouts));
            }
            // layouts is rebound to a new list here; adding to the PIP list instead would merge
            // both categories' layouts into one.
            layouts = new ArrayList<>();
            {
                // Each Magazine layout has a single frame with the false flag and null strings;
                // most span 0, 0, 493, 700, while five use other values, for example 181, 401,
                // 225, 260 further down.
                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231104", "2131231231", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231115", "2131231242", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231122", "2131231249", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231123", "2131231250", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231124", "2131231251", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231125", "2131231252", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231126", "2131231253", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(181, 401, 225, 260, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231127", "2131231254", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 112, 493, 553, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231128", "2131231255", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231105", "2131231232", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231106", "2131231233", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 163, 493, 510, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231107", "2131231234", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231108", "2131231235", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(101, 212, 392, 405, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231109", "2131231236", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231110", "2131231237", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231111", "2131231238", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(121, 270, 372, 405, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231112", "2131231239", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231113", "2131231240", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231114", "2131231241", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231116", "2131231243", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231117", "2131231244", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231118", "2131231245", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231119", "2131231246", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231120", "2131231247", 493, 700, 1));

                frames = new ArrayList<>();
                frames.add(new Frame(0, 0, 493, 700, false, null, null));
                layouts.add(new LayoutDefinition(113, frames, "2131231121", "2131231248", 493, 700, 1));

                layoutCat.add(new LayoutDefinitionCategory("Magazine", layouts));
            }
        }

        // No file access happens here; the result is only stored once getFrameList passes it to
        // saveFrameList.
        return new LayoutDefMain(layoutCat);
    }

    /**
     * Serializes the whole mainList, replacing any earlier file content because MODE_PRIVATE does
     * not append. Every object reachable from mainList must be Serializable, otherwise writeObject
     * throws NotSerializableException, an IOException that is caught and printed here, so the
     * caller gets no sign that the save failed.
     */
    public synchronized void saveFrameList(Context context, final LayoutDefMain mainList) {
        try {
            FileOutputStream fos = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(mainList);
            // Closing the ObjectOutputStream flushes its buffered bytes into fos and closes fos as
            // well, so the next close acts on an already closed stream.
            os.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a freshly built catalogue on both paths and writes it back every time, even right
     * after a successful read, so each call rewrites the file.
     */
    public synchronized LayoutDefMain getFrameList(Context context) {
        LayoutDefMain layoutMainDef = null;
        // On the first run the file does not exist. The IOException is printed here, and the
        // defaults built below take its place. Both streams are closed however the read ends.
        try (FileInputStream fis = context.openFileInput(FILE_NAME);
             ObjectInputStream is = new ObjectInputStream(fis)) {
            layoutMainDef = (LayoutDefMain) is.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        // null here means the read failed or the file held a null object; either way the defaults
        // take its place.
        if (layoutMainDef == null) {
            layoutMainDef = setupFramList(context);
        } else {
            // A readable file is not returned as is: updateFrame replaces it with freshly built
            // defaults plus carried-over entries.
            layoutMainDef = updateFrame(context, layoutMainDef);
        }

        // Saved before any filtering, so a later call reads the full catalogue back.
        saveFrameList(context, layoutMainDef);

        return layoutMainDef;
    }

    /**
     * Starts from a new default catalogue and walks the stored categories in order. For each one
     * it collects the stored definitions into toRemove, takes out those that pass the previewPath
     * check, and inserts what is left at the front of the fresh category with the same catName.
     * Stored categories with no namesake in the defaults contribute nothing, and the stored list
     * object itself is never returned.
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
                    // ArrayList.remove(Object) takes out the first element equal to def by equals,
                    // so what is removed depends on how LayoutDefinition defines equality.
                    toRemove.remove(def);
                }
            }
            for (int k = 0; k < mainListNew.categories.size(); k++) {
                // Names are matched with equals, so the match is case-sensitive; break stops at
                // the first fresh category with that name.
                if (mainListNew.categories.get(k).catName.equals(cats.get(i).catName)) {
                    // Index 0 puts the carried-over definitions ahead of the defaults while
                    // keeping their stored order.
                    mainListNew.categories.get(k).layoutDefinitions.addAll(0, toRemove);
                    break;
                }
            }
        }
        return mainListNew;
    }

    /**
     * selectedPhoto counts from 1: with 3, the catalogue is cut to layouts whose framesCount is 3,
     * while 0, negatives and 10 or more skip filtering and return every category.
     */
    public LayoutDefMain getFrameList(Context context, int selectedPhoto) {
        LayoutDefMain mainList = getFrameList(context);
        if (selectedPhoto > 0 && selectedPhoto < maxSelectionPhotos + 1) {
            filterWithImageCount(mainList, selectedPhoto);
        }
        return mainList;
    }

    /**
     * Filters in place: each category object gets a new list holding only the layouts whose
     * framesCount equals selectedPhoto, in their original order. Categories left with no layouts
     * are kept out of the new list that finally replaces mainList.categories. Because getFrameList
     * builds new objects on every call, the change reaches neither later calls nor the saved file.
     */
    private void filterWithImageCount(LayoutDefMain mainList, int selectedPhoto) {
        ArrayList<LayoutDefinitionCategory> categories = new ArrayList<>();
        for (int i = 0; i < mainList.categories.size(); i++) {
            LayoutDefinitionCategory category = mainList.categories.get(i);
            ArrayList<LayoutDefinition> layouts = category.layoutDefinitions;
            ArrayList<LayoutDefinition> layoutsFiltered = new ArrayList<>();
            for (int j = 0; j < layouts.size(); j++) {
                LayoutDefinition def = layouts.get(j);
                // framesCount is compared exactly, so a layout is kept for one photo count only;
                // with 2, a category whose layouts all have framesCount 1 disappears entirely.
                if (def.framesCount == selectedPhoto) {
                    layoutsFiltered.add(def);
                }
            }
            category.layoutDefinitions = layoutsFiltered;
            if (layoutsFiltered.size() > 0) {
                categories.add(category);
            }
        }
        // Assigned only after the loop, because the loop still reads mainList.categories by index.
        mainList.categories = categories;
    }
}
