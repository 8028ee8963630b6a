/*
 * Connects the twelve view fields of a SheZhiActivity to the views inside a given root view, and
 * later disconnects them. The constructor looks up each view by its resource id, checks its type
 * and stores it in the matching field of the target. unbind() sets those fields back to null and
 * drops the target, so it can run only once per binding object.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

/**
 * The type parameter accepts SheZhiActivity or any subclass, so one binding class serves both.
 */
public class SheZhiActivity_ViewBinding<T extends SheZhiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SheZhiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given class; the quoted description names
    // the field in the error raised when it does not.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    target.llZiliao = Utils.findRequiredViewAsType(source, R.id.ll_ziliao, "field 'llZiliao'", LinearLayout.class);
    target.llBangding = Utils.findRequiredViewAsType(source, R.id.ll_bangding, "field 'llBangding'", LinearLayout.class);
    target.llTuichu = Utils.findRequiredViewAsType(source, R.id.ll_tuichu, "field 'llTuichu'", LinearLayout.class);
    target.tvBanben = Utils.findRequiredViewAsType(source, R.id.tv_banben, "field 'tvBanben'", TextView.class);
    target.llBanben = Utils.findRequiredViewAsType(source, R.id.ll_banben, "field 'llBanben'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.titleLayoutRight = null;
    target.llZiliao = null;
    target.llBangding = null;
    target.llTuichu = null;
    target.tvBanben = null;
    target.llBanben = null;

    // Dropping the reference marks this binding as cleared, which arms the guard above.
    this.target = null;
  }
}
