/*
 * Connects DynamicAouFragment's five bound view fields to views in the inflated layout, and
 * disconnects them again. The constructor looks up each view by id and type, naming the quoted
 * field if a required view is missing. unbind sets every field and the stored target to null.
 */
package com.telsavo.dlcm.view.authormedia.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.XListView;

public class DynamicAouFragment_ViewBinding<T extends DynamicAouFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicAouFragment_ViewBinding(T target, View source) {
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
    // The stored target is cleared at the end of unbind, so calling unbind a second time throws
    // here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.empty = null;
    target.layoutEmpty = null;
    target.dyCuslistview = null;
    target.dyCus = null;
    target.dyContentNum = null;

    this.target = null;
  }
}
