/*
 * Builds a photo collage editor that places the user's chosen images into the frames of a layout
 * definition, with layouts grouped into categories shown as tabs. onViewCreated loads the
 * categories for the current image count and resolves a requested layout id, taken from a
 * previously shown layout or from the arguments, by searching every category. It then waits for
 * frameLayout's first global layout before calling setLayoutDef, which rebuilds the views: one
 * child FrameLayout carrying the layout's foreground and one ImageView per frame, scaled from
 * layout units to pixels. Frames flagged isBlur get a mask-clipped copy of the image that is
 * blurred by the seek bar's value, and all other frames get a TouchImageView.
 * oldSelectedLayoutDefinition tracks the layout on screen and is read by the blur listener,
 * showView and changeImage.
 */
package com.TelreFen.SweetSelfie.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.baseclass.BaseActivity;
import com.TelreFen.SweetSelfie.component.BlurBuilder;
import com.TelreFen.SweetSelfie.component.TouchImageView;
import com.TelreFen.SweetSelfie.model.Frame;
import com.TelreFen.SweetSelfie.model.LayoutDefinition;
import com.TelreFen.SweetSelfie.model.LayoutDefinitionCategory;
import com.TelreFen.SweetSelfie.model.SaveSerializableFilePip;

import java.util.ArrayList;

/**
 * rvFrames, frameLayout, frameLayoutChild, imagesPaths, pointView and oldSelectedLayoutDefinition
 * are inherited, because they are used here without being declared.
 */
public class PhotoMagezineFrag extends BaseCollageFragPIP {


    @BindView(R.id.bPip)
    TextView bPip;
    @BindView(R.id.bMagazine)
    TextView bMagazine;
    @BindView(R.id.bBlur)
    TextView bBlur;
    @BindView(R.id.bFg)
    TextView bFg;
    @BindView(R.id.bBg)
    TextView bBg;
    @BindView(R.id.bBoth)
    TextView bBoth;
    @BindView(R.id.contCat)
    View contCat;
    @BindView(R.id.contFilter)
    View contFilter;
    @BindView(R.id.bottomTools)
    View bottomTools;
    @BindView(R.id.rvStickers)
    RecyclerView rvStickers;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.sbBlur)
    SeekBar sbBlur;
    @BindView(R.id.contFilterBottom)
    View contFilterBottom;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;

    /**
     * Filled in onViewCreated; index 0 feeds the PIP tab and index 1 feeds the magazine tab.
     */
    private ArrayList<LayoutDefinitionCategory> layoutDefinitionCategories;
    public static final String LAYOUT_CATEGORY = "LAYOUT_CATEGORY";
    /**
     * Argument key for an int layout id; 0 or a missing key means no specific layout was
     * requested.
     */
    public static final String LAYOUT_DEFN_ID = "LAYOUT_DEFN_ID";
    /**
     * 0 means foreground, 1 means background and 2 means both, as set by the bFg, bBg and bBoth
     * branches of onClick.
     */
    private int selectedLayer;
    private PopupWindow popupMessage;
    private ArrayList<View> mStickerViews;
    private String selectedCategory;
    private Handler handler;
    /**
     * selectedFrame ends up as the last non-blur frame that addImageView added.
     */
    private Frame oldSelectedFrame, selectedFrame;
    /**
     * The layout built on the first measure pass when no earlier layout exists.
     */
    private LayoutDefinition selectedLayoutDefinition;

    public PhotoMagezineFrag() {
        // Required empty public constructor
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it already exists when onViewCreated posts the delayed
        // scroll.
        handler = new Handler();
        mStickerViews = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().hide();
        // Each host activity type shows its own ad view; any other host shows none.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showAdView();
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).showAdView();
        }
        View view = inflater.inflate(R.layout.frag_photo_magezine, container, false);
        // The @BindView fields stay null until this bind runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.editnew);
        tvTitle.setText("");
        // The frame list depends on imagesPaths.size(), so imagesPaths must be set before the view
        // is created.
        layoutDefinitionCategories = SaveSerializableFilePip.getInstance().getFrameList(getActivity(),imagesPaths.size()).categories;
        // With no categories the method stops here, so the seek bar listener, the initial tab
        // clicks and the measuring step are all skipped.
        if (layoutDefinitionCategories.size() == 0) {
            appUtilityMethods.showSnakeBar(contCat, "todo: add frames");
            return;
        }
        ArrayList<LayoutDefinition> layoutDefinitions = layoutDefinitionCategories.get(0).layoutDefinitions;

        int selectedPosition = 0;
        int selectedLayoutDefinitionId = 0;
        // A layout that was already shown takes priority over the argument id.
        if (oldSelectedLayoutDefinition == null) {
            if (getArguments() != null && getArguments().containsKey(LAYOUT_DEFN_ID)) {
                selectedLayoutDefinitionId = getArguments().getInt(LAYOUT_DEFN_ID);
            }
        } else {
            selectedLayoutDefinitionId = oldSelectedLayoutDefinition.layoutID;
        }

        // Look up the requested layout across all categories
        if (selectedLayoutDefinitionId != 0) {
            boolean found = false;
            for (int categoryCount = 0; categoryCount < layoutDefinitionCategories.size(); categoryCount++) {
                layoutDefinitions = layoutDefinitionCategories.get(categoryCount).layoutDefinitions;
                for (int position = 0; position < layoutDefinitions.size(); position++) {
                    LayoutDefinition layoutDefinition = layoutDefinitions.get(position);
                    if (layoutDefinition.layoutID == selectedLayoutDefinitionId) {
                        selectedPosition = position;
                        found = true;
                        // Setting this here makes setWidthHeight take the forced rebuild path for
                        // the matched layout.
                        oldSelectedLayoutDefinition = layoutDefinition;
                        break;
                    }
                }
                if (found)
                    break;
            }
        }

        setLayoutDefList(layoutDefinitions, selectedPosition);
        final int finalFrameSelectedPosition = selectedPosition;

        // The 100 ms delay lets the recycler lay out its new list before the scroll is applied.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rvFrames.scrollToPosition(finalFrameSelectedPosition);

            }
        }, 100);

        if (oldSelectedLayoutDefinition == null) {
            selectedLayoutDefinition = layoutDefinitions.get(selectedPosition);
        } else {
            selectedLayoutDefinition = oldSelectedLayoutDefinition;
        }
        sbBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The blur always targets frame index 1, and only when the layout has more than
                // one frame; i is the raw seek bar progress.
                if (oldSelectedLayoutDefinition.frames.size() > 1)
                    blurBitmap(oldSelectedLayoutDefinition.frames.get(1), i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Calling the click handler directly selects the PIP tab, which reloads category 0's list,
        // and selects the foreground layer.
        onClick(bPip);
        onClick(bFg);
        showView(bottomTools);

        // The layout is built only once the container has been measured and pointView is known.
        setWidthHeight(frameLayout);

    }

    @Override
    protected void setLayoutDef(LayoutDefinition layoutDefinition, boolean fromOutSide) {
        // Tapping the layout already shown does nothing, while fromOutSide forces a rebuild, for
        // example after changeImage.
        if (layoutDefinition == oldSelectedLayoutDefinition && !fromOutSide)
            return;
        // Old bitmaps are released before their views are removed and the new frames decode fresh
        // images.
        destroyBitmaps();
        oldSelectedLayoutDefinition = layoutDefinition;
        frameLayout.removeAllViews();

        mStickerViews.clear();

        // Blur is enabled only when a second frame exists, because both the seek bar and the
        // listener use frames.get(1).
        if (layoutDefinition.frames.size() > 1) {
            bBlur.setEnabled(true);
            contFilterBottom.setVisibility(View.VISIBLE);
            bBlur.setTextColor(ContextCompat.getColor(getActivity(), R.color.themeColor));
            bBlur.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.blur, 0, 0);
        } else {
            bBlur.setEnabled(false);
            contFilterBottom.setVisibility(View.GONE);
            bBlur.setTextColor(ContextCompat.getColor(getActivity(), R.color.greybcbcbc));
            bBlur.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.blurd, 0, 0);
        }
        ViewGroup.LayoutParams layoutParams = setLayoutParams(layoutDefinition);
        frameLayoutChild = new FrameLayout(getActivity());
        ViewGroup.LayoutParams layoutParamsFrameChild = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutChild.setLayoutParams(layoutParamsFrameChild);
        // The foreground draws above every frame image added to the child.
        Drawable foreground = layoutDefinition.getForegroundDrawable(getResources());
        if (foreground != null) {
            frameLayoutChild.setForeground(foreground);
        }
        frameLayout.addView(frameLayoutChild);
        // These ratios map layout units to pixels. For example, a 1080-pixel-wide container over a
        // 540-unit layout gives 2, so a frame at x 100 with width 200 is placed at 200 and drawn
        // 400 wide.
        float multiplyBy = layoutParams.width / layoutDefinition.width;
        float multiplyByHeight = layoutParams.height / layoutDefinition.height;
        String imgPath;
        // Frames beyond the available images reuse the first image
        for (int fn = 0; fn < layoutDefinition.frames.size(); fn++) {
            // With 2 images and 3 frames, frame 2 takes imagesPaths.get(0).
            if (imagesPaths.size() - 1 < fn)
                imgPath = imagesPaths.get(0);
            else
                imgPath = imagesPaths.get(fn);
            addImageView(layoutDefinition.frames.get(fn), multiplyBy, multiplyByHeight, imgPath, frameLayoutChild);
        }

        // Setting a listener makes the child clickable, so taps on empty areas stop here even
        // though the handler does nothing.
        frameLayoutChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void setWidthHeight(final View view) {
        if (view == null)
            return;
        ViewTreeObserver vto = view.getViewTreeObserver();

        // The listener is attached only while the observer is alive.
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so that it runs for the first layout pass only;
                    // the removal method depends on the API level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int heightBottomBar = appUtilityMethods.getActionBarHeight(getActivity());
                    // The usable height excludes an action bar's height. For example, a 1080x1920
                    // view with a 168-pixel bar gives the point 1080x1752.
                    pointView = new Point(view.getWidth(), view.getHeight() - heightBottomBar);
                    if (oldSelectedLayoutDefinition == null) {
                        setLayoutDef(selectedLayoutDefinition, false);
                    } else {
                        // A previous layout is rebuilt with fromOutSide true, because the equality
                        // check in setLayoutDef would otherwise skip it.
                        setLayoutDef(oldSelectedLayoutDefinition, true);
                    }

                }
            });
        }
    }

    private void addImageView(Frame frame, float multiplyBy, float multiplyByH, String imgPath, FrameLayout frameLayoutChild) {
        // The frame's size is converted to pixels with the same ratios that setLayoutDef computed.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams((int) (frame.width * multiplyBy), (int) (frame.height * multiplyByH));
        ImageView imageView;
        // Blur frames use a plain ImageView, so the user cannot pan or zoom them.
        if (frame.isBlur) {
            imageView = new ImageView(getActivity());
            Bitmap bitmap = imageUtility.checkExifAndManageRotation(imgPath, frameParams.width, frameParams.height);

            if (frame.maskImagePath != null) {
                float whRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                Bitmap mainBitmap;

                // Scale the image to cover the frame while keeping its aspect ratio
                float scaleWidth = 0;
                float scaleHeight = 0;
                // This is a cover fit: the image fills the frame in both directions and keeps its
                // ratio. A 400x300 bitmap in a 200x200 frame becomes 266.7x200. A 300x400 bitmap
                // in a 200x300 frame first becomes 200x266.7, which is too short, so it becomes
                // 225x300. Square bitmaps take the else branch.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    scaleHeight = frameParams.height;
                    scaleWidth = scaleHeight * whRatio;
                    if (scaleWidth < frameParams.width) {
                        scaleWidth = frameParams.width;
                        scaleHeight = scaleWidth / whRatio;
                    }
                } else {
                    scaleWidth = frameParams.width;
                    scaleHeight = scaleWidth / whRatio;
                    if (scaleHeight < frameParams.height) {
                        scaleHeight = frameParams.height;
                        scaleWidth = scaleHeight * whRatio;
                    }
                }

                // Negative offsets center the overflow. In the 266.7-wide example, dStartX is
                // -33.3 and dStartY is 0.
                float dStartX = (frameParams.width - scaleWidth) / 2;
                float dStartY = (frameParams.height - scaleHeight) / 2;

                mainBitmap = Bitmap.createScaledBitmap(bitmap, (int) scaleWidth, (int) scaleHeight, true);
                // The mask is stretched to the exact frame size, so the result matches
                // frameParams.
                Bitmap maskBitmap = Bitmap.createScaledBitmap(frame.getMaskBitmap(getResources()), frameParams.width, frameParams.height, true);

                // Draw the image only where the mask is opaque
                Bitmap resultBitmap = maskBitmap.copy(maskBitmap.getConfig(), true);
                Canvas mCanvas = new Canvas(resultBitmap);
                final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                mCanvas.drawBitmap(mainBitmap, dStartX, dStartY, paint);
                // The scaled intermediate is no longer needed once it has been drawn into the
                // result.
                mainBitmap.recycle();

                bitmap = resultBitmap;


            }
            // frame.bitmap keeps the unblurred source, so every later blur starts from the sharp
            // image instead of stacking blurs.
            frame.bitmap = bitmap;
            frame.setDetails(imgPath, imageView);
            // The first blur uses the seek bar's current position, so a rebuilt layout keeps the
            // chosen strength.
            blurBitmap(frame, sbBlur.getProgress());
        } else {
            imageView = new TouchImageView(getActivity());
            // The required size comes from the whole layout, scaled, not from this frame's own
            // width and height.
            frame.reqWidth = (int) (oldSelectedLayoutDefinition.width * multiplyBy);
            frame.reqHeight = (int) (oldSelectedLayoutDefinition.height * multiplyByH);
            frame.bitmap = imageUtility.checkExifAndManageRotation(imgPath, frameParams.width, frameParams.height);
            imageView.setImageBitmap(frame.bitmap);
            frame.setDetails(imgPath, imageView);
            selectedFrame = frame;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        // The frame's position is scaled with the same ratios as its size.
        imageView.setX(frame.x * multiplyBy);
        imageView.setY(frame.y * multiplyByH);

        imageView.setLayoutParams(frameParams);
        frameLayoutChild.addView(imageView);

    }

    /**
     * The blur works on a mutable copy of frame.bitmap, so the source stays sharp. It passes
     * progress + 1, so a progress of 0 still passes 1 to BlurBuilder.
     */
    private void blurBitmap(Frame frame, int radius) {
        Bitmap bm = frame.bitmap.copy(frame.bitmap.getConfig(), true);
        bm = BlurBuilder.blur(getActivity(), bm, radius + 1);
        frame.imageView.setImageBitmap(bm);
    }

    private void hideRvFrames() {
        // The bar is hidden by sliding it down by its own height; the check avoids restarting an
        // animation that has already finished.
        if (rvFrames.getTranslationY() != rvFrames.getHeight()) {
            rvFrames.animate().translationY(rvFrames.getHeight());
        }
    }

    private void showRvFrames() {
        // The recycler is made visible before sliding it back to a translation of 0.
        if (rvFrames.getVisibility() != View.VISIBLE)
            rvFrames.setVisibility(View.VISIBLE);
        if (rvFrames.getTranslationY() != 0) {
            rvFrames.animate().translationY(0);
        }
    }

    private void hideSbBlur() {
        // The seek bar hides and shows in the same way as the frame list.
        if (sbBlur.getTranslationY() != sbBlur.getHeight()) {
            sbBlur.animate().translationY(sbBlur.getHeight());
        }
    }

    private void showSbBlur() {
        if (sbBlur.getVisibility() != View.VISIBLE)
            sbBlur.setVisibility(View.VISIBLE);
        if (sbBlur.getTranslationY() != 0) {
            sbBlur.animate().translationY(0);
        }
    }

    /**
     * This handles both ButterKnife clicks and direct calls from onViewCreated and showView.
     */
    @OnClick({R.id.bGallery, R.id.bBg, R.id.bPip, R.id.bMagazine, R.id.bBlur, R.id.bBoth, R.id.fabBack, R.id.bFg, R.id.fabDone})
    protected void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bPip) {
            setSelectorColor(bPip);
            hideSbBlur();
            showRvFrames();
            setLayoutDefList(layoutDefinitionCategories.get(0).layoutDefinitions);
        } else if (id == R.id.bMagazine) {
            setSelectorColor(bMagazine);
            hideSbBlur();
            showRvFrames();
            // This reads index 1, so the magazine tab needs at least two categories.
            setLayoutDefList(layoutDefinitionCategories.get(1).layoutDefinitions);
        } else if (id == R.id.bBlur) {
            // The blur tab swaps the frame list for the seek bar.
            setSelectorColor(bBlur);
            showSbBlur();
            hideRvFrames();
        } else if (id == R.id.fabBack) {
            onBackPressed();
        } else if (id == R.id.fabDone) {
            onDoneClick();
        } else if (id == R.id.bGallery) {
            appUtilityMethods.openGallery(getActivity());
        } else if (id == R.id.bFg) {
            // Exactly one of the three layer buttons carries the accent background.
            selectedLayer = 0;
            bFg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            bBg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            bBoth.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        } else if (id == R.id.bBg) {
            selectedLayer = 1;
            bFg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            bBg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            bBoth.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        } else if (id == R.id.bBoth) {
            selectedLayer = 2;
            bFg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            bBg.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            bBoth.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
        }
    }

    /**
     * Besides highlighting the tapped tab, this restyles bBlur according to the enabled state that
     * setLayoutDef set.
     */
    private void setSelectorColor(TextView view) {
        // The tapped tab gets the accent.
        int colorTheme = ContextCompat.getColor(getActivity(), R.color.themeColor);
        int colorAccent = ContextCompat.getColor(getActivity(), R.color.colorAccent);
        if (view == bPip) {
            bPip.setTextColor(colorAccent);
            bMagazine.setTextColor(colorTheme);
            bPip.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.pip1, 0, 0);
            bMagazine.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.magazine, 0, 0);
            // A disabled blur tab keeps its grey style whichever layout tab is chosen.
            if (!bBlur.isEnabled()) {
                bBlur.setTextColor(ContextCompat.getColor(getActivity(), R.color.greybcbcbc));
                bBlur.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.blurd, 0, 0);
            } else {
                bBlur.setTextColor(colorTheme);
                bBlur.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.blur, 0, 0);
            }
        } else if (view == bMagazine) {
            bPip.setTextColor(colorTheme);
            bMagazine.setTextColor(colorAccent);
            bPip.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.pipnew, 0, 0);
            bMagazine.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.magazine1, 0, 0);
            if (!bBlur.isEnabled()) {
                bBlur.setTextColor(ContextCompat.getColor(getActivity(), R.color.greybcbcbc));
                bBlur.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.blurd, 0, 0);
            } else {
                bBlur.setTextColor(colorTheme);
                bBlur.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.blur, 0, 0);
            }
        } else if (view == bBlur) {
            bPip.setTextColor(colorTheme);
            bMagazine.setTextColor(colorTheme);
            bBlur.setTextColor(colorAccent);
            bPip.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.pipnew, 0, 0);
            bMagazine.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.magazine, 0, 0);
            bBlur.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.blur1, 0, 0);
        }
    }

    /**
     * Replaces the images and forces a rebuild of the current layout, so a layout must already be
     * shown.
     */
    public void changeImage(ArrayList<String> imagesPaths) {
        this.imagesPaths = imagesPaths;
        setLayoutDef(oldSelectedLayoutDefinition, true);
    }

    @Override
    public void onDoneClick() {
        super.onDoneClick();
    }

    public void onBackPressed() {
        // Back steps from stickers to the filter panel, then to the bottom tools, and only then
        // pops the fragment.
        if (rvStickers.getVisibility() == View.VISIBLE) {
            showView(contFilter);
        } else if (contFilter.getVisibility() == View.VISIBLE) {
            showView(bottomTools);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Each branch leaves exactly one of contFilter, bottomTools and rvStickers visible and sets
     * the matching action bar title.
     */
    private void showView(View view) {
        if (view == contFilter) {
            // A single-frame layout has no background layer, so the foreground layer is selected
            // again; this needs a layout to be already set.
            if (oldSelectedLayoutDefinition.frames.size() == 1) {
                onClick(bFg);
            }
            ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.filter);
            ((BaseActivity) getActivity()).showMenuDone(false);
            contFilter.setVisibility(View.VISIBLE);
            bottomTools.setVisibility(View.GONE);
            rvStickers.setVisibility(View.GONE);
        } else if (view == bottomTools) {
            ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
            ((BaseActivity) getActivity()).showMenuDone(false);
            contFilter.setVisibility(View.GONE);
            bottomTools.setVisibility(View.VISIBLE);
            rvStickers.setVisibility(View.GONE);
        } else if (view == rvStickers) {
            ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.stickers);
            ((BaseActivity) getActivity()).showMenuDone(true);
            contFilter.setVisibility(View.GONE);
            bottomTools.setVisibility(View.GONE);
            rvStickers.setVisibility(View.VISIBLE);
        }
    }
}
