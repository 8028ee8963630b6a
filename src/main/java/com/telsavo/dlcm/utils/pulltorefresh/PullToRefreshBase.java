/*
 * Stacks a header tip, a content view built by the subclass and a footer tip vertically, and turns
 * a downward drag into a refresh request. onInterceptTouchEvent takes over a drag once the content
 * is at its top, and onTouchEvent sizes the header to half the drag distance. Releasing past the
 * refresh height enters the refreshing state and calls onPullDownToRefresh. startLoading(), called
 * from outside, shows the footer and calls onPullUpToRefresh. mRefreshing and mLoading stay set
 * until the matching complete method is called.
 */
package com.telsavo.dlcm.utils.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsavo.dlcm.utils.DensityUtil;

/**
 * 下拉刷新 / 上拉加载的容器: 头部提示、可刷新的内容 View、底部提示上下排列。
 * 内容在顶部时下拉超过一定距离松手 → onPullDownToRefresh; startLoading() → onPullUpToRefresh。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected T mRefreshableView;
    private TextView mHeader;
    private TextView mFooter;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled;
    private boolean mRefreshing;
    private boolean mLoading;
    /**
     * Y of the last ACTION_DOWN, recorded in onInterceptTouchEvent and used by onTouchEvent as the
     * start of the drag.
     */
    private float mDownY = -1;
    /**
     * Bound to the main looper, so doPullRefreshing runs startRefreshing on the UI thread even
     * when it is called from another thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = tipView(context);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mFooter = tipView(context);
        mFooter.setText("正在加载...");
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 44)));
    }

    private static TextView tipView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容是否已在顶部, 可以开始下拉
     */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
        if (!pullLoadEnabled) {
            // Turning loading off also ends any load in progress and hides the footer.
            onPullUpRefreshComplete();
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void onPullDownRefreshComplete() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void onPullUpRefreshComplete() {
        mLoading = false;
        mFooter.setVisibility(GONE);
    }

    /**
     * 延迟 delayMillis 后进入刷新状态并回调 onPullDownToRefresh
     */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefreshing();
            }
        }, delayMillis);
    }

    private void startRefreshing() {
        // Repeated calls during a refresh do nothing, so the listener is called once per refresh.
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mHeader.setText("正在刷新...");
        setHeaderHeight(getRefreshHeight());
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    /**
     * 上拉加载下一页 (滑到列表末尾时调用): 仅在允许上拉加载、且不在加载中时回调 onPullUpToRefresh
     */
    public void startLoading() {
        // A load never starts during a refresh. A pull-down, by contrast, is blocked only by
        // mRefreshing, so it can begin while a load is running.
        if (!mPullLoadEnabled || mLoading || mRefreshing) {
            return;
        }
        mLoading = true;
        mFooter.setVisibility(VISIBLE);
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private int getRefreshHeight() {
        return DensityUtil.dip2px(getContext(), 50);
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        // Negative heights, which come from dragging back above the start point, are clamped to 0.
        lp.height = Math.max(0, height);
        mHeader.setLayoutParams(lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mPullRefreshEnabled && !mRefreshing) {
            // Only a downward move larger than the touch slop is taken over, so taps and small
            // jitters still reach the content.
            return ev.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop() && isReadyForPullDown();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 列表为空时按在提示文字上也能下拉
                return mPullRefreshEnabled && !mRefreshing;
            case MotionEvent.ACTION_MOVE:
                // Halving makes the header trail the finger. With a refresh height of 100 px, a
                // 240 px drag gives 120 px and shows the release text, while a 160 px drag gives
                // 80 px.
                int height = (int) ((ev.getY() - mDownY) / 2);
                setHeaderHeight(height);
                mHeader.setText(height > getRefreshHeight() ? "松开刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The header's current height decides the outcome. Above the refresh height the
                // header stays open at the refresh height while refreshing; otherwise it collapses
                // to 0.
                if (mHeader.getLayoutParams().height > getRefreshHeight()) {
                    startRefreshing();
                } else {
                    setHeaderHeight(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
