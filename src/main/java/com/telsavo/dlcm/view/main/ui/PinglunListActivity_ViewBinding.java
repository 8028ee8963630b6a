/*
 * Fills PinglunListActivity's view fields, including the pull-to-refresh list, from the inflated
 * layout. It looks each one up by id and checks its type, and clears them again on unbind.
 * ButterKnife.bind in onCreate creates it after setContentView, and init relies on these fields
 * being set.
 */
package com.telsavo.dlcm.view.main.ui;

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

public class PinglunListActivity_ViewBinding<T extends PinglunListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PinglunListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so a layout
    // change that drops any of these ids fails at bind time.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    // The layout view must be the project's PullToRefreshListView, because init calls its refresh
    // and adapter methods.
    target.lvPll = Utils.findRequiredViewAsType(source, R.id.lv_pll, "field 'lvPll'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; clearing twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.titleLayoutRight = null;
    target.lvPll = null;

    // Releases the activity reference, so it can be collected and any later unbind is rejected.
    this.target = null;
  }
}
