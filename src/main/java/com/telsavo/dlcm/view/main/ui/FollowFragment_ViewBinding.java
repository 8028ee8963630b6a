/*
 * Binds five views of a FollowFragment layout to the fragment's fields, including its
 * pull-to-refresh list and the empty-state views, and unbind nulls them again. Each lookup fails
 * when its id is missing from source or the view has another type.
 */
package com.telsavo.dlcm.view.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshListView;

public class FollowFragment_ViewBinding<T extends FollowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FollowFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.dyContentNum = Utils.findRequiredViewAsType(source, R.id.dy_content_num, "field 'dyContentNum'", TextView.class);
    target.dyCuslistview = Utils.findRequiredViewAsType(source, R.id.dy_cuslistview, "field 'dyCuslistview'", PullToRefreshListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.dyCus = Utils.findRequiredViewAsType(source, R.id.dy_cus, "field 'dyCus'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dyContentNum = null;
    target.dyCuslistview = null;
    target.empty = null;
    target.layoutEmpty = null;
    target.dyCus = null;

    this.target = null;
  }
}
