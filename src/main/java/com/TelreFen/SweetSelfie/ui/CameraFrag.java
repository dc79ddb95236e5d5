/*
 * Runs a capture session for one grid layout, choosing from the first category of the grid list
 * and starting on its first layout. Each tap on Capture asks the camera app to write a full photo
 * to a new temp file, whose path is held in capturePath until the result returns. Each successful
 * result appends that path to paths. Once the count reaches the layout's framesCount, a copy of
 * the list and the layout ID go to MainActivity.goToMainFrag. Choosing another layout discards the
 * photos taken so far, because paths must always belong to selectedLayout.
 */
package com.TelreFen.SweetSelfie.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.adapter.LayoutDefAdapter;
import com.TelreFen.SweetSelfie.model.LayoutDefinition;
import com.TelreFen.SweetSelfie.model.SaveSerializableFile;
import com.TelreFen.SweetSelfie.utility.ICallBack;
import com.TelreFen.SweetSelfie.utility.ImageUtility;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks a grid layout and takes one photo per frame through the camera app, then shows the grid
 * in MainFrag.
 */
public class CameraFrag extends Fragment {
    /**
     * Lets onActivityResult ignore results from any other request.
     */
    private static final int REQUEST_CAPTURE = 301;

    private LayoutDefinition selectedLayout;
    /**
     * Photo files taken for selectedLayout, in capture order. It is emptied when the layout
     * changes and after the photos are handed on.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Path of the file the camera app was told to write. It is set just before the intent starts
     * and read when the result arrives.
     */
    private String capturePath;
    private TextView tvCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).showAdView();
        View view = inflater.inflate(R.layout.frag_camera, container, false);
        tvCount = view.findViewById(R.id.tvCount);
        // Takes category 0 of the grid list, so that list needs at least one category with at
        // least one layout, or get(0) throws.
        ArrayList<LayoutDefinition> layouts = SaveSerializableFile.getInstance().getFrameList(getActivity()).categories.get(0).layoutDefinitions;
        // The default selection gives showCount a framesCount before the user taps any layout.
        selectedLayout = layouts.get(0);
        RecyclerView rvLayouts = view.findViewById(R.id.rvLayouts);
        rvLayouts.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvLayouts.setAdapter(new LayoutDefAdapter(getActivity(), layouts, new ICallBack() {
            @Override
            public void onComplete(Object object) {
                selectedLayout = (LayoutDefinition) object;
                // Photos from the previous layout are dropped, since their number may not match
                // the new layout's frame count.
                paths.clear();
                showCount();
            }
        }));
        view.findViewById(R.id.btnCapture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        showCount();
        return view;
    }

    private void showCount() {
        // The first argument is the 1-based number of the next photo. With a 4-frame layout and 2
        // photos taken, the arguments are 3 and 4.
        tvCount.setText(getString(R.string.photo_count, paths.size() + 1, selectedLayout.framesCount));
    }

    /**
     * Asks the camera app for a photo written to a new file in the temp folder.
     */
    private void capture() {
        // The millisecond timestamp gives each capture its own file name.
        File file = new File(ImageUtility.getInstance().getTempDir(), "CAM_" + System.currentTimeMillis() + ".jpg");
        capturePath = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Passing EXTRA_OUTPUT makes the camera write the full-size image to this content URI
        // instead of returning a thumbnail. The authority must match a FileProvider declared for
        // this package.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file));
        // Lets the camera app write to the URI without a storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Once the layout has a photo for every frame, the grid is shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves paths unchanged, so the same photo number is asked
        // for again.
        if (requestCode != REQUEST_CAPTURE || resultCode != Activity.RESULT_OK)
            return;
        paths.add(capturePath);
        // Example: with a 3-frame layout, the first two results only update the count and the
        // third hands the photos on.
        if (paths.size() < selectedLayout.framesCount) {
            showCount();
            return;
        }
        // The list is copied before clearing, so the list passed on is not emptied.
        ArrayList<String> selectedImages = new ArrayList<>(paths);
        paths.clear();
        // Resets the label to photo 1 for a new round on the same layout.
        showCount();
        ((MainActivity) getActivity()).goToMainFrag(selectedImages, selectedLayout.layoutID);
    }

    /**
     * Back returns home.
     */
    public void onBackPressed() {
        // Removes this screen by popping the fragment back stack.
        getFragmentManager().popBackStack();
    }
}
