/*
 * Wires the nine views of a comment row into the fields of MovieFooterAdapter.ViewHolder by
 * resource id, and clears those fields again in unbind. The constructor must run before any holder
 * field is read. unbind may run once; a second call throws IllegalStateException, because target
 * is already null.
 */
package com.telsavo.dlcm.view.main.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

public class MovieFooterAdapter$ViewHolder_ViewBinding<T extends MovieFooterAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MovieFooterAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the row or the view has another
    // type; the quoted field name goes into that error message.
    target.pinglunrenImg = Utils.findRequiredViewAsType(source, R.id.pinglunren_img, "field 'pinglunrenImg'", ImageView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.isDianzannum = Utils.findRequiredViewAsType(source, R.id.is_dianzannum, "field 'isDianzannum'", TextView.class);
    target.tvDelet = Utils.findRequiredViewAsType(source, R.id.tv_delet, "field 'tvDelet'", TextView.class);
    target.llDianzan = Utils.findRequiredViewAsType(source, R.id.ll_dianzan, "field 'llDianzan'", LinearLayout.class);
    target.vvPinglunrenName = Utils.findRequiredViewAsType(source, R.id.vv_pinglunren_name, "field 'vvPinglunrenName'", TextView.class);
    target.vvPinglunrenTime = Utils.findRequiredViewAsType(source, R.id.vv_pinglunren_time, "field 'vvPinglunrenTime'", TextView.class);
    target.llPinglunzhexinxi = Utils.findRequiredViewAsType(source, R.id.ll_pinglunzhexinxi, "field 'llPinglunzhexinxi'", RelativeLayout.class);
    target.tvPinluncontent = Utils.findRequiredViewAsType(source, R.id.tv_pinluncontent, "field 'tvPinluncontent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a repeated call fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field is nulled so that a holder that outlives its row no longer references the row's
    // views.
    target.pinglunrenImg = null;
    target.ivZan = null;
    target.isDianzannum = null;
    target.tvDelet = null;
    target.llDianzan = null;
    target.vvPinglunrenName = null;
    target.vvPinglunrenTime = null;
    target.llPinglunzhexinxi = null;
    target.tvPinluncontent = null;

    this.target = null;
  }
}
