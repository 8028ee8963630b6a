/*
 * Fragment that inflates the activity_zm_dynamic list layout and binds its list view, empty-state
 * views and container through ButterKnife. It implements item-click, pull-to-refresh and load-more
 * callbacks, and their bodies are empty here. The binding made in onCreateView lasts until
 * onDestroyView unbinds it, so the bound fields can only be used between those two calls.
 */
package com.telsavo.dlcm.view.selfmedia.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseFragment;
import com.telsavo.dlcm.utils.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 其他
 */
public class OtherFragment extends BaseFragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    @BindView(R.id.dy_cuslistview)
    XListView dyCuslistview;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.dy_cus)
    LinearLayout dyCus;
    private LayoutInflater mInflater;
    private List<Map<String, Object>> dataArray = new ArrayList<>();    //数据数组
    private List<Map<String, Object>> linkmandataArray = new ArrayList<>();
    private String tel;
    Unbinder unbinder;
    private static String logTag = OtherFragment.class.getSimpleName();
    private int page = 1;
    private int page_size = 10;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container argument is not used. Inflating with a null parent means the root's layout
        // parameters are not applied against the real parent.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.activity_zm_dynamic,null);
        mInflater = LayoutInflater.from(getActivity());
        // Fills every @BindView field from v. The Unbinder is kept so onDestroyView can release
        // the same binding.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    @Override
    public void onRefresh() {
    }

    // 停止刷新
    private void onLoad() {
        // Ends both the refresh and the load-more indicator in one call, so it works after either
        // kind of fetch. It then labels the refresh time "刚刚".
        dyCuslistview.stopRefresh();
        dyCuslistview.stopLoadMore();
        dyCuslistview.setRefreshTime("刚刚");
    }

    @Override
    public void onLoadMore() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so any later use of dyCuslistview or the layouts
        // sees null. A second unbind throws.
        unbinder.unbind();
    }
}
