/*
 * Connects each @BindView field of AuthormediaActivity to the view with the matching id under
 * source, and sets all those fields back to null on unbind. ButterKnife.bind in the activity's
 * onCreate leads here, so the fields are filled before initData runs.
 */
package com.telsavo.dlcm.view.authormedia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.widget.wave.DoubleWaveView;

public class AuthormediaActivity_ViewBinding<T extends AuthormediaActivity> implements Unbinder {
  /**
   * Kept until unbind, which nulls it so that a second unbind can be detected.
   */
  protected T target;

  @UiThread
  public AuthormediaActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
    // the view has another type. A layout change that breaks a binding therefore shows up when the
    // activity starts.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    target.authormediaDwvWo = Utils.findRequiredViewAsType(source, R.id.authormedia_dwv_wo, "field 'authormediaDwvWo'", DoubleWaveView.class);
    target.authormediaTouxiangImg = Utils.findRequiredViewAsType(source, R.id.authormedia_touxiang_img, "field 'authormediaTouxiangImg'", ImageView.class);
    target.authormediaUserName = Utils.findRequiredViewAsType(source, R.id.authormedia_user_name, "field 'authormediaUserName'", TextView.class);
    target.authormediaRlMe = Utils.findRequiredViewAsType(source, R.id.authormedia_rl_me, "field 'authormediaRlMe'", RelativeLayout.class);
    target.authorTabRbA = Utils.findRequiredViewAsType(source, R.id.author_tab_rb_a, "field 'authorTabRbA'", RadioButton.class);
    target.activityAuthorTabsRg = Utils.findRequiredViewAsType(source, R.id.activity_author_tabs_rg, "field 'activityAuthorTabsRg'", RadioGroup.class);
    target.activityAuthorTabContent = Utils.findRequiredViewAsType(source, R.id.activity_author_tab_content, "field 'activityAuthorTabContent'", FrameLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views; the views must not be used
    // through these fields after this.
    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.titleLayoutRight = null;
    target.authormediaDwvWo = null;
    target.authormediaTouxiangImg = null;
    target.authormediaUserName = null;
    target.authormediaRlMe = null;
    target.authorTabRbA = null;
    target.activityAuthorTabsRg = null;
    target.activityAuthorTabContent = null;

    this.target = null;
  }
}
