/*
 * ButterKnife view binding for SetGuanZhuActivity. The constructor finds each of the eleven views
 * by id under source, including the two radio buttons, the radio group and the tab container. Each
 * view is checked against the field's type and stored in the activity. unbind sets every one of
 * those fields to null and then clears target. Because target is cleared, calling unbind a second
 * time throws IllegalStateException.
 */
package com.telsavo.dlcm.view.setting.ui;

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

public class SetGuanZhuActivity_ViewBinding<T extends SetGuanZhuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetGuanZhuActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from the layout or the
    // view has a different type.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    target.rbLjOne = Utils.findRequiredViewAsType(source, R.id.rb_lj_one, "field 'rbLjOne'", RadioButton.class);
    target.rbLjTwo = Utils.findRequiredViewAsType(source, R.id.rb_lj_two, "field 'rbLjTwo'", RadioButton.class);
    // mainTabsRg and guanzhuTabContent are what the activity gives FragmentTabAdapter, so they
    // must be bound before the activity's init runs.
    target.mainTabsRg = Utils.findRequiredViewAsType(source, R.id.main_tabs_rg, "field 'mainTabsRg'", RadioGroup.class);
    target.guanzhuTabContent = Utils.findRequiredViewAsType(source, R.id.guanzhu_tab_content, "field 'guanzhuTabContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.titleLayoutRight = null;
    target.rbLjOne = null;
    target.rbLjTwo = null;
    target.mainTabsRg = null;
    target.guanzhuTabContent = null;

    // Dropping target ends the binding; any later unbind call fails the null check above.
    this.target = null;
  }
}
