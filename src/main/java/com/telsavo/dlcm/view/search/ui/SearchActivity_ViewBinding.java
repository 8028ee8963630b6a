/*
 * Connects a SearchActivity, or any subclass, to its views. The constructor looks up each
 * annotated field's view by id in the given root view and stores it in that field with a type
 * check. unbind later sets every such field back to null so the activity stops holding them. The
 * field names used here must match those declared with @BindView in SearchActivity.
 */
package com.telsavo.dlcm.view.search.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.MyListView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the layout or
    // the view has another type.
    target.searchEd = Utils.findRequiredViewAsType(source, R.id.search_ed, "field 'searchEd'", EditText.class);
    target.searchCancelLayout = Utils.findRequiredViewAsType(source, R.id.search_cancel_layout, "field 'searchCancelLayout'", LinearLayout.class);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResult'", MyListView.class);
    target.searchLs = Utils.findRequiredViewAsType(source, R.id.search_ls, "field 'searchLs'", MyListView.class);
    target.searchWeb = Utils.findRequiredViewAsType(source, R.id.search_web, "field 'searchWeb'", WebView.class);
    target.searchQkls = Utils.findRequiredViewAsType(source, R.id.search_qkls, "field 'searchQkls'", LinearLayout.class);
    target.searchClear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'searchClear'", TextView.class);
    target.searchDeleteLayout = Utils.findRequiredViewAsType(source, R.id.search_delete_layout, "field 'searchDeleteLayout'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views, but it does not touch
    // listeners already set on them.
    target.searchEd = null;
    target.searchCancelLayout = null;
    target.searchResult = null;
    target.searchLs = null;
    target.searchWeb = null;
    target.searchQkls = null;
    target.searchClear = null;
    target.searchDeleteLayout = null;

    this.target = null;
  }
}
