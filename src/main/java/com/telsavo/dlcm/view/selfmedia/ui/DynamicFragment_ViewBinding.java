/*
 * Sets DynamicFragment's five view fields from views found by id in the inflated layout, and sets
 * them back to null on unbind. ButterKnife.bind in onCreateView returns this Unbinder, and each
 * lookup throws, naming the field, when its view is missing or of the wrong type.
 */
package com.telsavo.dlcm.view.selfmedia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.XListView;

public class DynamicFragment_ViewBinding<T extends DynamicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.dyCuslistview = Utils.findRequiredViewAsType(source, R.id.dy_cuslistview, "field 'dyCuslistview'", XListView.class);
    target.dyCus = Utils.findRequiredViewAsType(source, R.id.dy_cus, "field 'dyCus'", LinearLayout.class);
    target.dyContentNum = Utils.findRequiredViewAsType(source, R.id.dy_content_num, "field 'dyContentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // These nulls are what the fragment's checks on dyCuslistview and dyContentNum detect after
    // onDestroyView.
    target.empty = null;
    target.layoutEmpty = null;
    target.dyCuslistview = null;
    target.dyCus = null;
    target.dyContentNum = null;

    this.target = null;
  }
}
