/*
 * After the base binding has run, looks up each view by ID in source. Some views are stored in
 * MainFrag fields, and every clickable view is kept here. All nine click listeners forward to
 * target.onClick, which tells them apart by view ID. unbind undoes the work in reverse: it clears
 * the target's fields, detaches and forgets each listener view, then runs the base unbind. It may
 * be called only once.
 */
package com.TelreFen.SweetSelfie.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TelreFen.SweetSelfie.R;

/**
 * Binds MainFrag's share bar, saved label and buttons; every bound click goes to target.onClick.
 * The collage frames are bound by the base binding.
 */
public class MainFrag_ViewBinding extends BaseCollageFragment_ViewBinding {
  /**
   * Kept so unbind can clear the fields. Null after unbind marks the binding as cleared.
   */
  private MainFrag target;
  /**
   * These views are kept only so unbind can detach their listeners. Except for ivGoToMain, none of
   * them is stored on MainFrag.
   */
  private View ivBackView;
  private View ivGoToMainView;
  private View shareFacebookView;
  private View sharewhatsappView;
  private View shareView;
  private View shareInstaView;
  private View shareTwitterView;
  private View ivBackShareView;
  private View ivGoToShareView;

  @UiThread
  public MainFrag_ViewBinding(final MainFrag target, View source) {
    // The base binding runs first, so the collage views it binds exist before this class adds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent, and the description string names the field in
    // the error.
    target.contShare = Utils.findRequiredView(source, R.id.contShare, "field 'contShare'");
    target.hsv = Utils.findRequiredViewAsType(source, R.id.bottomlayout, "field 'hsv'", HorizontalScrollView.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tvSaved, "field 'tvSaved'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    // ButterKnife's debouncing listener drops clicks that come in quick succession after one is
    // accepted, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ivGoToMain is both stored on the fragment and wired to onClick.
    view = Utils.findRequiredView(source, R.id.ivGoToMain, "field 'ivGoToMain' and method 'onClick'");
    target.ivGoToMain = view;
    ivGoToMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareFacebook, "method 'onClick'");
    shareFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharewhatsapp, "method 'onClick'");
    sharewhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareInsta, "method 'onClick'");
    shareInstaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTwitter, "method 'onClick'");
    shareTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackShare, "method 'onClick'");
    ivBackShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGoToShare, "method 'onClick'");
    ivGoToShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainFrag target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's view fields first, so it no longer holds views after unbinding.
    target.contShare = null;
    target.hsv = null;
    target.tvSaved = null;
    target.ivGoToMain = null;

    // Removing each listener drops the anonymous listener's reference to target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivGoToMainView.setOnClickListener(null);
    ivGoToMainView = null;
    shareFacebookView.setOnClickListener(null);
    shareFacebookView = null;
    sharewhatsappView.setOnClickListener(null);
    sharewhatsappView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shareInstaView.setOnClickListener(null);
    shareInstaView = null;
    shareTwitterView.setOnClickListener(null);
    shareTwitterView = null;
    ivBackShareView.setOnClickListener(null);
    ivBackShareView = null;
    ivGoToShareView.setOnClickListener(null);
    ivGoToShareView = null;

    // The base unbind runs last, the reverse of the constructor's order.
    super.unbind();
  }
}
