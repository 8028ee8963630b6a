/*
 * Fills PinglunActivity's view fields from the inflated layout, looking each one up by id with a
 * type check, and clears them again on unbind. ButterKnife.bind in onCreate creates it after
 * setContentView, so the views already exist.
 */
package com.telsavo.dlcm.view.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

public class PinglunActivity_ViewBinding<T extends PinglunActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PinglunActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has a different type.
    // The quoted field name is used in that error message.
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    target.activityAddreEtXiangxi = Utils.findRequiredViewAsType(source, R.id.activity_addre_et_xiangxi, "field 'activityAddreEtXiangxi'", EditText.class);
    target.tvTextnumlongth = Utils.findRequiredViewAsType(source, R.id.tv_textnumlongth, "field 'tvTextnumlongth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleRight = null;
    target.titleLayoutRight = null;
    target.activityAddreEtXiangxi = null;
    target.tvTextnumlongth = null;

    // Dropping the target reference lets the activity be collected and makes any later unbind fail
    // the check above.
    this.target = null;
  }
}
