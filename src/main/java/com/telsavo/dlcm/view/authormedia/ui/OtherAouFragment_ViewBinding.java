/*
 * Looks up four views in a given root and assigns them to the target fragment's fields. unbind()
 * sets those fields and its own target reference back to null, and may be called only once.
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

/**
 * Binds OtherAouFragment's view fields from activity_zm_dynamic; unbind() releases them again.
 */
public class OtherAouFragment_ViewBinding<T extends OtherAouFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OtherAouFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if an id is missing or refers
    // to another type, so the layout must contain all four views.
    target.dyCuslistview = Utils.findRequiredViewAsType(source, R.id.dy_cuslistview, "field 'dyCuslistview'", XListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    target.dyCus = Utils.findRequiredViewAsType(source, R.id.dy_cus, "field 'dyCus'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dyCuslistview = null;
    target.empty = null;
    target.layoutEmpty = null;
    target.dyCus = null;

    this.target = null;
  }
}
