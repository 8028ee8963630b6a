/*
 * Binds the activity's annotated view fields. The constructor looks up each view by id in source
 * and stores it in the matching field of target, which is how ButterKnife.bind in onCreate fills
 * them. unbind sets the same fields to null and then drops target, so the bindings can be cleared
 * only once.
 */
package com.telsavo.dlcm.view.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

public class FangTanXiangQingActivity_ViewBinding<T extends FangTanXiangQingActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  protected T target;

  /**
   * Each lookup throws when the id is missing from source or the view has another type, with the
   * quoted field name in the message; all lookups must succeed before onCreate's init can use the
   * fields.
   */
  @UiThread
  public FangTanXiangQingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.activityWebWv = Utils.findRequiredViewAsType(source, R.id.activity_web_wv, "field 'activityWebWv'", WebView.class);
    target.activityWebProgressbar = Utils.findRequiredViewAsType(source, R.id.activity_web_progressbar, "field 'activityWebProgressbar'", ProgressBar.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    target.shipinMessage = Utils.findRequiredViewAsType(source, R.id.shipin_message, "field 'shipinMessage'", ImageView.class);
    target.shipinMessageNum = Utils.findRequiredViewAsType(source, R.id.shipin_message_num, "field 'shipinMessageNum'", TextView.class);
    target.rlExdate = Utils.findRequiredViewAsType(source, R.id.rl_exdate, "field 'rlExdate'", RelativeLayout.class);
    target.rlIsnodate = Utils.findRequiredViewAsType(source, R.id.rl_isnodate, "field 'rlIsnodate'", RelativeLayout.class);
    target.etShipinnewmessage = Utils.findRequiredViewAsType(source, R.id.et_shipinnewmessage, "field 'etShipinnewmessage'", EditText.class);
    target.tvVvShoucang = Utils.findRequiredViewAsType(source, R.id.tv_vv_shoucang, "field 'tvVvShoucang'", TextView.class);
    target.tvVvFenxiang = Utils.findRequiredViewAsType(source, R.id.tv_vv_fenxiang, "field 'tvVvFenxiang'", TextView.class);
    target.llButtonpinlun = Utils.findRequiredViewAsType(source, R.id.ll_buttonpinlun, "field 'llButtonpinlun'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one ended by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.activityWebWv = null;
    target.activityWebProgressbar = null;
    target.titleRightImg = null;
    target.titleLayoutRight = null;
    target.shipinMessage = null;
    target.shipinMessageNum = null;
    target.rlExdate = null;
    target.rlIsnodate = null;
    target.etShipinnewmessage = null;
    target.tvVvShoucang = null;
    target.tvVvFenxiang = null;
    target.llButtonpinlun = null;

    // Clearing target last makes the null check above the guard against repeat calls.
    this.target = null;
  }
}
