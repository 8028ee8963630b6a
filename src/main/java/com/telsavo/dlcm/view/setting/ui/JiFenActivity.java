/*
 * Shows the user's score total, its end date and a paged score history in a pull-to-refresh list,
 * and opens a score rules page from the title bar. A pull-down sets page to 1 and a pull-up raises
 * it, and both then send getScoreList with the user id and that page. Replies come back through
 * OnResponsSuccess or OnResponseFault, which switch on the tag string that matches the name given
 * to sendRequest. Score entries go into listjifen, the list JiFenAdapter was built with, so that
 * list is changed in place and the adapter is notified.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.view.login.model.CommentUrlBean;
import com.telsavo.dlcm.view.main.ui.ShouYeLunBoActivity;
import com.telsavo.dlcm.view.setting.adapter.JiFenAdapter;
import com.telsavo.dlcm.view.setting.model.GetScoreBean;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshBase;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分
 */
public class JiFenActivity extends BaseActivity implements View.OnClickListener, IOnResponseListener,
        PullToRefreshBase.OnRefreshListener<View> {
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;
    @BindView(R.id.title_title)
    TextView titleTitle;
    @BindView(R.id.title_logo)
    ImageView titleLogo;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_layout_right)
    RelativeLayout titleLayoutRight;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rl_me)
    RelativeLayout rlMe;
    @BindView(R.id.lv_xunjia)
    PullToRefreshListView lvXunjia;

    /**
     * Supplies the user id sent with every score list request.
     */
    SystemConfig system;
    CommentUrlBean commentUrlBean;// 特殊类请求
    /**
     * Last parsed score list reply, replaced by each getScoreList reply that passes parseJson.
     */
    GetScoreBean bean;
    JiFenAdapter jiFenAdapter;
    /**
     * 1-based page number. Pull-down resets it to 1 and pull-up increments it before the request
     * is sent, so it always names the page being requested; a failed pull-up lowers it again.
     */
    int page = 1;
    /**
     * Backing list handed to jiFenAdapter; a page 1 reply replaces its contents and later pages
     * are appended to it.
     */
    List<GetScoreBean.DataBean.ScoreListBean> listjifen = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_jifen);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind, since every view field it touches is set there. No request
     * is sent directly here; the score list is only requested from the refresh callbacks.
     */
    private void init() {
        system = new SystemConfig(this);
        titleLayoutLeft.setOnClickListener(this);// 左侧返回控件
        titleTitle.setText(getString(R.string.wodejifen));
        titleRight.setText(getString(R.string.jifenrule));
        titleRight.setOnClickListener(this);
        jiFenAdapter = new JiFenAdapter(this, listjifen);
        lvXunjia.setAdapter(jiFenAdapter);
        lvXunjia.setPullRefreshEnabled(true);// 下拉刷新
        lvXunjia.setPullLoadEnabled(true);// 上拉刷新
        lvXunjia.setOnRefreshListener(this);
        lvXunjia.doPullRefreshing(true, 100);
    }

    /**
     * 请求特殊类服务
     */
    private void getCommonUrl(int i) {
        // The type is sent as a string; its reply comes back under the tag getCommonUrl and opens
        // a page only on NET_OK.
        Map<String, Object> params = new HashMap<>();
        params.put("urltype", i + "");//3积分规则
        RequestFacotry.getRequest().sendRequest(JiFenActivity.this, "getCommonUrl", params, this);
    }

    /*
        获取积分记录
     */
    private void getScoreList() {
        // Uses the page value already set by a refresh callback; after a page 1 load, two pull-ups
        // send pages 2 and then 3.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", system.UserId());
        params.put("page", page + "");
        RequestFacotry.getRequest().sendRequest(this, "getScoreList", params, this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // The tag becomes the request name for the switch below; the same names are passed to
        // sendRequest.
        String fun = tag.toString();
        // When parseJson rejects the response, a score list reply counts as failed.
        if (ParseJosnUtil.parseJson(response, true, JiFenActivity.this)) {
            switch (fun) {
                case "getScoreList":
                    bean = new Gson().fromJson(response, GetScoreBean.class);
                    if (bean.getStatusCode() == ResultCode.NET_OK) {
                        // A reply without a score list shows a zero total and dashes for the date,
                        // ends both indicators and leaves listjifen as it was; the break skips the
                        // filling below.
                        if(bean.getData().getScore_list()==null){
                            tvJifen.setText("0");
                            tvDate.setText("截至日期"+" "+"--"+" "+"--"+" "+"--");
                            ToastUtil.show(JiFenActivity.this, "无积分");
                            lvXunjia.onPullDownRefreshComplete();
                            lvXunjia.onPullUpRefreshComplete();
                            break;
                        }
                        tvJifen.setText(bean.getData().getScore_total());
                        tvDate.setText("截至日期" + " " + bean.getData().getScore_endtime());
                        // Only page 1 clears, so a pull-down replaces the rows while a pull-up
                        // appends: 10 rows on page 1 plus 10 on page 2 show 20, and a new
                        // pull-down brings back 10.
                        if(page==1){
                            listjifen.clear();
                        }
                        listjifen.addAll(bean.getData().getScore_list());
                        jiFenAdapter.notifyDataSetChanged();
                    }
                    // Both indicators end here whether or not the status code was NET_OK.
                    lvXunjia.onPullDownRefreshComplete();
                    lvXunjia.onPullUpRefreshComplete();
                    break;
                case "getCommonUrl"://签到游戏，积分说明等
                    commentUrlBean = new Gson().fromJson(response, CommentUrlBean.class);
                    // Nothing opens unless the status code is NET_OK.
                    if (commentUrlBean.getStatusCode() == ResultCode.NET_OK) {
                        String htmlurl = commentUrlBean.getData().getTheurl();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The link and a fixed title travel as extras under the keys url and
                        // titlename.
                        bundle.putString("url", htmlurl);
                        bundle.putString("titlename", "积分规则");
                        intent.putExtras(bundle);
                        intent.setClass(JiFenActivity.this, ShouYeLunBoActivity.class);
                        JiFenActivity.this.startActivity(intent);
                    }
                    break;
            }
        } else if (fun.equals("getScoreList")) {
            onScoreListFailed();
        }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        Log.e("OnResponseFault", "" + errorCode);
        // A failed request logs the code and shows the network status; the list is left
        // unchanged.
        ParseJosnUtil.ShowNetStatus(this, errorCode);
        // Only score list faults touch page and the indicators; a rules link fault just shows the
        // status.
        if (tag.toString().equals("getScoreList")) {
            onScoreListFailed();
        }
    }

    /**
     * A failed score list request ends both indicators, and a failed pull-up lowers page again so
     * that the next pull-up asks for the same page.
     */
    private void onScoreListFailed() {
        if (page > 1) {
            page--;
        }
        lvXunjia.onPullDownRefreshComplete();
        lvXunjia.onPullUpRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        // The back area closes the screen; the right title text asks for the rules link with type
        // 3.
        switch (view.getId()) {
            case R.id.title_layout_left:
                finish();
                break;
            case R.id.title_right:
                getCommonUrl(3);//积分规则,
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<View> refreshView) {
        // Resetting page makes the reply clear listjifen before adding rows.
        page = 1;
        getScoreList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<View> refreshView) {
        // Raised before sending so the request names the next page; for example 1 becomes 2.
        page++;
        getScoreList();
    }
}
