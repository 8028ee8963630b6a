/*
 * Connects a MovieTitleAdapter.ViewHolder to its row views. The constructor finds the image view
 * and the text view inside the given source view and stores them on the holder, and unbind later
 * clears them.
 */
package com.telsavo.dlcm.view.main.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

public class MovieTitleAdapter$ViewHolder_ViewBinding<T extends MovieTitleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MovieTitleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivShipintou = Utils.findRequiredViewAsType(source, R.id.iv_shipintou, "field 'ivShipintou'", ImageView.class);
    target.tvShipintext = Utils.findRequiredViewAsType(source, R.id.tv_shipintext, "field 'tvShipintext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Each binding can be cleared only once. After the first unbind the target is null, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivShipintou = null;
    target.tvShipintext = null;

    this.target = null;
  }
}
