/*
 * Lays out a photo grid collage by placing the chosen images into the frames of a layout
 * definition, scaled to the measured collage area. onCreate picks the layout from the first
 * category of the frame list for the image count, and onViewCreated waits for the collage
 * container's first layout pass. setLayoutDef then builds one clipped container per frame, holding
 * either a static blurred copy of an image or a TouchImageView filled by Glide plus a background
 * bitmap fetch. Tapping a non-blur image makes its frame selectedFrame, which the changeImage
 * methods and deselectFrame act on. setMargin and setRadius restyle every non-blur frame of
 * oldSelectedLayoutDefinition, so setLayoutDef must have run first.
 */
package com.TelreFen.SweetSelfie.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.baseclass.BaseActivity;
import com.TelreFen.SweetSelfie.component.BlurBuilder;
import com.TelreFen.SweetSelfie.component.CustomClipView;
import com.TelreFen.SweetSelfie.component.TouchImageView;
import com.TelreFen.SweetSelfie.model.Frame;
import com.TelreFen.SweetSelfie.model.LayoutDefinition;
import com.TelreFen.SweetSelfie.model.SaveSerializableFile;
import com.TelreFen.SweetSelfie.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PhotoGridFrag extends BaseCollageFragment {

    /**
     * Extra multiplier on each frame's requested decode size; at 1 it leaves reqWidth equal to the
     * frame's on-screen width.
     */
    private final float extraScale = 1f;
    protected boolean goToEditDirect;
    /**
     * Screen pixels per layout unit horizontally, set by setLayoutDef and used by setImageParams
     * to size decodes.
     */
    private float scale = 1f;
    private int radius = 0;
    /**
     * Margin in pixels reapplied around each non-blur image whenever the layout is rebuilt, so a
     * rebuild keeps the last setMargin value; radius is kept the same way for corners.
     */
    private int padding=3;
    private String action;
    /**
     * Frame whose image was last tapped; null until then and after deselectFrame.
     */
    private Frame selectedFrame;
    private Frame oldSelectedFrame;
    private LayoutDefinition selectedLayoutDefinition;


    /**
     * A nonzero value hides blurred frames in addImageView; onCreate resets it to 0.
     */
    private int bgRes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame list is looked up by image count, and only its first category is used; its
        // first layout is the default.
        ArrayList<LayoutDefinition> layoutDefinitions = SaveSerializableFile.getInstance()
                .getFrameList(getActivity(), imagesPaths.size()).categories.get(0).layoutDefinitions;
        selectedLayoutDefinition = layoutDefinitions.get(0);
        bgRes = 0;
        // Decoded small only to read the first image's proportions, then recycled at once.
        Bitmap bitmap = imageUtility.checkExifAndManageRotation(imagesPaths.get(0), 100, 100);
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        bitmap.recycle();
        // Without an "id" argument the default layout is kept and goToEditDirect is set.
        if (getArguments() != null && getArguments().containsKey("id")) {
            int id = getArguments().getInt("id");

            // A single square image asked for layout 0 is moved to layout 2 instead.
            if (imagesPaths.size() == 1 && id == 0 && width == height) {
                id = 2;
            }
            // If no layout has the requested id, the first one stays selected.
            for (LayoutDefinition layoutDefinition : layoutDefinitions) {
                if (layoutDefinition.layoutID == id) {
                    selectedLayoutDefinition = layoutDefinition;
                    break;
                }
            }
        } else
            goToEditDirect = true;


        // Layout 0 is resized to the first image's width and height so its first frame has that
        // image's aspect ratio; for example, a 100x75 decode gives a 4:3 frame.
        if (selectedLayoutDefinition.layoutID == 0) {
            selectedLayoutDefinition.width = width;
            selectedLayoutDefinition.height = height;
            selectedLayoutDefinition.frames.get(0).width = width;
            selectedLayoutDefinition.frames.get(0).height = height;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shows an ad banner through whichever of the two host activities holds this fragment; any
        // other host shows none.
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).showAdView();
        else if (getActivity() instanceof SubActivity)
            ((SubActivity) getActivity()).showAdView();


        // The collage is built only after the container has been measured.
        setWidthHeight(frameLayoutCollage);
        frameLayoutCollage.setBackgroundResource(R.color.white);
    }

    private void setWidthHeight(final View view) {
        if (view == null)
            return;
        // View sizes are zero until the first layout pass, so building waits for it.
        final ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the build run once instead of on every
                    // later layout pass; the older method name is needed below JELLY_BEAN.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // pointView is the container's size less the action bar height; for example,
                    // 1080x1800 less 168 gives 1080x1632.
                    int height = appUtilityMethods.getActionBarHeight(getActivity());
                    pointView = new Point(view.getWidth(), view.getHeight() - height);

                    // A layout already set before, kept in oldSelectedLayoutDefinition, is rebuilt
                    // with fromOnSaved true so the same-layout check in setLayoutDef does not skip
                    // it.
                    if (oldSelectedLayoutDefinition == null)
                        setLayoutDef(selectedLayoutDefinition, false);
                    else
                        setLayoutDef(oldSelectedLayoutDefinition, true);

                }
            });
        }
    }

    @Override
    protected void setLayoutDef(LayoutDefinition layoutDefinition, boolean fromOnSaved) {

        // Picking the layout already on screen does nothing unless a rebuild is forced.
        if (layoutDefinition == oldSelectedLayoutDefinition && !fromOnSaved)
            return;

        // The old frames' bitmaps are released before their views are dropped.
        destroyBitmaps();

        // Set before setMargin and setRadius run at the end, since both walk this definition's
        // frames.
        oldSelectedLayoutDefinition = layoutDefinition;

        frameLayoutCollage.removeAllViews();
        ViewGroup.LayoutParams layoutParams = setLayoutParams(layoutDefinition);
        frameLayoutChild = new FrameLayout(getActivity());
        ViewGroup.LayoutParams vl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayoutChild.setLayoutParams(vl);

        Drawable foreground = layoutDefinition.getForegroundDrawable(getResources());
        if (foreground != null)
            frameLayoutChild.setForeground(foreground);

        frameLayoutCollage.addView(frameLayoutChild);

        // The int width is divided by a float, so the result keeps its fraction. For example, a
        // 900-pixel-wide area for a 300-unit layout gives widthScale 3, and a frame at x 150 with
        // width 150 lands at 450 with width 450.
        float widthScale = layoutParams.width / layoutDefinition.width;
        float heightScale = layoutParams.height / layoutDefinition.height;
        // Only the horizontal factor is kept for setImageParams, which sizes both decode
        // dimensions with it.
        scale = widthScale;

        for (int i = 0; i < layoutDefinition.frames.size(); i++) {
            Frame frame = layoutDefinition.frames.get(i);

            // frames beyond the number of selected images reuse the first image
            addImageView(frame, widthScale, heightScale, imagesPaths.size() - 1 < i ? imagesPaths.get(0) : imagesPaths.get(i), frameLayoutChild);
        }

        // An empty listener still makes the child clickable, so taps between frames are consumed
        // here.
        frameLayoutChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Both read each frame's imageView parent, so they run only after all frames are added.
        setMargin(padding);
        setRadius(radius);

    }

    /**
     * Wraps path in a drawable whose coordinates are in the frame's width and height units and
     * scale to the drawable's bounds; SRC_IN with red paints the shape solid red.
     */
    private Drawable createShapeDrawable(Frame frame, Path path) {
        PathShape pathShape = new PathShape(path, frame.width, frame.height);
        ShapeDrawable pathDrawable = new ShapeDrawable(); //creating a default drawable

        pathDrawable.setShape(pathShape); //adding PathShape to drawable
        pathDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        return pathDrawable;
    }

    private void addImageView(final Frame frame, float widthScale, float heightScale, String imagePath, FrameLayout frameLayoutChild) {

        // Each frame's container is sized and placed by multiplying its layout units by the scales
        // from setLayoutDef.
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (frame.width * widthScale), (int) (frame.height * heightScale));
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setX(frame.x * widthScale);
        frameLayout.setY(frame.y * heightScale);
        frameLayout.setLayoutParams(lp);

        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        CustomClipView roundedImageView = new CustomClipView(frame, getActivity());
        roundedImageView.setLayoutParams(lp1);

        ImageView imageView;
        // Blur frames get a fixed image drawn once, with no click listener, so they can never
        // become selectedFrame.
        if (frame.isBlur) {
            imageView = new ImageView(getActivity());

            Bitmap bitmap = imageUtility.checkExifAndManageRotation(imagePath, lp.width, lp.height);
            bitmap = BlurBuilder.blur(getActivity(), bitmap, 8);
            float bitmapRatio = bitmap.getWidth() / (float) bitmap.getHeight();
            final float multiScale = 1.2f;
            float bitmapHeight, bitmapWidth;

            // Cover fit scales the bitmap so both sides reach the box. For example, a 400x300 box
            // and an 800x400 bitmap (ratio 2) give 600x300, which is already wide enough, so the
            // second step is skipped.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                bitmapHeight = lp.height;
                bitmapWidth = bitmapHeight * bitmapRatio;
                if (bitmapWidth < lp.width) {
                    bitmapWidth = lp.width;
                    bitmapHeight = bitmapWidth / bitmapRatio;
                }
            } else {
                bitmapWidth = lp.width;
                bitmapHeight = bitmapWidth / bitmapRatio;
                if (bitmapHeight < lp.height) {
                    bitmapHeight = lp.height;
                    bitmapWidth = bitmapHeight * bitmapRatio;
                }
            }

            // Enlarged by a further 20%, giving 720x360 in the example, so the bitmap overhangs
            // the box on every side.
            bitmapWidth = bitmapWidth * multiScale;
            bitmapHeight = bitmapHeight * multiScale;

            // Negative offsets centre the oversized bitmap: (400-720)/2 = -160 and (300-360)/2 =
            // -30.
            float xScale = (lp.width - bitmapWidth) / 2;
            float yScale = (lp.height - bitmapHeight) / 2;

            Bitmap b = Bitmap.createScaledBitmap(bitmap, (int) bitmapWidth, (int) bitmapHeight, true);
            // The white bitmap ends up exactly the box size, so the canvas drawn on below matches
            // the frame.
            Bitmap bitmapWhite = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);
            bitmapWhite.eraseColor(Color.WHITE);
            bitmapWhite = Bitmap.createScaledBitmap(bitmapWhite, lp.width, lp.height, true);


            Bitmap croppedBitmap = bitmapWhite.copy(bitmapWhite.getConfig(), true);
            Canvas blurCanvas = new Canvas(croppedBitmap);
            Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // The canvas is the box size, so any part of the blurred bitmap outside it is cut off.
            blurPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            blurCanvas.drawBitmap(b, xScale, yScale, blurPaint);
            // The scaled copy is not needed once drawn; croppedBitmap is what the frame keeps.
            b.recycle();

            imageView.setImageBitmap(croppedBitmap);
            frame.setDetails(imagePath, imageView);
            frame.bitmap = croppedBitmap;
            // Hidden when a background resource is set.
            if (bgRes != 0)
                imageView.setVisibility(View.GONE);
        } else {
            // Other frames get a touchable view. setDetails must come first because setImageParams
            // reads frame.imageView and frame.imagePath.
            imageView = new TouchImageView(getActivity());
            frame.setDetails(imagePath, imageView);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            setImageParams(frame);
            // Tapping an image is the only place where selectedFrame gets a frame.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedFrame = frame;
                }
            });
        }

        // Nesting goes container, then CustomClipView, then image, which is why setMargin,
        // setRadius and deselectFrame take the image's parent as the clip view.
        roundedImageView.addView(imageView);
        frameLayout.addView(roundedImageView);
        frameLayoutChild.addView(frameLayout);

    }

    private void showRetakeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.retakeForThisGrid);

        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The camera is started for a result with PROVIDE_RESULT set; the neutral cancel
                // button only closes the dialog.
                Bundle bundle = new Bundle();
                bundle.putBoolean("PROVIDE_RESULT", true);
                ((BaseActivity) getActivity()).launchSubActivityForResult(CameraFrag.class.getName(), bundle, MainActivity.CAMERA_REQUEST);
            }
        });

        builder.setNeutralButton(R.string.cancel, null);

        builder.create().show();
    }

    private void setImageParams(final Frame frame) {
        // A missing or recycled bitmap means the image must be loaded. For example, a frame 150
        // units wide at scale 3 requests 450 pixels.
        if (frame.bitmap == null || frame.bitmap.isRecycled()) {
            frame.reqWidth = (int) (frame.width * scale * extraScale);
            frame.reqHeight = (int) (frame.height * scale * extraScale);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.color.black)
                    .override(frame.reqWidth, frame.reqHeight);
            // Glide shows a black placeholder and then the image at the requested size, while a
            // separate fetch fills frame.bitmap for later reuse.
            Glide.with(getActivity()).load(frame.imagePath)
                    .apply(requestOptions)
                    .into(frame.imageView);

            // A fetch still running for the frame's earlier image would overwrite the new one.
            if (frame.asyncTask != null)
                frame.asyncTask.cancel(true);
            frame.asyncTask = imageUtility.fetchBitmapInBackground(new ICallBack() {
                @Override
                public void onComplete(Object object) {
                    // The result is dropped when it is null or when the fragment has left its
                    // activity.
                    if (object != null && getActivity() != null)
                        frame.bitmap = (Bitmap) object;
                }
            }, frame.imagePath, frame.reqWidth, frame.reqHeight);
        } else {
            // A cached bitmap is shown directly, with no reload.
            frame.imageView.setImageBitmap(frame.bitmap);
        }
    }

    public void changeImage(ArrayList<String> list) {
        if (selectedFrame == null)
            return;

        // The old bitmap is recycled so that setImageParams below treats the frame as empty and
        // loads the new path; isEdited is reset only in this case.
        if (selectedFrame.bitmap != null && !selectedFrame.bitmap.isRecycled()) {
            selectedFrame.bitmap.recycle();
            selectedFrame.bitmap = null;
            selectedFrame.isEdited = false;
        }

        // Only the first entry equal to the old path is replaced, at the same index, so frame
        // order stays matched to imagesPaths; list must hold at least one path.
        for (int index = 0; index < imagesPaths.size(); index++) {
            if (imagesPaths.get(index).equals(selectedFrame.imagePath)) {
                imagesPaths.remove(index);
                imagesPaths.add(index, list.get(0));
                break;
            }
        }

        selectedFrame.imagePath = list.get(0);
        setImageParams(selectedFrame);
    }

    public void changeImage(String path) {
        if (selectedFrame == null)
            return;

        selectedFrame.imagePath = path;
        // Decoded at the frame's last requested size, as recorded by setImageParams.
        Bitmap extractedBitmap = imageUtility.getExactSizeBitmap(path, selectedFrame.reqWidth, selectedFrame.reqHeight);
        changeImage(extractedBitmap);

        // When this fragment is a MainFrag, the change is saved at once.
        if (this instanceof MainFrag)
            ((MainFrag) this).onSaveClick();
    }

    /**
     * Sets the path and then behaves like changeImage(Bitmap).
     */
    private void changeImage(Bitmap bitmap, String path) {
        selectedFrame.imagePath = path;
        changeImage(bitmap);
    }

    public void changeImage(Bitmap bitmap) {
        if (selectedFrame == null)
            return;

        // Storing the bitmap makes setImageParams take its cached branch and show it, provided the
        // bitmap is non-null and not recycled.
        selectedFrame.bitmap = bitmap;
        // An "ACTION_EDIT" action marks only this change as an edit and is then cleared, so later
        // changes are not marked.
        if (action != null && action.equals("ACTION_EDIT")) {
            selectedFrame.isEdited = true;
            action = null;
        }
        setImageParams(selectedFrame);

    }

    /**
     * Stores padding and insets each non-blur clip view by it on all four sides within its
     * container, while blur frames stay edge to edge; it walks oldSelectedLayoutDefinition, so
     * setLayoutDef must have run.
     */
    public void setMargin(int value) {
        padding = value;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            if (!oldSelectedLayoutDefinition.frames.get(i).isBlur) {
                CustomClipView customClipView = (CustomClipView) oldSelectedLayoutDefinition.frames.get(i).imageView.getParent();
                FrameLayout.LayoutParams frameLayoutParams = ((FrameLayout.LayoutParams) customClipView.getLayoutParams());
                frameLayoutParams.setMargins(padding, padding, padding, padding);
                // Setting the params again requests a new layout so the margin takes effect.
                customClipView.setLayoutParams(frameLayoutParams);
            }
        }
    }

    /**
     * Applies the corner radius to each non-blur clip view and redraws it; blur frames are left as
     * they are.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            Frame frame = oldSelectedLayoutDefinition.frames.get(i);
            if (!frame.isBlur) {
                CustomClipView customClipView = (CustomClipView) frame.imageView.getParent();
                customClipView.setClipChildren(true);
                customClipView.RADIUS_IN_PIXELS = radius;
                customClipView.invalidate();
            }
        }
    }

    /**
     * Clears the selection highlight on the tapped image's clip view and forgets the frame, so
     * changeImage calls do nothing until another tap.
     */
    public void deselectFrame() {
        if (selectedFrame != null) {
            CustomClipView customClipView = (CustomClipView) selectedFrame.imageView.getParent();
            customClipView.isSelected(false);
        }
        selectedFrame = null;
    }
}
