/*
 * ListView with a stretchable header row for pull-to-refresh and a footer row for loading more.
 * onTouchEvent grows the header while the list is at the top and decides on release whether to
 * start a refresh. The scroll listener and the footer click both go through startLoadMore.
 * mPullRefreshing and mPullLoading stay true until the caller calls stopRefresh or stopLoadMore,
 * which blocks repeat callbacks in between.
 */
package com.telsavo.dlcm.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。头部一行(下拉提示)、底部一行(加载更多)会占用 onItemClick 的位置。
 * 加载更多: 点击底部一行, 或滑动停在列表末尾, 都会调用 startLoadMore()。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    private LinearLayout mHeaderView;
    private TextView mHeaderText;
    private LinearLayout mFooterView;
    private TextView mFooterText;
    /**
     * Appended to the pull label, e.g. "下拉刷新 " followed by whatever setRefreshTime stored.
     */
    private String mRefreshTime = "";
    private boolean mEnablePullRefresh = true;
    /**
     * Off until setPullLoadEnable(true), which also shows the footer text.
     */
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mFooterAdded;
    /**
     * Raw screen Y of the previous touch event, used to get the change on each move.
     */
    private float mLastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = new LinearLayout(context);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        // Height 0 keeps the header row invisible until a pull stretches it.
        mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // 可选中的头部: 不可选中时 ListView 从第 1 行排起, 下拉刷新要求的 getFirstVisiblePosition()==0 永远不成立
        addHeaderView(mHeaderView);

        mFooterView = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        int pad = DensityUtil.dip2px(context, 12);
        mFooterText.setPadding(0, pad, 0, pad);
        mFooterText.setVisibility(GONE);
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Registers itself through super. A later setOnScrollListener call replaces it, and
        // loading on scroll then stops.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部一行放在最后一个
        if (!mFooterAdded) {
            mFooterAdded = true;
            // Added only once, before the first adapter, and not selectable. It is the only footer
            // added here, so it holds the last position, which onScrollStateChanged relies on.
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Resets the loading flag and label, so enabling or disabling during a load drops the load
        // in progress.
        mPullLoading = false;
        mFooterText.setText("查看更多");
        mFooterText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }

    public void setRefreshTime(String time) {
        mRefreshTime = time;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterText.setText("查看更多");
    }

    /**
     * 加载更多 (底部一行被点击, 或滑到末尾时调用)
     */
    public void startLoadMore() {
        // The flag blocks duplicate onLoadMore calls from repeated taps or scroll stops until
        // stopLoadMore is called.
        if (mEnablePullLoad && !mPullLoading) {
            mPullLoading = true;
            mFooterText.setText("正在加载...");
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
        // Negative heights are clamped to 0; they occur when the user pushes an open header back
        // up past its start.
        lp.height = Math.max(0, height);
        mHeaderText.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulls only while the header row is at the top. Once the header is open, upward
                // moves (negative delta) also pass, so the user can shrink it again.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderText.getLayoutParams().height > 0 || deltaY > 0)) {
                    // Dividing by 1.8 adds resistance: a 90 px finger move grows the header by 50
                    // px.
                    setHeaderHeight((int) (mHeaderText.getLayoutParams().height + deltaY / 1.8f));
                    mHeaderText.setText(mHeaderText.getLayoutParams().height > getRefreshHeight() ? "松开刷新" : "下拉刷新 " + mRefreshTime);
                    // Returning without calling super keeps the list from scrolling while the
                    // header is being stretched.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mPullRefreshing && mHeaderText.getLayoutParams().height > 0) {
                    // A release above the 60 dp threshold starts a refresh and keeps the header at
                    // that height until stopRefresh. A shorter pull collapses the header.
                    if (mEnablePullRefresh && mHeaderText.getLayoutParams().height > getRefreshHeight()) {
                        mPullRefreshing = true;
                        mHeaderText.setText("正在刷新...");
                        setHeaderHeight(getRefreshHeight());
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private int getRefreshHeight() {
        return DensityUtil.dip2px(getContext(), 60);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires when the footer is the last
        // visible row after scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
