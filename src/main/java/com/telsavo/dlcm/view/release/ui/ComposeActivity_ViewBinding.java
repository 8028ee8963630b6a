/*
 * Binds ComposeActivity's view fields to the views of its layout, and later releases them. The
 * constructor runs on the UI thread; it looks up each id under source, checks it against the
 * declared widget type and assigns it straight to the matching field on target. unbind() sets
 * those same fields to null and drops the target, so each binding is meant to be built once and
 * cleared once. A second unbind() throws IllegalStateException. The fields are written directly,
 * so they cannot be private in ComposeActivity.
 */
package com.telsavo.dlcm.view.release.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;

public class ComposeActivity_ViewBinding<T extends ComposeActivity> implements Unbinder {
  /**
   * Stays set until unbind(); null means the bindings have already been cleared.
   */
  protected T target;

  @UiThread
  public ComposeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception when the id is missing or the view is of
    // another type, and the quoted text names the field in that error. So this layout must contain
    // every one of these ids.
    target.titleLeft = Utils.findRequiredViewAsType(source, R.id.title_left, "field 'titleLeft'", ImageView.class);
    target.titleLayoutLeft = Utils.findRequiredViewAsType(source, R.id.title_layout_left, "field 'titleLayoutLeft'", RelativeLayout.class);
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleLogo = Utils.findRequiredViewAsType(source, R.id.title_logo, "field 'titleLogo'", ImageView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.titleLayoutRight = Utils.findRequiredViewAsType(source, R.id.title_layout_right, "field 'titleLayoutRight'", RelativeLayout.class);
    target.fabuComposeTitleClear = Utils.findRequiredViewAsType(source, R.id.fabu_compose_title_clear, "field 'fabuComposeTitleClear'", ImageView.class);
    target.fabuComposeDelet = Utils.findRequiredViewAsType(source, R.id.fabu_compose_delet, "field 'fabuComposeDelet'", RelativeLayout.class);
    target.fabuComposeBiaotiLayout = Utils.findRequiredViewAsType(source, R.id.fabu_compose_biaoti_layout, "field 'fabuComposeBiaotiLayout'", LinearLayout.class);
    // Bound as a plain ListView, so the field in ComposeActivity must have a type that a ListView
    // can be assigned to.
    target.fabuComposeMylistview = Utils.findRequiredViewAsType(source, R.id.fabu_compose_mylistview, "field 'fabuComposeMylistview'", ListView.class);
    target.fabuComposePhotoLayout = Utils.findRequiredViewAsType(source, R.id.fabu_compose_photo_layout, "field 'fabuComposePhotoLayout'", RelativeLayout.class);
    target.fabuComposeEd = Utils.findRequiredViewAsType(source, R.id.fabu_compose_ed, "field 'fabuComposeEd'", EditText.class);
    target.fabuComposeClearLayout = Utils.findRequiredViewAsType(source, R.id.fabu_compose_clear_layout, "field 'fabuComposeClearLayout'", RelativeLayout.class);
    target.fabuComposeSeleceLayout = Utils.findRequiredViewAsType(source, R.id.fabu_compose_selece_layout, "field 'fabuComposeSeleceLayout'", RelativeLayout.class);
    target.fabuComposePaixuLayout = Utils.findRequiredViewAsType(source, R.id.fabu_compose_paixu_layout, "field 'fabuComposePaixuLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which would otherwise null the fields of an activity that
    // is no longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is set to null here. A new binding needs a line in
    // both places, or the activity would keep a reference to that view.
    target.titleLeft = null;
    target.titleLayoutLeft = null;
    target.titleTitle = null;
    target.titleLogo = null;
    target.titleRight = null;
    target.titleRightImg = null;
    target.titleLayoutRight = null;
    target.fabuComposeTitleClear = null;
    target.fabuComposeDelet = null;
    target.fabuComposeBiaotiLayout = null;
    target.fabuComposeMylistview = null;
    target.fabuComposePhotoLayout = null;
    target.fabuComposeEd = null;
    target.fabuComposeClearLayout = null;
    target.fabuComposeSeleceLayout = null;
    target.fabuComposePaixuLayout = null;

    // Clearing the target last is what makes a repeated unbind() fail the check above.
    this.target = null;
  }
}
