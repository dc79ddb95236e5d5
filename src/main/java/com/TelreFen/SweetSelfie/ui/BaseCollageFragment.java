package com.TelreFen.SweetSelfie.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.baseclass.BaseActivity;
import com.TelreFen.SweetSelfie.model.LayoutDefinition;
import com.TelreFen.SweetSelfie.utility.AppUtilityMethods;
import com.TelreFen.SweetSelfie.utility.ImageUtility;

import java.util.ArrayList;

/**
 * Base for collage screens with an outer frameLayout and an inner frameLayoutCollage that holds
 * the images. Subclasses apply a layout by overriding setLayoutDef.
 */
public class BaseCollageFragment extends Fragment {

    /**
     * String representing the action to filter images.
     */
    public static final String ACTION_FILTER = "ACTION_FILTER";

    /**
     * String representing the action to edit images.
     */
    public static final String ACTION_EDIT = "ACTION_EDIT";

    /**
     * Reference to the list of image.
     */
    protected ArrayList<String> imagesPaths;

    /**
     * Reference to the selected layout definition.
     */
    public LayoutDefinition selectedDefinitionInAdapter;

    /**
     * Reference to the main frame layout.
     */
    @BindView(R.id.frameLayout) FrameLayout frameLayout;

    /**
     * Reference to frame layout where images will be added.
     */
    @BindView(R.id.frame) protected FrameLayout frameLayoutCollage;

    /**
     * Reference to utility methods.
     */
    protected AppUtilityMethods appUtilityMethods;

    /**
     * Reference to ImageUtility methods.
     */
    protected ImageUtility imageUtility;

    /**
     * Reads the image paths from the arguments passed by the calling activity.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this key, imagesPaths stays null.
        if (getArguments()!= null && getArguments().containsKey("SELECTED_IMAGES"))
            imagesPaths = getArguments().getStringArrayList("SELECTED_IMAGES");

        //Initializing utility methods
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility      = ImageUtility.getInstance();
    }

    /**
     * Hides the Done menu item while the view still exists, before the base teardown runs.
     */
    @Override public void onDestroyView() {
        ((BaseActivity)getActivity()).showMenuDone(false);
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        // Layout items are released before super.onDestroy.
        destroyBitmaps();
        super.onDestroy();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        ((BaseActivity)getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onViewCreated(view, savedInstanceState);

        // metrics is null until the view has been created.
        metrics   = appUtilityMethods.getDisplayMatrics(getActivity());

    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void setLayoutDef(LayoutDefinition layoutDefinition, boolean fromRestore) {}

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

    /***
     * Reference to point view size.
     */
    protected Point pointView;

    /**
     * Sizes the outer frameLayout from pointView, not frameLayoutCollage, and pointView must be
     * set first. Returns the frame's live params object.
     */
    protected ViewGroup.LayoutParams setLayoutParams(LayoutDefinition layoutDefinition) {

        layoutDefinition.setWidthHeight(frameLayout, pointView);
        return frameLayout.getLayoutParams();
    }
}
