/*
 * Binds and releases the six view fields of SetGuanAdapter.ViewHolder for a single row. The
 * constructor looks up each id in source and casts it to the field's declared type. unbind nulls
 * each of those fields and forgets the target, so it depends on the constructor having run and
 * works only once.
 */
package com.telsavo.dlcm.view.setting.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

public class SetGuanAdapter$ViewHolder_ViewBinding<T extends SetGuanAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SetGuanAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is not an ImageView, and
    // names the field in that error.
    target.ivTouxiang = Utils.findRequiredViewAsType(source, R.id.iv_touxiang, "field 'ivTouxiang'", ImageView.class);
    target.llTouxiang = Utils.findRequiredViewAsType(source, R.id.ll_touxiang, "field 'llTouxiang'", LinearLayout.class);
    target.ivJiaohu = Utils.findRequiredViewAsType(source, R.id.iv_jiaohu, "field 'ivJiaohu'", TextView.class);
    target.llJiaohu = Utils.findRequiredViewAsType(source, R.id.ll_jiaohu, "field 'llJiaohu'", LinearLayout.class);
    target.tvZuozhe = Utils.findRequiredViewAsType(source, R.id.tv_zuozhe, "field 'tvZuozhe'", TextView.class);
    target.tvIsfirsttext = Utils.findRequiredViewAsType(source, R.id.tv_isfirsttext, "field 'tvIsfirsttext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on any unbind after the first, since that call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTouxiang = null;
    target.llTouxiang = null;
    target.ivJiaohu = null;
    target.llJiaohu = null;
    target.tvZuozhe = null;
    target.tvIsfirsttext = null;

    // Nulling target arms the check above against repeated unbinds.
    this.target = null;
  }
}
