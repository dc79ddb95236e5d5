/*
 * After the base binding has run, wires nine clickable views to target.onClick. Eight of them are
 * also stored on PhotoMagezineFrag as a TextView or an ImageView, while bGallery only gets the
 * listener. Panels, the sticker and filter lists, the title and the blur bar are then looked up
 * and stored without listeners. unbind clears every stored field, detaches all nine listeners and
 * finishes with the base unbind. A second call throws.
 */
package com.TelreFen.SweetSelfie.ui;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TelreFen.SweetSelfie.R;

/**
 * Binds PhotoMagezineFrag's tabs, layer buttons, blur bar and panels; every bound click goes to
 * target.onClick. The frame, progress bar and layout strip are bound by the base binding.
 */
public class PhotoMagezineFrag_ViewBinding extends BaseCollageFragPIP_ViewBinding {
  /**
   * Kept so unbind can clear the fields. Null after unbind marks the binding as cleared.
   */
  private PhotoMagezineFrag target;
  /**
   * Views kept only to detach their listeners in unbind.
   */
  private View bPipView;
  private View bMagazineView;
  private View bBlurView;
  private View bFgView;
  private View bBgView;
  private View bBothView;
  private View fabDoneView;
  private View fabBackView;
  private View bGalleryView;

  @UiThread
  public PhotoMagezineFrag_ViewBinding(final PhotoMagezineFrag target, View source) {
    // The base binding runs first, so its views are bound before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bPip, "field 'bPip' and method 'onClick'");
    // castView checks the view's type and throws, naming the field, if it is not a TextView.
    target.bPip = Utils.castView(view, R.id.bPip, "field 'bPip'", TextView.class);
    bPipView = view;
    // A debounced listener, so quick repeated taps run onClick once. The fragment tells the
    // buttons apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bMagazine, "field 'bMagazine' and method 'onClick'");
    target.bMagazine = Utils.castView(view, R.id.bMagazine, "field 'bMagazine'", TextView.class);
    bMagazineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bBlur, "field 'bBlur' and method 'onClick'");
    target.bBlur = Utils.castView(view, R.id.bBlur, "field 'bBlur'", TextView.class);
    bBlurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bFg, "field 'bFg' and method 'onClick'");
    target.bFg = Utils.castView(view, R.id.bFg, "field 'bFg'", TextView.class);
    bFgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bBg, "field 'bBg' and method 'onClick'");
    target.bBg = Utils.castView(view, R.id.bBg, "field 'bBg'", TextView.class);
    bBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bBoth, "field 'bBoth' and method 'onClick'");
    target.bBoth = Utils.castView(view, R.id.bBoth, "field 'bBoth'", TextView.class);
    bBothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The Done and Back buttons are stored as ImageViews rather than TextViews.
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    fabDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bGallery gets only a listener, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.bGallery, "method 'onClick'");
    bGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain View fields with no listener, only stored for the fragment to use.
    target.contCat = Utils.findRequiredView(source, R.id.contCat, "field 'contCat'");
    target.contFilter = Utils.findRequiredView(source, R.id.contFilter, "field 'contFilter'");
    target.bottomTools = Utils.findRequiredView(source, R.id.bottomTools, "field 'bottomTools'");
    // Looks up and casts in one call, and throws if the ID is missing or the type differs.
    target.rvStickers = Utils.findRequiredViewAsType(source, R.id.rvStickers, "field 'rvStickers'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The blur SeekBar is only looked up here, and no change listener is attached by this binding.
    target.sbBlur = Utils.findRequiredViewAsType(source, R.id.sbBlur, "field 'sbBlur'", SeekBar.class);
    target.contFilterBottom = Utils.findRequiredView(source, R.id.contFilterBottom, "field 'contFilterBottom'");
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotoMagezineFrag target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set on the fragment.
    target.bPip = null;
    target.bMagazine = null;
    target.bBlur = null;
    target.bFg = null;
    target.bBg = null;
    target.bBoth = null;
    target.fabDone = null;
    target.fabBack = null;
    target.contCat = null;
    target.contFilter = null;
    target.bottomTools = null;
    target.rvStickers = null;
    target.tvTitle = null;
    target.sbBlur = null;
    target.contFilterBottom = null;
    target.rvFilters = null;

    // Detaching each listener drops its reference to target before the view is forgotten.
    bPipView.setOnClickListener(null);
    bPipView = null;
    bMagazineView.setOnClickListener(null);
    bMagazineView = null;
    bBlurView.setOnClickListener(null);
    bBlurView = null;
    bFgView.setOnClickListener(null);
    bFgView = null;
    bBgView.setOnClickListener(null);
    bBgView = null;
    bBothView.setOnClickListener(null);
    bBothView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    bGalleryView.setOnClickListener(null);
    bGalleryView = null;

    // The base unbind runs last, the reverse of the constructor's order.
    super.unbind();
  }
}
