/*
 * Shows a paged, pull-to-refresh list of news rows from followed authors and handles what the user
 * can do with each row. Pages come from the getNewsList request, and every response, success or
 * fault, comes back to this fragment and is routed by its request tag. Page 1 replaces the shared
 * row list and later pages append to it. The per-row settings button stores the row index in
 * position and asks for that row's latest follow and save state; only when that answer arrives
 * does a dialog open to save, unfollow or share the row. Sharing opens a bottom popup that dims
 * the window until it is dismissed, and a successful share is reported back when a token is
 * stored.
 */
package com.telsavo.dlcm.view.main.ui;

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
import android.widget.Toast;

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
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshBase;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshListView;
import com.telsavo.dlcm.view.authormedia.ui.AuthormediaActivity;
import com.telsavo.dlcm.view.main.adpter.FollowFragmentAdapter;
import com.telsavo.dlcm.view.main.modle.FollowBean;
import com.telsavo.dlcm.view.main.modle.LastNewBean;
import com.telsavo.dlcm.view.main.modle.ShouCangBean;
import com.telsavo.dlcm.view.selfmedia.ui.SelfmediaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as listener for its own network responses, row clicks, every button in the row, dialog and
 * popup views, and both pull directions, so onClick and OnResponsSuccess are the central switch
 * points.
 */
public class FollowFragment extends BaseFragment implements IOnResponseListener, AdapterView.OnItemClickListener, View.OnClickListener,PullToRefreshBase.OnRefreshListener{

    @BindView(R.id.dy_content_num)
    TextView dyContentNum;
    @BindView(R.id.dy_cus)
    LinearLayout dyCus;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.dy_cuslistview)
    PullToRefreshListView dyCuslistview;

    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    private LayoutInflater mInflater;
    private String channeltype;
    private FollowFragmentAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Index of the row whose settings button was last pressed. getLatestState, setState, saveNews,
     * the follow case and sharedSucceed all read it, so it must be set before any of them runs.
     */
    private int position;
    Unbinder unbinder;
    SystemConfig systemConfig;
    ShouCangBean shoucangbean;
    /**
     * Page number sent with getNewsList: 1 on first load or pull-down, and one higher on each
     * pull-up.
     */
    private int page=1;
    private List<String> params = new ArrayList<>();
    /**
     * The same list object is handed to the adapter in initView, so clear and addAll here followed
     * by notifyDataSetChanged change what the list shows.
     */
    private List<FollowBean.DataBean> paramdata = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = LayoutInflater.from(getActivity());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.activity_main_follow_list,null);
        unbinder = ButterKnife.bind(this, v);
        // systemConfig has to exist before initData, because getFollowNewsList reads the user id
        // from it. initView must come after ButterKnife.bind, since it uses the bound views.
        systemConfig=new SystemConfig(getActivity());
        initData();
        initView();
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the current page while no rows are held, for example after an earlier request
        // failed or returned nothing. Once rows are loaded, returning to the fragment does not
        // reload them.
        if (paramdata.size()==0||paramdata==null){
            getFollowNewsList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null. onLoad checks for that, so late responses
        // do nothing to the views.
        unbinder.unbind();
    }

    /**
     * Chooses the target screen by the row's news type. Types 1007 and 1008 open picture and video
     * screens; the others open the web view.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (adapterView.getAdapter().getItem(position) instanceof FollowBean.DataBean) {
            FollowBean.DataBean item = (FollowBean.DataBean) adapterView.getAdapter().getItem(position);
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            // True only when the row has a non-empty detail URL. Types 1001 to 1006 take their own
            // branch only then; otherwise they fall to the final else.
            boolean istrue=false;
            if (item.getNews_detial()==null||item.getNews_detial().isEmpty()){
                istrue=false;
            }else {
                istrue=true;
            }
            // Types 1001 to 1006 all open the web view with the same extras and differ only in
            // issave: 0 for 1002 and 1006, and 1 for the rest.
            if (item.getNews_type().equals("1001")&&istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave",1);
                intent.putExtras(b);
                startActivity(intent);
            }else if (item.getNews_type().equals("1002")&&istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave",0);
                intent.putExtras(b);
                startActivity(intent);
            } else if (item.getNews_type().equals("1003")&&istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave",1);
                intent.putExtras(b);
                startActivity(intent);
            } else if (item.getNews_type().equals("1004")&&istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave",1);
                intent.putExtras(b);
                startActivity(intent);
            }else if (item.getNews_type().equals("1005")&&istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave",1);
                intent.putExtras(b);
                startActivity(intent);
            }
            else if (item.getNews_type().equals("1006")&&istrue) {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave",0);
                intent.putExtras(b);
                startActivity(intent);
            }else if (item.getNews_type().equals("1007")) {//图片
                String newsId=item.getNews_id();
                Intent intent2 = new Intent(getContext(), PhotoDetailActivity.class);
                Bundle b = new Bundle();
                b.putString("news_id", newsId);
                intent2.putExtras(b);
                startActivity(intent2);
            }else if(item.getNews_type().equals("1008")){//视频
                String nameCame=item.getNews_source();
                // A video whose source equals the app's own name string opens the native player
                // with just the id. Any other source, including a blank one, opens the HTML player
                // with the detail link and title.
                if (!StringUtils.isBlank(nameCame)&&nameCame.equals(getActivity().getString(R.string.d1cm_app))) {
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
            }else {
                Bundle b = new Bundle();
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave",1);
                intent.putExtras(b);
                startActivity(intent);

            }
        }
    }

    private void initData() {
        // channeltype stays null when no arguments were supplied, and it is then sent as such in
        // the request.
        Bundle bundle = getArguments();
        if (bundle != null) {
            channeltype = bundle.getString("channeltype");
        }
        getFollowNewsList();
    }
    private void initView() {
        dyContentNum.setVisibility(View.GONE);
        empty.setText("暂无关注作者");
        dyCuslistview.getRefreshableView().setEmptyView(empty);
        dyCuslistview.setPullRefreshEnabled(true);
        dyCuslistview.setPullLoadEnabled(true);
        dyCuslistview.setOnRefreshListener(this);
        // The adapter receives this fragment, so the row buttons it wires up report to onClick
        // with the row index in their tag.
        adapter=new FollowFragmentAdapter(this,paramdata);
        dyCuslistview.setAdapter(adapter);
        dyCuslistview.setOnItemClickListener(this);
    }

    /**
     * Sends the current page for this user and channel. The reply arrives at OnResponsSuccess or
     * OnResponseFault under the tag getNewsList.
     */
    private void getFollowNewsList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid",systemConfig.UserId());
        params.put("page",""+page);
        params.put("channeltype",channeltype);
        params.put("keyword","");
        RequestFacotry.getRequest().sendRequest(getActivity(), "getNewsList", params, this);
    }

    LastNewBean beanlast;

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // Pull indicators are closed first on success, as they are on fault, so a refresh never
        // stays spinning whichever way the request ends.
        onLoad();
        // Only responses that ParseJosnUtil accepts are dispatched by tag; anything it rejects is
        // dropped here.
        if(ParseJosnUtil.parseJson(response,false,getActivity())) {
            switch (tag.toString()){
                case "getNewsList":
                    //获取关注列表
                    FollowBean fb = new Gson().fromJson(response, FollowBean.class);
                    if (fb==null){
                        fb=new FollowBean();
                    }
                    // Example: a pull-down sets page to 1, so the reply replaces every row; a
                    // pull-up to page 3 keeps rows from pages 1 and 2 and adds the new ones after
                    // them.
                    if (page==1){
                        paramdata.clear();
                    }
                    paramdata.addAll(fb.getData());
                    adapter.notifyDataSetChanged();
                    break;
                case "getLatestState":
                    //获取关注与收藏状态
                    beanlast=new Gson().fromJson(response,LastNewBean.class);
                    if (beanlast==null){
                        beanlast=new LastNewBean();
                    }
                    // The settings dialog opens only when the state query succeeds. The attention
                    // and savestate fields are also updated only then, and later dialog clicks
                    // read them.
                    if (beanlast.getStatusCode() == ResultCode.NET_OK) {
                        attention=beanlast.getData().getAttentionstate();
                        savestate=beanlast.getData().getSave_state();
                        setState(attention,savestate);
                    }
                    break;
                case "saveNews":
                    //收藏
                    shoucangbean = new Gson().fromJson(response, ShouCangBean.class);
                    if (shoucangbean==null){
                        shoucangbean=new ShouCangBean();
                    }
                    if (shoucangbean.getStatusCode() == ResultCode.NET_OK) {
                        // savestate still holds the value from before the request. If it was 0,
                        // the row has just been saved; otherwise the save was removed.
                        if (savestate==0){
                            ToastUtil.show(getActivity(),"已收藏");
                        }else {
                            ToastUtil.show(getActivity(),"已取消收藏");
                        }
                    }
                    break;
                case "attentionAuthor":
                    //关注
                    guanzhubean = new Gson().fromJson(response, ShouCangBean.class);
                    if (guanzhubean==null){
                        guanzhubean=new ShouCangBean();
                    }
                    if (guanzhubean.getStatusCode() == ResultCode.NET_OK) {
                        //刷新
                        dyCuslistview.doPullRefreshing(true, 500);
                    }
                    break;
                case "sharedSucceed":
                    //分享
                    break;
            }
         }
    }
    private ShouCangBean guanzhubean;

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // A failed pull-up gives its page back, so the next pull-up asks for it again.
        if (tag.toString().equals("getNewsList") && page > 1) {
            page--;
        }
        // Runs after the page rollback above, so the indicators close with the page counter
        // already restored.
        onLoad();
        Log.e("OnResponseFault",""+errorCode);
        ParseJosnUtil.ShowNetStatus(getActivity(),errorCode);
    }

    private AlertDialog dialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.follow_author_setting://设置
                // Does not open the dialog directly. It queries the latest state first, and the
                // dialog appears in the getLatestState response.
                position= (int) view.getTag();//获取当前item
                //先查询最新状态
                getLatestState();
                break;
            case R.id.dialog_tv_share://分享
                // dialog is the one set by setState. The share option dismisses it before the
                // popup is shown.
                dialog.dismiss();
                showPopupWindow(view);
                break;
            case R.id.dialog_tv_collection://收藏
                // Toggles against the state the dialog was built from: savestate 1 requests type 0
                // (remove), and anything else requests type 1 (add).
                if (savestate==1){
                    saveNews(0);

                }else {
                    saveNews(1);
                }
                break;
            case R.id.dialog_tv_follow://关注
                dialog.dismiss();
                // The author id is captured before the confirm dialog opens, so the listener uses
                // this row even if position changes while the dialog is up.
                final String authorId=paramdata.get(position).getAuthor_id();
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (DialogInterface.BUTTON_POSITIVE == i) {
                            // Only the positive button sends the request, and it always sends type
                            // 0. The other button leaves the follow state as it is.
                            attentionAuthor(0,authorId);//0为取消关注，1为关注
                            dialogInterface.dismiss();
                        }
                    }
                };
                DialogUtils.setDialog(getActivity(), DialogUtils.STYLE_TWO_BUTTON, "取消关注 "+paramdata.get(position).getAuthor_name()+"?", new String[]{getString(R.string.sure), getString(R.string.quxiao)}, listener).show();
                break;
            case R.id.dialog_tv_delete://删除
                break;
            case R.id.share_qq_friend_lay://分享到各平台
                share(SHARE_MEDIA.QQ,position);
                break;
            case R.id.share_qq_kongjian_lay:
                share(SHARE_MEDIA.QZONE,position);
                break;
            case R.id.share_wx_friend_lay:
                share(SHARE_MEDIA.WEIXIN,position);
                break;
            case R.id.share_wx_kongjian_lay:
                share(SHARE_MEDIA.WEIXIN_CIRCLE,position);
                break;
            case R.id.share_wb_xinlang_lay://新浪微博，未安装时提示
                // Sharing to this platform goes ahead only when its client package is installed;
                // otherwise a one-button notice with a no-op listener is shown.
                String sinapage="com.sina.weibo";
                if (CommonUtils.isInstalled(getContext(),sinapage)) {
                    share(SHARE_MEDIA.SINA,position);
                } else {
                    String[] buts=new String[1];
                    buts[0]="知道了";
                    Dialog dialogs = DialogUtils.setDialog(getActivity(), DialogUtils.STYLE_ONE_BUTTON, "微博客户端未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialogs.show();
                }
                break;
            case R.id.follow_authorId://作者名点击跳转自媒体
                // The tag holds the row index. A blank author id does nothing, the user's own id
                // opens the self-media screen, and any other id opens the author screen with
                // author_id.
                int pos= (int) view.getTag();//获取当前item
                String authorid=paramdata.get(pos).getAuthor_id();
                if (!StringUtils.isBlank(authorid)) {
                    if(authorid.equals(systemConfig.UserId())){
                        Intent jintent = new Intent(getActivity(), SelfmediaActivity.class);
                        startActivity(jintent);
                    }else {
                        Intent intent = new Intent(getActivity(), AuthormediaActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("author_id", authorid);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.follow_author_img://头像点击跳转自媒体
                int pos2= (int) view.getTag();//获取当前item
                String author_id=paramdata.get(pos2).getAuthor_id();
                if(!StringUtils.isBlank(author_id)){
                    if(author_id.equals(systemConfig.UserId())){
                        Intent intent = new Intent(getActivity(), SelfmediaActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), AuthormediaActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("author_id", author_id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

            break;
        }
    }

    /**
     * 收藏或取消收藏
     * @param i  1添加  0取消
     *
     */
    private void saveNews(int i) {
        // Requires setState to have run first, because it dismisses the dialog held in that field.
        dialog.dismiss();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid",systemConfig.UserId());
        params.put("news_id",paramdata.get(position).getNews_id());
        params.put("savetype",""+i);
        RequestFacotry.getRequest().sendRequest(getActivity(), "saveNews", params, this);
    }

    /**
     * 最新状态接口
     *
     */
    private void getLatestState() {
        // Sends both the row's news id and author id, so one reply carries both the follow state
        // and the save state that setState needs.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid",systemConfig.UserId());
        params.put("news_id",paramdata.get(position).getNews_id());
        params.put("author_id",paramdata.get(position).getAuthor_id());
        RequestFacotry.getRequest().sendRequest(getActivity(), "getLatestState", params, this);
    }
    //当前关注状态
    int attention=0;
    //当前收藏状态
    int savestate=0;
    //按状态弹出设置对话框
    private void setState(int attention,int savestate) {
        // Builds a new dialog view on each call and wires all four options to onClick. The delete
        // option is hidden.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_layout, null);
        LinearLayout dialog_tv_collection = (LinearLayout) v.findViewById(R.id.dialog_tv_collection);
        TextView collection = (TextView) v.findViewById(R.id.collection);
        LinearLayout dialog_tv_follow = (LinearLayout) v.findViewById(R.id.dialog_tv_follow);
        TextView follow = (TextView) v.findViewById(R.id.follow);
        LinearLayout dialog_tv_share = (LinearLayout) v.findViewById(R.id.dialog_tv_share);
        LinearLayout dialog_tv_delete = (LinearLayout) v.findViewById(R.id.dialog_tv_delete);
        dialog_tv_collection.setOnClickListener(this);
        dialog_tv_share.setOnClickListener(this);
        dialog_tv_delete.setOnClickListener(this);
        dialog_tv_delete.setVisibility(View.GONE);
        dialog_tv_follow.setOnClickListener(this);
        // Labels show the action the next tap will take. For example, savestate 1 shows the remove
        // label, and a tap then calls saveNews(0).
        if (savestate==1){
            collection.setText("取消收藏");
        }else {
            collection.setText("收藏");
        }
        if (attention==1){
            follow.setText("取消关注"+" "+paramdata.get(position).getAuthor_name());
        }else {
            follow.setText("关注"+" "+paramdata.get(position).getAuthor_name());
        }
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setView(v);
        builder1.create();
        // The shown dialog is kept so that onClick and saveNews can dismiss it later.
        dialog=builder1.show();
    }

    /**
     * Each of the five platform rows is wired to onClick, where its id picks the share target for
     * the row in position.
     */
    private void showPopupWindow(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.sharepopup_view, null);
        //配置功能功能  qq好友  QQ空间  微信好友  微信空间  微博
        RelativeLayout qqFriendLay = (RelativeLayout) layout
                .findViewById(R.id.share_qq_friend_lay);
        qqFriendLay.setOnClickListener(this);

        RelativeLayout qqkongjianLay = (RelativeLayout) layout
                .findViewById(R.id.share_qq_kongjian_lay);
        qqkongjianLay.setOnClickListener(this);

        RelativeLayout wxFriendLay = (RelativeLayout) layout
                .findViewById(R.id.share_wx_friend_lay);
        wxFriendLay.setOnClickListener(this);

        RelativeLayout wxkongjianLay = (RelativeLayout) layout
                .findViewById(R.id.share_wx_kongjian_lay);
        wxkongjianLay.setOnClickListener(this);

        RelativeLayout wbXingLangLay = (RelativeLayout) layout
                .findViewById(R.id.share_wb_xinlang_lay);
        wbXingLangLay.setOnClickListener(this);

        popupWindow = new PopupWindow(getActivity());
        // Lowering the window alpha to 0.4 dims the screen behind the popup, and
        // PopupDismissListener puts it back to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Outside-touchable, focusable and with a background drawable set, the popup closes on a
        // tap outside or on back, and each close runs the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(layout);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.model_shape_corners));
        popupWindow.setOnDismissListener(new PopupDismissListener());
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
    /**
     * Restores full window alpha however the popup closes, whether after a share or a tap outside.
     */
    private class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1f;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    public void share(SHARE_MEDIA sharemedia,int pos){
        // With no rows loaded nothing is shared and the popup stays open. Otherwise the row's
        // detail URL and title are sent as a web link with the launcher icon as its thumbnail.
        if (paramdata.size()==0){
        }else {
            String url=paramdata.get(pos).getNews_detial();
            String title=paramdata.get(pos).getTitle();
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));
            web.setDescription(title);
            new ShareAction(getActivity()).withText("示例资讯平台").withMedia(web)
                    .setPlatform(sharemedia)
                    .setCallback(shareListener)
                    .share();
            popupWindow.dismiss();
        }
    }
    /**
     * Reports a completed share for the row in position. Its reply comes back under the tag
     * sharedSucceed, which is ignored.
     */
    private void sharedSucceed() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userid",systemConfig.UserId());
        params.put("news_id",paramdata.get(position).getNews_id());
        RequestFacotry.getRequest().sendRequest(getActivity(), "sharedSucceed", params, this);
    }

    /**
     * 关注接口
     *
     */
    private void attentionAuthor(int i,String authorid) {
        // The user's own id is rejected with a toast and no request is sent.
        if(authorid.equals(systemConfig.UserId())){
            ToastUtil.show(getActivity(),"不能关注自己");
        }else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userid", systemConfig.UserId());
            params.put("author_id", authorid);
            params.put("attentionType", "" + i);
            RequestFacotry.getRequest().sendRequest(getActivity(), "attentionAuthor", params, this);
        }
    }
    /**
     * Callback for the share library. Only success and error do anything; start and cancel are
     * ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // After the success toast, the share is reported to the server only when a non-blank
            // token is stored.
            Toast.makeText(getActivity(), "分享成功！", Toast.LENGTH_LONG).show();
            //在分享成功之后执行
            if(StringUtils.isNotBlank(systemConfig.Token())){
                sharedSucceed();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            String[] buts=new String[1];
            buts[0]="知道了";
            String tip;
                // The notice names a client by platform group: one label for the two QQ targets,
                // one for SINA, and a third for every other platform.
                if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                    tip="QQ客户端";
                } else if (platform == SHARE_MEDIA.SINA) {
                    tip="微博客户端";
                }else {
                    tip="微信客户端";
                }
            Dialog dialog = DialogUtils.setDialog(getActivity(), DialogUtils.STYLE_ONE_BUTTON, tip+"未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog.show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    //刷新与加载更多
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts from page 1, so the success handler clears the list before adding the
        // fresh rows.
        page=1;
        getFollowNewsList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before the request. On failure, OnResponseFault lowers it again so
        // the same page is retried.
        page+=1;
        getFollowNewsList();
    }
    /**
     * Closes both pull indicators whichever direction started the request, and skips this once the
     * views have been unbound.
     */
    private void onLoad() {
        if (dyCuslistview!=null) {
            dyCuslistview.onPullUpRefreshComplete();
            dyCuslistview.onPullDownRefreshComplete();
        }
    }
}
