/*
 * Binds LoginTelActivity's views for ButterKnife. The constructor finds each of the 13 views by id
 * in source, checks its type and assigns it straight to the target's package-private field. unbind
 * sets those fields and the target reference back to null.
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

public class LoginTelActivity_ViewBinding<T extends LoginTelActivity> implements Unbinder {
  /**
   * Kept until unbind, which uses null to mark the bindings as cleared.
   */
  protected T target;

  @UiThread
  public LoginTelActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.rlright = Utils.findRequiredViewAsType(source, R.id.rlright, "field 'rlright'", RelativeLayout.class);
    target.ettel = Utils.findRequiredViewAsType(source, R.id.ettel, "field 'ettel'", EditText.class);
    target.tvyanzheng = Utils.findRequiredViewAsType(source, R.id.tvyanzheng, "field 'tvyanzheng'", TextView.class);
    target.etyanzheng = Utils.findRequiredViewAsType(source, R.id.etyanzheng, "field 'etyanzheng'", EditText.class);
    target.btdenglu = Utils.findRequiredViewAsType(source, R.id.btdenglu, "field 'btdenglu'", Button.class);
    target.ivthis = Utils.findRequiredViewAsType(source, R.id.ivthis, "field 'ivthis'", ImageView.class);
    target.wxlog = Utils.findRequiredViewAsType(source, R.id.wxlog, "field 'wxlog'", ImageView.class);
    target.qqlog = Utils.findRequiredViewAsType(source, R.id.qqlog, "field 'qqlog'", ImageView.class);
    target.ivZhanghu = Utils.findRequiredViewAsType(source, R.id.iv_zhanghu, "field 'ivZhanghu'", ImageView.class);
    target.ivMima = Utils.findRequiredViewAsType(source, R.id.iv_mima, "field 'ivMima'", ImageView.class);
    target.weiboLg = Utils.findRequiredViewAsType(source, R.id.weibo_lg, "field 'weiboLg'", ImageView.class);
    target.tvYinsixieyi = Utils.findRequiredViewAsType(source, R.id.tv_yinsixieyi, "field 'tvYinsixieyi'", TextView.class);
    target.cbDenglu = Utils.findRequiredViewAsType(source, R.id.cb_denglu, "field 'cbDenglu'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlright = null;
    target.ettel = null;
    target.tvyanzheng = null;
    target.etyanzheng = null;
    target.btdenglu = null;
    target.ivthis = null;
    target.wxlog = null;
    target.qqlog = null;
    target.ivZhanghu = null;
    target.ivMima = null;
    target.weiboLg = null;
    target.tvYinsixieyi = null;
    target.cbDenglu = null;

    // Dropping the reference lets the activity be collected once it is destroyed.
    this.target = null;
  }
}
