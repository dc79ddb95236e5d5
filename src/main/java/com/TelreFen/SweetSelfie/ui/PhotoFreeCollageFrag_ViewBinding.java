/*
 * Binds the views of PhotoFreeCollageFrag's layout to the fragment's fields with ButterKnife and
 * routes clicks from thirteen views to the fragment's single onClick(View), passing the clicked
 * view along. The constructor lets the base binding run first and then looks up each view in
 * source. A required view that is absent or of the wrong type stops the bind with an exception
 * naming the field or method. unbind reverses the work: it clears the fields and listeners held
 * here, then hands off to the base binding's unbind.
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
import com.rtugeek.android.colorseekbar.ColorSeekBar;

/**
 * Holds the bound fragment until unbind, which uses a null target to detect a second call.
 */
public class PhotoFreeCollageFrag_ViewBinding extends BaseCollageFragmentNew_ViewBinding {
  private PhotoFreeCollageFrag target;

  /**
   * Each click view is kept so unbind can detach its listener. The last six (closeColorSb through
   * edit) are bound only for clicks and have no fragment field, so these references are the only
   * way to reach them at unbind.
   */
  private View stylesClickView;
  private View effectsClickView;
  private View backgroundClickView;
  private View stickerClickView;
  private View swapClickView;
  private View backClickView;
  private View doneClickView;
  private View closeColorSbClickView;
  private View colorSbOpenClickView;
  private View closeClickView;
  private View galleryClickView;
  private View filterClickView;
  private View editClickView;

  @UiThread
  public PhotoFreeCollageFrag_ViewBinding(PhotoFreeCollageFrag target, View source) {
    // The base binding runs first so its fields are set before this class adds its own; unbind
    // mirrors this by calling the base last.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is
    // not a SeekBar; the quoted text names the field in that message.
    target.sbBorderMargin = Utils.findRequiredViewAsType(source, R.id.sbBorderMargin, "field 'sbBorderMargin'", SeekBar.class);
    target.sbBorderRadius = Utils.findRequiredViewAsType(source, R.id.sbBorderRadius, "field 'sbBorderRadius'", SeekBar.class);
    // For views that are both a field and a click target, the view is found once, cast for the
    // field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.styles, "field 'txtStyles' and method 'onClick'");
    target.txtStyles = Utils.castView(view, R.id.styles, "field 'txtStyles'", TextView.class);
    stylesClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.effects, "field 'txtEffects' and method 'onClick'");
    target.txtEffects = Utils.castView(view, R.id.effects, "field 'txtEffects'", TextView.class);
    effectsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.background, "field 'txtBackgrond' and method 'onClick'");
    target.txtBackgrond = Utils.castView(view, R.id.background, "field 'txtBackgrond'", TextView.class);
    backgroundClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bSticker, "field 'bSticker' and method 'onClick'");
    target.bSticker = Utils.castView(view, R.id.bSticker, "field 'bSticker'", TextView.class);
    stickerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a type check, so any View at these ids is accepted.
    target.sbCont = Utils.findRequiredView(source, R.id.sbCont, "field 'sbCont'");
    target.contBottomBar = Utils.findRequiredView(source, R.id.contBottomBar, "field 'contBottomBar'");
    target.bottomBarEditImage = Utils.findRequiredView(source, R.id.bottomBarEditImage, "field 'bottomBarEditImage'");
    target.sbBgColor = Utils.findRequiredViewAsType(source, R.id.sbBgColor, "field 'sbBgColor'", ColorSeekBar.class);
    target.rvBgs = Utils.findRequiredViewAsType(source, R.id.rvBgs, "field 'rvBgs'", RecyclerView.class);
    target.contBg = Utils.findRequiredView(source, R.id.contBg, "field 'contBg'");
    target.contBgColor = Utils.findRequiredView(source, R.id.contBgColor, "field 'contBgColor'");
    target.txtSwapDialog = Utils.findRequiredViewAsType(source, R.id.txtSwapDialog, "field 'txtSwapDialog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bSwap, "field 'bSwap' and method 'onClick'");
    target.bSwap = Utils.castView(view, R.id.bSwap, "field 'bSwap'", TextView.class);
    swapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    doneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // From here the views are bound only for their click; they get no fragment field, and the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.bCloseColorSB, "method 'onClick'");
    closeColorSbClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bColorSbOpen, "method 'onClick'");
    colorSbOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bClose, "method 'onClick'");
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bGallery, "method 'onClick'");
    galleryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bFilter, "method 'onClick'");
    filterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bEdit, "method 'onClick'");
    editClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoFreeCollageFrag target = this.target;
    // A second unbind finds target already null and throws instead of touching listeners on views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields leaves the fragment holding no references into the released
    // view hierarchy.
    target.sbBorderMargin = null;
    target.sbBorderRadius = null;
    target.txtStyles = null;
    target.txtEffects = null;
    target.txtBackgrond = null;
    target.bSticker = null;
    target.sbCont = null;
    target.contBottomBar = null;
    target.bottomBarEditImage = null;
    target.sbBgColor = null;
    target.rvBgs = null;
    target.contBg = null;
    target.contBgColor = null;
    target.txtSwapDialog = null;
    target.bSwap = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;

    // Removing each listener breaks the link from the view back to the fragment that the anonymous
    // listeners hold through target.
    stylesClickView.setOnClickListener(null);
    stylesClickView = null;
    effectsClickView.setOnClickListener(null);
    effectsClickView = null;
    backgroundClickView.setOnClickListener(null);
    backgroundClickView = null;
    stickerClickView.setOnClickListener(null);
    stickerClickView = null;
    swapClickView.setOnClickListener(null);
    swapClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    doneClickView.setOnClickListener(null);
    doneClickView = null;
    closeColorSbClickView.setOnClickListener(null);
    closeColorSbClickView = null;
    colorSbOpenClickView.setOnClickListener(null);
    colorSbOpenClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    galleryClickView.setOnClickListener(null);
    galleryClickView = null;
    filterClickView.setOnClickListener(null);
    filterClickView = null;
    editClickView.setOnClickListener(null);
    editClickView = null;

    // The base binding clears its own fields last, the reverse of the constructor's order.
    super.unbind();
  }
}
