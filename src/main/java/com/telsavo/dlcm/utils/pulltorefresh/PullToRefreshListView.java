/*
 * Supplies a ListView as the pull-to-refresh content and decides from the list's scroll position
 * when a pull-down may start. It calls startLoading() when scrolling stops on the last row. setTip
 * adds a text view that the ListView shows in its own place while the adapter is empty.
 */
package com.telsavo.dlcm.utils.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 内容为 ListView 的下拉刷新控件; 滑动停在最后一行时上拉加载 (startLoading)。
 * setTip 给出列表为空时显示的文字。
 */
public class PullToRefreshListView extends PullToRefreshBase<View> implements AbsListView.OnScrollListener {

    private TextView mTipView;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setOnScrollListener(this);
        return listView;
    }

    @Override
    public ListView getRefreshableView() {
        return (ListView) mRefreshableView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView lv = getRefreshableView();
        // Ready when the list is hidden because its empty view is showing, when it has no rows, or
        // when its first row is fully in view. A first row with top -5 against padding 0 counts as
        // scrolled and returns false.
        return lv.getVisibility() != VISIBLE || lv.getChildCount() == 0
                || (lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop());
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * 列表为空时显示的提示文字
     */
    public void setTip(String tip) {
        if (mTipView == null) {
            mTipView = new TextView(getContext());
            mTipView.setGravity(Gravity.CENTER);
            // Inserted right after the list with the same weight, so it takes the list's space
            // while the list is hidden.
            addView(mTipView, indexOfChild(mRefreshableView) + 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            getRefreshableView().setEmptyView(mTipView);
        }
        mTipView.setText(tip);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // For example, with 20 items loading starts once the list settles with row 19 visible. The
        // flags in startLoading stop repeated starts.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
