/*
 * Connects each @BindView field of a SettingFragment to its view in the inflated layout and later
 * clears those fields. ButterKnife.bind in SettingFragment.onCreateView invokes the constructor,
 * which looks up all 28 ids in source and assigns them to target. unbind, reached through
 * SettingFragment.onDestroyView, sets the same 28 fields back to null and drops target, so each
 * instance can be unbound only once.
 */
package com.telsavo.dlcm.view.setting.ui;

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
import com.telsavo.dlcm.widget.wave.DoubleWaveView;

/**
 * The type parameter lets the same bindings apply to any subclass of SettingFragment, since they
 * only touch fields declared on SettingFragment.
 */
public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that the bindings have already been
   * cleared.
   */
  protected T target;

  @UiThread
  public SettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description when the id is absent from source or the
    // view has another type, so the layout and this list must change together.
    target.dwvWo = Utils.findRequiredViewAsType(source, R.id.dwv_wo, "field 'dwvWo'", DoubleWaveView.class);
    target.settingTouxiangImg = Utils.findRequiredViewAsType(source, R.id.setting_touxiang_img, "field 'settingTouxiangImg'", ImageView.class);
    target.settingUserName = Utils.findRequiredViewAsType(source, R.id.setting_user_name, "field 'settingUserName'", TextView.class);
    target.rlMe = Utils.findRequiredViewAsType(source, R.id.rl_me, "field 'rlMe'", RelativeLayout.class);
    target.tvEa = Utils.findRequiredViewAsType(source, R.id.tv_ea, "field 'tvEa'", TextView.class);
    target.rlGuanzhu = Utils.findRequiredViewAsType(source, R.id.rl_guanzhu, "field 'rlGuanzhu'", RelativeLayout.class);
    target.tvEk = Utils.findRequiredViewAsType(source, R.id.tv_ek, "field 'tvEk'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.rlShoucang = Utils.findRequiredViewAsType(source, R.id.rl_shoucang, "field 'rlShoucang'", RelativeLayout.class);
    target.rlHostory = Utils.findRequiredViewAsType(source, R.id.rl_hostory, "field 'rlHostory'", RelativeLayout.class);
    target.rlJifen = Utils.findRequiredViewAsType(source, R.id.rl_jifen, "field 'rlJifen'", RelativeLayout.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.rlFankui = Utils.findRequiredViewAsType(source, R.id.rl_fankui, "field 'rlFankui'", RelativeLayout.class);
    target.rlShezhi = Utils.findRequiredViewAsType(source, R.id.rl_shezhi, "field 'rlShezhi'", RelativeLayout.class);
    target.rlDenglusuccess = Utils.findRequiredViewAsType(source, R.id.rl_denglusuccess, "field 'rlDenglusuccess'", RelativeLayout.class);
    target.ivThisdengl = Utils.findRequiredViewAsType(source, R.id.iv_thisdengl, "field 'ivThisdengl'", ImageView.class);
    target.ivTellogin = Utils.findRequiredViewAsType(source, R.id.iv_tellogin, "field 'ivTellogin'", ImageView.class);
    target.ivWxlogin = Utils.findRequiredViewAsType(source, R.id.iv_wxlogin, "field 'ivWxlogin'", ImageView.class);
    target.ivQqlogin = Utils.findRequiredViewAsType(source, R.id.iv_qqlogin, "field 'ivQqlogin'", ImageView.class);
    target.llDengluselect = Utils.findRequiredViewAsType(source, R.id.ll_dengluselect, "field 'llDengluselect'", LinearLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.denglufalse = Utils.findRequiredViewAsType(source, R.id.denglufalse, "field 'denglufalse'", LinearLayout.class);
    target.ivWeibologin = Utils.findRequiredViewAsType(source, R.id.iv_weibologin, "field 'ivWeibologin'", ImageView.class);
    target.rlFajianxiang = Utils.findRequiredViewAsType(source, R.id.rl_fajianxiang, "field 'rlFajianxiang'", RelativeLayout.class);
    target.tvMyZmt = Utils.findRequiredViewAsType(source, R.id.tv_myZmt, "field 'tvMyZmt'", TextView.class);
    target.rlMyZmt = Utils.findRequiredViewAsType(source, R.id.rl_myZmt, "field 'rlMyZmt'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of a fragment whose
    // binding no longer exists.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments every view field in SettingFragment is null; OnResponsSuccess relies
    // on this when it tests rlDenglusuccess for null to detect that the views are gone.
    target.dwvWo = null;
    target.settingTouxiangImg = null;
    target.settingUserName = null;
    target.rlMe = null;
    target.tvEa = null;
    target.rlGuanzhu = null;
    target.tvEk = null;
    target.rlPrice = null;
    target.textView = null;
    target.textView3 = null;
    target.rlShoucang = null;
    target.rlHostory = null;
    target.rlJifen = null;
    target.textView5 = null;
    target.rlFankui = null;
    target.rlShezhi = null;
    target.rlDenglusuccess = null;
    target.ivThisdengl = null;
    target.ivTellogin = null;
    target.ivWxlogin = null;
    target.ivQqlogin = null;
    target.llDengluselect = null;
    target.tvLogin = null;
    target.denglufalse = null;
    target.ivWeibologin = null;
    target.rlFajianxiang = null;
    target.tvMyZmt = null;
    target.rlMyZmt = null;

    // Cleared last, after all fields, so the guard above trips on any later call.
    this.target = null;
  }
}
