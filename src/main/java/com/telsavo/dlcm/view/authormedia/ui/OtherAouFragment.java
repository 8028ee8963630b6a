/*
 * Inflates the dynamic-list layout and binds its list view and empty-state views with ButterKnife,
 * implementing the list's refresh, load-more and item-click callbacks with empty bodies, so no
 * data is fetched or shown. The private onLoad helper only ends the list's refresh and load-more
 * states. onCreateView must run before onDestroyView, because the unbinder it stores is what
 * onDestroyView releases.
 */
package com.telsavo.dlcm.view.authormedia.ui;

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
 * 动态
 */
public class OtherAouFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private static String logTag = OtherAouFragment.class.getSimpleName();
    private LayoutInflater mInflater;
    private List<Map<String, Object>> dataArray = new ArrayList<>();
    private List<Map<String, Object>> linkmandataArray = new ArrayList<>();
    // 标记为，当前是第几页，
    private int page = 1;
    // 标记每一页有多少条数据
    private int page_size = 10;
    private String tel;
    @BindView(R.id.dy_cuslistview)
    XListView dyCuslistview;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.dy_cus)
    LinearLayout dyCus;
    Unbinder unbinder;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes on the layout's root are not
        // applied against the container.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.activity_zm_dynamic, null);
        mInflater = LayoutInflater.from(getActivity());
        // The returned Unbinder is kept so onDestroyView can release these bindings when the view
        // goes away.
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
    public void onRefresh() {

    }

    /**
     * 停止刷新和显示最后刷新时间
     */
    private void onLoad() {
        // The null check lets onLoad be called safely when the list view is not bound, either
        // before onCreateView or after the bindings are cleared.
        if (dyCuslistview != null) {
            dyCuslistview.stopRefresh();
            dyCuslistview.stopLoadMore();
            // The label shown as the last refresh time is always the fixed text for "just now",
            // not a measured time.
            dyCuslistview.setRefreshTime("刚刚");
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
