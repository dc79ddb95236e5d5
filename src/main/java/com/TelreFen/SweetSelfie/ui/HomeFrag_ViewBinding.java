/*
 * Binds the home screen's views to a HomeFrag. The constructor finds four buttons, an ImageView
 * and a RelativeLayout by id inside the given root view and stores them in the fragment's fields.
 * Each button's clicks are sent through a debouncing listener to the fragment's single onClick
 * method. unbind undoes this exactly once: it clears the fragment's fields and then detaches the
 * listeners.
 */
package com.TelreFen.SweetSelfie.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TelreFen.SweetSelfie.R;

public class HomeFrag_ViewBinding implements Unbinder {
  private HomeFrag target;

  /**
   * The four button views are also kept here so that unbind can detach their listeners after the
   * fragment's own references have been nulled.
   */
  private View btnCameraView;

  private View btnCollageView;

  private View btnEditView;

  private View btnFreeCollageView;

  @UiThread
  public HomeFrag_ViewBinding(final HomeFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the quoted text names the
    // field and method in that error, so a layout without btnCamera fails at bind time.
    view = Utils.findRequiredView(source, R.id.btnCamera, "field 'btnCamera' and method 'onClick'");
    target.btnCamera = view;
    btnCameraView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCollage, "field 'btnCollage' and method 'onClick'");
    target.btnCollage = view;
    btnCollageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'btnEdit' and method 'onClick'");
    target.btnEdit = view;
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFreeCollage, "field 'btnFreeCollage' and method 'onClick'");
    target.btnFreeCollage = view;
    btnFreeCollageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSlide = Utils.findRequiredViewAsType(source, R.id.mSlide, "field 'mSlide'", ImageView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFrag target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCamera = null;
    target.btnCollage = null;
    target.btnEdit = null;
    target.btnFreeCollage = null;
    target.mSlide = null;
    target.parent = null;

    // Removing the listeners stops the views from keeping the anonymous listeners alive, since
    // each of them still refers to the fragment.
    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnCollageView.setOnClickListener(null);
    btnCollageView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnFreeCollageView.setOnClickListener(null);
    btnFreeCollageView = null;
  }
}
