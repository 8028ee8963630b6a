/*
 * Connects SettingBangdingActivity's view fields to the views in its layout, and later clears
 * them. The constructor looks up each of the eleven ids in source, casts each view to the field's
 * type and assigns it to the matching field on target. The quoted field name is only used in the
 * error message if a lookup fails. unbind sets every one of those fields to null and then drops
 * target itself, so the binding can be released only once.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

public class SettingBangdingActivity_ViewBinding<T extends SettingBangdingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingBangdingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another view type,
    // so such a layout change fails here at construction.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    target.etShoujihao = Utils.findRequiredViewAsType(source, R.id.et_shoujihao, "field 'etShoujihao'", EditText.class);
    target.tvFasongyanzhengam = Utils.findRequiredViewAsType(source, R.id.tv_fasongyanzhengam, "field 'tvFasongyanzhengam'", TextView.class);
    target.etYanzhengma = Utils.findRequiredViewAsType(source, R.id.et_yanzhengma, "field 'etYanzhengma'", EditText.class);
    target.tvBangding = Utils.findRequiredViewAsType(source, R.id.tv_bangding, "field 'tvBangding'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so any second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.titleLayoutRight = null;
    target.etShoujihao = null;
    target.tvFasongyanzhengam = null;
    target.etYanzhengma = null;
    target.tvBangding = null;

    // Clearing the reference lets the activity be garbage-collected even if this binding object is
    // still held.
    this.target = null;
  }
}
