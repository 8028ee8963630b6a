/*
 * Connects OtherUrlFragment's view fields to the views of its layout and clears them again. The
 * constructor finds each of the nine views in source by id and stores it in the matching field of
 * target. unbind sets those fields and target back to null. OtherUrlFragment reaches the
 * constructor through ButterKnife.bind in onCreateView and calls unbind from onDestroyView, so the
 * fields hold views only between those two calls.
 */
package com.telsavo.dlcm.view.main.ui;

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
 * The type parameter lets the same binding fill the fields of a subclass of the fragment.
 */
public class OtherUrlFragment_ViewBinding<T extends OtherUrlFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OtherUrlFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view is not of the given type,
    // and the quoted field name goes into that error.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    target.fragmentProWebWv = Utils.findRequiredViewAsType(source, R.id.fragment_pro_web_wv, "field 'fragmentProWebWv'", WebView.class);
    target.fragmentProWebProgressbar = Utils.findRequiredViewAsType(source, R.id.fragment_pro_web_progressbar, "field 'fragmentProWebProgressbar'", ProgressBar.class);
    target.activityTilteLay = Utils.findRequiredViewAsType(source, R.id.activity_web_tilte, "field 'activityTilteLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so a second call ends here with an exception.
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

    this.target = null;
  }
}
