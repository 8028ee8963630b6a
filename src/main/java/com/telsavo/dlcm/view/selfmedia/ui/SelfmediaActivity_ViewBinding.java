/*
 * Binds the views of a SelfmediaActivity by finding each id in a source view, checking its type
 * and storing it in the matching field of the target. unbind undoes this. The constructor fills
 * fourteen fields and unbind nulls the same fourteen, then drops the target. A binding can
 * therefore be cleared only once.
 */
package com.telsavo.dlcm.view.selfmedia.ui;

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

/**
 * The fields are written directly, so they must stay non-private in SelfmediaActivity, and this
 * class must stay in the same package. T also admits subclasses of the activity.
 */
public class SelfmediaActivity_ViewBinding<T extends SelfmediaActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelfmediaActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted field name goes into that error message.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    target.selfmediaDwvWo = Utils.findRequiredViewAsType(source, R.id.selfmedia_dwv_wo, "field 'selfmediaDwvWo'", DoubleWaveView.class);
    target.selfmediaTouxiangImg = Utils.findRequiredViewAsType(source, R.id.selfmedia_touxiang_img, "field 'selfmediaTouxiangImg'", ImageView.class);
    target.selfmediaUserName = Utils.findRequiredViewAsType(source, R.id.selfmedia_user_name, "field 'selfmediaUserName'", TextView.class);
    target.selfmediaRlMe = Utils.findRequiredViewAsType(source, R.id.selfmedia_rl_me, "field 'selfmediaRlMe'", RelativeLayout.class);
    target.addmessageTabRbA = Utils.findRequiredViewAsType(source, R.id.addmessage_tab_rb_a, "field 'addmessageTabRbA'", RadioButton.class);
    target.activityZmTabsRg = Utils.findRequiredViewAsType(source, R.id.activity_zm_tabs_rg, "field 'activityZmTabsRg'", RadioGroup.class);
    target.activityZmTabContent = Utils.findRequiredViewAsType(source, R.id.activity_zm_tab_content, "field 'activityZmTabContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here instead of clearing anything twice, because the first call
    // already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind the activity holds no view references, and every one of these fields reads as
    // null.
    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.titleLayoutRight = null;
    target.selfmediaDwvWo = null;
    target.selfmediaTouxiangImg = null;
    target.selfmediaUserName = null;
    target.selfmediaRlMe = null;
    target.addmessageTabRbA = null;
    target.activityZmTabsRg = null;
    target.activityZmTabContent = null;

    // Clearing target is what makes the guard above trip on a second call.
    this.target = null;
  }
}
