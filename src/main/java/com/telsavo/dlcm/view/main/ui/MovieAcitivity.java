/*
 * Shows one video news item and its comments, keyed by the news_id read from the launching intent.
 * getInit requests the video detail and the first comment page through RequestFacotry, and
 * OnResponsSuccess dispatches every reply by its tag string. The detail reply fills the player,
 * author header and related-video strip, then requests the follow/save/comment-count state, since
 * that request needs the author id the detail carries. That state reply, the comment reply and the
 * follow and save toggle replies update the shared fields attention, savestate, commnum and page,
 * and setState redraws from the first three. Header views and share-popup rows all route their
 * clicks through the single onClick switch.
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
 * 文件描述：视频页面
 */

public class MovieAcitivity extends BaseActivity implements View.OnClickListener, IOnResponseListener, AdapterView.OnItemClickListener {

    @BindView(R.id.title_shipintitle)
    TextView titleShipintitle;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.title_shipin_left)
    RelativeLayout titleShipinLeft;
    @BindView(R.id.tv_shipintitle)
    TextView tvShipintitle;
    @BindView(R.id.autuor_img)
    ImageView autuorImg;
    @BindView(R.id.vv_shipin_autuor_name)
    TextView vvShipinAutuorName;
    @BindView(R.id.vv_shipin_came)
    TextView vvShipinCame;
    @BindView(R.id.is_guanzhu)
    TextView isGuanzhu;
    @BindView(R.id.tv_shipingaboutname)
    TextView tvShipingaboutname;
    @BindView(R.id.gv_shipinabout)
    GridView gvShipinabout;
    @BindView(R.id.ll_aboutvedio)
    LinearLayout llAboutvedio;
    @BindView(R.id.lv_shipinabout)
    ListView lvShipinabout;
    @BindView(R.id.rl_exdate)
    RelativeLayout rlExdate;
    @BindView(R.id.shipin_message)
    ImageView shipinMessage;
    @BindView(R.id.et_shipinnewmessage)
    EditText etShipinnewmessage;
    @BindView(R.id.shipin_message_num)
    TextView shipinMessageNum;
    @BindView(R.id.tv_vv_shoucang)
    TextView tvVvShoucang;
    @BindView(R.id.tv_vv_fenxiang)
    TextView tvVvFenxiang;
    @BindView(R.id.ll_pinglunbuttom)
    LinearLayout llPinglunbuttom;
    @BindView(R.id.activity_tilte_shipin)
    LinearLayout activityTilteShipin;
    @BindView(R.id.vv_shipin)
    NiceVideoPlayer vvShipin;
    @BindView(R.id.rl_isnodate)
    RelativeLayout rlIsnodate;
    @BindView(R.id.ll_shipin_vv)
    LinearLayout llShipinVv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Holds the last parsed detail reply; the unfollow confirmation reads the author name from it.
     */
    VideoDetailBean bean;
    LastNewBean beanlast;
    SystemConfig systemConfig;
    /**
     * Stays empty when the intent has no extras, and is sent with every request this screen makes.
     */
    String news_id = "";
    String video_url = "";
    /**
     * Kept as text because setShiPinUrl parses it; a blank value from the server is replaced by
     * "0" first.
     */
    String video_time = "";
    String videoPic = "";
    /**
     * Empty until the detail reply sets it; the author-avatar click and onResume both check it
     * before using it.
     */
    String authorid = "";
    /**
     * Still empty when setDate runs, so both title views start blank until the detail reply
     * arrives.
     */
    String title = "";
    MovieTitleAdapter adapter;
    List<VideoDetailBean.DataBean.RelatedvideolistBean> listvedio = new ArrayList<>();
    /**
     * One-based comment page number, shared by load-more, onResume and the fault handler.
     */
    int page = 1;
    MovieFooterAdapter listadapter;
    private List<CommentBean.DataBean.CommentlistBean> listdate = new ArrayList<>();
    /**
     * 0 means the author is not followed and any other value means followed; a successful toggle
     * reply sets it to exactly 0 or 1.
     */
    int attention = 0;
    /**
     * Same convention as attention: 0 is not saved, and a successful save reply flips it between 0
     * and 1.
     */
    int savestate = 0;
    /**
     * Comment count as text; setState compares it to "0" to choose between the two comment entry
     * rows.
     */
    String commnum = "";
    CommentBean commentBean;
    ShouCangBean shoucangbean, guanzhubean;

    /**
     * Views must be bound before getInit, because setDate inside it uses the bound grid, list and
     * refresh layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        ButterKnife.bind(this);
        getInit();
        setInfoLitener();
    }

    /**
     * systemConfig is created first because every request reads the user id from it.
     */
    private void getInit() {
        systemConfig = new SystemConfig(this);
        if (getIntent().getExtras() != null) {
            news_id = getIntent().getExtras().getString("news_id", "");
        }
        // Adapters are set up before any request goes out, so every reply finds them ready.
        setDate();
        getVideoDetail();
        getCommentList();
    }

    /**
     * One handler serves both the bound header views and the rows of the share popup, which
     * showPopupWindow wires to this activity.
     */
    @Override
    public void onClick(View v) {
        Bundle b1;
        switch (v.getId()) {
            case R.id.title_shipin_left:
                finish();
                break;
            // A blank authorid, as before the detail reply, makes the tap do nothing. The user's
            // own id opens SelfmediaActivity with no extras; any other id opens
            // AuthormediaActivity carrying author_id.
            case R.id.autuor_img:
                if (!StringUtils.isBlank(authorid)) {
                    if (authorid.equals(systemConfig.UserId())) {
                        Intent intent = new Intent(this, SelfmediaActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, AuthormediaActivity.class);
                        Bundle b = new Bundle();
                        b.putString("author_id", authorid);
                        intent.putExtras(b);
//            在这里页面跳转
                        startActivity(intent);
                    }
                }
                break;
            // Following is sent at once, but unfollowing asks first and sends only on the positive
            // button. attention itself changes later, when the server reply arrives.
            case R.id.is_guanzhu:
                if (attention == 0) {
                    attentionAuthor(1);
                } else {
                    Dialog dialog = DialogUtils.setDialog(this,DialogUtils.STYLE_TWO_BUTTON, "确定取消关注 " + bean.getData().getAuthor_name(), new String[]{getString(R.string.sure), getString(R.string.quxiao)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (DialogInterface.BUTTON_POSITIVE == which) {
                                attentionAuthor(0);
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
                break;
            // Both comment rows open the same list screen with this news_id; setState keeps only
            // one of them visible at a time.
            case R.id.rl_exdate:
                Intent intent = new Intent(this, PinglunListActivity.class);
                b1 = new Bundle();
                b1.putString("news_id", news_id);
                intent.putExtras(b1);
                startActivity(intent);
                break;
            case R.id.rl_isnodate:
                Intent intent1 = new Intent(this, PinglunListActivity.class);
                b1 = new Bundle();
                b1.putString("news_id", news_id);
                intent1.putExtras(b1);
                startActivity(intent1);
                break;
            // The edit field works as a button that opens the comment-writing screen instead of
            // taking text here.
            case R.id.et_shipinnewmessage:
                Intent intent2 = new Intent(this, PinglunActivity.class);
                b1 = new Bundle();
                b1.putString("news_id", news_id);
                intent2.putExtras(b1);
                startActivity(intent2);
                break;
            // Sends the opposite of the current state: 1 to save when savestate is 0, otherwise 0
            // to remove the save.
            case R.id.tv_vv_shoucang:
                if (savestate == 0) {
                    saveNews(1);
                } else {
                    saveNews(0);
                }
                break;
            case R.id.tv_vv_fenxiang:
                showPopupWindow(v);
                break;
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
            // The SINA target is offered only when the client package named here is installed;
            // otherwise a one-button notice appears whose listener does nothing.
            case R.id.share_wb_xinlang_lay:
                String sinapage = "com.sina.weibo";
                if(CommonUtils.isInstalled(this,sinapage)){
                    share(SHARE_MEDIA.SINA);
                }else {
                    String[] buts = {"知道了"};
                    Dialog dialog = DialogUtils.setDialog(this,DialogUtils.STYLE_ONE_BUTTON, "微博客户端未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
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
     * Shares a web link built from video_url, with the title as both heading and description and
     * the launcher icon as thumbnail. It ends by dismissing popupWindow, which is set because the
     * share rows exist only inside that popup.
     */
    public void share(SHARE_MEDIA Platform_Style) {
        UMWeb web = new UMWeb(video_url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
        web.setDescription(title);//描述

        new ShareAction(this)
                .withText("第一工程机械网")    //分享的文字
                .withMedia(web)
                .setPlatform(Platform_Style)  //分享的渠道
                .setCallback(shareListener)   //回调监听器
                .share();

        //关闭弹窗
        popupWindow.dismiss();
    }

    /**
     * 分享回来后执行
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

//          分享开始的回调
        }

        // Reports the share to the server only when a token is present; without one it shows the
        // toast only.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //          分享成功的回调
            Toast.makeText(MovieAcitivity.this, "成功了", Toast.LENGTH_LONG).show();
            if (StringUtils.isNotBlank(systemConfig.Token())) {
                sharedSucceed();
            }
        }

        // Every error shows a toast with the throwable's message and then a "not installed"
        // dialog. The client name comes from the platform: QQ and QZONE share one text, SINA has
        // its own, and every other platform falls to the third.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            String tip = "";
            Toast.makeText(MovieAcitivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                tip = "QQ客户端";
            } else if (platform == SHARE_MEDIA.SINA) {
                tip = "微博客户端";
            } else {
                tip = "微信客户端";
            }
            String[] buts = {"知道了"};
            Dialog dialog = DialogUtils.setDialog(MovieAcitivity.this,DialogUtils.STYLE_ONE_BUTTON, tip + "未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog.show();
//          分享失败的回调
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
//          分享取消的回调
        }
    };

    //分享完成后回调接口
    private void sharedSucceed() {
        // The reply comes back tagged "sharedSucceed", which no case in OnResponsSuccess handles,
        // so nothing on screen changes.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        RequestFacotry.getRequest().sendRequest(this, "sharedSucceed", params, this);
    }

    /**
     * * 显示popwindow
     *
     * @param view
     */
    private void showPopupWindow(View view) {
        //最大宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int max = dm.widthPixels;

        //PopupWindow浮动下拉框布局
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sharepopup_view, null);


        // Each share row calls back into this activity's onClick, where the row id picks the
        // SHARE_MEDIA target.
        RelativeLayout qq_friend_lay = (RelativeLayout) layout.findViewById(R.id.share_qq_friend_lay);
        qq_friend_lay.setOnClickListener(this);

        RelativeLayout qq_kongjian_lay = (RelativeLayout) layout.findViewById(R.id.share_qq_kongjian_lay);
        qq_kongjian_lay.setOnClickListener(this);

        RelativeLayout wx_friend_lay = (RelativeLayout) layout.findViewById(R.id.share_wx_friend_lay);
        wx_friend_lay.setOnClickListener(this);

        RelativeLayout wx_kongjian_lay = (RelativeLayout) layout.findViewById(R.id.share_wx_kongjian_lay);
        wx_kongjian_lay.setOnClickListener(this);

        RelativeLayout wb_xinlang_lay = (RelativeLayout) layout.findViewById(R.id.share_wb_xinlang_lay);
        wb_xinlang_lay.setOnClickListener(this);

        // Each call builds a new popup and replaces the field, so share always dismisses the most
        // recent one.
        popupWindow = new PopupWindow(this);

        // Dims the whole activity window to 40% while the popup is open; the dismiss listener
        // below puts alpha back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置PopupWindow外部区域是否可触摸
        popupWindow.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
        // With the background drawable set below, a tap outside or the back key closes the popup,
        // and that runs the dismiss listener that removes the dimming.
        popupWindow.setFocusable(true);
        popupWindow.setContentView(layout);

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.model_shape_corners));
//        关闭后恢复背景亮度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
//                页面渐变成原本的
                WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                lp2.alpha = 1f;
                getWindow().setAttributes(lp2);
            }
        });
//        显示在底部
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    private PopupWindow popupWindow;

    /**
     * Refuses to follow the user's own id with a toast, and no request is sent in that case.
     * Otherwise it sends the requested state as a string.
     */
    private void attentionAuthor(int attentionstate) {
        if (authorid.equals(systemConfig.UserId())) {
            ToastUtil.show(this, "不能关注自己");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("userid", systemConfig.UserId());
            params.put("author_id", authorid);
            params.put("attentionType", attentionstate + "");//1 为点击关注，0为点击取消关注
            RequestFacotry.getRequest().sendRequest(this, "attentionAuthor", params, this);
        }
    }

    /**
     * The reply arrives under the "saveNews" tag, where savestate is flipped only if the status is
     * NET_OK.
     */
    private void saveNews(int saveType) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        params.put("savetype", saveType + "");//1 为点击收藏，0为点击取消收藏
        RequestFacotry.getRequest().sendRequest(this, "saveNews", params, this);
    }

    /**
     * Requests whatever page currently holds; the reply either replaces the list or appends to it,
     * depending on that value.
     */
    private void getCommentList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        params.put("page", page + "");
        RequestFacotry.getRequest().sendRequest(this, "getCommentList", params, this);
    }

    /**
     * Needs authorid, so its first call comes from the detail reply and later calls come from
     * onResume.
     */
    private void getLatestState() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        params.put("author_id", authorid);
        RequestFacotry.getRequest().sendRequest(this, "getLatestState", params, this);
    }

    /**
     * Only these views are wired here; the share rows are wired when the popup is built.
     */
    private void setInfoLitener() {
        titleShipinLeft.setOnClickListener(this);
        isGuanzhu.setOnClickListener(this);
        tvVvFenxiang.setOnClickListener(this);
        etShipinnewmessage.setOnClickListener(this);
        rlExdate.setOnClickListener(this);
        tvVvShoucang.setOnClickListener(this);
        isGuanzhu.setOnClickListener(this);
        rlIsnodate.setOnClickListener(this);
        autuorImg.setOnClickListener(this);
    }

    /**
     * Both adapters receive the field lists. listdate is changed in place later, so
     * notifyDataSetChanged is enough for it, while listvedio is replaced and handed back to its
     * adapter through refreshAdapter.
     */
    private void setDate() {
        titleShipintitle.setText(title);
        tvShipintitle.setText(title);
        adapter = new MovieTitleAdapter(this, listvedio);
        gvShipinabout.setAdapter(adapter);
        gvShipinabout.setOnItemClickListener(this);
//        评论列表
        listadapter = new MovieFooterAdapter(this, listdate);
        // news_id was already read from the intent in getInit, so the comment adapter gets the
        // real id.
        listadapter.setNewid(news_id);
        lvShipinabout.setAdapter(listadapter);
        //        加载更多
        refreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is off, so only load-more fetches, and it moves to the next page first
        // (and back again if the request fails).
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getCommentList();
            }
        });
    }

    /**
     * Rejected replies of other tags fall through without any screen update.
     */
    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // Every case runs only when parseJson accepts the response.
        if (ParseJosnUtil.parseJson(response, true, this)) {
            switch (tag.toString()) {
                case "getVideoDetail":
                    // A null parse is replaced by an empty bean so that getStatusCode can be
                    // called without a null check.
                    bean = new Gson().fromJson(response, VideoDetailBean.class);
                    if (bean == null) {
                        bean = new VideoDetailBean();
                    }
                    if (bean.getStatusCode() == ResultCode.NET_OK) {
                        video_url = bean.getData().getVideo_url();
                        title = bean.getData().getTitle();
                        videoPic = bean.getData().getVideoPic();
                        video_time = bean.getData().getVideo_time();
                        if (StringUtils.isBlank(video_time)) {
                            video_time = "0";
                        }
                        authorid = bean.getData().getAuthor_id();
                        tvShipintitle.setText(title);
                        // Requested here because authorid was set just above and the state request
                        // sends it.
                        getLatestState();
                        // The player is set up only after url, title, cover and duration have all
                        // been copied from the reply.
                        setShiPinUrl();

//                        头像url
                        ImageManager.getInstance(this).loadCircleImage(bean.getData().getAuthor_image(), autuorImg);
                        String author_name = bean.getData().getAuthor_name();
                        if (StringUtils.isNotBlank(author_name)) {
                            vvShipinAutuorName.setText(bean.getData().getAuthor_name());
                        } else {
                            vvShipinAutuorName.setText("- -");
                        }
                        // Subtitle is the issue date followed by "来自" and the news source.
                        vvShipinCame.setText(bean.getData().getIssuedate() + "来自" + bean.getData().getNews_source());
                        tvShipingaboutname.setText(bean.getData().getRelatedword() + "相关视频");
                        listvedio.clear();
                        // The field now refers to the reply's list, which onItemClick indexes, so
                        // grid positions and click lookups agree.
                        listvedio = bean.getData().getRelatedvideolist();
                        adapter.refreshAdapter(listvedio);
                        // A non-empty list sizes the grid to a single row; an empty one hides the
                        // whole related-video section.
                        if (listvedio.size() > 0) {
                            changeGridView(listvedio.size());
                        } else {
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
                    // Both indicators are stopped before parsing, so they end even when the status
                    // is not NET_OK.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    commentBean = new Gson().fromJson(response, CommentBean.class);
                    if (commentBean == null) {
                        commentBean = new CommentBean();
                    }
                    if (commentBean.getStatusCode() == ResultCode.NET_OK) {
                        // Page 1 replaces the list and later pages append. For example, onResume
                        // sets page to 1 and clears it, then one load-more asks for page 2 and
                        // adds below.
                        if (page == 1) {
                            listdate.clear();
                        }
                        listdate.addAll(commentBean.getData().getCommentlist());
                        listadapter.notifyDataSetChanged();
                        // Height is recomputed after every data change, because the list is sized
                        // to show all its rows at once.
                        setListViewHeightBasedOnChildren(lvShipinabout);
                        // Redraws so that commnum and the choice of comment row stay current after
                        // the list changes.
                        setState();
                    }
                    break;
                case "saveNews":
                    shoucangbean = new Gson().fromJson(response, ShouCangBean.class);
                    if (shoucangbean == null) {
                        shoucangbean = new ShouCangBean();
                    }
                    if (shoucangbean.getStatusCode() == ResultCode.NET_OK) {
                        // The flip uses savestate as it is when the reply arrives; it does not use
                        // the value the request carried.
                        if (savestate == 0) {
                            savestate = 1;
                            ToastUtil.show(this, "已收藏");
                        } else {
                            savestate = 0;
                            ToastUtil.show(this, "已取消");
                        }
                        setState();
                    }
                    break;
                // The follow reply uses the same response type as the save reply and flips
                // attention the same way.
                case "attentionAuthor":
                    guanzhubean = new Gson().fromJson(response, ShouCangBean.class);
                    if (guanzhubean == null) {
                        guanzhubean = new ShouCangBean();
                    }
                    if (guanzhubean.getStatusCode() == ResultCode.NET_OK) {
                        if (attention == 0) {
                            attention = 1;
                            ToastUtil.show(this, "已关注");
                        } else {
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
     * Redraws from the three state fields only, so it can be called after any reply that changes
     * them.
     */
    private void setState() {
        if (attention == 0) {
            isGuanzhu.setText("关注");
        } else {
            isGuanzhu.setText("已关注");
        }
        if (savestate == 0) {
            Drawable rightDrawable = ContextCompat.getDrawable(this, R.drawable.tuceng_011);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            // The drawable goes in the top slot, so the icon sits above the text.
            tvVvShoucang.setCompoundDrawables(null, rightDrawable, null, null);
        } else {
            Drawable rightDrawable = ContextCompat.getDrawable(this, R.drawable.tuceng_08);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight()); //这一步必须要做,否则不会显示.
            tvVvShoucang.setCompoundDrawables(null, rightDrawable, null, null);
        }
        shipinMessageNum.setText(commnum);
        // Any text other than "0" shows the existing-comments row. For example, the initial empty
        // commnum shows that row until the state reply arrives.
        if (!commnum.equals("0")) {
            rlExdate.setVisibility(View.VISIBLE);
            rlIsnodate.setVisibility(View.GONE);
        } else {
            rlExdate.setVisibility(View.GONE);
            rlIsnodate.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reply tag "getVideoDetail" drives the detail case, which in turn triggers the state request.
     */
    private void getVideoDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        RequestFacotry.getRequest().sendRequest(this, "getVideoDetail", params, this);
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // Failed requests also stop the indicators, or a load-more spinner would keep spinning. A
        // failed load-more gives its page back.
        if (tag.toString().equals("getCommentList") && page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        ParseJosnUtil.ShowNetStatus(this, errorCode);
    }

    /**
     * Duration text that fails to parse is logged and leaves 0. The int cast then truncates, so
     * "125.7" becomes 125.
     */
    private void setShiPinUrl() {
        vvShipin.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        vvShipin.setUp(video_url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        double videotime = 0;
        try {
            videotime = Double.parseDouble(video_time);
        } catch (Exception e) {
            Log.e("video_time_error",video_time);
        }
        int time = (int) videotime;
        controller.setLenght(time);
//                        视频加载到时候默认图片,就是封面了
        Glide.with(this)
                .load(videoPic)
                .placeholder(R.drawable.tuceng_020)
                .crossFade()
                .into(controller.imageView());
        // The controller is attached only after its title, length and cover are set.
        vvShipin.setController(controller);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs whenever the activity stops, including when another screen opens from here, so
        // playback does not carry on in the background.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager reports that it handled back, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Widens the grid to fit every item in one row. For example, 3 items with dip2px giving 200
     * and 2 pixels make 3 × (200 + 2) = 606 pixels.
     */
    private void changeGridView(int size) {
        // 1.得到每一个item条目的宽度
        // 1.1item条目单位是dp
        int itemWidthdp = 100;
        // 1.2间隔也是dp
        int horizontalSpacingdp = 1;
        // 1.3需要将dp转换成像素
        int itemWidth = DensityUtil.dip2px(this, itemWidthdp);
        int horizontalSpacing = DensityUtil.dip2px(this, horizontalSpacingdp);
        // 2.得到总宽度
        int gridviewWidth = size * (itemWidth + horizontalSpacing);
        // 3.设置GridView控件的宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        gvShipinabout.setLayoutParams(params);
        // 4.设置GridView每个item条目的显示的宽度
        gvShipinabout.setColumnWidth(itemWidth);
        // 5.设置GridView的间隔
        gvShipinabout.setHorizontalSpacing(horizontalSpacing);
        // 6.设置GridView的拉伸方式：不拉伸
        gvShipinabout.setStretchMode(GridView.NO_STRETCH);
        // 7.设置GridView中一共有多少个条目
        gvShipinabout.setNumColumns(size);
    }

    //  解决ScrollView嵌套listview,listview只显示一条item
    private void setListViewHeightBasedOnChildren(ListView listView) {

// 1. 获取Listview的适配器
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();

// 特殊情况考虑:如果获取不到适配器,则返回
        if (listAdapter == null) {
            return;
        }

        ViewGroup.LayoutParams params = null;

// 2.累加总高度
        int totalHeight = 0;
        // Builds every row fresh with no convertView and measures it with 0 specs, which is
        // UNSPECIFIED in both dimensions, so each row reports its natural height.
        for (int i = 0; i < listAdapter.getCount(); i++) {

            View listViewItem = listAdapter.getView(i, null, listView);

// 手动测量每个条目
            listViewItem.measure(0, 0);

// 得到每一个条目的高度
            int itemHeight = listViewItem.getMeasuredHeight();

// 累加
            totalHeight += itemHeight;

        }

// 3.给listview设置布局参数
        params = listView.getLayoutParams();
        // Adds one divider between each pair of rows. For example, 4 rows of 120 pixels with
        // 2-pixel dividers give 480 + 2 × 3 = 486.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        // The cast requires the list's layout params to be margin params; the margins are 10 raw
        // pixels, not dp.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        mlp.setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }

    /**
     * position indexes listvedio, which the detail reply keeps in step with the grid's adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
//        相关视频点击
        VideoDetailBean.DataBean.RelatedvideolistBean itembean = listvedio.get(position);
        Intent intent = new Intent(this, AnthorMovieAcitivity.class);
        Bundle b1 = new Bundle();
        b1.putString("news_id", itembean.getNews_id());
        intent.putExtras(b1);
        startActivity(intent);
        // This screen closes after opening the chosen video, so back from there skips it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Comments and follow/save state are fetched again on return from other screens. The state
        // is fetched only once authorid is known. The comments start again from page 1.
        page = 1;
        // onResume also runs right after onCreate, so the first launch sends getCommentList twice:
        // once from getInit and once here.
        getCommentList();
        if (StringUtils.isNotBlank(authorid)){
            getLatestState();
        }
    }
}
