/*
 * Provides a shared base for collage screens that let the user pick a layout from a horizontal
 * strip and then save the finished collage. onCreate reads the image paths and the utility
 * singletons. onViewCreated sets up the action bar, display metrics and the strip's layout
 * manager. setLayoutDefList then attaches an adapter whose taps flow into the setLayoutDef hook.
 * oldSelectedLayoutDefinition must be set before onDoneClick, which resizes the frame from it, and
 * onDestroy releases its items.
 */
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
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.adapter.LayoutDefAdapterNew;
import com.TelreFen.SweetSelfie.baseclass.BaseActivity;
import com.TelreFen.SweetSelfie.component.StickerView;
import com.TelreFen.SweetSelfie.model.LayoutDefinition;
import com.TelreFen.SweetSelfie.utility.AppUtilityMethods;
import com.TelreFen.SweetSelfie.utility.ICallBack;
import com.TelreFen.SweetSelfie.utility.ImageUtility;

import java.util.ArrayList;

public class BaseCollageFragmentNew extends Fragment {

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

    public boolean checkresult = false;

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
     * Currently active sticker view.
     */
    protected StickerView mCurrentView;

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

        // Only the lowercase key is read; without it imagesPaths stays null.
        if (getArguments()!= null && getArguments().containsKey("selected_images"))
            imagesPaths = getArguments().getStringArrayList("selected_images");

        //Initializing utility methods
        appUtilityMethods = AppUtilityMethods.getInstance();
        imageUtility      = ImageUtility.getInstance();
    }

    /**
     * Hides the activity's done menu item before the superclass tears the view down.
     */
    @Override public void onDestroyView() {
        ((BaseActivity)getActivity()).showMenuDone(false);
        super.onDestroyView();
    }

    @Override public void onDestroy() {
        // Bitmaps held by the last selected layout are freed before the fragment itself is
        // destroyed.
        destroyBitmaps();
        super.onDestroy();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        ((BaseActivity)getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.onViewCreated(view, savedInstanceState);

        metrics   = appUtilityMethods.getDisplayMatrics(getActivity());

        if (rvFrames != null) {
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rvFrames.setLayoutManager(layoutManager);
        }
    }

    /****
     * to set the list of layout definition.
     */
    protected void setLayoutDefList (ArrayList<LayoutDefinition> layoutDefinitions) {
        // The one-argument form marks the first definition as selected.
        setLayoutDefList(layoutDefinitions, 0);
    }

    /****
     * to set the list of layout definition.
     */
    protected void setLayoutDefList (ArrayList<LayoutDefinition> layoutDefinitions, int selectedIndex) {

        // The adapter is rebuilt only when none exists or a different list object is passed.
        // Passing the same list again keeps the old adapter and skips the selection step below.
        if (defAdapter == null || layoutDefinitions != defAdapter.layoutDefinitions) {
            // An out-of-range index, such as 3 for a list of three or -1, marks nothing. Flags
            // already set on other items are not cleared here.
            if (selectedIndex >= 0 && layoutDefinitions.size() > selectedIndex) {
                LayoutDefinition definition = layoutDefinitions.get(selectedIndex);
                definition.isSelected = true;
            }
            defAdapter = new LayoutDefAdapterNew(
                    getActivity(), layoutDefinitions, this,
                    new ICallBack() {
                        @Override
                        public void onComplete(Object event) {
                            // Each tap in the strip hands the chosen definition to setLayoutDef as
                            // a fresh choice, not a restore.
                            setLayoutDef((LayoutDefinition)event, false);

                        }
                    });
        }

        // Setting the adapter only when it changed avoids resetting the strip when the same
        // adapter is reapplied.
        if (rvFrames.getAdapter() != defAdapter)
            rvFrames.setAdapter(defAdapter);
    }

    /**
     * Reference to the layout definition adapter.
     */
    private LayoutDefAdapterNew defAdapter;

    /**
     * Empty hook; it does nothing unless a subclass overrides it.
     */
    protected void setLayoutDef(LayoutDefinition layoutDefinition, boolean fromRestore) {}

    protected void destroyBitmaps() {
        // Nothing is freed until oldSelectedLayoutDefinition has been assigned.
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
     * Sizes the collage frame from the definition. A width and height of, say, 600 by 800 becomes
     * 600x800 RelativeLayout params, and the definition then sets their margins. The same params
     * are both applied to frameLayout and returned, so frameLayout must be non-null here.
     */
    protected RelativeLayout.LayoutParams setLayoutParams(LayoutDefinition layoutDefinition) {

        Point widthHeight = layoutDefinition.getWidthHeight(getActivity());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                widthHeight.x, widthHeight.y);
        layoutDefinition.setMargin(getActivity(), params);
        frameLayout.setLayoutParams(params);
        return params;
    }

    public void onDoneClick() {

        //Getting collage image
        Bitmap bitmapToSave = imageUtility.loadBitmapFromView(frameLayout);

        // The frame is resized from the current layout only after the snapshot, so the saved
        // bitmap reflects the view as it was on screen. oldSelectedLayoutDefinition must not be
        // null here.
        setLayoutParams(oldSelectedLayoutDefinition);

        // Saving image
        if (bitmapToSave != null) {

            String imagePath = imageUtility.saveBitmap(bitmapToSave, null);

            //Updating gallery
            imageUtility.updateGallery(getActivity(), imagePath);

            // The done screen opens only when saving produced a path.
            if (imagePath != null) {

                //Launching DoneFragment
                ((BaseActivity) getActivity()).launchSubActivity(
                        DoneFragment.class.getName(), DoneFragment.getBundle(imagePath));
            }
        }
    }
}
