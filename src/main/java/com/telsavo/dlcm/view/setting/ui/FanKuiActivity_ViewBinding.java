/*
 * Fills each of FanKuiActivity's twelve bound view fields from a source view by id and type, and
 * sets them back to null in unbind.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

/**
 * The type parameter lets the same binding fill a FanKuiActivity subclass.
 */
public class FanKuiActivity_ViewBinding<T extends FanKuiActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind uses it to reach the fields and then clears it.
   */
  protected T target;

  @UiThread
  public FanKuiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails with an exception that names the field when the id is
    // missing or the view has another type.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    target.tvThistel = Utils.findRequiredViewAsType(source, R.id.tv_thistel, "field 'tvThistel'", EditText.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tv_photo, "field 'tvPhoto'", TextView.class);
    target.llAddphoto = Utils.findRequiredViewAsType(source, R.id.ll_addphoto, "field 'llAddphoto'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.titleLayoutRight = null;
    target.tvThistel = null;
    target.etText = null;
    target.ivPhoto = null;
    target.tvPhoto = null;
    target.llAddphoto = null;

    // Clearing target marks the binding as released, which makes any later unbind throw.
    this.target = null;
  }
}
