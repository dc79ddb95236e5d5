/*
 * onCreate reads the selection limits from the intent, scans Pictures and DCIM once through
 * findImages and collect, and hands the resulting list to a three-column grid. A tap on a grid
 * item goes to onImageClick, which calls toggle and, in single-select mode, onDone; the holder
 * then rebinds the item so its frame shows the new state. images and selected are shared between
 * the activity and the adapter, and selected keeps the order of the taps. The Done button also
 * calls onDone, while Back finishes with RESULT_CANCELED.
 */
package com.example.gallery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.TelreFen.SweetSelfie.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The app's own image picker. Shows the jpg/png files under Pictures and DCIM in a grid, newest
 * first, and returns the chosen paths in "selected_images" (in selection order).
 * Extras: "is_multi_select" (default false), "max_select_images" (default 1, always 1 when not
 * multi-select), "exact_select_images" (default 0 = any count).
 */
public class GalleryActivity extends AppCompatActivity {

    public static final String EXTRA_MULTI_SELECT = "is_multi_select";
    public static final String EXTRA_MAX_SELECT = "max_select_images";
    public static final String EXTRA_EXACT_SELECT = "exact_select_images";
    public static final String EXTRA_SELECTED_IMAGES = "selected_images";

    /**
     * Set once in onCreate from the intent and read by toggle and onDone.
     */
    boolean isMultiSelect;
    int maxSelect;
    int exactSelect;
    /**
     * Paths in grid order; the adapter indexes it by position, and it is filled only in onCreate.
     */
    final ArrayList<String> images = new ArrayList<>();
    /**
     * Selected paths in tap order; this becomes the result list.
     */
    final ArrayList<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Intent intent = getIntent();
        isMultiSelect = intent.getBooleanExtra(EXTRA_MULTI_SELECT, false);
        // With multi-select off, the limit is forced to 1; with it on and an extra of 5, up to 5
        // can be chosen.
        maxSelect = isMultiSelect ? intent.getIntExtra(EXTRA_MAX_SELECT, 1) : 1;
        // 0 means any non-empty count is accepted in onDone.
        exactSelect = intent.getIntExtra(EXTRA_EXACT_SELECT, 0);
        // The scan runs before the adapter is attached, so the grid shows a list that stays fixed
        // while the activity lives.
        images.addAll(findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)));

        RecyclerView rvGallery = findViewById(R.id.rvGallery);
        rvGallery.setLayoutManager(new GridLayoutManager(this, 3));
        rvGallery.setAdapter(new ImageAdapter());
        findViewById(R.id.btnGalleryBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without result data.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.btnGalleryDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
    }

    /**
     * Image files (jpg, jpeg, png, any case) found recursively under the given folders, newest
     * (lastModified) first. Missing folders are skipped.
     */
    static ArrayList<String> findImages(File... roots) {
        ArrayList<File> files = new ArrayList<>();
        for (File root : roots) {
            // Null or missing roots add nothing, so a device without DCIM still works.
            collect(root, files);
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped to sort newest first: a file modified at 2000 comes
                // before one modified at 1000.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static void collect(File dir, List<File> out) {
        // listFiles returns null when dir is not a directory or cannot be read, which ends this
        // branch of the search.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Lowercasing lets names such as "A.JPG" match.
            String name = child.getName().toLowerCase();
            if (child.isDirectory()) {
                // Recurses into every subfolder, including hidden ones.
                collect(child, out);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                out.add(child);
            }
        }
    }

    /**
     * Selects or deselects path. Selecting beyond maxSelect shows select_max and is refused.
     * Returns whether the selection changed.
     */
    boolean toggle(String path) {
        // Deselecting always succeeds and is never limited by maxSelect.
        if (selected.remove(path)) {
            return true;
        }
        // For example, with maxSelect 3 and three paths selected, a fourth new path is refused.
        if (selected.size() >= maxSelect) {
            Toast.makeText(this, getString(R.string.select_max, maxSelect), Toast.LENGTH_SHORT).show();
            return false;
        }
        selected.add(path);
        return true;
    }

    /**
     * Finishes with RESULT_OK and the selected paths, unless nothing is selected or an exact count
     * is required and not met (then select_exact is shown and the picker stays open).
     */
    void onDone() {
        // This check runs before the empty check, so with exactSelect 2 and nothing selected, the
        // toast appears.
        if (exactSelect > 0 && selected.size() != exactSelect) {
            Toast.makeText(this, getString(R.string.select_exact, exactSelect), Toast.LENGTH_SHORT).show();
            return;
        }
        // With no exact count and an empty selection, the picker stays open and shows nothing.
        if (selected.isEmpty()) {
            return;
        }
        // The result carries a copy of selected, in tap order.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_IMAGES, new ArrayList<>(selected)));
        finish();
    }

    /** Called for a tap on a grid item; single-select returns right away. */
    void onImageClick(String path) {
        // In single-select mode, tapping a new image finishes at once; tapping the selected one
        // again deselects it, and onDone then returns because the selection is empty.
        if (toggle(path) && !isMultiSelect) {
            onDone();
        }
    }

    /** Grid of thumbnails; selected items get a colorAccent frame and are dimmed. */
    class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

        /**
         * Square thumbnails of 200 px, cropped to fill, keep decoding light.
         */
        private final RequestOptions options = new RequestOptions().centerCrop().override(200);

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery_image, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            String path = images.get(position);
            // Selection state comes from selected, so a rebind always reflects the latest taps.
            boolean isSelected = selected.contains(path);
            holder.itemView.setBackgroundColor(ContextCompat.getColor(GalleryActivity.this,
                    isSelected ? R.color.colorAccent : R.color.transparent));
            holder.imageView.setAlpha(isSelected ? 0.6f : 1f);
            // Glide replaces any earlier load into this recycled view.
            Glide.with(GalleryActivity.this).load(new File(path)).apply(options).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        class Holder extends RecyclerView.ViewHolder {

            final ImageView imageView;

            Holder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.ivGalleryImage);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION occurs while the item is being removed or the layout is
                        // pending.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        onImageClick(images.get(position));
                        // Rebinds only this item so its frame and dimming follow the toggle.
                        notifyItemChanged(position);
                    }
                });
            }
        }
    }
}
