/*
 * Binds BaseCollageFragment's outer frame and collage frame to views in an inflated layout. Both
 * are required views, so a layout missing either id fails the lookup. unbind drops the target
 * first and then nulls both fields, and calling it again throws IllegalStateException.
 */
package com.TelreFen.SweetSelfie.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TelreFen.SweetSelfie.R;

public class BaseCollageFragment_ViewBinding implements Unbinder {
  private BaseCollageFragment target;

  @UiThread
  public BaseCollageFragment_ViewBinding(BaseCollageFragment target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.frameLayoutCollage = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayoutCollage'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCollageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.frameLayoutCollage = null;
  }
}
