/*
 * ButterKnife binding for BuyCarFragment: the constructor looks up nine views by id in the
 * fragment's root view and stores each in the matching fragment field. unbind then sets the same
 * nine fields to null and drops the target. Each instance can be unbound only once, because the
 * second call finds no target and throws.
 */
package com.telsavo.dlcm.view.buycar.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

/**
 * T is bound to BuyCarFragment so subclasses of the fragment can reuse this binding and still
 * reach its fields.
 */
public class BuyCarFragment_ViewBinding<T extends BuyCarFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BuyCarFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing from the layout or
    // has another view type, so a layout change shows up here at bind time.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    // The web view and its progress bar are bound like the title views, so the fragment's
    // page-loading code depends on these ids being in its layout.
    target.fragmentProWebWv = Utils.findRequiredViewAsType(source, R.id.fragment_pro_web_wv, "field 'fragmentProWebWv'", WebView.class);
    target.fragmentProWebProgressbar = Utils.findRequiredViewAsType(source, R.id.fragment_pro_web_progressbar, "field 'fragmentProWebProgressbar'", ProgressBar.class);
    target.activityTilteLay = Utils.findRequiredViewAsType(source, R.id.activity_web_tilte, "field 'activityTilteLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the null check and the clearing below work on one
    // reference.
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.titleLayoutRight = null;
    target.fragmentProWebWv = null;
    target.fragmentProWebProgressbar = null;
    target.activityTilteLay = null;

    // Clearing the target is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
