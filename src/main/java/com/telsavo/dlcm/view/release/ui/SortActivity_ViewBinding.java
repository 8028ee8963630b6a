/*
 * Binds SortActivity's view fields to the views under source and clears them again. The
 * constructor looks up each required id, checks its widget type and assigns it to the target's
 * field. unbind() nulls the same nine fields and then the target, so a second unbind() throws
 * IllegalStateException.
 */
package com.telsavo.dlcm.view.release.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.draglivtview.DragListView;

public class SortActivity_ViewBinding<T extends SortActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SortActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Bound as DragListView, the custom list type that SortActivity declares for this field. A
    // layout view of any other type makes the lookup fail.
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.sort_listView, "field 'sortListView'", DragListView.class);
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.sort_tv, "field 'sortTv'", TextView.class);
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor is released here. Adding a binding needs a matching
    // line in both places.
    target.sortListView = null;
    target.sortTv = null;
    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.titleLayoutRight = null;

    this.target = null;
  }
}
