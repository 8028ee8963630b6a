/*
 * Copies nine views of a HomeMainFragment layout into the fragment's fields and clears them again.
 * The constructor looks each view up by id in source with Utils.findRequiredViewAsType, which
 * throws if the id is absent or the view has another type, so the layout must hold all nine.
 * unbind sets the same fields back to null and drops the target, after which a second unbind
 * throws.
 */
package com.telsavo.dlcm.view.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

public class HomeMainFragment_ViewBinding<T extends HomeMainFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeMainFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mainTabContent = Utils.findRequiredViewAsType(source, R.id.main_tab_content, "field 'mainTabContent'", FrameLayout.class);
    target.homeMain = Utils.findRequiredViewAsType(source, R.id.home_main, "field 'homeMain'", RadioButton.class);
    target.homePurchase = Utils.findRequiredViewAsType(source, R.id.home_purchase, "field 'homePurchase'", RadioButton.class);
    target.homeUgc = Utils.findRequiredViewAsType(source, R.id.home_ugc, "field 'homeUgc'", RadioButton.class);
    target.homeFind = Utils.findRequiredViewAsType(source, R.id.home_find, "field 'homeFind'", RadioButton.class);
    target.homeMy = Utils.findRequiredViewAsType(source, R.id.home_my, "field 'homeMy'", RadioButton.class);
    target.homeRg = Utils.findRequiredViewAsType(source, R.id.home_rg, "field 'homeRg'", RadioGroup.class);
    target.llRg = Utils.findRequiredViewAsType(source, R.id.ll_rg, "field 'llRg'", LinearLayout.class);
    target.homeFabu = Utils.findRequiredViewAsType(source, R.id.home_fabu, "field 'homeFabu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so each binding instance can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainTabContent = null;
    target.homeMain = null;
    target.homePurchase = null;
    target.homeUgc = null;
    target.homeFind = null;
    target.homeMy = null;
    target.homeRg = null;
    target.llRg = null;
    target.homeFabu = null;

    // Dropping the target arms the guard above for any later call.
    this.target = null;
  }
}
