/*
 * Fills the view fields of a ZhangHuBDActivity from its inflated layout and clears them again
 * later. The constructor looks up fifteen ids under the given root view, casts each one to its
 * declared widget type and writes it straight into the target's fields, so those fields must be
 * visible from this package. unbind undoes that work field by field and then drops its own
 * reference, so the binder supports one bind and one unbind.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

public class ZhangHuBDActivity_ViewBinding<T extends ZhangHuBDActivity> implements Unbinder {

    /**
     * Non-null from construction until unbind, where null then marks the bindings as already
     * cleared.
     */
    protected T target;

    @UiThread
    public ZhangHuBDActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so a layout edit that drops one of these ids fails at bind time rather
        // than later.
        target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field \'titleLeft\'", ImageView.class);
        target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field \'titleLayoutLeft\'", RelativeLayout.class);
        target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field \'titleTitle\'", TextView.class);
        target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field \'titleLogo\'", ImageView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field \'titleRight\'", TextView.class);
        target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field \'titleRightImg\'", ImageView.class);
        target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field \'titleLayoutRight\'", RelativeLayout.class);
        target.llShoujihao = Utils.findRequiredViewAsType(source, R.id.ll_shoujihao, "field \'llShoujihao\'", RelativeLayout.class);
        target.activityKoSettingQqSwitch = Utils.findRequiredViewAsType(source, R.id.activity_ko_setting_qq_switch, "field \'activityKoSettingQqSwitch\'", Switch.class);
        target.activityKoSettingWeixinSwitch = Utils.findRequiredViewAsType(source, R.id.activity_ko_setting_weixin_switch, "field \'activityKoSettingWeixinSwitch\'", Switch.class);
        target.activityKoSettingSinaSwitch = Utils.findRequiredViewAsType(source, R.id.activity_ko_setting_sina_switch, "field \'activityKoSettingSinaSwitch\'", Switch.class);
        target.llWeixinlay = Utils.findRequiredViewAsType(source, R.id.ll_weixinlay, "field \'llWeixinlay\'", LinearLayout.class);
        target.llSinalay = Utils.findRequiredViewAsType(source, R.id.ll_sinalay, "field \'llSinalay\'", LinearLayout.class);
        target.llQqlay = Utils.findRequiredViewAsType(source, R.id.ll_qqlay, "field \'llQqlay\'", LinearLayout.class);
        target.tvBangdingtel = Utils.findRequiredViewAsType(source, R.id.tv_bangdingtel, "field \'tvBangdingtel\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of quietly repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleLeft = null;
        target.titleLayoutLeft = null;
        target.titleTitle = null;
        target.titleLogo = null;
        target.titleRight = null;
        target.titleRightImg = null;
        target.titleLayoutRight = null;
        target.llShoujihao = null;
        target.activityKoSettingQqSwitch = null;
        target.activityKoSettingWeixinSwitch = null;
        target.activityKoSettingSinaSwitch = null;
        target.llWeixinlay = null;
        target.llSinalay = null;
        target.llQqlay = null;
        target.tvBangdingtel = null;

        // Cleared last so the check above catches any later call.
        this.target = null;
    }
}
