/*
 * Attaches JiFenActivity's view fields to the views found by id in the given source view, and
 * detaches them again in unbind. Each lookup uses findRequiredViewAsType, which fails when a view
 * is absent or of another type; the quoted field name goes into that error message.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshListView;

public class JiFenActivity_ViewBinding<T extends JiFenActivity> implements Unbinder {
  /**
   * The bound activity; it stays set until unbind, and null afterwards marks the binding as
   * cleared.
   */
  protected T target;

  @UiThread
  public JiFenActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rlMe = Utils.findRequiredViewAsType(source, R.id.rl_me, "field 'rlMe'", RelativeLayout.class);
    target.lvXunjia = Utils.findRequiredViewAsType(source, R.id.lv_xunjia, "field 'lvXunjia'", PullToRefreshListView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null; otherwise every
   * field the constructor set is reset to null so the activity no longer holds the views.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat call fails at the check above.
    this.target = null;

    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.titleLayoutRight = null;
    target.tvJifen = null;
    target.tvDate = null;
    target.rlMe = null;
    target.lvXunjia = null;
  }
}
