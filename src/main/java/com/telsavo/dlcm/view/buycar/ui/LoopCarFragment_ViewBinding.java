/*
 * ButterKnife binding for LoopCarFragment that uses the same nine view ids and types as the
 * BuyCarFragment binding. The constructor finds each view in the root view and assigns it to the
 * fragment's field. unbind nulls those fields and forgets the target. Each instance can be unbound
 * only once, because a repeat call throws.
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
 * Generic over LoopCarFragment subclasses so they can use this binding and still have their
 * inherited fields filled.
 */
public class LoopCarFragment_ViewBinding<T extends LoopCarFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LoopCarFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class stops binding with an error that quotes the field
    // name given here.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    // The web view and progress bar use the same ids as in the BuyCarFragment binding, so both
    // fragments need layouts that define them.
    target.fragmentProWebWv = Utils.findRequiredViewAsType(source, R.id.fragment_pro_web_wv, "field 'fragmentProWebWv'", WebView.class);
    target.fragmentProWebProgressbar = Utils.findRequiredViewAsType(source, R.id.fragment_pro_web_progressbar, "field 'fragmentProWebProgressbar'", ProgressBar.class);
    target.activityTilteLay = Utils.findRequiredViewAsType(source, R.id.activity_web_tilte, "field 'activityTilteLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: after the first call the target is null and this throws.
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

    // Dropping the reference lets the fragment be collected and arms the repeat-unbind check
    // above.
    this.target = null;
  }
}
