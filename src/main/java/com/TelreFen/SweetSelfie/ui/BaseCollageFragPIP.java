package com.TelreFen.SweetSelfie.ui;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.adapter.LayoutDefAdapterPip;
import com.TelreFen.SweetSelfie.baseclass.BaseActivity;
import com.TelreFen.SweetSelfie.model.LayoutDefinition;
import com.TelreFen.SweetSelfie.utility.AppUtilityMethods;
import com.TelreFen.SweetSelfie.utility.ICallBack;
import com.TelreFen.SweetSelfie.utility.ImageUtility;

import java.util.ArrayList;

/**
 * Base for picture-in-picture collage screens. It holds the chosen image paths, a horizontal strip
 * of layout definitions and the frame that is captured on Done. Subclasses apply a layout by
 * overriding setLayoutDef.
 */
public class BaseCollageFragPIP extends Fragment {

    /**
     * Reference to the list of image.
     */
    protected ArrayList<String> imagesPaths;

    /**
     * Reference to the selected layout definition.
     */
    public LayoutDefinition selectedDefinitionInAdapter;

    /**
     * Reference to frame layout where images will be added.
     */
    @Nullable @BindView(R.id.frame) protected FrameLayout frameLayout;

    /**
     * Reference to the progress bar.
     */
    @Nullable @BindView(R.id.progressBar) protected ProgressBar progressBar;

    /**
     * Reference to the recycler view frame.
     */
    @BindView(R.id.rvFrames) protected RecyclerView rvFrames;

    /**
     * Reference to utility methods.
     */
    protected AppUtilityMethods appUtilityMethods;

    /**
     * Reference to ImageUtility methods.
     */
    protected ImageUtility imageUtility;

    /**
     * Reference to the layout definition adapter.
     */
    private LayoutDefAdapterPip defAdapter;

    /**
     * Reads the image paths from the arguments passed by the calling activity.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this key, imagesPaths stays null, so subclasses must allow for a missing list.
        if (getArguments()!= null && getArguments().containsKey("SELECTED_IMAGES"))
            imagesPaths = getArguments().getStringArrayList("SELECTED_IMAGES");

        //Initializing utility methods
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility      = ImageUtility.getInstance();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        destroyBitmaps();
        super.onDestroy();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        ((BaseActivity)getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        super.onViewCreated(view, savedInstanceState);

        // metrics is set only from this point, so it is null before the view exists.
        metrics   = appUtilityMethods.getDisplayMatrics(getActivity());

        if (rvFrames != null) {
            // A RecyclerView shows no items without a layout manager, so this has to be in place
            // before setLayoutDefList attaches the adapter.
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvFrames.setLayoutManager(layoutManager);
        }
    }

    /**
     * Captures the frame as a bitmap and saves it as a .jpg. Only when saving returns a path does
     * it register the file with the gallery and open EditFrag with that path.
     */
    public void onDoneClick() {

        //Getting collage image
        Bitmap bitmapToSave = imageUtility.loadBitmapFromView(frameLayout);

        // Getting output file path
        String imagePath = imageUtility.getOutputMediaFile(
                getActivity(), ".jpg").getPath();

        //Saving Bitmap
        imagePath = imageUtility.saveBitmapToPath(bitmapToSave, imagePath);

        //Updating gallery
        if (imagePath != null) {
            imageUtility.updateGallery(getActivity(), imagePath);

            //Launching EditFrag
            Bundle bundle = new Bundle();
            // A single path string goes under this key here, not a list.
            bundle.putString("SELECTED_IMAGES", imagePath);
            ((BaseActivity)getActivity()).launchSubActivity(EditFrag.class.getName(), bundle);
        }
    }

    /****
     * to set the list of layout definition.
     */
    protected void setLayoutDefList (ArrayList<LayoutDefinition> layoutDefinitions) {
        // With no index given, index 0 is used.
        setLayoutDefList(layoutDefinitions, 0);
    }

    /****
     * to set the list of layout definition.
     */
    protected void setLayoutDefList (ArrayList<LayoutDefinition> layoutDefinitions, int selectedIndex) {

        // The adapter is rebuilt only when the list is a different object. Passing the same list
        // again keeps the current adapter and its state.
        if (defAdapter == null || layoutDefinitions != defAdapter.layoutDefinitions) {
            defAdapter = new LayoutDefAdapterPip(
                    getActivity(), layoutDefinitions, this,
                    new ICallBack() {
                        @Override
                        public void onComplete(Object event) {
                            // Every pick in the strip reaches setLayoutDef as a user action, never
                            // as a restore.
                            setLayoutDef((LayoutDefinition)event, false);

                        }
                    });
        }

        // Setting the same adapter again would make the RecyclerView drop and rebind all its
        // items.
        if (rvFrames.getAdapter() != defAdapter)
            rvFrames.setAdapter(defAdapter);
    }

    /**
     * Hook for subclasses; it does nothing here. fromRestore tells a restore apart from a user
     * pick.
     */
    protected void setLayoutDef(LayoutDefinition layoutDefinition, boolean fromRestore) {}

    /**
     * Frees the items of the last applied layout and does nothing if none was applied. It runs
     * from onDestroy, before super.onDestroy.
     */
    protected void destroyBitmaps() {
        if (oldSelectedLayoutDefinition != null) {
            oldSelectedLayoutDefinition.destroyItems();
        }
    }

    /**
     * Reference to the selected layout definition.
     */
    protected LayoutDefinition oldSelectedLayoutDefinition;

    /**
     * Reference to frame layout where images will be added.
     */
    protected FrameLayout frameLayoutChild;

    /**
     * Reference to metrics.
     */
    protected DisplayMetrics metrics;

    /**
     * Reference to point view size.
     */
    protected Point pointView;

    /**
     * frameLayout and pointView must both be set first. Sizes the frame from pointView and returns
     * the frame's own live params object, so later edits to the result act on the frame.
     */
    protected ViewGroup.LayoutParams setLayoutParams(LayoutDefinition layoutDefinition) {

        layoutDefinition.setWidthHeight(frameLayout, pointView);
        return frameLayout.getLayoutParams();
    }
}
