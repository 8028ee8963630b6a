/*
 * Shows a pull-to-refresh list of news for one channel and opens a detail screen for the row,
 * author link or banner that is tapped. onCreateView reads the channel from the arguments, builds
 * the list and adapter, then asks for page 1. Pull-down clears the rows and asks for page 1 again,
 * and pull-up asks for the next page. Both kinds of request come back through the same success and
 * fault callbacks, which stop the refresh indicators and append the parsed rows to newsList, the
 * list the adapter was given. The page counter is the only paging state: it moves up before a
 * pull-up request and back down on failure.
 */
package com.telsavo.dlcm.view.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseFragment;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.HeaderAdViewView;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshBase;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshListView;
import com.telsavo.dlcm.view.authormedia.ui.AuthormediaActivity;
import com.telsavo.dlcm.view.main.adpter.OtherSelfAdapter;
import com.telsavo.dlcm.view.main.modle.BannersBean;
import com.telsavo.dlcm.view.main.modle.RecommendBean;
import com.telsavo.dlcm.view.selfmedia.ui.SelfmediaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class OtherSelfFragment extends BaseFragment implements IOnResponseListener, HeaderAdViewView.OnItemSelected,
        AdapterView.OnItemClickListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener {


    /**
     * Built in onCreateView before any request, since each request reads the user id from it.
     */
    private SystemConfig systemConfig;

    private PullToRefreshListView hmMylistview;

    /**
     * Banner entries that selected() reads by position.
     */
    private BannersBean bnsBean = new BannersBean();

    /**
     * Last response parsed in OnResponsSuccess; each success replaces it rather than merging into
     * it.
     */
    private RecommendBean rcmBean = new RecommendBean();
    /**
     * Rows shown by the list, handed to the adapter in init; responses append to it and pull-down
     * empties it.
     */
    private List<RecommendBean.DataBean> newsList = new ArrayList<>();

    private LinearLayout fragmentMainAdLayout;

    /**
     * Channel sent with every list request; it stays null when the fragment has no arguments.
     */
    private String channeltype;

    /**
     * One-based number of the page to ask for. Pull-down sets it to 1, pull-up adds one before its
     * request, and a fault takes one back while it is above 1.
     */
    private int page = 1;

    /**
     * Shown by the list in place of rows while the adapter is empty.
     */
    private TextView empty;

    private OtherSelfAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three calls after inflation run in this order because the request needs channeltype
        // from initData, and init must create the adapter before a response can append to it.
        systemConfig = new SystemConfig(getActivity());
        // No parent is passed, so the view is not attached here; the returned view is what the
        // fragment shows.
        View v = inflater.inflate(R.layout.fragment_main_recommend, null);
        initData();
        init(v);
        getOtherNewsList();
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * @return void
     * @description 初始化数据
     * @params
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channeltype = bundle.getString("channeltype");
        }
    }

    private void init(View v) {
        hmMylistview = v.findViewById(R.id.hm_mylistview);
        empty = v.findViewById(R.id.empty);
        hmMylistview.setFocusable(false);
        hmMylistview.setFocusableInTouchMode(false);
        //item监听
        hmMylistview.setOnItemClickListener(this);
        // Both directions are enabled with this fragment as their listener, and onLoad stops
        // whichever one ran.
        hmMylistview.setPullRefreshEnabled(true);
        hmMylistview.setPullLoadEnabled(true);
        hmMylistview.setOnRefreshListener(this);
        empty.setText("无内容！");
        // The empty view is set on the inner list that the wrapper refreshes.
        hmMylistview.getRefreshableView().setEmptyView(empty);
        adapter = new OtherSelfAdapter(this,newsList);
        hmMylistview.setAdapter(adapter);
    }

    /**
     * 获取新闻列表
     */
    private void getOtherNewsList() {

        // Page goes out as a string and keyword as an empty string. The tag getNewsList is the
        // value OnResponsSuccess switches on, and this fragment receives both the success and the
        // fault.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("page", page + "");
        params.put("channeltype", channeltype);
        params.put("keyword", "");
        RequestFacotry.getRequest().sendRequest(getActivity(), "getNewsList", params, this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // Responses that ParseJosnUtil rejects only stop the indicators, without touching the list.
        if (ParseJosnUtil.parseJson(response, false, getActivity())) {
            switch (tag.toString()) {
                //获取新闻列表
                case "getNewsList":
                    // Indicators are stopped before parsing, so they stop even when the data check
                    // below returns early.
                    onLoad();
                    List<RecommendBean.DataBean> datas = new ArrayList<>();
                    rcmBean = new Gson().fromJson(response, RecommendBean.class);
                    if (rcmBean == null) {
                        rcmBean = new RecommendBean();
                    }
                    // A response without a data array leaves newsList and the adapter untouched.
                    if(rcmBean.getData()==null) return;
                    datas.addAll(rcmBean.getData());
                    // Moves at most one row to the front of this page's rows: the first row whose
                    // type is not 1002 and whose ontop is 1. The loop breaks right after removing
                    // it. For rows A(1001, ontop 0), B(1002, ontop 1), C(1001, ontop 1), D(1001,
                    // ontop 1), ontopList ends as [C] and datas as [A, B, D], so C, A, B, D are
                    // appended.
                    List<RecommendBean.DataBean> ontopList = new ArrayList<>();
                    for (int j = 0; j < datas.size(); j++) {
                        if (datas.get(j).getNews_type().equals("1002")) {
                            continue;
                        }
                        String a = datas.get(j).getOntop();
                        if (a != null) {
                            if (datas.get(j).getOntop().equals("1")) {
                                ontopList.add(datas.get(j));
                                datas.remove(j);
                                break;
                            }
                        }
                    }
                    // Rows are appended after those already shown, so on a later page the pinned
                    // row heads only that page's block.
                    newsList.addAll(ontopList);
                    newsList.addAll(datas);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        } else {
            onLoad();
        }
    }


    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        Log.e("OnResponseFault", "" + errorCode);
        // On failure the indicators are stopped as well, and a failed pull-up gives its page back.
        if (page > 1) {
            // Only pull-up raises page above 1, so this undoes that step, and the next pull-up
            // asks for the same page again.
            page--;
        }
        onLoad();
        ParseJosnUtil.ShowNetStatus(getActivity(), errorCode);
    }

    @Override
    public void selected(int position) {
        // position indexes bnsBean's data list directly. ShouYeLunBoActivity opens with the
        // banner's link and title only when the link is not blank.
        String url = bnsBean.getData().get(position).getTrans_url();
        String title = bnsBean.getData().get(position).getTitle();
        if (StringUtils.isNotBlank(url)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("titlename", title);
            intent.putExtras(bundle);
            intent.setClass(getActivity(), ShouYeLunBoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * listView的接口
     *
     * @param adapterView
     * @param view
     * @param position
     * @param l
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The item is looked up through the AdapterView's own adapter, and rows whose item is not
        // a DataBean do nothing.
        if(adapterView.getAdapter().getItem(position) instanceof RecommendBean.DataBean){
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            // True when the detail URL is non-null and non-empty; types 1001 to 1006 open nothing
            // without it.
            boolean istrue = false;
            RecommendBean.DataBean item = (RecommendBean.DataBean) adapterView.getAdapter().getItem(position);
            if (item.getNews_detial() != null && !item.getNews_detial().isEmpty()) {
                istrue = true;
            }
            // Types 1001 to 1006 all open WebViewActivity with the detail URL, the id and the source
            // as the title; issave is 0 only for 1002 and 1006, as the other starters pass it.
            if (item.getNews_type().equals("1001")) {
                if (istrue) {
                    Bundle b = new Bundle();
                    b.putString("url", item.getNews_detial());
                    b.putString("titlename", item.getNews_source());
                    b.putString("news_id", item.getNews_id());
                    b.putInt("issave", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1002")) {
                if (istrue) {
                    Bundle b = new Bundle();
                    b.putString("url", item.getNews_detial());
                    b.putString("titlename", item.getNews_source());
                    b.putString("news_id", item.getNews_id());
                    b.putInt("issave", 0);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1003")) {
                if (istrue) {
                    Bundle b = new Bundle();
                    b.putString("url", item.getNews_detial());
                    b.putString("titlename", item.getNews_source());
                    b.putString("news_id", item.getNews_id());
                    b.putInt("issave", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1004")) {
                if (istrue) {
                    Bundle b = new Bundle();
                    b.putString("url", item.getNews_detial());
                    b.putString("titlename", item.getNews_source());
                    b.putString("news_id", item.getNews_id());
                    b.putInt("issave", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1005")) {
                if (istrue) {
                    Bundle b = new Bundle();
                    b.putString("url", item.getNews_detial());
                    b.putString("titlename", item.getNews_source());
                    b.putString("news_id", item.getNews_id());
                    b.putInt("issave", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1006")) {
                if (istrue) {
                    Bundle b = new Bundle();
                    b.putString("url", item.getNews_detial());
                    b.putString("titlename", item.getNews_source());
                    b.putString("news_id", item.getNews_id());
                    b.putInt("issave", 0);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1007")) {
                // 跳转图片页面
                String newsId = item.getNews_id();
                // Photo pages get only the id; this branch neither passes nor checks the detail
                // URL.
                Intent intent2 = new Intent(getContext(), PhotoDetailActivity.class);
                Bundle b = new Bundle();
                b.putString("news_id", newsId);
                intent2.putExtras(b);
                startActivity(intent2);
            } else if (item.getNews_type().equals("1008")){
                String nameCame = item.getNews_source();
                //跳转视频详情页
                if(!StringUtils.isBlank(nameCame)&&nameCame.equals(getActivity().getString(R.string.d1cm_app))){
                    Intent intent3 = new Intent(getActivity(),MovieAcitivity.class);
                    Bundle b = new Bundle();
                    b.putString("news_id",item.getNews_id());
                    intent3.putExtras(b);
                    startActivity(intent3);
                }else{
                    Intent intent3 = new Intent(getActivity(),MovieHtmlActivity.class);
                    Bundle b = new Bundle();
                    b.putString("new_detial",item.getNews_detial());
                    b.putString("news_id",item.getNews_id());
                    b.putString("title",item.getTitle());
                    intent3.putExtras(b);
                    startActivity(intent3);
                }
            } else {
                // A type not matched above still opens WebViewActivity with issave 1. This branch
                // does not check the detail, so an empty URL is passed on as it is.
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave", 1);
                intent.putExtras(b);
                startActivity(intent);
            }
        }else{
            return;
        }
    }

    @Override
    public void onClick(View view) {
        // Both cases read the row position from the clicked view's tag, which must hold an Integer
        // for the cast to succeed.
        switch (view.getId()) {
            case R.id.rm_guanggao_delete:

                int position = (int) view.getTag();
                // Removal is left to the adapter; this method does not change newsList itself.
                adapter.deleteItem(position);
                break;
            case R.id.rm_authorId:
                int pos = (int) view.getTag();
                // pos must be a valid index into newsList. The author id is compared with the
                // logged-in user id to choose the user's own page or the author's page, and a
                // blank id does nothing.
                String author_id = newsList.get(pos).getAuthor_id();
                if (!StringUtils.isBlank(author_id)){
                    if(author_id.equals(systemConfig.UserId())){
                        //跳转个人自媒体
                        Intent intent2 = new Intent(getActivity(),SelfmediaActivity.class);
                        startActivity(intent2);
                    }else {
                        //跳转作者自媒体
                        Intent intent2 = new Intent(getActivity(),AuthormediaActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("author_id",author_id);
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Completes both pull directions at once, because one callback serves both and cannot tell
     * which one started the request. The null check covers a call when no list has been set up.
     */
    private void onLoad() {
        if (hmMylistview != null) {
            hmMylistview.onPullUpRefreshComplete();
            hmMylistview.onPullDownRefreshComplete();
        }
    }

    /**
     * 下拉
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing before the request makes the page-1 response replace the list rather than
        // extend it. The adapter shares the list, so it is told at once.
        newsList.clear();
        adapter.notifyDataSetChanged();
        // page is reset after the clear, and the request below reads it.
        page = 1;
        getOtherNewsList();
    }

    /**
     * 上拉
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Raised before the request so the new page number is sent; OnResponseFault lowers it
        // again if the request fails.
        page++;
        getOtherNewsList();
    }
}
