/*
 * Shows the signed-in user's own published articles in a paged pull-to-refresh list and lets the
 * user open, share or delete each one. onCreateView binds the views, sets up the list and sends
 * the first getSelfMedia request; onRefresh and onLoadMore move the page counter and send it
 * again. Every reply comes back through OnResponsSuccess or OnResponseFault, keyed by the tag
 * string passed to sendRequest. Pages are gathered in datas, which is handed to the adapter on
 * each redraw. A click on a zmt_author_setting view stores that row's index in position, and the
 * action dialog, delete confirmation, share popup and share callback all read that shared index
 * later, so it must be set before any of them run.
 */
package com.telsavo.dlcm.view.selfmedia.ui;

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
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseFragment;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.CommonUtils;
import com.telsavo.dlcm.utils.DialogUtils;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.utils.XListView;
import com.telsavo.dlcm.view.main.modle.LastNewBean;
import com.telsavo.dlcm.view.main.ui.MovieAcitivity;
import com.telsavo.dlcm.view.main.ui.MovieHtmlActivity;
import com.telsavo.dlcm.view.main.ui.PhotoDetailActivity;
import com.telsavo.dlcm.view.main.ui.WebViewActivity;
import com.telsavo.dlcm.view.selfmedia.adapter.DynamicAdapter;
import com.telsavo.dlcm.view.selfmedia.modle.ResultStateBean;
import com.telsavo.dlcm.view.selfmedia.modle.SelfMediaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

// "动态"

public class DynamicFragment extends BaseFragment implements IOnResponseListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener, View.OnClickListener {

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
    Unbinder unbinder;
    /**
     * Action dialog built by setState, kept so the share and delete branches of onClick can
     * dismiss it.
     */
    private AlertDialog dialog;
    LastNewBean beanlast;
    private List<Map<String, Object>> dataArray = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> linkmandataArray = new ArrayList<Map<String, Object>>();
    /**
     * 1-based page number, sent as a string in every getSelfMedia request.
     */
    private int page = 1;
    private int page_size = 10;
    private SelfMediaBean selfMediaBean = new SelfMediaBean();
    /**
     * Holds only the newest page from the server; the adapter is first built on this empty list
     * and is later given datas through refreshData.
     */
    private List<SelfMediaBean.DataBean.NewslistBean> paramsData = new ArrayList();
    /**
     * All rows loaded so far across pages; position, setState, share and delete all index into
     * this list.
     */
    private List<SelfMediaBean.DataBean.NewslistBean> datas = new ArrayList();
    private ResultStateBean resultState=new ResultStateBean();
    private DynamicAdapter adapter;
    /**
     * Index into datas of the row whose settings view was clicked last, taken from that view's tag
     * in onClick.
     */
    private int position;
    private LayoutInflater mInflater;
    //获取系统配置
    private SystemConfig systemConfig;
    /**
     * Share popup from showPopupWindow; share dismisses it after starting a share, so it must
     * exist before share runs.
     */
    private PopupWindow popupWindow;
    private String tel;
    /**
     * Total article count from the last getSelfMedia reply, shown in dyContentNum.
     */
    int num = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        systemConfig = new SystemConfig(getActivity());
        mInflater = LayoutInflater.from(getActivity());
        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        View v = mInflater.from(getContext()).inflate(R.layout.activity_zm_dynamic, null);
        // Must run before initView, which uses the bound fields; the returned unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        initView();
        // Loads page 1, since page starts at 1.
        getSelfMedia();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the shared video player each time the fragment stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Resets to the first page. The page == 1 check in OnResponsSuccess clears the list again
        // when the reply arrives. The adapter's copy is emptied too, so no row points past datas.
        datas.clear();
        adapter.refreshData(datas);
        page = 1;
        getSelfMedia();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request is sent, so the request asks for the next
        // page. OnResponseFault lowers it again if the request fails.
        page++;
        getSelfMedia();
    }

    private void onLoad() {
        // Replies can arrive after onDestroyView has nulled the bound fields, so the list is
        // checked first.
        if (dyCuslistview != null) {
            dyCuslistview.stopRefresh();
            dyCuslistview.stopLoadMore();
            dyCuslistview.setRefreshTime("刚刚");
        }
    }


    private void initView() {
        empty.setText("尚无发布过文章!");
        // The empty text view is shown while the adapter has no rows.
        dyCuslistview.setEmptyView(empty);
        dyCuslistview.setPullLoadEnable(true);// 允许加载更多
        dyCuslistview.setPullRefreshEnable(true);// 允许下拉刷新
        dyCuslistview.setXListViewListener(this);
        // The adapter is handed the fragment itself and starts on paramsData, which stays empty
        // until the first reply.
        adapter = new DynamicAdapter(this, paramsData);
        dyCuslistview.setAdapter(adapter);
        dyCuslistview.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Only items that are NewslistBean rows are handled; a tap on any other item does nothing.
        if (adapterView.getAdapter().getItem(position)instanceof SelfMediaBean.DataBean.NewslistBean) {
            SelfMediaBean.DataBean.NewslistBean item = (SelfMediaBean.DataBean.NewslistBean) adapterView.getAdapter().getItem(position);
            // Only articles in state "1" open; a tap on any other state does nothing.
            if (item.getState().equals("1")) {
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                boolean istrue = false;
                // istrue is set only when the detail URL is non-null and non-empty; types 1001 to
                // 1006 without one skip their branches and reach the final else.
                if (item.getNews_detial() != null && !item.getNews_detial().isEmpty()) {
                    istrue = true;
                }

                // Types 1001, 1003, 1004 and 1005 pass issave 1, 1002 and 1006 pass 0; all of them
                // open WebViewActivity with the same url, news_id and titlename extras.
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
                }else if (item.getNews_type().equals("1003") && istrue) {
                    Bundle b = new Bundle();
                    b.putString("url", item.getNews_detial());
                    b.putString("news_id", item.getNews_id());
                    b.putString("titlename", item.getNews_source());
                    b.putInt("issave", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }else if (item.getNews_type().equals("1004") && istrue) {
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
                    //查询新闻id
                    String newsId = item.getNews_id();
                    // Photo articles open by news id alone, with no detail URL.
                    Intent intent1 = new Intent(getContext(), PhotoDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("news_id", newsId);
                    intent1.putExtras(b);
                    startActivity(intent1);
                } else if (item.getNews_type().equals("1008")) {
                    String nameCame = item.getNews_source();
                    // A video whose source equals the app's own name string opens the native
                    // player by id; any other source, blank included, opens the HTML player with
                    // the detail URL and title.
                    if (!StringUtils.isBlank(nameCame) && nameCame.equals(getActivity().getString(R.string.d1cm_app))) {
                        Intent intent3 = new Intent(getActivity(), MovieAcitivity.class);
                        Bundle b = new Bundle();
                        b.putString("news_id", item.getNews_id());
                        intent3.putExtras(b);
                        startActivity(intent3);
                    }else{
                        Intent intent3 = new Intent(getActivity(), MovieHtmlActivity.class);
                        Bundle b = new Bundle();
                        b.putString("new_detial", item.getNews_detial());
                        b.putString("news_id", item.getNews_id());
                        b.putString("title", item.getTitle());
                        intent3.putExtras(b);
                        startActivity(intent3);
                    }
                } else {
                    // Any other type, unknown codes included, opens the web view with issave 1,
                    // even when the detail URL is empty.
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null, which the null checks in onLoad and OnResponsSuccess
        // rely on for late replies.
        unbinder.unbind();
    }
 /** 获取我的媒体控制台
     *
     */
    private void getSelfMedia() {
        Map<String, Object> params = new HashMap<>();
        // The reply comes back under the tag getSelfMedia; after one load-more the page is sent as
        // "2".
        params.put("userid", systemConfig.UserId());
        params.put("page", page+"");
        RequestFacotry.getRequest().sendRequest(getActivity(), "getSelfMedia", params, this);
    }

 /** 删除新闻接口
     */
    private void delNews(String news_id,String source_id) {
        // The row is removed from datas before the request goes out, and the header shows num - 1
        // while num itself stays unchanged, e.g. 12 becomes "(11)"; the list is redrawn only when
        // the delNews reply reports NET_OK.
        datas.remove(position);
        dyContentNum.setText("发布内容(" + (num - 1) + ")");
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        params.put("source_id", source_id);
        RequestFacotry.getRequest().sendRequest(getActivity(), "delNews", params, this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // The indicators stop first, so they end even when the reply is rejected below.
        onLoad();
        // Nothing below runs unless parseJson accepts the reply.
        if (ParseJosnUtil.parseJson(response, true, getActivity())) {
            // Only two tags are handled; replies to sharedSucceed and getLatestState match no case
            // and are dropped.
            switch (tag.toString()) {
                case "getSelfMedia":
                    selfMediaBean = new Gson().fromJson(response, SelfMediaBean.class);
                    if (selfMediaBean.getStatusCode() == ResultCode.NET_OK) {
                        paramsData = selfMediaBean.getData().getNewslist();
                        // num is replaced with each reply's total, so it also undoes the num - 1
                        // shown by delNews.
                        num=selfMediaBean.getData().getTotalcount();
                        // The view is gone when the reply comes after onDestroyView.
                        if (dyContentNum != null) {
                            dyContentNum.setText("发布内容("+num+")");
                        }
                        // Page 1 starts the list over and later pages are appended, e.g. with 10
                        // rows per page, loading page 3 takes datas from 20 to 30 rows.
                        if (page == 1) {
                            datas.clear();
                        }
                        datas.addAll(paramsData);
                        adapter.refreshData(datas);

                    }
                    break;
                case "delNews":
                    if (resultState==null) {
                        resultState=new ResultStateBean();
                    }
                    resultState=new Gson().fromJson(response,ResultStateBean.class);
                    // On NET_OK the adapter is redrawn from datas, which already lacks the deleted
                    // row.
                    if (resultState.getStatusCode()==ResultCode.NET_OK) {
                        adapter.refreshData(datas);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the action dialog for datas[position]. Follow and collection are hidden, so only
     * share and delete can show, and share only for articles in state "1".
     */
    private void setState() {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_layout, null);
        LinearLayout dialog_tv_collection = (LinearLayout) v.findViewById(R.id.dialog_tv_collection);
        LinearLayout dialog_tv_follow = (LinearLayout) v.findViewById(R.id.dialog_tv_follow);
        LinearLayout dialog_tv_share = (LinearLayout) v.findViewById(R.id.dialog_tv_share);
        LinearLayout dialog_tv_delete = (LinearLayout) v.findViewById(R.id.dialog_tv_delete);

        dialog_tv_collection.setOnClickListener(this);
        dialog_tv_share.setOnClickListener(this);
        dialog_tv_delete.setOnClickListener(this);

        dialog_tv_follow.setVisibility(View.GONE);
        dialog_tv_collection.setVisibility(View.GONE);

        // position must already index a row in datas.
        if (datas.get(position).getState().equals("1")) {
            dialog_tv_share.setVisibility(View.VISIBLE);
        } else {
            dialog_tv_share.setVisibility(View.GONE);
        }
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setView(v);
        builder1.create();
        // The shown dialog is kept in the field so onClick can dismiss it.
        dialog = builder1.show();
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        onLoad();
        // Network errors stop the spinners and show a status message; a failed load-more gives
        // its page back.
        if (tag.toString().equals("getSelfMedia") && page > 1) {
            // e.g. a load-more from page 2 to 3 that fails puts page back to 2, so the next pull
            // asks for 3 again.
            page--;
        }
        Log.e("OnResponseFault", errorCode + "");
        ParseJosnUtil.ShowNetStatus(getActivity(), errorCode);
    }



    @Override
    public void onClick(View view) {
        // A single handler serves the action dialog, the share popup and the row settings views,
        // and every branch reads the shared position.
        switch (view.getId()) {
            case R.id.dialog_tv_share:
                // The action dialog closes before the share popup opens at the bottom.
                dialog.dismiss();
                showPopupWindow(view);

                break;
            case R.id.dialog_tv_delete:
                dialog.dismiss();
                Dialog dialog1 = DialogUtils.setDialog(getActivity(), DialogUtils.STYLE_TWO_BUTTON, "确认删除文章? ", new String[]{getString(R.string.sure), getString(R.string.quxiao)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button deletes; it reads the ids of the row at
                        // position at that moment.
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            String news_id = datas.get(position).getNews_id();
                            String source_id = datas.get(position).getSource_id();
                            delNews(news_id,source_id);
                            dialog.dismiss();

                        }
                    }
                });
                dialog1.show();
                break;
            case R.id.zmt_author_setting:
                // The view's tag must hold the row's Integer index, or the cast throws.
                position = (int) view.getTag();
                setState();
                break;
            case R.id.share_qq_friend_lay:
                // Every share target uses the row picked by the last settings click.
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
            case R.id.share_wb_xinlang_lay:
                String sinapage = "com.sina.weibo";
                // The SINA target is tried only when its client package is installed; otherwise a
                // one-button notice is shown and nothing is shared.
                if (CommonUtils.isInstalled(getContext(), sinapage)) {
                    share(SHARE_MEDIA.SINA, position);
                } else {
                    String[] buts = {"知道了"};
                    Dialog dialog = DialogUtils.setDialog(getActivity(), DialogUtils.STYLE_ONE_BUTTON, "微博客户端未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Sends the row's news and author ids under the tag getLatestState; OnResponsSuccess has no
     * case for that tag.
     */
    private void getLatestState() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", datas.get(position).getNews_id());
        params.put("author_id", datas.get(position).getAuthor_id());
        RequestFacotry.getRequest().sendRequest(getActivity(), "getLatestState", params, this);
    }

    private void showPopupWindow(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int widthPixels = dm.widthPixels;

        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.sharepopup_view, null);

        // 初始化控件
        RelativeLayout qqFriendLay = (RelativeLayout) layout.findViewById(R.id.share_qq_friend_lay);
        qqFriendLay.setOnClickListener(this);

        RelativeLayout qqkongjianLay = (RelativeLayout) layout.findViewById(R.id.share_qq_kongjian_lay);
        qqkongjianLay.setOnClickListener(this);

        RelativeLayout wxFriendLay = (RelativeLayout) layout.findViewById(R.id.share_wx_friend_lay);
        wxFriendLay.setOnClickListener(this);

        RelativeLayout wxkongjianLay = (RelativeLayout) layout.findViewById(R.id.share_wx_kongjian_lay);
        wxkongjianLay.setOnClickListener(this);

        RelativeLayout wbXingLangLay = (RelativeLayout) layout.findViewById(R.id.share_wb_xinlang_lay);
        wbXingLangLay.setOnClickListener(this);


        // A new popup is built on each call and replaces the field.
        popupWindow = new PopupWindow(getActivity());

        //弹出时调暗当前窗口
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the activity window to alpha 0.4; the dismiss listener sets it back to 1.
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);

        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Outside touch and focus let a tap outside, or back, dismiss the popup, which runs the
        // listener that brightens the window again.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(layout);
        // A background drawable is set; on older platform versions a popup without one ignores
        // outside touches.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.model_shape_corners));
        //设置消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // Full width, pinned to the bottom of the window that holds the clicked view.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Callbacks passed to the share SDK by share.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // A successful share is reported to the server only when a non-blank token is stored.
            if (StringUtils.isNotBlank(systemConfig.Token())) {
                sharedSucceed();
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            String[] buts = null;
            buts = new String[]{"知道了"};
            String tip = null;
            // Every error is shown as the client being missing: QQ and QZONE get one message, SINA
            // a second, and every other platform a third.
            if (share_media == SHARE_MEDIA.QQ||share_media== SHARE_MEDIA.QZONE) {
                tip = "QQ客户端";
            } else if (share_media == SHARE_MEDIA.SINA) {
                tip = "微博客户端";
            }else{
                tip = "微信客户端";
            }
            Dialog loadDialog1 = DialogUtils.setDialog(getActivity(), DialogUtils.STYLE_ONE_BUTTON, tip + "未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            loadDialog1.show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };


    /**
     * Shares datas[position] as a web link, with its title used as title and description and the
     * launcher icon as thumbnail, then closes the popup. It does nothing on an empty list, but a
     * non-empty list still needs position in range.
     */
    public void share(SHARE_MEDIA share_media, int position) {
        if (datas.size() != 0) {
            String url = datas.get(position).getNews_detial();
            String title = datas.get(position).getTitle();
            UMWeb umWeb;
            umWeb = new UMWeb(url);
            umWeb.setTitle(title);
            umWeb.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));    //加载mipmap引用
            umWeb.setDescription(title);
            new ShareAction(getActivity()).withText("第一工程机械网").withMedia(umWeb).setPlatform(share_media).setCallback(shareListener).share();
            // popupWindow must have been created by showPopupWindow before this runs.
            popupWindow.dismiss();
        }
    }

    /** 分享成功回调
     */
    private void sharedSucceed() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        // position is read when the result arrives, so this reports whichever row was selected by
        // then.
        params.put("news_id", datas.get(position).getNews_id());
        RequestFacotry.getRequest().sendRequest(getActivity(), "sharedSucceed", params, this);
    }
}
