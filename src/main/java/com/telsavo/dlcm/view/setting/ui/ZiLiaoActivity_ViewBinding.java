/*
 * Copies the fifteen views that ZiLiaoActivity declares with @BindView out of its layout into
 * those fields, and clears them again. ButterKnife.bind in that activity finds this class by its
 * name and runs the constructor, after which init can attach listeners. Each lookup finds an id
 * under the root view and casts it to the declared type, and unbind sets every field back to null
 * and then drops the target.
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

public class ZiLiaoActivity_ViewBinding<T extends ZiLiaoActivity> implements Unbinder {

    /**
     * Held only from construction to unbind, where null then marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public ZiLiaoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another type throws an exception naming the field, so every id
        // listed here must stay in activity_setting_ziliao with a matching widget type.
        target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field \'titleLeft\'", ImageView.class);
        target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field \'titleLayoutLeft\'", RelativeLayout.class);
        target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field \'titleTitle\'", TextView.class);
        target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field \'titleLogo\'", ImageView.class);
        target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field \'titleRight\'", TextView.class);
        target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field \'titleRightImg\'", ImageView.class);
        target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field \'titleLayoutRight\'", RelativeLayout.class);
        target.ivPerson = Utils.findRequiredViewAsType(source, R.id.iv_person, "field \'ivPerson\'", ImageView.class);
        target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field \'llPerson\'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field \'tvName\'", TextView.class);
        target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field \'rlName\'", RelativeLayout.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field \'tvSex\'", TextView.class);
        target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field \'rlSex\'", RelativeLayout.class);
        target.tvDizhi = Utils.findRequiredViewAsType(source, R.id.tv_dizhi, "field \'tvDizhi\'", TextView.class);
        target.rlDizhi = Utils.findRequiredViewAsType(source, R.id.rl_dizhi, "field \'rlDizhi\'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice fails here rather than nulling an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleLeft = null;
        target.titleLayoutLeft = null;
        target.titleTitle = null;
        target.titleLogo = null;
        target.titleRight = null;
        target.titleRightImg = null;
        target.titleLayoutRight = null;
        target.ivPerson = null;
        target.llPerson = null;
        target.tvName = null;
        target.rlName = null;
        target.tvSex = null;
        target.rlSex = null;
        target.tvDizhi = null;
        target.rlDizhi = null;

        // Cleared after the fields so the guard above catches any later call.
        this.target = null;
    }
}
