/*
 * Connects XunJiaActivity's eight view fields to the views under a given root and clears them
 * again later. Each id is looked up under source, cast to the field's type, and assigned directly,
 * so those fields must not be private. unbind nulls every field and then the target, and calling
 * it a second time throws.
 */
package com.telsavo.dlcm.view.setting.ui;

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

public class XunJiaActivity_ViewBinding<T extends XunJiaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public XunJiaActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    // activityWebWv must be an actual WebView in the layout, or the typed lookup throws here.
    target.activityWebWv = Utils.findRequiredViewAsType(source, R.id.activity_web_wv, "field 'activityWebWv'", WebView.class);
    target.activityWebProgressbar = Utils.findRequiredViewAsType(source, R.id.activity_web_progressbar, "field 'activityWebProgressbar'", ProgressBar.class);
    target.llButtonpinlun = Utils.findRequiredViewAsType(source, R.id.ll_buttonpinlun, "field 'llButtonpinlun'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once; the code refuses to run it twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.activityWebWv = null;
    target.activityWebProgressbar = null;
    target.llButtonpinlun = null;

    this.target = null;
  }
}
