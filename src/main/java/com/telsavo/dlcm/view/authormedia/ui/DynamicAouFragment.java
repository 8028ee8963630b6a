/*
 * Shows one author's posts in a pull-to-refresh list, loading them page by page from the server
 * with the author_id taken from the fragment arguments. Replies to getAuthorNews fill datas, and
 * the adapter is refreshed with datas. Tapping a row opens a detail screen chosen by the post's
 * type code. Clicking a view with id mmt_author_setting stores its tag in position and requests
 * the post's latest state. That reply builds a dialog offering collect and share, and share leads
 * to a platform popup. Every later step reads datas at the same position, so the settings click
 * must come first.
 */
package com.telsavo.dlcm.view.authormedia.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseFragment;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.CommonUtils;
import com.telsavo.dlcm.utils.DialogUtils;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.utils.XListView;
import com.telsavo.dlcm.view.authormedia.adapter.AuthorDynamicAdapter;
import com.telsavo.dlcm.view.authormedia.modle.AouthMediaBean;
import com.telsavo.dlcm.view.login.ui.LoginMainActivity;
import com.telsavo.dlcm.view.main.modle.LastNewBean;
import com.telsavo.dlcm.view.main.modle.ShouCangBean;
import com.telsavo.dlcm.view.main.ui.MovieAcitivity;
import com.telsavo.dlcm.view.main.ui.MovieHtmlActivity;
import com.telsavo.dlcm.view.main.ui.PhotoDetailActivity;
import com.telsavo.dlcm.view.main.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 功能:作者动态fragment
 */
public class DynamicAouFragment extends BaseFragment implements IOnResponseListener, AdapterView.OnItemClickListener, XListView.IXListViewListener,View.OnClickListener{

    /**
     * These five fields are filled when ButterKnife.bind runs in onCreateView. unbind sets them
     * back to null in onDestroyView, so code that runs after that must check them for null.
     */
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    @BindView(R.id.dy_cuslistview)
    XListView dyCuslistview;
    @BindView(R.id.dy_cus)
    LinearLayout dyCus;
    @BindView(R.id.dy_content_num)
    TextView dyContentNum;
    private LayoutInflater mInflater;
    Unbinder unbinder;
    private List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> linkmandataArray = new ArrayList<Map<String, Object>>();
    /**
     * The 1-based page number sent with getAuthorNews. A reply for page 1 replaces the shown rows,
     * and a reply for any later page appends to them.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Holds the rows of the latest reply page. The adapter is built over this initially empty
     * list, but later it gets its rows from datas through refreshData.
     */
    private List<AouthMediaBean.DataBean.NewslistBean> params = new ArrayList<AouthMediaBean.DataBean.NewslistBean>();
    /**
     * All loaded rows in display order. position indexes into this list when saving, looking up
     * state, sharing and reporting a share.
     */
    private List<AouthMediaBean.DataBean.NewslistBean> datas = new ArrayList<AouthMediaBean.DataBean.NewslistBean>();
    private AuthorDynamicAdapter adapter;
    /**
     * Read from the fragment arguments and stays empty when there are none. The collect click
     * compares it with the logged-in user id.
     */
    String  author_id = "";
    String author_img="";
    /**
     * Created in showPopupWindow and dismissed from share once a platform has been picked.
     */
    private PopupWindow popupWindow;
    private SystemConfig systemConfig;
    /**
     * Assigned by setState to the action dialog. The collect and share clicks dismiss it, so they
     * rely on setState having run before them.
     */
    private AlertDialog dialog;
    private String tel;
    /**
     * The row index read from the tag of the clicked mmt_author_setting view. saveNews,
     * getLatestState, share and sharedSucceed all use it.
     */
    private int position;
    private AouthMediaBean aouthMediaBean =new AouthMediaBean();
    ShouCangBean shoucangbean;
    LastNewBean beanlast;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters here: initData must set author_id before getAuthorNews sends it, and
        // initView needs the views bound by ButterKnife.bind.
        systemConfig = new SystemConfig(getActivity());
        mInflater = LayoutInflater.from(getActivity());
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Inflated without a parent view; the returned view becomes the fragment's content.
        View v = mInflater.inflate(R.layout.activity_zm_dynamic, null);
        unbinder = ButterKnife.bind(this, v);
        initData();
        getAuthorNews();
        initView();
        return v;
    }
    private void initData(){
         // When there are no arguments, author_id and author_img keep their empty-string defaults.
         Bundle b1= getArguments();
         if(b1!=null){
             author_id=b1.getString("author_id");
             author_img=b1.getString("author_img");
         }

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
        // Empties the shown list straight away. The page 1 reply then refills datas from scratch.
        datas.clear();
        adapter.refreshData(datas, author_img);
        page = 1;
        getAuthorNews();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; it goes back one if the request fails and to 1
        // on refresh.
        page++;
        getAuthorNews();
    }

    /**
     * Stops both the refresh and load-more indicators, and runs on success and on failure alike.
     * The null check covers replies that arrive after the bindings were cleared.
     */
    private void onLoad() {
        if (dyCuslistview != null) {
            dyCuslistview.stopRefresh();
            dyCuslistview.stopLoadMore();
            dyCuslistview.setRefreshTime("刚刚");
        }
    }

    private void initView() {
        empty.setText("尚无发布过文章ou!");
        // The list shows the empty text in place of rows while the adapter holds nothing.
        dyCuslistview.setEmptyView(empty);
        dyCuslistview.setPullLoadEnable(true);
        dyCuslistview.setPullRefreshEnable(true);
        dyCuslistview.setXListViewListener(this);
        //创建adapter
        adapter = new AuthorDynamicAdapter(this, params);
        dyCuslistview.setAdapter(adapter);
        // Row taps go to onItemClick, and pull gestures go to onRefresh and onLoadMore.
        dyCuslistview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int positin, long l) {
        // Any clicked item that is not a NewslistBean is ignored, so only post rows open a screen.
        if (adapterView.getAdapter().getItem(positin) instanceof AouthMediaBean.DataBean.NewslistBean) {
            AouthMediaBean.DataBean.NewslistBean item = (AouthMediaBean.DataBean.NewslistBean) adapterView.getAdapter().getItem(positin);
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            // istrue is true only when the detail URL is non-null and non-empty. Types 1001 to
            // 1006 need it to take their own branch. If it is false they drop to the final else,
            // which still opens WebViewActivity with that URL. For example, a 1002 post with an
            // empty URL ends up with issave 1 instead of 0.
            boolean istrue = false;
            if (item.getNews_detial() != null && !item.getNews_detial().isEmpty()) {
                istrue = true;
            }
            // Types 1001, 1003, 1004, 1005 and the final fallback pass issave 1, while 1002 and
            // 1006 pass 0. All of them open WebViewActivity with url, news_id and titlename.
            if (item.getNews_type().equals("1001") && istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave", 1);
                intent.putExtras(b);
                startActivity(intent);
            } else if (item.getNews_type().equals("1002") && istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave", 0);
                intent.putExtras(b);
                startActivity(intent);
            }
             else if (item.getNews_type().equals("1003") && istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave", 1);
                intent.putExtras(b);
                startActivity(intent);
            }
            else if (item.getNews_type().equals("1004") && istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave", 1);
                intent.putExtras(b);
                startActivity(intent);
            } else if (item.getNews_type().equals("1005") && istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave", 1);
                intent.putExtras(b);
                startActivity(intent);
            } else if (item.getNews_type().equals("1006") && istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave", 0);
                intent.putExtras(b);
                startActivity(intent);
            } else if (item.getNews_type().equals("1007")) {
                // Type 1007 does not need the detail URL; the photo screen gets only news_id.
                String newsId = item.getNews_id();
                Intent intent2 = new Intent(getContext(), PhotoDetailActivity.class);
                Bundle b = new Bundle();
                b.putString("news_id", newsId);
                intent2.putExtras(b);
                startActivity(intent2);
            } else if (item.getNews_type().equals("1008")) {
                String nameCame = item.getNews_source();
                // A source that equals the app-name string resource opens MovieAcitivity with
                // news_id only. Any other source, blank included, opens MovieHtmlActivity with the
                // detail URL under the key new_detial, plus the title.
                if (!StringUtils.isBlank(nameCame) && nameCame.equals(getActivity().getString(R.string.d1cm_app))) {
                    Intent intent2 = new Intent(getActivity(), MovieAcitivity.class);
                    Bundle b = new Bundle();
                    b.putString("news_id", item.getNews_id());
                    intent2.putExtras(b);
                    startActivity(intent2);
                } else {
                    Intent intent2 = new Intent(getActivity(), MovieHtmlActivity.class);
                    Bundle b = new Bundle();
                    b.putString("new_detial", item.getNews_detial());
                    b.putString("news_id", item.getNews_id());
                    b.putString("title", item.getTitle());
                    intent2.putExtras(b);
                    startActivity(intent2);
                }
            } else {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave", 1);
                intent.putExtras(b);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is why onLoad and the count update
        // check for null.
        unbinder.unbind();
    }

    private void getAuthorNews() {
        // page is sent as a string. The tag getAuthorNews is the same string that OnResponsSuccess
        // and OnResponseFault compare against.
        Map<String, Object> params = new HashMap<>();
        params.put("author_id", author_id);
        params.put("page", "" + page);
        RequestFacotry.getRequest().sendRequest(getActivity(), "getAuthorNews", params, this);
    }

    /**
     * 接口请求数据返回
     *
     * @param response
     */
    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // Stops the list indicators first, whatever the tag, before the reply is examined.
        onLoad();
        // Nothing is handled for any tag unless parseJson returns true.
        if (ParseJosnUtil.parseJson(response, true, getActivity())) {
            switch (tag.toString()) {
                case "getAuthorNews":
                    String num;
                    // aouthMediaBean is replaced by every reply, but only a status equal to
                    // ResultCode.NET_OK touches the list and the count.
                    aouthMediaBean = new Gson().fromJson(response, AouthMediaBean.class);
                    if (aouthMediaBean.getStatusCode() == ResultCode.NET_OK) {
                        params = aouthMediaBean.getData().getNewslist();
                        num = aouthMediaBean.getData().getTotalcount();
                        // The count comes from the server's total, not from the number of loaded
                        // rows.
                        // The view is gone when the reply comes after onDestroyView.
                        if (dyContentNum != null) {
                            dyContentNum.setText("发布内容(" + num + ")");
                        }
                        // Page 1 replaces the rows, while later pages append. For example, page 1
                        // brings 10 rows and page 2 brings 10 more, so datas holds 20. A refresh
                        // then starts again from the new page 1 only.
                        if (page == 1) {
                            datas.clear();
                        }
                        datas.addAll(params);
                        adapter.refreshData(datas,author_img);
                    }

                    break;
                case "getLatestState": {
                    beanlast = new Gson().fromJson(response, LastNewBean.class);
                    // Gson gives null for an empty body, so a default bean stands in, and its
                    // status goes through the same NET_OK check.
                    if (beanlast == null) {
                        beanlast = new LastNewBean();
                    }
                    if (beanlast.getStatusCode() == ResultCode.NET_OK) {
                        // Both values come from the reply's data. The save state decides whether
                        // setState offers the collect entry.
                        int attention = beanlast.getData().getAttentionstate();
                        int savestate = beanlast.getData().getSave_state();
                        setState(attention, savestate);
                    }

                }
                break;
                case "saveNews":
                    shoucangbean = new Gson().fromJson(response, ShouCangBean.class);
                    if (shoucangbean == null) {
                        shoucangbean = new ShouCangBean();
                    }
                    // The confirmation toast appears only when the status is NET_OK.
                    if (shoucangbean.getStatusCode() == ResultCode.NET_OK) {
                        ToastUtil.show(getActivity(), "已收藏");
                    }

                    break;
            }
        }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        onLoad();
        // Only a failed getAuthorNews past page 1 steps back, so the next load-more asks for the
        // same page again. For example, with page 2 loaded, a failed request for page 3 resets
        // page to 2, and the next pull asks for 3 again.
        if (tag.toString().equals("getAuthorNews") && page > 1) {
            page--;
        }
        Log.e("OnResponseFault", "" + errorCode + "");
        // Every failed request, whatever its tag, reports the error code to the user.
        ParseJosnUtil.ShowNetStatus(getActivity(), errorCode);
    }

    /**
     * Passed to every ShareAction built in share. When a share succeeds, it is reported to the
     * server only if a login token is present.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (StringUtils.isNotBlank(systemConfig.Token())) {
                sharedSucceed();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            String tip;
            String[] buts = {"知道了"};
            // Every share error is shown as a missing client app. QQ and QZONE name the QQ client,
            // SINA names the Weibo client, and every other platform names the WeChat client.
            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                tip = "QQ客户端";
            } else if (platform == SHARE_MEDIA.SINA) {
                tip = "微博客户端";
            } else {
                tip = "微信客户端";
            }
            // The single button only closes the dialog.
            Dialog dialog = DialogUtils.setDialog(getActivity(), DialogUtils.STYLE_ONE_BUTTON, tip + "未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                }
            });
            dialog.show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The collect entry of the dialog built in setState.
            case R.id.dialog_tv_collection: {
                dialog.dismiss();
                // When isNotLoggedIn returns true the user is sent to login and nothing is saved.
                if (CommonUtils.isNotLoggedIn(getActivity())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginMainActivity.class);
                    startActivity(intent);
                } else {
                    // author_id belongs to the author shown on this page, so a user viewing their
                    // own page cannot save any of its posts.
                    if (author_id.equals(systemConfig.UserId())) {
                        ToastUtil.show(getActivity(), "不可以收藏自己的文章");

                    } else {
                        saveNews(1);
                    }
                }
            }
            break;
            // Closes the action dialog and opens the platform popup. The platform clicks below
            // reuse position from the earlier settings click.
            case R.id.dialog_tv_share: {
                dialog.dismiss();
                showPopupWindow(view);
            }
            break;
            // 分享
            case R.id.share_qq_friend_lay:
                share(SHARE_MEDIA.QQ, position);
                break;
            case R.id.share_qq_kongjian_lay:
                share(SHARE_MEDIA.QZONE, position);
                break;
            case R.id.share_wx_friend_lay:
                share(SHARE_MEDIA.WEIXIN, position);
                break;
            case R.id.share_wx_kongjian_lay:
                share(SHARE_MEDIA.WEIXIN_CIRCLE, position);
                break;
            // Only Weibo is checked by package name before sharing. The other platforms go
            // straight to share and rely on shareListener.onError.
            case R.id.share_wb_xinlang_lay: {
                String sinapage = "com.sina.weibo";
                if (CommonUtils.isInstalled(getContext(), sinapage)) {
                    share(SHARE_MEDIA.SINA, position);
                } else {
                    String[] buts = {"知道了"};
                    Dialog dialog = DialogUtils.setDialog(getActivity(), DialogUtils.STYLE_ONE_BUTTON, "微博客户端未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
                    dialog.show();
                }
            }
            break;
            case R.id.mmt_author_setting:{
                // The tag has to be an Integer row index. The state request's reply then opens the
                // action dialog through setState.
                position=(int)view.getTag();
                getLatestState();

            }
            break;
        }
    }

    /*****
     * 保存文章
     *
     * @param i
     */
    private void saveNews(int i) {
        // Reads datas at position, so it needs an earlier settings click. The argument is sent as
        // savetype, and onClick always passes 1.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", datas.get(position).getNews_id());
        params.put("savetype", i + "");
        RequestFacotry.getRequest().sendRequest(getActivity(), "saveNews", params, this);
    }
    /***
     * 获取文章最新状态
     */
    private void getLatestState() {

        // A NET_OK reply to this request drives setState, which builds the action dialog.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", datas.get(position).getNews_id());
        params.put("author_id", datas.get(position).getAuthor_id());
        RequestFacotry.getRequest().sendRequest(getActivity(), "getLatestState", params, this);
    }
    private void setState(int attention, int savestate) {

        // Builds a new dialog on each call. Delete and follow are always hidden, and collect is
        // hidden when savestate is 1, so share is the only entry always offered.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_layout, null);
        LinearLayout dialog_tv_collection = v.findViewById(R.id.dialog_tv_collection);
        LinearLayout dialog_tv_follow = v.findViewById(R.id.dialog_tv_follow);
        TextView follo = v.findViewById(R.id.follow);
        LinearLayout dialog_tv_share = v.findViewById(R.id.dialog_tv_share);
        LinearLayout dialog_tv_delete = v.findViewById(R.id.dialog_tv_delete);
        dialog_tv_collection.setOnClickListener(this);
        dialog_tv_share.setOnClickListener(this);
        dialog_tv_delete.setOnClickListener(this);
        dialog_tv_delete.setVisibility(View.GONE);
        dialog_tv_follow.setVisibility(View.GONE);
        if (savestate == 1) {
            dialog_tv_collection.setVisibility(View.GONE);
        } else {
            dialog_tv_collection.setVisibility(View.VISIBLE);
        }
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setView(v);
        builder1.create();
        // The dialog kept in the field is the one returned by show(), and it is what the onClick
        // cases dismiss.
        dialog = builder1.show();
    }
    private void showPopupWindow(View  viewparent) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width1 = dm.widthPixels;

        LinearLayout v = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.sharepopup_view, null);
        RelativeLayout qqFriendLay = v.findViewById(R.id.share_qq_friend_lay);
        qqFriendLay.setOnClickListener(this);
        RelativeLayout qqkongjianLay = v.findViewById(R.id.share_qq_kongjian_lay);
        qqkongjianLay.setOnClickListener(this);
        RelativeLayout wxFriendLay = v.findViewById(R.id.share_wx_friend_lay);
        wxFriendLay.setOnClickListener(this);
        RelativeLayout wxkongjianLay = v.findViewById(R.id.share_wx_kongjian_lay);
        wxkongjianLay.setOnClickListener(this);
        RelativeLayout wbXingLangLay = v.findViewById(R.id.share_wb_xinlang_lay);
        wbXingLangLay.setOnClickListener(this);

        popupWindow = new PopupWindow(getActivity());
        // Dims the activity window to 0.4 alpha while the popup is open. The dismiss listener
        // restores 1.0, so every way of closing the popup undims the window.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Together with the background drawable, these let a tap outside the popup or the back key
        // close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(v);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.model_shape_corners));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // Anchored to the bottom of the window that holds viewparent, with no offset.
        popupWindow.showAtLocation(viewparent, Gravity.BOTTOM, 0, 0);
    }
    public void share(SHARE_MEDIA share_media, int position) {
        // Does nothing while no rows are loaded. Otherwise it shares the post at position as a web
        // link, using its title as both title and description and the launcher icon as the
        // thumbnail.
        if (datas.size() != 0) {
            String url = datas.get(position).getNews_detial();
            String title= datas.get(position).getTitle();
            UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            UMImage image;
            image = new UMImage(getActivity(), R.mipmap.ic_launcher);//资源文件

            web.setThumb(image);  //缩略图

            web.setDescription(title);//描述

            new ShareAction(getActivity())
                    .withText("示例应用")
                    .withMedia(web)
                    .setPlatform(share_media)
                    .setCallback(shareListener)
                    .share();
            // Closes the platform popup right after the share starts, which also fires the
            // listener that undims the window.
            popupWindow.dismiss();

        }
    }
    /***
     * 分享成功
     */
    private void sharedSucceed() {
        // Reports the shared post at position. shareListener.onResult calls it only when a token
        // is present.
        Map<String, Object> pars = new HashMap<>();
        pars.put("userid", systemConfig.UserId());
        pars.put("news_id", datas.get(position).getNews_id());
        RequestFacotry.getRequest().sendRequest(getActivity(), "sharedSucceed", pars, this);
    }
}
