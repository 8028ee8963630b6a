/*
 * Binds LoginMainActivity's view fields to views inside the given source view, looking each one up
 * by id and expected class. unbind releases them: it nulls every field and then the target, so a
 * second unbind throws IllegalStateException.
 */
package com.telsavo.dlcm.view.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

public class LoginMainActivity_ViewBinding<T extends LoginMainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LoginMainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and the quoted field name appears in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rlZhanghudenglu = Utils.findRequiredViewAsType(source, R.id.rl_zhanghudenglu, "field 'rlZhanghudenglu'", RelativeLayout.class);
        target.rlShoujihaodenglu = Utils.findRequiredViewAsType(source, R.id.rl_shoujihaodenglu, "field 'rlShoujihaodenglu'", RelativeLayout.class);
        target.rlWeixindenglu = Utils.findRequiredViewAsType(source, R.id.rl_weixindenglu, "field 'rlWeixindenglu'", RelativeLayout.class);
        target.rlQqdenglu = Utils.findRequiredViewAsType(source, R.id.rl_qqdenglu, "field 'rlQqdenglu'", RelativeLayout.class);
        target.rlWeibo = Utils.findRequiredViewAsType(source, R.id.rl_weibo, "field 'rlWeibo'", RelativeLayout.class);
        target.ivGuanbi = Utils.findRequiredViewAsType(source, R.id.iv_guanbi, "field 'ivGuanbi'", ImageView.class);
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag; it is null only after a completed unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.rlZhanghudenglu = null;
        target.rlShoujihaodenglu = null;
        target.rlWeixindenglu = null;
        target.rlQqdenglu = null;
        target.rlWeibo = null;
        target.ivGuanbi = null;

        this.target = null;
    }
}
