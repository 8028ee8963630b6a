/*
 * Shows the paged comment list of one news item with pull-down refresh and pull-up loading. init
 * wires the list to an adapter that shares the listdate list and then starts a pull-down refresh.
 * Each pull sets page and calls getCommentList; the reply replaces the list for page 1 and appends
 * for later pages. Whatever the outcome, both refresh indicators are stopped so the next pull can
 * start.
 */
package com.telsavo.dlcm.view.main.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.view.main.adpter.MovieFooterAdapter;
import com.telsavo.dlcm.view.main.modle.CommentBean;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshBase;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinglunListActivity extends BaseActivity implements IOnResponseListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener<View> {

    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;
    @BindView(R.id.title_title)
    TextView titleTitle;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_logo)
    ImageView titleLogo;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_layout_right)
    RelativeLayout titleLayoutRight;
    @BindView(R.id.lv_pll)
    PullToRefreshListView lvPll;
    /**
     * Built on the same listdate instance, so items added to or cleared from listdate reach the
     * adapter after notifyDataSetChanged.
     */
    MovieFooterAdapter listadapter;
    @BindView(R.id.title_left)
    ImageView titleLeft;
    CommentBean commentBean;
    SystemConfig systemConfig;
    String news_id = "";
    /**
     * The 1-based page number sent with the next request; pull-down resets it and pull-up raises
     * it before sending.
     */
    int page = 1;
    private List<CommentBean.DataBean.CommentlistBean> listdate = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinlunlist);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        systemConfig = new SystemConfig(this);

        if (getIntent().getExtras() != null) {
            news_id = getIntent().getExtras().getString("news_id", "");
        }
        lvPll.setTip("暂无评论");
        titleLayoutLeft.setOnClickListener(this);
        titleTitle.setText("评论");
        listadapter = new MovieFooterAdapter(this, listdate);
        // Hands the news id to the adapter as well as to the request.
        listadapter.setNewid(news_id);
        lvPll.setAdapter(listadapter);
        lvPll.setPullRefreshEnabled(true);
        lvPll.setPullLoadEnabled(true);
        lvPll.setOnRefreshListener(this);
        // Nothing else in init requests data, so the first page loads only through this refresh
        // call.
        lvPll.doPullRefreshing(true, 100);
    }

    //评论列表接口
    private void getCommentList() {
        Map<String, Object> param = new HashMap<>();
        param.put("userid", systemConfig.UserId());
        param.put("news_id", news_id);
        // Sent as a string, for example "2".
        param.put("page", page + "");
        RequestFacotry.getRequest().sendRequest(this, "getCommentList", param, this  );
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        if (ParseJosnUtil.parseJson(response, false, this)) {
            switch (tag.toString()) {
                case "getCommentList"://评论列表
                    commentBean = new Gson().fromJson(response, CommentBean.class);
                    if (commentBean == null) {
                        commentBean = new CommentBean();
                    }
                    if (commentBean.getStatusCode() == ResultCode.NET_OK) {
                        // Page 1 replaces the list: after a pull-down, 10 old items are dropped
                        // before the new page is added. Page 2 appends, so 10 + 10 items give 20
                        // rows.
                        if (page == 1) {
                            listdate.clear();
                        }
                        listdate.addAll(commentBean.getData().getCommentlist());
                        listadapter.notifyDataSetChanged();
                    }
                    // Runs even when the status is not OK, so a refused page still releases the
                    // indicators.
                    lvPll.onPullDownRefreshComplete();
                    lvPll.onPullUpRefreshComplete();
                    break;

            }
        } else {
            // A reply parseJson rejects stops both indicators too, or further pulls stay blocked.
            lvPll.onPullDownRefreshComplete();
            lvPll.onPullUpRefreshComplete();
        }
    }

    @Override
    public void OnResponseFault(Object tag, int code) {
        ParseJosnUtil.ShowNetStatus(this, code);
        // A failed pull-up gives its page back, so the next pull-up asks for it again.
        if (page > 1) {
            // For example, if page 3 fails the value drops to 2, and the next pull-up asks for 3
            // again. Page 1 is left alone because pull-down always resets it.
            page--;
        }
        lvPll.onPullDownRefreshComplete();
        lvPll.onPullUpRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left:
                finish();
                break;

        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
        // Resetting before the request makes the reply take the clear-then-fill path.
        page = 1;
        getCommentList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
        // Raised before sending; OnResponseFault undoes the step if the request fails.
        page++;
        getCommentList();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only redraws the items already in listdate; no request is sent here.
        listadapter.notifyDataSetChanged();
    }

}
