/*
 * Lists the user's browsing history page by page in a pull-to-refresh list and opens a detail
 * screen when an entry is tapped. init sends the first getMyScanOrSave request for page 1 before
 * initView builds the adapter and listeners; later requests come from pull-down, which resets page
 * to 1, and pull-up, which raises it. OnResponsSuccess fills paramdata, the list HostoryAdapter
 * was given, clearing it for page 1 and turning pull-up off once a page holds fewer than 18
 * entries. onItemClick picks a screen by the entry's news type, and onClick opens the media page
 * of an entry's author.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshBase;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshListView;
import com.telsavo.dlcm.view.authormedia.ui.AuthormediaActivity;
import com.telsavo.dlcm.view.main.modle.FollowBean;
import com.telsavo.dlcm.view.main.ui.MovieAcitivity;
import com.telsavo.dlcm.view.main.ui.MovieHtmlActivity;
import com.telsavo.dlcm.view.main.ui.PhotoDetailActivity;
import com.telsavo.dlcm.view.main.ui.WebViewActivity;
import com.telsavo.dlcm.view.selfmedia.ui.SelfmediaActivity;
import com.telsavo.dlcm.view.setting.adapter.HostoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 浏览历史
 */
public class LLHostoryActivity extends BaseActivity implements View.OnClickListener, IOnResponseListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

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
    @BindView(R.id.xl_lishi)
    PullToRefreshListView xlLishi;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    /**
     * Gives the user id for requests and for telling the user's own entries from other authors'.
     */
    SystemConfig system;
    private HostoryAdapter adapter;
    /**
     * 1-based page number, reset to 1 by pull-down and raised by pull-up before the request is
     * sent; a refused or failed pull-up lowers it again.
     */
    int page = 1;
    /**
     * Row data shared with adapter, so it is changed in place and the adapter is notified.
     */
    private List<FollowBean.DataBean> paramdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_llhostory);
        ButterKnife.bind(this);
        init();
        initView();
    }

    /**
     * 1
     * 后台返回数据初始化
     */
    private void init() {
        // Runs before initView, so the page 1 request is already sent when the list and adapter
        // are set up.
        system = new SystemConfig(this);
        titleLayoutLeft.setOnClickListener(this);// 左侧返回控件
        titleTitle.setText(getString(R.string.lishilook));
        getMyScanOrSave();
    }

    /**
     * 2
     * 控件属性初始化
     */
    private void initView() {
        // The text view serves as the list's empty view, shown while the adapter holds no rows.
        empty.setText("暂无浏览历史");
        xlLishi.getRefreshableView().setEmptyView(empty);
        xlLishi.setPullRefreshEnabled(true);// 下拉刷新
        xlLishi.setPullLoadEnabled(true);// 上啦加载
        xlLishi.setOnRefreshListener(this);
        adapter = new HostoryAdapter(LLHostoryActivity.this, paramdata);
        xlLishi.setAdapter(adapter);
        xlLishi.setOnItemClickListener(this);// list的item点击事件
    }

    /**
     * 获取我的收藏或我的浏览
     */
    private void getMyScanOrSave() {
        // Sends the current page as a string with a fixed querytype of 1; the reply comes back
        // under the tag getMyScanOrSave.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", system.UserId());
        params.put("page", page + "");
        params.put("querytype", "1");
        RequestFacotry.getRequest().sendRequest(LLHostoryActivity.this, "getMyScanOrSave", params, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left:
                finish();
                break;
            // Clicks on a row view with this id arrive here; the view's tag must be an Integer
            // holding the row index into paramdata.
            case R.id.ll_touxiangimg:
                int pos = (int) view.getTag();
                String author_id = paramdata.get(pos).getAuthor_id();
                // A blank author id ignores the click; the user's own id opens SelfmediaActivity
                // with no extras, and any other id opens AuthormediaActivity with author_id.
                if (!StringUtils.isBlank(author_id)) {
                    if (author_id.equals(system.UserId())) {// 自己的媒体中心
                        Intent intent1 = new Intent(LLHostoryActivity.this, SelfmediaActivity.class);
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(LLHostoryActivity.this, AuthormediaActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("author_id", author_id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            // Routed exactly like the case above, using the tag of this view as the row index.
            case R.id.follow_authorId:
                int pos1 = (int) view.getTag();
                String author_id1 = paramdata.get(pos1).getAuthor_id();
                if (!StringUtils.isBlank(author_id1)) {
                    if (author_id1.equals(system.UserId())) {// 自己的媒体中心
                        Intent intent1 = new Intent(LLHostoryActivity.this, SelfmediaActivity.class);
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(LLHostoryActivity.this, AuthormediaActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("author_id", author_id1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // Indicators end before parsing, so every reply stops them, refused ones too.
        onLoad();
        String fun = tag.toString();
        if (ParseJosnUtil.parseJson(response, true, LLHostoryActivity.this)) {
            switch (fun) {
                case "getMyScanOrSave":
                    FollowBean fb = new Gson().fromJson(response, FollowBean.class);
                    // Gson gives null for an empty reply, so an empty FollowBean is used instead
                    // to keep getStatusCode from failing.
                    if (fb == null) {
                        fb = new FollowBean();
                    }
                    if (fb.getStatusCode() == ResultCode.NET_OK) {
                        // Page 1 replaces the rows; later pages append to them.
                        if (page == 1) {
                            paramdata.clear();
                        }
                        // A short page is taken as the last one: 18 entries keep pull-up on, 12
                        // turn it off until onPullDownToRefresh turns it back on.
                        if (fb.getData().size() < 18) {
                            xlLishi.setPullLoadEnabled(false);
                        }
                        paramdata.addAll(fb.getData());
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        } else if (fun.equals("getMyScanOrSave") && page > 1) {
            // A refused pull-up lowers page again, so the next one asks for the same page.
            page--;
        }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        Log.e("OnResponseFault", "" + errorCode);
        onLoad();
        // A failed pull-up lowers page again, so the next one asks for the same page.
        if (tag.toString().equals("getMyScanOrSave") && page > 1) {
            page--;
        }
        ParseJosnUtil.ShowNetStatus(this, errorCode);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Item and position come from the same adapter the view reports, and any item that is not
        // a FollowBean.DataBean is ignored.
        if (adapterView.getAdapter().getItem(i) instanceof FollowBean.DataBean) {
            FollowBean.DataBean item = (FollowBean.DataBean) adapterView.getAdapter().getItem(i);
            Intent intent = new Intent(LLHostoryActivity.this, WebViewActivity.class);
            Bundle b = new Bundle();

            // istrue holds whether news_detial is non-null and non-empty; types 1001 to 1006 open
            // nothing without it.
            boolean istrue = false;
            if (item.getNews_detial() != null && !item.getNews_detial().isEmpty()) {
                istrue = true;
            }

            // news_type must be non-null since equals is called on it. Types 1001, 1003, 1004 and
            // 1005 and the final fallback pass issave 1 to WebViewActivity, while 1002 and 1006
            // pass 0.
            if (item.getNews_type().equals("1001")) {
                if (istrue) {//链接不为空
                    b.putString("url", item.getNews_detial());//链接
                    b.putString("news_id", item.getNews_id());// news_id
                    b.putString("titlename", item.getNews_source());
                    b.putInt("issave", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1002")) {
                if (istrue) {//链接不为空
                    b.putString("url", item.getNews_detial());// 链接
                    b.putString("news_id", item.getNews_id());// news_id
                    b.putString("titlename", item.getNews_source());
                    b.putInt("issave", 0);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1003")) {
                if (istrue) {
                    b.putString("url", item.getNews_detial());
                    b.putString("news_id", item.getNews_id());// news_id
                    b.putString("titlename", item.getNews_source());
                    b.putInt("issave", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1004")) {
                if (istrue) {
                    b.putString("url", item.getNews_detial());
                    b.putString("news_id", item.getNews_id());// news_id
                    b.putString("titlename", item.getNews_source());
                    b.putInt("issave", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1005")) {
                if (istrue) {
                    b.putString("url", item.getNews_detial());
                    b.putString("news_id", item.getNews_id());// news_id
                    b.putString("titlename", item.getNews_source());
                    b.putInt("issave", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1006")) {
                if (istrue) {
                    b.putString("url", item.getNews_detial());
                    b.putString("news_id", item.getNews_id());// news_id
                    b.putString("titlename", item.getNews_source());
                    b.putInt("issave", 0);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1007")) {//组图
                // A photo set opens PhotoDetailActivity with only news_id and needs no link.
                String newsId = item.getNews_id();// news_id
                Intent intentComm = new Intent(LLHostoryActivity.this, PhotoDetailActivity.class);
                b.putString("news_id", newsId);
                intentComm.putExtras(b);
                startActivity(intentComm);
            } else if (item.getNews_type().equals("1008")) {//视频
                // A video whose source equals the app name string opens MovieAcitivity by news_id;
                // a blank or any other source opens MovieHtmlActivity with the link under
                // new_detial plus news_id and title.
                String nameCame = item.getNews_source();
                if (!StringUtils.isBlank(nameCame) && nameCame.equals(getString(R.string.d1cm_app))) {
                    Intent intentVideo = new Intent(LLHostoryActivity.this, MovieAcitivity.class);
                    Bundle b1 = new Bundle();
                    b1.putString("news_id", item.getNews_id());
                    intentVideo.putExtras(b1);
                    startActivity(intentVideo);
                } else {
                    Intent intentVideo = new Intent(LLHostoryActivity.this, MovieHtmlActivity.class);
                    Bundle b1 = new Bundle();
                    b1.putString("new_detial", item.getNews_detial());
                    b1.putString("news_id", item.getNews_id());// news_id
                    b1.putString("title", item.getTitle());
                    intentVideo.putExtras(b1);
                    startActivity(intentVideo);
                }
            } else {
                // Any other type opens WebViewActivity with issave 1 and skips the empty link
                // check done above.
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());// news_id
                b.putString("titlename", item.getNews_source());
                b.putInt("issave", 1);
                intent.putExtras(b);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting page makes the reply clear paramdata, and pull-up is turned back on in case a
        // short page turned it off.
        page = 1;
        xlLishi.setPullLoadEnabled(true);
        getMyScanOrSave();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Raised before sending so the request names the next page; a refused or failed reply
        // lowers it again.
        page++;
        getMyScanOrSave();
    }

    /**
     * 刷新完毕
     */
    private void onLoad() {
        // Ends both refresh indicators; the null check skips the calls when the list field is not
        // bound.
        if (xlLishi != null) {
            xlLishi.onPullUpRefreshComplete();
            xlLishi.onPullDownRefreshComplete();
        }

    }
}
