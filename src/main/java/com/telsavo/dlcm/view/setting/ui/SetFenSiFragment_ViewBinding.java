package com.telsavo.dlcm.view.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshListView;

/**
 * Binds SetFenSiFragment's pull-to-refresh list from its inflated layout; unbind() releases it again.
 */
public class SetFenSiFragment_ViewBinding<T extends SetFenSiFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SetFenSiFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mlView = Utils.findRequiredViewAsType(source, R.id.ml_view, "field 'mlView'", PullToRefreshListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mlView = null;

    this.target = null;
  }
}
