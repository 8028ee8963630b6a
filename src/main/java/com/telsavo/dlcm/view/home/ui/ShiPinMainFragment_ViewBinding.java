/*
 * Copies the nine views a ShiPinMainFragment uses (the title bar parts, the WebView, its progress
 * bar and the title container) from source into the fragment's fields, and nulls them again on
 * unbind. Each lookup uses Utils.findRequiredViewAsType, which throws when the id is missing or
 * the view has another type. unbind can run once; after it the target is dropped and another call
 * throws.
 */
package com.telsavo.dlcm.view.home.ui;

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

public class ShiPinMainFragment_ViewBinding<T extends ShiPinMainFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShiPinMainFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    // The WebView and progress bar bound here are the fields that ShiPinMainFragment checks for
    // null in late callbacks.
    target.fragmentProWebWv = Utils.findRequiredViewAsType(source, R.id.fragment_pro_web_wv, "field 'fragmentProWebWv'", WebView.class);
    target.fragmentProWebProgressbar = Utils.findRequiredViewAsType(source, R.id.fragment_pro_web_progressbar, "field 'fragmentProWebProgressbar'", ProgressBar.class);
    target.activityTilteLay = Utils.findRequiredViewAsType(source, R.id.activity_web_tilte, "field 'activityTilteLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.titleLayoutRight = null;
    // Nulling these is what makes the fragment's WebView and response callbacks after
    // onDestroyView return early.
    target.fragmentProWebWv = null;
    target.fragmentProWebProgressbar = null;
    target.activityTilteLay = null;

    this.target = null;
  }
}
