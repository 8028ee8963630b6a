/*
 * Shows a pull-to-refresh news list for one channel, with a banner header above the rows, and
 * opens the matching screen when a banner, row or author is tapped. Setup in init fetches banners
 * and page one. Every reply comes back to OnResponsSuccess or OnResponseFault, keyed by the
 * request name. The shared page counter and newsList tie refreshing, paging and row clicks
 * together. A pull down resets both, and a pull up moves page forward before the request is sent.
 */
package com.telsavo.dlcm.view.main.ui;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.telsavo.dlcm.view.main.adpter.RecommendAdapter;
import com.telsavo.dlcm.view.main.modle.BannersBean;
import com.telsavo.dlcm.view.main.modle.RecommendBean;
import com.telsavo.dlcm.view.selfmedia.ui.SelfmediaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

 public class RecommendFragment extends BaseFragment implements IOnResponseListener, HeaderAdViewView.OnItemSelected, AdapterView.OnItemClickListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener {


    /**
     * Read from the arguments in initData and sent with every news request. It stays null when the
     * fragment has no arguments.
     */
    private String channeltype;
    private PullToRefreshListView hmMylistview;
    private LinearLayout fragmentMainAdLayout;
    private TextView empty;

    /**
     * Holds the latest banner reply, and selected indexes into it, so a tap always refers to the
     * banners shown last.
     */
    private BannersBean bnsBean = new BannersBean();
    private RecommendBean rcmBean = new RecommendBean();
    private RecommendAdapter adapter;
    /**
     * The merged rows of every page loaded since the last refresh. The adapter is handed a copy
     * through replaceAll after each change, and onClick indexes into this list by row position.
     */
    private List<RecommendBean.DataBean> newsList = new ArrayList<>();
    /**
     * The 1-based page that the next getNewsList asks for. Pull up raises it, pull down resets it
     * to 1, and a failed pull up lowers it again.
     */
    private int page = 1;
    private SystemConfig systemConfig;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        systemConfig = new SystemConfig(getActivity());
        View v = inflater.inflate(R.layout.fragment_main_recommend, null);
        // Arguments are read before init because init sends the first news request, which needs
        // channeltype.
        initData();
        init(v);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on resume only when no rows are held, so coming back to a filled list
        // keeps its rows and page.
        if (newsList.size() == 0 || newsList == null) {
            getNewsList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            channeltype = bundle.getString("channeltype");
        }
    }

    private void init(View v) {
        hmMylistview = (PullToRefreshListView) v.findViewById(R.id.hm_mylistview);
        empty = (TextView) v.findViewById(R.id.empty);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_recommend_footerview, null);
        fragmentMainAdLayout = (LinearLayout) view.findViewById(R.id.fragment_main_ad_layout);
        hmMylistview.setPullRefreshEnabled(true);
        hmMylistview.setPullLoadEnabled(true);
        hmMylistview.setOnRefreshListener(this);
        // The banner layout is added as a list header, so row indexes passed to onItemClick count
        // that header too.
        hmMylistview.getRefreshableView().addHeaderView(view);

        hmMylistview.setFocusable(false);
        hmMylistview.setFocusableInTouchMode(false);
        //设置空的view
        empty.setText("无内容！");
        hmMylistview.getRefreshableView().setEmptyView(empty);

        //动态设置图片大小
        WindowManager wm = getActivity().getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        int width = size.x;
        ViewGroup.LayoutParams param = fragmentMainAdLayout.getLayoutParams();
        // Keeps the banner at a 1080:530 ratio of screen width, multiplying before the integer
        // division. A width of 1080 gives 530, and a width of 720 gives 381600 / 1080 = 353.
        param.height = width * 530 / 1080;
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;

        adapter = new RecommendAdapter(this, newsList);
        hmMylistview.setAdapter(adapter);
        hmMylistview.setOnItemClickListener(this);
        getImageData();
        getNewsList();
    }

    private void getImageData() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        RequestFacotry.getRequest().sendRequest(getActivity(), "getBanners", params, this);
    }

    private void getNewsList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        // The page number is sent as a string.
        params.put("page", page + "");
        params.put("channeltype", channeltype);
        params.put("keyword", "");
        RequestFacotry.getRequest().sendRequest(getActivity(), "getNewsList", params, this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // Only responses that parseJson accepts are read. The tag is the method name that was
        // passed to sendRequest.
        if (ParseJosnUtil.parseJson(response, false, getActivity())) {
            switch (tag.toString()) {
                //获取广告图片资源
                case "getBanners": {
                    // Gson returns null for an empty reply, so an empty bean stands in to keep
                    // getData callers from failing.
                    bnsBean = new Gson().fromJson(response, BannersBean.class);
                    if (bnsBean == null)
                        bnsBean = new BannersBean();
                    HeaderAdViewView adView = new HeaderAdViewView(getActivity());
                    adView.getView(bnsBean.getData(), fragmentMainAdLayout);
                    adView.setOnItemSelected(this);
                }
                break;
                case "getNewsList": {
                    // Stops the refresh indicators first, so they stop even when the reply has no
                    // data.
                    onLoad();
                    List<RecommendBean.DataBean> datas = new ArrayList<>();
                    rcmBean = new Gson().fromJson(response, RecommendBean.class);
                    if (rcmBean == null)
                        rcmBean = new RecommendBean();
                    if (rcmBean.getData() != null) {

                        datas.addAll(rcmBean.getData());

                        List<RecommendBean.DataBean> ontopList = new ArrayList<>();
                        //置顶
                        for (int i = 0; i < datas.size(); i++) {
                            if (!datas.get(i).getNews_type().equals("1002")) {
                                String a = datas.get(i).getOntop();
                                if (a != null && datas.get(i).getOntop().equals("1")) {
                                    ontopList.add(datas.get(i));
                                    datas.remove(i);
                                    break;
                                }
                            }
                        }
                        //置顶

                        if (page == 1) {
                            newsList.clear();
                        }

                        newsList.addAll(ontopList);
                        newsList.addAll(datas);
                        adapter.replaceAll(newsList);

                    }

                }
                break;
            }
        } else if (tag.toString().equals("getNewsList")) {
            // A news reply that parseJson rejects stops the indicators too.
            onLoad();
        }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // Runs for both request kinds. Only a failed news request with page above 1 changes the
        // paging state.
        Log.e("OnResponseFault", errorCode + "");
        // A failed pull-up gives its page back, so the next pull-up asks for it again.
        if (tag.toString().equals("getNewsList") && page > 1) {
            page--;
        }
        // Stops both indicators and shows the network error message for the code.
        onLoad();
        ParseJosnUtil.ShowNetStatus(getActivity(), errorCode);
    }

    @Override
    public void selected(int position) {
        // The position is read as an index into the banner data from the last getBanners reply. A
        // banner with a blank link does nothing when tapped.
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //加载html界面
        if (adapterView.getAdapter().getItem(i) instanceof RecommendBean.DataBean) {
            Intent intent = new Intent(getContext(), com.telsavo.dlcm.view.main.ui.WebViewActivity.class);
            boolean istrue = false;
            RecommendBean.DataBean item = (RecommendBean.DataBean) adapterView.getAdapter().getItem(i);
            // A news_detial that is null or empty stops types 1001 to 1006 from matching their own
            // branch. Such a row falls through to the final else. For example, a "1002" row with
            // no detail opens the page with issave 1, not 0.
            if (item.getNews_detial() != null && !item.getNews_detial().isEmpty()) {
                istrue = true;
            }
            // Types 1001, 1003, 1004, 1005 and any unlisted type open the web page with issave 1.
            // Types 1002 and 1006 pass issave 0.
            if (item.getNews_type().equals("1001") && istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getTitle());
                b.putInt("issave", 1);
                intent.putExtras(b);
                startActivity(intent);
            } else if (item.getNews_type().equals("1002") && istrue) {

                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getTitle());
                b.putInt("issave", 0);
                intent.putExtras(b);
                startActivity(intent);
            } else if (item.getNews_type().equals("1003") && istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getTitle());
                b.putInt("issave", 1);
                intent.putExtras(b);
                startActivity(intent);
            } else if (item.getNews_type().equals("1004") && istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getTitle());
                b.putInt("issave", 1);
                intent.putExtras(b);
                startActivity(intent);
            } else if (item.getNews_type().equals("1005") && istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getTitle());
                b.putInt("issave", 1);
                intent.putExtras(b);
                startActivity(intent);
            } else if (item.getNews_type().equals("1006") && istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getTitle());
                b.putInt("issave", 0);
                intent.putExtras(b);
                startActivity(intent);
            } else if (item.getNews_type().equals("1007")) {


                String newsId = item.getNews_id();
                //图集
                Intent intent2 = new Intent(getContext(), PhotoDetailActivity.class);
                Bundle b = new Bundle();
                b.putString("news_id", newsId);
                intent2.putExtras(b);
                startActivity(intent2);
            } else if (item.getNews_type().equals("1008")) {
                //跳转视频界面
                String nameCame = item.getNews_source();
                // Videos whose source equals the app's own name string open the native player with
                // just the id. Every other source opens the HTML player, which takes the detail
                // under the key "new_detial".
                if (!StringUtils.isBlank(nameCame) && nameCame.equals(getActivity().getString(R.string.d1cm_app))) {

                    Intent intent3 = new Intent(getActivity(), MovieAcitivity.class);
                    Bundle b1 = new Bundle();
                    b1.putString("news_id", item.getNews_id());
                    intent3.putExtras(b1);
                    startActivity(intent3);

                } else {
                    Intent intent3 = new Intent(getActivity(), MovieHtmlActivity.class);
                    Bundle b1 = new Bundle();
                    b1.putString("new_detial", item.getNews_detial());
                    b1.putString("news_id", item.getNews_id());
                    b1.putString("title", item.getTitle());
                    intent3.putExtras(b1);
                    startActivity(intent3);
                }


            } else {

                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getTitle());
                b.putInt("issave", 1);
                intent.putExtras(b);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rm_authorId:
                // The view's tag is read as the row's index in newsList, so the tag and newsList
                // must stay in step. Deleting a row below shifts the later indexes.
                int pos = (int) v.getTag();
                String author_id = newsList.get(pos).getAuthor_id();
                if (!StringUtils.isBlank(author_id)) {
                    // A blank author id ignores the tap. The current user's own id opens the self
                    // media page with no extras, and any other id is passed on to the author page.
                    if (author_id.equals(systemConfig.UserId())) {
                        Intent intent2 = new Intent(getActivity(), SelfmediaActivity.class);
                        startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent(getActivity(), AuthormediaActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("author_id", author_id);
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                    }
                }
                break;
            case R.id.rm_guanggao_delete:
                int position = (int) v.getTag();
                // The adapter holds a copy, so the row leaves this list too; the author case reads it.
                newsList.remove(position);
                adapter.deleteItem(position);
                break;

        }
    }

    /**
     * Stops both indicators whichever one started the request. The null check covers replies that
     * arrive before init has run.
     */
    private void onLoad() {
        if (hmMylistview != null) {
            hmMylistview.onPullUpRefreshComplete();
            hmMylistview.onPullDownRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The list is cleared (the adapter's copy with it) and page reset before the request, and
        // the banners are fetched again too.
        newsList.clear();
        adapter.replaceAll(newsList);
        page = 1;
        getNewsList();
        getImageData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page moves forward before the request. If the request fails, OnResponseFault moves
        // it back.
        page += 1;
        getNewsList();
    }
}
