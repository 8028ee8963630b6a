/*
 * Binds and releases the eleven view fields of LoginZhangHuActivity. The constructor finds each
 * required view in source by id and casts it to the field's type, and unbind clears them all and
 * drops the target.
 */
package com.telsavo.dlcm.view.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

public class LoginZhangHuActivity_ViewBinding<T extends LoginZhangHuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginZhangHuActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when a required view is missing
    // or has another type.
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.etZhanghu = Utils.findRequiredViewAsType(source, R.id.et_zhanghu, "field 'etZhanghu'", EditText.class);
    target.etPoss = Utils.findRequiredViewAsType(source, R.id.et_poss, "field 'etPoss'", EditText.class);
    target.telLg = Utils.findRequiredViewAsType(source, R.id.tel_lg, "field 'telLg'", ImageView.class);
    target.wxLg = Utils.findRequiredViewAsType(source, R.id.wx_lg, "field 'wxLg'", ImageView.class);
    target.qqLg = Utils.findRequiredViewAsType(source, R.id.qq_lg, "field 'qqLg'", ImageView.class);
    target.btlogin = Utils.findRequiredViewAsType(source, R.id.btlogin, "field 'btlogin'", Button.class);
    target.weiboLg = Utils.findRequiredViewAsType(source, R.id.weibo_lg, "field 'weiboLg'", ImageView.class);
    target.tvWangjimima = Utils.findRequiredViewAsType(source, R.id.tv_wangjimima, "field 'tvWangjimima'", TextView.class);
    target.tvYonghuxieyiyinsi = Utils.findRequiredViewAsType(source, R.id.tv_yonghuxieyiyinsi, "field 'tvYonghuxieyiyinsi'", TextView.class);
    target.cbDenglu = Utils.findRequiredViewAsType(source, R.id.cb_denglu, "field 'cbDenglu'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once: a second call finds target null and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field lets the activity's views be released. target is nulled last, so the
    // guard above catches repeat calls.
    target.rlRight = null;
    target.etZhanghu = null;
    target.etPoss = null;
    target.telLg = null;
    target.wxLg = null;
    target.qqLg = null;
    target.btlogin = null;
    target.weiboLg = null;
    target.tvWangjimima = null;
    target.tvYonghuxieyiyinsi = null;
    target.cbDenglu = null;

    this.target = null;
  }
}
