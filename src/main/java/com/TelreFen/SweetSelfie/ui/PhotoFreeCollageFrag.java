/*
 * Builds a free-form photo collage in which each frame of the chosen layout holds one draggable
 * sticker view with a photo. onCreateView inflates and binds the views, and onViewCreated picks
 * the first layout or restores the old one, then opens the styles panel. setLayoutDef rebuilds the
 * frame container, and addImageView loads each photo in the background, fitting it to its frame
 * with scale, translate and rotate steps. The selected frame, swap mode and pending edit action
 * are shared fields that the sticker callbacks, changeImage and goToEdit read and change. showView
 * keeps the bottom bars and the option panels mutually exclusive.
 */
package com.TelreFen.SweetSelfie.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.adapter.BackgroundAdapter;
import com.TelreFen.SweetSelfie.baseclass.BaseActivity;
import com.TelreFen.SweetSelfie.component.StickerView;
import com.TelreFen.SweetSelfie.model.FreeFrame;
import com.TelreFen.SweetSelfie.model.LayoutDefinition;
import com.TelreFen.SweetSelfie.model.SaveSerializableFileCollage;
import com.TelreFen.SweetSelfie.utility.ICallBack;
import com.example.gallery.ui.GalleryActivity;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.util.ArrayList;

public class PhotoFreeCollageFrag extends BaseCollageFragmentNew {
	@BindView(R.id.fabBack) ImageView fabBack;
	@BindView(R.id.fabDone) ImageView fabDone;
	@BindView(R.id.background) TextView txtBackgrond;
	@BindView(R.id.bSticker) TextView bSticker;
	@BindView(R.id.rvBgs) RecyclerView rvBgs;
	@BindView(R.id.sbBgColor) ColorSeekBar sbBgColor;
	@BindView(R.id.contBgColor) View contBgColor;
	@BindView(R.id.effects) TextView txtEffects;
	@BindView(R.id.styles) TextView txtStyles;
	@BindView(R.id.sbBorderMargin) SeekBar sbBorderMargin;
	@BindView(R.id.sbBorderRadius) SeekBar sbBorderRadius;
	@BindView(R.id.tvTitle) TextView tvTitle;
	@BindView(R.id.txtSwapDialog) TextView txtSwapDialog;
	@BindView(R.id.sbCont) View sbCont;
	@BindView(R.id.contBg) View contBg;
	@BindView(R.id.contBottomBar) View contBottomBar;
	@BindView(R.id.bottomBarEditImage) View bottomBarEditImage;
	@BindView(R.id.bSwap) TextView bSwap;
	/**
	 * Background drawable resource; 0 stands for plain white in both the callback and
	 * onViewCreated.
	 */
	private int bgRes;
	private BackgroundAdapter bgAdapter,
							  bgSquareAdapter;

	private ArrayList<LayoutDefinition> layoutDefinition;
	/**
	 * Photos are decoded at this multiple of their on-screen frame size and then scaled back down
	 * by its inverse.
	 */
	private final float extraScale = 3f;
	/**
	 * Pixels per layout unit, set in setLayoutDef from the laid-out container size and the
	 * layout's own width and height.
	 */
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	/**
	 * Frame whose sticker was last tapped; swap, gallery replace and edit/filter all act on it.
	 */
	private FreeFrame selectedFrame;
	/**
	 * Blocks a second edit/filter launch until onResume clears it.
	 */
	private boolean editClicked;

	/**
	 * When true, the next sticker tap exchanges bitmaps with selectedFrame instead of selecting.
	 */
	private boolean swap;
	/**
	 * Pending goToEdit action; changeImage(Bitmap) reads it once to mark the frame as edited.
	 */
	private String action;

	private ICallBack setBgCallback = new ICallBack() {

		@Override
		public void onComplete(Object result) {

			// A result of 0 maps to white rather than being passed on as a resource id.
			bgRes = (Integer) result;
			if(bgRes == 0){
				frameLayout.setBackgroundResource(R.color.white);
			}else{
				frameLayout.setBackgroundResource(bgRes);
			}
		}
	};
	private boolean isFirstTimeColorViewShown;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads the layouts in category index 1 of the frame list built for the current number of
		// images.
		this.layoutDefinition = SaveSerializableFileCollage.getInstance().getFrameList(getActivity(), this.imagesPaths.size()).categories.get(1).layoutDefinitions;
		this.bgRes = R.color.white;

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		((BaseActivity)getActivity()).getSupportActionBar().hide();
		((MainActivity)getActivity()).showAdView();

		View view = inflater.inflate(R.layout.frag_photo_collage, container, false);

		ButterKnife.bind(this, view);
		
		tvTitle.setVisibility(View.GONE);
		
		fabBack.setImageResource(R.mipmap.back);
		fabDone.setImageResource(R.mipmap.done);

		return view;
	}

	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		txtEffects.setVisibility(View.GONE);
		bSticker.setVisibility(View.GONE);
		bSwap.setVisibility(View.GONE);
		this.isFirstTimeColorViewShown = true;
		this.rvBgs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		// Reuses the click handler to open the styles panel and highlight its tab on first
		// display.
		this.onClick(this.txtStyles);
		this.setBgList();

		if (this.oldSelectedLayoutDefinition == null) {
			// With no prior layout the first definition is used; force is false because nothing is
			// selected yet.
			this.setLayoutDef(this.layoutDefinition.get(0), false);
		}else{

			// force is needed here: the restored layout equals oldSelectedLayoutDefinition, so
			// without it setLayoutDef would return early and the recreated view would stay empty.
			this.setLayoutDef(this.oldSelectedLayoutDefinition, true);
		}

		this.sbBgColor.setMaxPosition(100);
		this.sbBgColor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {

			@Override
			public void onColorChangeListener(int progressPostition, int progressValue, int color) {

				// The first callback comes from the initial layout, not from the user
				if(!isFirstTimeColorViewShown){
					frameLayout.setBackgroundColor(color);
				}
				isFirstTimeColorViewShown = false;
			}
		});

		// Reapplies the stored background after the view is recreated, using white for 0.
		this.frameLayout.setBackgroundResource(this.bgRes == 0 ? R.color.white : this.bgRes);

	}

	/**
	 * Creates the adapter once and attaches it only if the list isn't already showing it.
	 */
	public void setBgList(){

		if(this.bgAdapter == null){
			this.bgAdapter = new BackgroundAdapter(getActivity(), this.setBgCallback);
		}

		if(this.rvBgs.getAdapter() != this.bgAdapter){
			this.rvBgs.setAdapter(this.bgAdapter);
		}
	}

	/**
	 * Clears all frame views and bitmaps, then adds one sticker per frame of the layout. Calling
	 * it again with the current layout does nothing unless force is true.
	 */
	protected void setLayoutDef(final LayoutDefinition layout, boolean force) {

		if(layout == this.oldSelectedLayoutDefinition && !force){
			return;
		}

		this.progressBar.setVisibility(View.VISIBLE);
		this.destroyBitmaps();

		this.oldSelectedLayoutDefinition = layout;

		// The old child container and every sticker go before the new container is added.
		this.frameLayout.removeAllViews();

		ViewGroup.LayoutParams relativeParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams relativeLayoutParams = this.setLayoutParams(layout);
		
		this.frameLayoutChild = new FrameLayout(this.getActivity());
		this.frameLayoutChild.setLayoutParams(relativeParams);
		this.frameLayout.addView(this.frameLayoutChild);

		// Both scales must be set before the loop, because addImageView reads them to size each
		// bitmap request.
		this.scaleX = relativeLayoutParams.width / layout.width;
		this.scaleY = relativeLayoutParams.height / layout.height;

		boolean isLast = false;

		for (int i = 0; i < layout.frames.size(); i++) {

			final FreeFrame frame = (FreeFrame) layout.frames.get(i);

			String imagePath;
			// With fewer photos than frames, the extra frames reuse the first photo: with 2 photos
			// and 3 frames, frame index 2 gets photo 0.
			if (this.imagesPaths.size() - 1 < i) {
				imagePath = this.imagesPaths.get(0);
			}else{
				imagePath = this.imagesPaths.get(i);
			}

			// Only the last frame's load callback hides the progress bar.
			if(i == layout.frames.size()-1){
				isLast = true;
			}
			this.addImageView(frame, imagePath, this.frameLayoutChild, isLast);
		}

		// Tapping empty space in the collage deselects any sticker and returns to the main bottom
		// bar.
		this.frameLayoutChild.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setStikerCurrentEdit(null);
				showView(contBottomBar);

			}
		});

	}

	/**
	 * Keeps at most one sticker in edit mode; passing null only deselects.
	 */
	protected void setStikerCurrentEdit(StickerView stickerView) {

		if (this.mCurrentView != null) {
			this.mCurrentView.setInEdit(false);
		}

		this.mCurrentView = stickerView;
		if (this.mCurrentView != null) {
			this.mCurrentView.setInEdit(true);
		}

	}

	/**
	 * Creates the sticker view for one frame, wires its tap handlers and starts the background
	 * load; the view is added to the container only once its bitmap arrives.
	 */
	private void addImageView(final FreeFrame frame, String imagePath, FrameLayout frameLayoutChild, final boolean isLastFrame) {

		final StickerView stickerView = new StickerView(this.getActivity());
		stickerView.setMaxScale(1.0f);
		stickerView.setMinScale(0.04f);

		// Binds the path and view to the frame before loading, because setImageParams and
		// changeImage reach the view through the frame.
		frame.setDetails(imagePath, stickerView);
		stickerView.setOperationListener(new StickerView.OperationListener() {

			public void onEdit(StickerView stickerView) {
				
				// In swap mode the tapped frame and selectedFrame exchange bitmaps: the selected
				// frame takes the tapped one's bitmap, then the tapped frame becomes selected and
				// gets the saved bitmap.
				if (swap) {

					if (frame != selectedFrame) {
						
						// Kept in a local because the first changeImage overwrites
						// selectedFrame.bitmap.
						final Bitmap bitmap = selectedFrame.bitmap;
						
						changeImage(frame.bitmap);																			
						
						selectedFrame = frame;
						
						changeImage(bitmap);

						((StickerView) selectedFrame.imageView).setInEdit(true);
					}

					swap = false;
					txtSwapDialog.setVisibility(View.GONE);
				}else{
				
					if (mCurrentView != null) {
					
						mCurrentView.setInEdit(false);
					}

					mCurrentView = stickerView;
					mCurrentView.setInEdit(true);

					selectedFrame = frame;
				}
			}

			// Toggles between the image-edit bar and the main bottom bar.
			public void onTop(StickerView stickerView) {

				if(bottomBarEditImage.getVisibility() != View.VISIBLE){
					showView(bottomBarEditImage);
				}else{
					showView(contBottomBar);
				}
			}
		});

		// Load the bitmap larger than the frame, then scale the view back down
		frame.reqWidth = (int) (frame.width * this.scaleX * this.extraScale);
		// Example: a frame 100 units wide with scaleX 2 requests a 600 px wide bitmap, which the
		// 1/3 post-scale later shows at 200 px.
		frame.reqHeight = (int) (frame.height * this.scaleY * this.extraScale);
		frame.asyncTask = imageUtility.fetchBitmapInBackground(new ICallBack() {

			@Override
			public void onComplete(Object result) {

				// Drops results that failed or arrive after the fragment has left its activity. The
				// spinner still goes when the last frame's load fails.
				if (result == null || getActivity() == null) {
					if(isLastFrame){
						progressBar.setVisibility(View.GONE);
					}
					return;
				}

				// Stored on the frame before setImageParams, which would otherwise decode the
				// image again at the exact size.
				frame.bitmap = (Bitmap) result;

				setImageParams(frame);
				
				stickerView.setAdjustViewBounds(true);
				
				PointF midPoint = stickerView.midPointToStartPoint();
				
				// Order matters: scale around the current midpoint, translate into the frame, then
				// take the midpoint again, because the translation moved it, before rotating by
				// the frame's angle.
				stickerView.matrix.postScale(1f/extraScale, 1f/extraScale, midPoint.x, midPoint.y);
				
				PointF pointF = getWidthHeight(frame, scaleX, scaleY);
				
				stickerView.matrix.postTranslate(pointF.x, pointF.y);

				midPoint = stickerView.midPointToStartPoint();

				stickerView.matrix.postRotate(frame.rotation, midPoint.x, midPoint.y);
				
				stickerView.setInEdit(false);

				frameLayoutChild.addView(stickerView);
				
				if(isLastFrame){
					progressBar.setVisibility(View.GONE);
				}
				
			}

		}, frame.imagePath, frame.reqWidth, frame.reqHeight);
	}

	/**
	 * Returns the top-left offset that centres a bitmap of the decoded size over the frame's
	 * scaled rectangle. Example: x 50, width 100, scale 2 and a 600 px bitmap give 100 - (600 -
	 * 200) / 2 = -100, so the bitmap's centre lands at 200, the frame's centre.
	 */
	public PointF getWidthHeight(FreeFrame info, float scaleX, float scaleY) {

		float x = (info.x * scaleX);
		float y = (info.y * scaleY);

		float bmpWidth = info.bitmap.getWidth();
		float bmpHeight = info.bitmap.getHeight();

		float newXInPixels = x - (bmpWidth - (info.width * scaleX)) / 2f;
		float newYInPixels = y - (bmpHeight - (info.height * scaleY)) / 2f;

		return new PointF(newXInPixels, newYInPixels);

	}

	/**
	 * Shows the frame's bitmap in its view, decoding it synchronously at reqWidth by reqHeight
	 * when it is missing or recycled.
	 */
	private void setImageParams(FreeFrame frame){

		FrameLayout.LayoutParams imageLayoutParamsReal = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		frame.imageView.setLayoutParams(imageLayoutParamsReal);
		
		if (frame.bitmap == null || frame.bitmap.isRecycled()) {

			frame.bitmap = this.imageUtility.getExactSizeBitmap(frame.imagePath, frame.reqWidth, frame.reqHeight);
			frame.imageView.setImageBitmap(frame.bitmap);

		}else{
			
			frame.imageView.setImageBitmap(frame.bitmap);
		}

	}

	/**
	 * Replaces the selected frame's photo with the first path in the list, so the list must have
	 * at least one entry. The old bitmap is recycled and the edited flag cleared. Only the first
	 * matching entry in imagesPaths is replaced, in place, so the order of photos is kept.
	 */
	public void changeImage(ArrayList<String> path) {

		if (this.selectedFrame == null) {
			return;
		}

		if (this.selectedFrame.bitmap != null && !this.selectedFrame.bitmap.isRecycled()) {

			this.selectedFrame.bitmap.recycle();
			this.selectedFrame.bitmap = null;
			this.selectedFrame.isEdited = false;
		}

		for (int i = 0; i < this.imagesPaths.size(); i++) {

			if (this.imagesPaths.get(i).equals(this.selectedFrame.imagePath)) {

				this.imagesPaths.remove(i);
				this.imagesPaths.add(i, path.get(0));

				break;
			}
		}

		this.selectedFrame.imagePath = path.get(0);

		// The bitmap is null at this point, so setImageParams decodes the new path.
		this.setImageParams(this.selectedFrame);

	}

	/**
	 * Sets a ready bitmap on the selected frame, marking it edited only when the pending action
	 * was an edit.
	 */
	public void changeImage(Bitmap bitmap) {

		this.selectedFrame.bitmap = bitmap;
		
		if(this.action != null && this.action.equals("ACTION_EDIT")){
		
			this.selectedFrame.isEdited = true;
			// Cleared so that a later bitmap change, such as a swap, isn't also marked as edited.
			this.action = null;
		}
		this.setImageParams(this.selectedFrame);

	}

	@Override
	public void onDoneClick() {
		
		// Leaves the selection, the bar state and swap mode reset before the base class handles
		// the collage.
		this.setStikerCurrentEdit(null);
		this.showView(this.contBottomBar);
		
		this.swap = false;
		txtSwapDialog.setVisibility(View.GONE);
		
		super.onDoneClick();
		
	}

	public void setLayoutDefList(){
		
		this.setLayoutDefList(this.layoutDefinition);
		
	}
	
	@Override
	public void onResume() {

		super.onResume();

		this.editClicked = false;
	}

	/**
	 * Launches the edit or filter screen for the selected frame at most once per resume. Any
	 * action other than these two values only sets the fields.
	 */
	public void goToEdit(String action){

		if(!this.editClicked){

			this.editClicked = true;
			this.action = action;
			// The frame is handed over through a static field on BaseActivity; results come back
			// under request code CAMERA_REQUEST.
			BaseActivity.selectedFrame = this.selectedFrame;

			if(action.equals("ACTION_EDIT")){
				((BaseActivity)getActivity()).launchSubActivityForResult(EditFrag.class.getName(), null, MainActivity.CAMERA_REQUEST);
			}else if(action.equals("ACTION_FILTER")){
				((BaseActivity)getActivity()).launchSubActivityForResult(FilterFrag.class.getName(), null, MainActivity.CAMERA_REQUEST);
			}
		}
	}

	public void onBackPressed(){

		getFragmentManager().popBackStack();
	}

	/**
	 * fabDone, fabBack and the other bound ids all go through this single handler; onViewCreated
	 * also calls it directly with txtStyles.
	 */
	@OnClick({R.id.fabDone, R.id.fabBack, R.id.background, R.id.effects, R.id.styles, R.id.bGallery, R.id.bColorSbOpen, R.id.bCloseColorSB, R.id.bEdit, R.id.bFilter, R.id.bClose})
	protected void onClick(View view) {

		switch (view.getId()) {
		case R.id.fabDone:

			this.onDoneClick();

			break;

		case R.id.fabBack:

			onBackPressed();

			break;

		case R.id.bClose:

			this.showView(this.contBottomBar);

			break;

		case R.id.bCloseColorSB:

			this.showView(this.contBg);

			break;

		case R.id.background:

			this.showView(this.contBg);
			this.setStyleBarSelector(this.txtBackgrond);

			break;

		case R.id.bColorSbOpen:

			this.showView(this.contBgColor);

			break;

		case R.id.styles:

			this.showView(this.rvFrames);
			this.setStyleBarSelector(this.txtStyles);
			// The layout list is refreshed each time the styles tab opens.
			this.setLayoutDefList();

			break;

		case R.id.bEdit:
			
			this.goToEdit("ACTION_EDIT");
			
			break;

		case R.id.bFilter:

			this.goToEdit("ACTION_FILTER");
			break;
		// Opens the gallery for exactly one image; the result comes back to the activity under
		// request code 501.
		case R.id.bGallery:
			Intent intent = new Intent(getActivity(), GalleryActivity.class);
			intent.putExtra("is_multi_select", true);
			intent.putExtra("exact_select_images", 1);
			// Set the maximum number of images to select
			intent.putExtra("max_select_images", 1);
			getActivity().startActivityForResult(intent, 501);

			break;
		}
	}
	
	/**
	 * Highlights one of the four tabs with the accent colour and its selected icon, and resets the
	 * other three; any other view leaves them unchanged.
	 */
	private void setStyleBarSelector(TextView view){

		int color = ContextCompat.getColor(getActivity(), R.color.themeColor);
		int colorSel = ContextCompat.getColor(getActivity(), R.color.colorAccent);

		if(view == this.txtStyles){
			this.txtStyles.setTextColor(colorSel);
			this.txtEffects.setTextColor(color);
			this.txtBackgrond.setTextColor(color);
			this.bSticker.setTextColor(color);
			
			this.txtStyles.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.layout1n, 0, 0);
			this.txtEffects.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.space, 0, 0);
			this.txtBackgrond.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.background, 0, 0);
			this.bSticker.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sticker, 0, 0);
			
		}else if(view == this.txtEffects){
			this.txtStyles.setTextColor(color);
			this.txtEffects.setTextColor(colorSel);
			this.txtBackgrond.setTextColor(color);
			this.bSticker.setTextColor(color);
			
			this.txtStyles.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.layout, 0, 0);
			this.txtEffects.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.space1, 0, 0);
			this.txtBackgrond.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.background, 0, 0);
			this.bSticker.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sticker, 0, 0);
			
		}else if(view == this.txtBackgrond){
			this.txtStyles.setTextColor(color);
			this.txtEffects.setTextColor(color);
			this.txtBackgrond.setTextColor(colorSel);
			this.bSticker.setTextColor(color);
			
			this.txtStyles.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.layout, 0, 0);
			this.txtEffects.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.space, 0, 0);
			this.txtBackgrond.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.background1, 0, 0);
			this.bSticker.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sticker, 0, 0);
			
		}else if(view == this.bSticker){
			this.txtStyles.setTextColor(color);
			this.txtEffects.setTextColor(color);
			this.txtBackgrond.setTextColor(color);
			this.bSticker.setTextColor(colorSel);
			
			this.txtStyles.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.layout, 0, 0);
			this.txtEffects.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.space, 0, 0);
			this.txtBackgrond.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.background, 0, 0);
			this.bSticker.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sticker1, 0, 0);
			
		}
	}

	/**
	 * Shows the view after hiding its rivals. The two bottom bars exclude each other, and the
	 * layout list, slider container, background list and colour bar form one group of which one
	 * stays open. Other views are just made visible.
	 */
	public void showView(View view){

		if(view == this.bottomBarEditImage){
			this.contBottomBar.setVisibility(View.GONE);
		}else if(view == this.contBottomBar){
			this.bottomBarEditImage.setVisibility(View.GONE);
		}else if(view == this.rvFrames || view == this.sbCont || view == this.contBg || view == this.contBgColor){

			this.contBg.setVisibility(View.GONE);
			this.contBgColor.setVisibility(View.GONE);
			this.rvFrames.setVisibility(View.GONE);
			this.sbCont.setVisibility(View.GONE);
		}

		if(view.getVisibility() != View.VISIBLE){

			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Closes the innermost open panel first: the edit bar, which also ends swap mode and
	 * deselects, then the colour bar, which falls back to the background list. Only when neither
	 * is open does it pop the back stack.
	 */
	public void closeOpenView(){

		if(this.bottomBarEditImage.getVisibility() != View.GONE){
			this.showView(this.contBottomBar);
			this.swap = false;
			txtSwapDialog.setVisibility(View.GONE);
			
			if (this.mCurrentView != null) {
			
				this.mCurrentView.setInEdit(false);
			}
		}else if(this.contBgColor.getVisibility() != View.GONE){
			this.showView(this.contBg);
		}else{
			getActivity().getSupportFragmentManager().popBackStack();
		}
	}
}
