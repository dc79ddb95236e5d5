/*
 * Connects BaseCollageFragmentNew's view fields to an inflated layout and clears them afterward.
 * The frame and the progress bar are fetched as optional, so a layout lacking them leaves the
 * field null. The recycler view is required, and a layout without it fails the lookup. unbind
 * nulls all three fields, and a second call throws because the target reference is already
 * cleared.
 */
package com.TelreFen.SweetSelfie.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.TelreFen.SweetSelfie.R;

public class BaseCollageFragmentNew_ViewBinding implements Unbinder {
  private BaseCollageFragmentNew target;

  @UiThread
  public BaseCollageFragmentNew_ViewBinding(BaseCollageFragmentNew target, View source) {
    this.target = target;

    target.frameLayout = Utils.findOptionalViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCollageFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.progressBar = null;
    target.rvFrames = null;
  }
}
