/*
 * Binds one LayoutDefAdapterPip row holder. It finds the image and frame views, stores them in the
 * holder and sends debounced frame clicks to onClick. unbind releases the fields and the listener
 * once, and throws if called again.
 */
package com.TelreFen.SweetSelfie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TelreFen.SweetSelfie.R;

public class LayoutDefAdapterPip$ViewHolder_ViewBinding implements Unbinder {
  /**
   * A null value means unbind has already run.
   */
  private LayoutDefAdapterPip.ViewHolder target;

  /**
   * Held so unbind can detach the click listener.
   */
  private View frameView;

  @UiThread
  public LayoutDefAdapterPip$ViewHolder_ViewBinding(final LayoutDefAdapterPip.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // If this id is missing from the row layout, the lookup fails with an error naming the
    // described field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    // A single lookup provides both the frame field and the click target.
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    frameView = view;
    // Taps repeated before the current click is handled are ignored, so onClick fires once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LayoutDefAdapterPip.ViewHolder target = this.target;
    // Prevents a second unbind from touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frame = null;

    frameView.setOnClickListener(null);
    frameView = null;
  }
}
