/*
 * Shows one video article's detail screen, keyed by the news_id intent extra: the player, author
 * row, related-video grid, comment list, and the follow, save and share actions. Every server call
 * goes through RequestFacotry with this activity as listener, and each reply comes back to
 * OnResponsSuccess or OnResponseFault under the tag string that started it. The detail reply fills
 * authorid, video_url and title, which the follow, latest-state and share calls then depend on,
 * and it starts the latest-state request. The fields attention, savestate and commnum are shared
 * state that several replies update and that setState alone draws on screen.
 */
package com.telsavo.dlcm.view.main.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.CommonUtils;
import com.telsavo.dlcm.utils.DensityUtil;
import com.telsavo.dlcm.utils.DialogUtils;
import com.telsavo.dlcm.utils.ImageManager;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.view.authormedia.ui.AuthormediaActivity;
import com.telsavo.dlcm.view.main.adpter.MovieFooterAdapter;
import com.telsavo.dlcm.view.main.adpter.MovieTitleAdapter;
import com.telsavo.dlcm.view.main.modle.CommentBean;
import com.telsavo.dlcm.view.main.modle.LastNewBean;
import com.telsavo.dlcm.view.main.modle.ShouCangBean;
import com.telsavo.dlcm.view.main.modle.VideoDetailBean;
import com.telsavo.dlcm.view.selfmedia.ui.SelfmediaActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * One click handler serves both the bound views and the share-popup rows, one response listener
 * receives every request's reply, and the item listener handles taps in the related-video grid.
 */
public class AnthorMovieAcitivity extends BaseActivity implements View.OnClickListener, IOnResponseListener, AdapterView.OnItemClickListener {

    @BindView(R.id.title_shipin_left)
    RelativeLayout titleShipinLeft;
    @BindView(R.id.tv_shipintitle)
    TextView tvShipintitle;
    @BindView(R.id.activity_tilte_shipin)
    LinearLayout activityTilteShipin;
    @BindView(R.id.vv_shipin)
    NiceVideoPlayer vvShipin;
    @BindView(R.id.autuor_img)
    ImageView autuorImg;
    @BindView(R.id.vv_shipin_autuor_name)
    TextView vvShipinAutuorName;
    @BindView(R.id.vv_shipin_came)
    TextView vvShipinCame;
    @BindView(R.id.tv_shipingaboutname)
    TextView tvShipingaboutname;
    @BindView(R.id.gv_shipinabout)
    GridView gvShipinabout;
    @BindView(R.id.ll_shipin_vv)
    LinearLayout llShipinVv;
    @BindView(R.id.ll_aboutvedio)
    LinearLayout llAboutvedio;

    @BindView(R.id.lv_shipinabout)
    ListView lvShipinabout;
    @BindView(R.id.rl_isnodate)
    RelativeLayout rlIsnodate;
    @BindView(R.id.shipin_message)
    ImageView shipinMessage;
    @BindView(R.id.shipin_message_num)
    TextView shipinMessageNum;
    @BindView(R.id.rl_exdate)
    RelativeLayout rlExdate;
    @BindView(R.id.et_shipinnewmessage)
    EditText etShipinnewmessage;
    @BindView(R.id.ll_pinglunbuttom)
    LinearLayout llPinglunbuttom;
    @BindView(R.id.title_shipintitle)
    TextView titleShipintitle;
    @BindView(R.id.is_guanzhu)
    TextView isGuanzhu;
    /**
     * Holds the last parsed detail reply; the unfollow confirmation dialog reads the author name
     * from it.
     */
    VideoDetailBean bean;
    LastNewBean beanlast;
    @BindView(R.id.tv_vv_shoucang)
    TextView tvVvShoucang;
    @BindView(R.id.tv_vv_fenxiang)
    TextView tvVvFenxiang;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.imageView)
    ImageView imageView;
    /**
     * Read from the intent extras with an empty default, sent with every request, and passed on to
     * the comment screens.
     */
    String news_id = "";
    /**
     * Filled from the detail reply; it is both the player source and the link that share() sends.
     */
    String video_url = "";
    /**
     * Kept as text and parsed in setShiPinUrl; a blank value from the server is replaced with "0"
     * first.
     */
    String video_time = "";
    String videoPic = "";
    /**
     * Stays empty until the detail reply arrives; onResume and the author-avatar click check it
     * for blank before using it.
     */
    String authorid = "";
    String title = "";
    MovieTitleAdapter adapter;
    MovieFooterAdapter listadapter;
    /**
     * The detail reply replaces this reference with the server's list, and onItemClick indexes
     * into it by grid position.
     */
    List<VideoDetailBean.DataBean.RelatedvideolistBean> listvedio = new ArrayList<>();
    /**
     * One-based comment page number. onResume resets it to 1, load-more raises it, and a failed
     * load-more lowers it again.
     */
    int page = 1;
    /**
     * Changed only in place with clear and addAll, followed by notifyDataSetChanged on the footer
     * adapter built from it.
     */
    private List<CommentBean.DataBean.CommentlistBean> listdate = new ArrayList<>();
    CommentBean commentBean;
    /**
     * 0 means not following; any other value shows the followed label. It comes from
     * getLatestState and is flipped when a follow request succeeds.
     */
    int attention = 0;
    /**
     * 0 means not saved; it drives both the save icon and which savetype the save button sends.
     */
    int savestate = 0;
    /**
     * Comment count text from getLatestState. It starts empty, and setState treats any value other
     * than "0" as having comments.
     */
    String commnum = "";
    ShouCangBean shoucangbean;
    ShouCangBean guanzhubean;
    SystemConfig systemConfig;

    /**
     * A new window is built on each share tap; share() dismisses it, so share must only be reached
     * from that popup's rows.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        ButterKnife.bind(this);
        getInit();
        setInfoLitener();


    }

    /**
     * systemConfig is created first because every request reads the user id from it. setDate then
     * builds the adapters before any request goes out, so replies always find them ready.
     */
    private void getInit() {
        systemConfig = new SystemConfig(this);
        if(getIntent().getExtras()!=null){
            news_id = getIntent().getExtras().getString("news_id","");
        }

        setDate();
        getVideoDetail();
        getCommentList();
    }

    /**
     * Bound views and the share-popup rows all arrive here and are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_shipin_left:
                finish();
                break;
            // If the author is the current user, the own-profile screen opens with no extras.
            // Otherwise the author screen gets "author_id". A blank authorid, meaning the detail
            // has not loaded yet, does nothing.
            case R.id.autuor_img:
                if(!StringUtils.isBlank(authorid)){
                    if(authorid.equals(systemConfig.UserId())){
                        Intent intent2 = new Intent(this, SelfmediaActivity.class);
                        startActivity(intent2);
                    }else{
                        Intent intent = new Intent(this, AuthormediaActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("author_id",authorid);
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    }


                }
                break;


            // Following takes one tap and sends type 1. Unfollowing asks first in a two-button
            // dialog, and only the positive button sends type 0. The local state changes only
            // after the server confirms.
            case R.id.is_guanzhu:
                if(attention==0){
                    attentionAuthor(1);
                }else{
                    Dialog dialog =  DialogUtils.setDialog(this, DialogUtils.STYLE_TWO_BUTTON, "取消关注 " + bean.getData().getAuthor_name() + "?", new String[]{getString(R.string.sure), getString(R.string.quxiao)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {

                                attentionAuthor(0);
                            dialog.dismiss();

                            }
                        }
                    });
                    dialog.show();
                }

                break;
            // Both comment rows open the same list screen with the news id; setState shows exactly
            // one of them at a time.
            case R.id.rl_exdate:
                Intent intent2 = new Intent(this, PinglunListActivity.class);
                Bundle b2 = new Bundle();
                b2.putString("news_id",news_id);
                intent2.putExtras(b2);
                startActivity(intent2);
                break;
            case R.id.rl_isnodate:
                Intent intent3 = new Intent(this, PinglunListActivity.class);
                Bundle b3 = new Bundle();
                b3.putString("news_id",news_id);
                intent3.putExtras(b3);
                startActivity(intent3);
                break;
            // The text field acts as a button that opens the comment-writing screen rather than
            // taking input here.
            case R.id.et_shipinnewmessage:
                Intent intent = new Intent(this, PinglunActivity.class);
                Bundle b1 = new Bundle();
                b1.putString("news_id",news_id);
                intent.putExtras(b1);
                startActivity(intent);
                break;
            // Sends savetype 1 when not saved and 0 when saved; savestate itself flips in the
            // saveNews reply.
            case R.id.tv_vv_shoucang:

                if(savestate==0){
                    saveNews(1);
                }else{
                    saveNews(0);
                }
                break;
            case R.id.tv_vv_fenxiang:
                showPopupWindow(v);

                break;
            // These ids exist only in the popup layout, and showPopupWindow registers this
            // activity as their click listener.
            case R.id.share_qq_friend_lay:
                share(SHARE_MEDIA.QQ);

                break;
            case R.id.share_qq_kongjian_lay:
               share(SHARE_MEDIA.QZONE);


                break;
            case R.id.share_wx_friend_lay:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_wx_kongjian_lay:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            // The client's package is checked before sharing; if it is missing, a one-button
            // dialog whose listener does nothing just shows the message.
            case R.id.share_wb_xinlang_lay:
                String sinapage="com.sina.weibo";
                if (CommonUtils.isInstalled(this,sinapage)) {
                    share(SHARE_MEDIA.SINA);
                } else {
                    String[] buts = {"知道了"};
                    Dialog dialog =  DialogUtils.setDialog(this, DialogUtils.STYLE_ONE_BUTTON, "微博客户端未安装，请先安装应用", buts,  new DialogInterface.OnClickListener() {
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
     * Builds a web-link share of video_url, using the title as both heading and description and
     * the launcher icon as thumbnail. The result reaches shareListener. Dismissing the popup
     * afterwards also restores the window alpha through its dismiss listener.
     */
    public void share(SHARE_MEDIA type){
        UMWeb web = new UMWeb(video_url);
        web.setTitle(title);
        web.setThumb(new UMImage(AnthorMovieAcitivity.this, R.mipmap.ic_launcher));
        web.setDescription(title);
        new ShareAction(AnthorMovieAcitivity.this)
                .withText("示例资讯网")
                .withMedia(web)
                .setPlatform(type)
                .setCallback(shareListener)
                .share();
        popupWindow.dismiss();
    }


    /**
     * A successful share is reported to the server only when a token is stored. An error shows the
     * exception message and then a dialog naming the client for that platform.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(AnthorMovieAcitivity.this, "成功了", Toast.LENGTH_LONG).show();
            if(StringUtils.isNotBlank(systemConfig.Token())){
                sharedSucceed();
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AnthorMovieAcitivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            String[] buts = {"知道了"};
            String tip;
            // QQ and QZONE share one client text and SINA has its own; any other platform, such as
            // the two WEIXIN constants, falls to the last branch.
            if(platform==SHARE_MEDIA.QQ||platform==SHARE_MEDIA.QZONE){
                tip="QQ客户端";
            }else if(platform==SHARE_MEDIA.SINA){
                tip = "微博客户端";
            }else{
                tip="微信客户端";
            }
            Dialog dialog= DialogUtils.setDialog(AnthorMovieAcitivity.this, DialogUtils.STYLE_ONE_BUTTON,tip+"未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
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

    /**
     * The switch in OnResponsSuccess has no case for the "sharedSucceed" tag, so its reply only
     * goes through ParseJosnUtil.parseJson.
     */
    private void sharedSucceed() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        RequestFacotry.getRequest().sendRequest(this, "sharedSucceed", params, this);

    }

    /**
     * Inflates the share layout, routes its five rows to onClick, dims this window, and shows the
     * popup full width at the bottom of the screen.
     */
    private void showPopupWindow(View parent) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sharepopup_view, null);
        RelativeLayout qqfriend = (RelativeLayout) view.findViewById(R.id.share_qq_friend_lay);
        qqfriend.setOnClickListener(this);
        RelativeLayout qqkongjian = (RelativeLayout) view.findViewById(R.id.share_qq_kongjian_lay);
        qqkongjian.setOnClickListener(this);
        RelativeLayout wxfriend = (RelativeLayout) view.findViewById(R.id.share_wx_friend_lay);
        wxfriend.setOnClickListener(this);
        RelativeLayout wxkongjian = (RelativeLayout) view.findViewById(R.id.share_wx_kongjian_lay);
        wxkongjian.setOnClickListener(this);
        RelativeLayout wbxinlang = (RelativeLayout) view.findViewById(R.id.share_wb_xinlang_lay);
        wbxinlang.setOnClickListener(this);

        popupWindow = new PopupWindow(this);

        // The window is dimmed to 0.4 alpha here, and the dismiss listener set below puts it back
        // to 1. Any way of closing the popup, whether an outside touch or share(), therefore
        // undims the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = .4f;
        getWindow().setAttributes(lp);

        //设置高度
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置宽度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置点击PopupWindow 外部其他区域收起popupWindow
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setContentView(view);

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.model_shape_corners));


        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Refuses to follow oneself with a toast and sends nothing. Otherwise it sends type as a
     * string: 1 to follow, 0 to unfollow.
     */
    private void attentionAuthor(int type) {
        if(authorid.equals(systemConfig.UserId())){
            ToastUtil.show(this,"不能关注自己");
        }else{
            Map<String, Object> params = new HashMap<>();
            params.put("userid", systemConfig.UserId());
            params.put("author_id", authorid);
            params.put("attentionType",""+type);
            RequestFacotry.getRequest().sendRequest(this, "attentionAuthor", params, this);
        }

    }

    /**
     * The savetype comes from the caller as 1 or 0. The reply handler decides the new state from
     * savestate, not from this argument.
     */
    private void saveNews(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        params.put("savetype",""+type);
        RequestFacotry.getRequest().sendRequest(this, "saveNews", params, this);
    }

    /**
     * getCommentList
     */
    private void getCommentList(){
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        params.put("page",""+page);
        RequestFacotry.getRequest().sendRequest(this, "getCommentList", params, this);
    }

    /**
     * getLatestState
     */
    private void getLatestState(){
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        params.put("author_id",authorid);
        RequestFacotry.getRequest().sendRequest(this, "getLatestState", params, this);
    }

    /**
     * Only the bound views are wired here. The popup rows are wired in showPopupWindow, and the
     * grid's item clicks in setDate.
     */
    private void setInfoLitener() {
        titleShipinLeft.setOnClickListener(this);
        isGuanzhu.setOnClickListener(this);
        etShipinnewmessage.setOnClickListener(this);
        rlExdate.setOnClickListener(this);
        tvVvShoucang.setOnClickListener(this);
        tvVvFenxiang.setOnClickListener(this);
        isGuanzhu.setOnClickListener(this);
        rlIsnodate.setOnClickListener(this);
        autuorImg.setOnClickListener(this);
    }

    /**
     * title is still empty when this runs, so both title views start blank; the detail reply later
     * sets only tvShipintitle.
     */
    private void setDate() {
        titleShipintitle.setText(title);
        tvShipintitle.setText(title);
        adapter = new MovieTitleAdapter(AnthorMovieAcitivity.this,listvedio);
        gvShipinabout.setAdapter(adapter);
        gvShipinabout.setOnItemClickListener(this);
        listadapter = new MovieFooterAdapter(this,listdate);
        // The footer adapter is given the news id along with the shared comment list.
        listadapter.setNewid(news_id);
        lvShipinabout.setAdapter(listadapter);

        // Pull-to-refresh is off; only load-more pages forward. page is raised before the request
        // is sent, and lowered again if the request fails.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getCommentList();
            }
        });
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // Responses are routed by tag, and each tag is the same string passed to sendRequest by
        // the matching request method, so renaming one side breaks dispatch. Nothing in the switch
        // runs unless ParseJosnUtil.parseJson accepts the body first.
        if (ParseJosnUtil.parseJson(response, false,this)) {
            switch (tag.toString()) {
                case "getVideoDetail":
                    // Gson returns null for an empty body, so a null result is swapped for an
                    // empty bean, letting the status check below run without its own null check.
                    bean = new Gson().fromJson(response, VideoDetailBean.class);
                    if (bean == null) {
                        bean = new VideoDetailBean();
                    }
                    if (bean.getStatusCode() == ResultCode.NET_OK) {
                        video_url = bean.getData().getVideo_url();
                        title = bean.getData().getTitle();
                        videoPic = bean.getData().getVideoPic();
                        video_time = bean.getData().getVideo_time();
                        // Keeps parseDouble in setShiPinUrl from failing on a blank duration.
                        if(StringUtils.isBlank(video_time)){
                            video_time = "0";
                        }
                        authorid = bean.getData().getAuthor_id();
                        tvShipintitle.setText(title);
                        // authorid was set just above, and getLatestState sends it. Calling it any
                        // earlier would send an empty author id.
                        getLatestState();
                        setShiPinUrl();
                        ImageManager.getInstance(this).loadCircleImage(bean.getData().getAuthor_image(), autuorImg);
                        String author_name = bean.getData().getAuthor_name();
                        if(StringUtils.isNotBlank(author_name)){
                            vvShipinAutuorName.setText(bean.getData().getAuthor_name());
                        }else{
                            vvShipinAutuorName.setText("- -");
                        }

                        vvShipinCame.setText(bean.getData().getIssuedate()+"来自"+bean.getData().getNews_source());
                        tvShipingaboutname.setText(bean.getData().getRelatedword()+"相关视频");
                        // The old list is emptied before its reference is replaced, and the
                        // adapter is then handed the new list.
                        listvedio.clear();
                        listvedio = bean.getData().getRelatedvideolist();
                        adapter.refreshAdapter(listvedio);
                        // A non-empty list lays the grid out as one horizontal row sized to the
                        // item count; an empty list hides the whole related-video section.
                        if(listvedio.size()>0){
                            changeGridView(listvedio.size());
                        }else{
                            llAboutvedio.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "getLatestState":
                    beanlast = new Gson().fromJson(response, LastNewBean.class);
                    if (beanlast == null) {
                        beanlast = new LastNewBean();
                    }
                    if (beanlast.getStatusCode() == ResultCode.NET_OK) {
                        attention = beanlast.getData().getAttentionstate();
                        savestate = beanlast.getData().getSave_state();
                        commnum = beanlast.getData().getCommentcount();
                        setState();
                    }
                    break;
                case "getCommentList":
                    // Both indicators are stopped because a comment reply can answer either the
                    // initial load or a load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    commentBean = new Gson().fromJson(response, CommentBean.class);
                    if (commentBean == null) {
                        commentBean = new CommentBean();
                    }
                    if (commentBean.getStatusCode() == ResultCode.NET_OK) {
                        // Page 1 replaces the list and later pages append. For example, after
                        // returning from the comment screen, onResume sets page to 1, so the
                        // reload starts from scratch instead of adding duplicates.
                        if(page==1){
                            listdate.clear();
                        }
                        listdate.addAll(commentBean.getData().getCommentlist());
                        listadapter.notifyDataSetChanged();
                        // The list is resized to the total height of its rows, so every loaded
                        // comment shows at full height.
                        setListViewHeightBasedOnChildren(lvShipinabout);
                        // Redraws the comment-count rows with whatever commnum holds at this
                        // point; before the latest-state reply it is empty, which counts as not
                        // "0".
                        setState();
                    }
                    break;
                case "saveNews":
                    shoucangbean = new Gson().fromJson(response, ShouCangBean.class);
                    if (shoucangbean == null) {
                        shoucangbean = new ShouCangBean();
                    }
                    if (shoucangbean.getStatusCode() == ResultCode.NET_OK) {
                        // The new state is the opposite of the current local one, so this relies
                        // on savestate still matching what saveNews was called with.
                        if(savestate==0){
                            savestate = 1;
                            ToastUtil.show(this, "已收藏");
                        }else{
                            savestate = 0;
                            ToastUtil.show(this, "已取消");
                        }

                        setState();
                    }
                    break;
                case "attentionAuthor":
                    // The follow reply is read with the same bean class as the save reply; only
                    // its status code is used.
                    guanzhubean = new Gson().fromJson(response, ShouCangBean.class);
                    if (guanzhubean == null) {
                        guanzhubean = new ShouCangBean();
                    }
                    if (guanzhubean.getStatusCode() == ResultCode.NET_OK) {
                        if(attention==0){
                            attention = 1;
                            ToastUtil.show(this, "已关注");
                        }else{
                            attention = 0;
                            ToastUtil.show(this, "已取消");
                        }

                        setState();
                    }
                    break;
            }
        } else if (tag.toString().equals("getCommentList")) {
            // A rejected comment page stops the load-more indicator too.
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * The only place that draws the shared state. The save icon needs explicit bounds because
     * setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing without them.
     */
    private void setState(){
        if(attention==0){
            isGuanzhu.setText("关注");
        }else{
            isGuanzhu.setText("已关注");
        }
        if(savestate==0){
            Drawable top2 = ContextCompat.getDrawable(this, R.drawable.tuceng_011);
            top2.setBounds(0, 0, top2.getMinimumWidth(), top2.getMinimumHeight());
            tvVvShoucang.setCompoundDrawables(null,top2, null,null);
        }else{
            Drawable top2 = ContextCompat.getDrawable(this, R.drawable.tuceng_08);
            top2.setBounds(0, 0, top2.getMinimumWidth(), top2.getMinimumHeight());
            tvVvShoucang.setCompoundDrawables(null,top2, null,null);
        }
        shipinMessageNum.setText(commnum);
        // Any count other than exactly "0", including the initial empty string, shows the row with
        // the count and hides the empty-comments row.
        if(!commnum.equals("0")){
            rlExdate.setVisibility(View.VISIBLE);
            rlIsnodate.setVisibility(View.GONE);
        }else{
            rlExdate.setVisibility(View.GONE);
            rlIsnodate.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sends the user id and news id; the reply is the one that fills authorid, the video fields
     * and the related list.
     */
    private void getVideoDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        RequestFacotry.getRequest().sendRequest(this, "getVideoDetail", params, this);
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // This stops both indicators on network failure too, so the load-more spinner does not
        // hang, and a failed load-more gives its page back.
        if (tag.toString().equals("getCommentList") && page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        ParseJosnUtil.ShowNetStatus(this, errorCode);
    }

    /**
     * Uses the IJK player type with no request headers. The duration string is cut down to whole
     * units for the controller: "125.7" gives 125, and text that does not parse is logged and
     * gives 0.
     */
    private void setShiPinUrl() {
        vvShipin.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        vvShipin.setUp(video_url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        Double d = 0.0 ;
        try {
            d = Double.parseDouble(video_time);
        }catch (Exception e){
            Log.e("video_time_error",video_time);
        }

        // The cast to int truncates toward zero rather than rounding.
        int i = (int) d.doubleValue();


        controller.setLenght(i);
        Glide.with(this)
                .load(videoPic)
                .placeholder(R.drawable.tuceng_020)
                .crossFade()
                .into(controller.imageView());
        vvShipin.setController(controller);
    }

    /**
     * Releases the manager's current player whenever the activity stops. onResume does not call
     * setShiPinUrl again, so a returning user sees the released player state.
     */
    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * If the player manager takes the back press, the activity stays open; only an unhandled press
     * finishes it.
     */
    @Override
    public void onBackPressed() {
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * Makes the grid exactly wide enough for one row. For example, if dip2px gives 200 for the
     * item and 2 for the spacing, 5 items make (200 + 2) × 5 = 1010 px across 5 fixed-width
     * columns.
     */
    private void changeGridView(int size) {
        //计算每个item的宽度 dp
        int itemWidth = DensityUtil.dip2px(this,100);
        int itemPaddingH = DensityUtil.dip2px(this,1);
        //计算gridview的宽度
        int gridviewWidth = ((itemWidth+itemPaddingH)*size);
        //设置gridview的参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gvShipinabout.setLayoutParams(params);
        gvShipinabout.setColumnWidth(itemWidth);
        gvShipinabout.setHorizontalSpacing(itemPaddingH);
        gvShipinabout.setStretchMode(GridView.NO_STRETCH);
        gvShipinabout.setNumColumns(size);

    }
    /**
     * Sets the list height to the sum of each row's measured height plus one divider between each
     * pair of rows. For example, 3 rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364 px.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is UNSPECIFIED with size 0, so each row reports its natural height,
            // unconstrained by width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));


        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }

    /**
     * Opens another video screen with the tapped item's news id and finishes this one, so back
     * from there does not return here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoDetailBean.DataBean.RelatedvideolistBean itembean = listvedio.get(position);

        Intent intent = new Intent(this, MovieAcitivity.class);
        Bundle b1 = new Bundle();
        b1.putString("news_id",itembean.getNews_id());
        intent.putExtras(b1);
        startActivity(intent);
        finish();
    }

    /**
     * This also runs straight after onCreate, so page 1 is requested here as well. Returning from
     * the comment screens reloads page 1 and, once the author is known, the follow, save and
     * comment counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        getCommentList();
        if(StringUtils.isNotBlank(authorid)){
            getLatestState();
        }

    }
}
