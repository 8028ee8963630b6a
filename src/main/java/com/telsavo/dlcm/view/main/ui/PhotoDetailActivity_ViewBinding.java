/*
 * Connects the activity's annotated view fields to the views in a layout and clears them again
 * later. The constructor looks up each id in source and assigns the cast view to the matching
 * field of target. It fails with the quoted field name if a view is missing or has another type.
 * unbind nulls the same fields and then forgets target, so it can succeed only once per binding.
 */
package com.telsavo.dlcm.view.main.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

public class PhotoDetailActivity_ViewBinding<T extends PhotoDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread after the layout is set, because source must already contain every
   * id listed here; the quoted strings are used only to label errors.
   */
  @UiThread
  public PhotoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.rmTupianOproLayout = Utils.findRequiredViewAsType(source, R.id.rm_tupian_opro_layout, "field 'rmTupianOproLayout'", LinearLayout.class);
    target.rmTupianJieshao = Utils.findRequiredViewAsType(source, R.id.rm_tupian_jieshao, "field 'rmTupianJieshao'", TextView.class);
    target.rmTupianEd = Utils.findRequiredViewAsType(source, R.id.rm_tupian_ed, "field 'rmTupianEd'", EditText.class);
    target.rmTupianPinglunLayout = Utils.findRequiredViewAsType(source, R.id.rm_tupian_pinglun_layout, "field 'rmTupianPinglunLayout'", RelativeLayout.class);
    target.shipinMessage = Utils.findRequiredViewAsType(source, R.id.shipin_message, "field 'shipinMessage'", ImageView.class);
    target.shipinMessageNum = Utils.findRequiredViewAsType(source, R.id.shipin_message_num, "field 'shipinMessageNum'", TextView.class);
    target.rlExdate = Utils.findRequiredViewAsType(source, R.id.rl_exdate, "field 'rlExdate'", RelativeLayout.class);
    target.rlIsnodate = Utils.findRequiredViewAsType(source, R.id.rl_isnodate, "field 'rlIsnodate'", RelativeLayout.class);
    target.ivXiazai = Utils.findRequiredViewAsType(source, R.id.iv_xiazai, "field 'ivXiazai'", ImageView.class);
    target.rlPinlunlist = Utils.findRequiredViewAsType(source, R.id.rl_pinlunlist, "field 'rlPinlunlist'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the bound views.
    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.titleLayoutRight = null;
    target.pager = null;
    target.titleRightImg = null;
    target.rmTupianOproLayout = null;
    target.rmTupianJieshao = null;
    target.rmTupianEd = null;
    target.rmTupianPinglunLayout = null;
    target.shipinMessage = null;
    target.shipinMessageNum = null;
    target.rlExdate = null;
    target.rlIsnodate = null;
    target.ivXiazai = null;
    target.rlPinlunlist = null;

    this.target = null;
  }
}
