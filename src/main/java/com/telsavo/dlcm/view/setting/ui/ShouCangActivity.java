/*
 * Lists the signed-in user's saved items (querytype "2") in a pull-to-refresh list that loads one
 * page at a time, and opens a viewer chosen by each item's news type when a row is tapped. A row's
 * action button stores its index in clickedPosition and fetches the item's latest state. The reply
 * builds a dialog whose options unsave the item, share it through a popup of platforms, or follow
 * or unfollow its author. Every request goes through RequestFacotry with this activity as
 * listener, and OnResponsSuccess switches on the request name to update paramdata, page and
 * attention.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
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
import com.telsavo.dlcm.view.main.modle.FollowBean;
import com.telsavo.dlcm.view.main.modle.LastNewBean;
import com.telsavo.dlcm.view.main.modle.ShouCangBean;
import com.telsavo.dlcm.view.main.ui.MovieAcitivity;
import com.telsavo.dlcm.view.main.ui.MovieHtmlActivity;
import com.telsavo.dlcm.view.main.ui.PhotoDetailActivity;
import com.telsavo.dlcm.view.main.ui.WebViewActivity;
import com.telsavo.dlcm.view.selfmedia.ui.SelfmediaActivity;
import com.telsavo.dlcm.view.setting.adapter.ShouCangAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Implements four listener interfaces so that one object handles clicks from the title bar, the
 * list rows, the action dialog and the share popup, as well as network replies and pull gestures.
 */
public class ShouCangActivity extends BaseActivity implements View.OnClickListener, IOnResponseListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener{

    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;
    @BindView(R.id.title_layout_right)
    RelativeLayout titleLayoutRight;
    @BindView(R.id.title_logo)
    ImageView titleLogo;
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_title)
    TextView titleTitle;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.xl_lishi)
    PullToRefreshListView xlLishi;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;
    /**
     * The action dialog last built by setState. It is kept so the dialog options and every success
     * reply can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * The share sheet built by showPopupWindow. share dismisses it once a share has started, and
     * share is only reached from buttons inside this popup.
     */
    private PopupWindow popupWindow;
    /**
     * Holds the last parsed reply to saveNews. guanzhubean below holds the last parsed reply to
     * attentionAuthor.
     */
    ShouCangBean shoucangbean;
    ShouCangBean guanzhubean;
    private ShouCangAdapter adapter;
    SystemConfig system;
    /**
     * 1-based page number sent with getMyScanOrSave. A pull-down resets it to 1, a pull-up raises
     * it before sending, and a refused or failed list request lowers it again.
     */
    int page = 1;
    /**
     * Backing rows for the list. It is handed to the adapter in initView, and every change to it
     * here is followed by notifyDataSetChanged.
     */
    private List<FollowBean.DataBean> paramdata = new ArrayList<>();
    LastNewBean beanlast;
    int clickedPosition;
    /**
     * Author follow state from the last getLatestState reply: 0 means not followed, anything else
     * means followed. It selects follow or unfollow in the dialog and the toast shown after
     * attentionAuthor.
     */
    int attention = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the annotated fields resolve. It must
        // also run before init, which uses titleLayoutLeft and titleTitle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_shoucang);
        ButterKnife.bind(this);
        init();
        initView();
    }

    /**
     * system is created first because getMyScanOrSave reads the user id from it.
     */
    private void init() {
        system = new SystemConfig(this);
        titleLayoutLeft.setOnClickListener(this);
        titleTitle.setText(getString(R.string.wodeshoucang));
        getMyScanOrSave();
    }

    /**
     * Pull-up loading starts enabled. OnResponsSuccess turns it off once a short page arrives.
     */
    private void initView() {
        empty.setText("暂无收藏内容");
        // Makes the list show the "no saved content" text whenever the adapter has no rows.
        xlLishi.getRefreshableView().setEmptyView(empty);
        xlLishi.setPullRefreshEnabled(true);
        xlLishi.setPullLoadEnabled(true);
        xlLishi.setOnRefreshListener(this);
        adapter = new ShouCangAdapter(this, paramdata);
        xlLishi.setAdapter(adapter);
        xlLishi.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 (as a pull-down does), so rows of later pages are not appended twice.
        onPullDownToRefresh(xlLishi);
    }

    /**
     * Sends the user id, the current page as a string and querytype "2". The request name
     * "getMyScanOrSave" is the value the response handlers compare tag against.
     */
    private void getMyScanOrSave() {
        Map<String,Object> params= new HashMap<>();
        params.put("userid",system.UserId());
        params.put("page",page+"");
        params.put("querytype","2");
        RequestFacotry.getRequest().sendRequest(ShouCangActivity.this,"getMyScanOrSave",params,ShouCangActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_layout_left:
                finish();
                break;
            // Reached from a row's action button.
            case R.id.follow_author_setting:
                // The tag holds the row's list position, and clickedPosition keeps it for every
                // later step on that item: unsave, share, share report, follow and the dialog
                // text. If the list changes before a response arrives, clickedPosition may point
                // at a different item.
                clickedPosition= (int) view.getTag();
                getLatestState();
                break;
            // Sends savetype 0 to remove the item from the saved list. The row is only removed
            // from paramdata once the reply succeeds.
            case R.id.dialog_tv_collection:
                dialog.dismiss();
                //取消收藏
                saveNews(0);
                break;
            case R.id.dialog_tv_share:
                //分享
                if (dialog!=null){
                    dialog.dismiss();
                }
                showPopupWindow(view);
                break;
            case R.id.dialog_tv_follow:
                dialog.dismiss();
                //关注,取消关注
                if (attention==0){
                    attentionAuthor(1);
                }else {
                    Dialog chongzhi=  DialogUtils.setDialog(this, DialogUtils.STYLE_TWO_BUTTON, "确定取消关注 "+paramdata.get(clickedPosition).getAuthor_name(), new String[]{getString(R.string.sure), getString(R.string.quxiao)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (DialogInterface.BUTTON_POSITIVE==which){
                                attentionAuthor(0);
                                dialog.dismiss();
                            }
                        }
                    });
                    chongzhi.show();
                }
                break;
            case R.id.share_qq_friend_lay:
                //qq好友
                share(SHARE_MEDIA.QQ,clickedPosition);
                break;
            case R.id.share_qq_kongjian_lay:
                //qq空间
                share(SHARE_MEDIA.QZONE,clickedPosition);
                break;
            case R.id.share_wx_friend_lay:
                //微信朋友
                share(SHARE_MEDIA.WEIXIN,clickedPosition);
                break;
            case R.id.share_wx_kongjian_lay:
                //朋友圈
                share(SHARE_MEDIA.WEIXIN_CIRCLE,clickedPosition);
                break;
            // Only Weibo is checked for an installed client before sharing. The other platforms
            // rely on shareListener.onError to show the not-installed dialog.
            case R.id.share_wb_xinlang_lay:
                //微博
                String sinapage = "com.sina.weibo";
                boolean sina = CommonUtils.isInstalled(this, sinapage);
                if (sina) {
                    share(SHARE_MEDIA.SINA, clickedPosition);
                } else {
                    //未安装新浪客户端
                    String[] buts = {"知道了"};
                    DialogUtils.setDialog(this, DialogUtils.STYLE_ONE_BUTTON, "微博客户端未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
                break;
            // The tag holds the row position. A blank author id does nothing. The user's own id
            // opens SelfmediaActivity, and any other id opens AuthormediaActivity with an
            // author_id extra.
            case R.id.ll_touxiangimg:
                int pos2 = (int) view.getTag();
                String author_id2=paramdata.get(pos2).getAuthor_id();
                if (!StringUtils.isBlank(author_id2)){
                    if (author_id2.equals(system.UserId())){
                        Intent intent2=new Intent(ShouCangActivity.this,SelfmediaActivity.class);
                        startActivity(intent2);
                    }else {
                        Intent intent2=new Intent(ShouCangActivity.this,AuthormediaActivity.class);
                        Bundle bundle2=new Bundle();
                        bundle2.putString("author_id",author_id2);
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                    }
                }
                break;
            // Same routing as the avatar case above, triggered from the author name area of a row.
            case R.id.follow_authorId:
                int pos = (int) view.getTag();
                String author_id=paramdata.get(pos).getAuthor_id();
                if (!StringUtils.isBlank(author_id)){
                    if (author_id.equals(system.UserId())){
                        Intent intent2=new Intent(ShouCangActivity.this,SelfmediaActivity.class);
                        startActivity(intent2);
                    }else {
                        Intent intent=new Intent(ShouCangActivity.this,AuthormediaActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("author_id",author_id);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * 关注,取消关注
     * @param i
     */
    private void attentionAuthor(int i) {
        //判断是不是自己
        if (paramdata.get(clickedPosition).getAuthor_id().equals(system.UserId())){
            ToastUtil.show(this,"不能关注自己");
        }else {
            Map<String,Object> params= new HashMap<>();
            params.put("userid",system.UserId());
            params.put("author_id",paramdata.get(clickedPosition).getAuthor_id());
            params.put("attentionType",i+"");
            RequestFacotry.getRequest().sendRequest(this,"attentionAuthor",params,this);
        }
    }

    /**
     * 获取关注状态
     */
    private void getLatestState() {
        Map<String,Object> params= new HashMap<>();
        params.put("userid",system.UserId());
        params.put("news_id",paramdata.get(clickedPosition).getNews_id());
        params.put("author_id",paramdata.get(clickedPosition).getAuthor_id());
        RequestFacotry.getRequest().sendRequest(this,"getLatestState",params,this);
    }

    /**
     * Dims the activity to alpha 0.4 while the popup is up. The dismiss listener restores alpha to
     * 1.
     */
    private void showPopupWindow(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;    //得到屏幕的宽度

        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sharepopup_view, null);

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

        popupWindow = new PopupWindow(ShouCangActivity.this);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Outside-touchable plus focusable lets a tap outside the popup or the back key dismiss
        // it, which also runs the alpha restore.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(layout);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.model_shape_corners));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享
     */
    private void share(SHARE_MEDIA platform,int pos) {
        if (paramdata.size()==0){
            return;
        }
        String url = paramdata.get(pos).getNews_detial();
        String title = paramdata.get(pos).getTitle();
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(ShouCangActivity.this, R.mipmap.ic_launcher));  //缩略图
        web.setDescription(title);//描述
        new ShareAction(ShouCangActivity.this).withText("第一工程机械网").withMedia(web)
                .setPlatform(platform).setCallback(shareListener).share();
        // popupWindow is set here because share is only called from the popup's buttons, which
        // showPopupWindow creates.
        popupWindow.dismiss();
    }

    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ShouCangActivity.this, "成功了", Toast.LENGTH_LONG).show();
            // The server is told about the share only when a token is stored. The report uses
            // clickedPosition, the item chosen before sharing.
            if (StringUtils.isNotBlank(system.Token())) {
                //用户登录
                sharedSucceed();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShouCangActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            String tip;
            String[] buts = {"知道了"};
            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                //未安装qq客户端
                tip = "QQ客户端";
            } else if (platform == SHARE_MEDIA.SINA) {
                //未安装微博客户端
                tip = "微博客户端";
            } else {
                //未安装微信客户端
                tip = "微信客户端";
            }
            Dialog dialog = DialogUtils.setDialog(ShouCangActivity.this, DialogUtils.STYLE_ONE_BUTTON, tip + "未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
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
     * 分享成功
     */
    private void sharedSucceed() {
        Map<String,Object>params=new HashMap<>();
        params.put("userid",system.UserId());
        params.put("news_id",paramdata.get(clickedPosition).getNews_id());
        RequestFacotry.getRequest().sendRequest(ShouCangActivity.this,"sharedSucceed",params,ShouCangActivity.this);
    }

    /**
     * 保存新闻
     */
    private void saveNews(int i) {
        Map<String,Object>params=new HashMap<>();
        params.put("userid",system.UserId());
        params.put("news_id",paramdata.get(clickedPosition).getNews_id());
        params.put("savetype",i+"");
        RequestFacotry.getRequest().sendRequest(ShouCangActivity.this,"saveNews",params,ShouCangActivity.this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        if (dialog!=null){
            dialog.dismiss();
        }
        onLoad();
        String fun = tag.toString();
        if (ParseJosnUtil.parseJson(response,true,this)) {
            switch (fun){
                case "getMyScanOrSave":
                    FollowBean fb=  new Gson().fromJson(response, FollowBean.class);
                    if (fb==null){
                        fb=new FollowBean();
                    }
                    if (fb.getStatusCode()==ResultCode.NET_OK) {
                        // Page 1 replaces the list, and later pages append to it.
                        if (page == 1) {
                            paramdata.clear();
                        }
                        // A page with fewer than 18 rows is taken as the last one and turns off
                        // pull-up. For example, 12 rows on page 3 disables loading until the next
                        // pull-down. A full page of 18 keeps it on, so the next pull-up may return
                        // 0 rows and then disable it.
                        if (fb.getData().size()<18){
                            xlLishi.setPullLoadEnabled(false);
                        }
                        paramdata.addAll(fb.getData());
                        adapter.notifyDataSetChanged();     //更新数据
                    }
                    break;
                case "saveNews":
                    shoucangbean=new Gson().fromJson(response, ShouCangBean.class);
                    if (shoucangbean==null){
                        shoucangbean=new ShouCangBean();
                    }
                    if (shoucangbean.getStatusCode()==ResultCode.NET_OK){
                        // This removes the row at clickedPosition. It assumes clickedPosition still
                        // indexes the item that saveNews sent.
                        paramdata.remove(clickedPosition);
                        adapter.notifyDataSetChanged();     //更新数据
                    }
                    break;
                case "getLatestState":
                    beanlast=new Gson().fromJson(response, LastNewBean.class);
                    if (beanlast==null){
                        beanlast=new LastNewBean();
                    }
                    // attention is stored before setState so that the dialog text and the later
                    // follow click both see the same state.
                    if (beanlast.getStatusCode()==ResultCode.NET_OK){
                        //读取关注状态
                        attention = beanlast.getData().getAttentionstate();
                        beanlast.getData().getSave_state();
                        setState(attention);
                    }
                    break;
                case "attentionAuthor":
                    guanzhubean=new Gson().fromJson(response, ShouCangBean.class);
                    if (guanzhubean==null){
                        guanzhubean=new ShouCangBean();
                    }
                    if (guanzhubean.getStatusCode()==ResultCode.NET_OK){
                        // The toast reads attention as it was when the request was sent: 0 means a
                        // follow was sent, otherwise an unfollow.
                        if (attention==0){
                            ToastUtil.show(this,"已关注");
                        }else {
                            ToastUtil.show(this,"已取消");
                        }
                    }
                    break;

            }
        } else if (fun.equals("getMyScanOrSave") && page > 1) {
            // A refused pull-up lowers page again, so the next one asks for the same page.
            page--;
        }
    }

    /**
     * 给对话框添加按钮
     * @param attentionState 0可关注  1已关注
     */
    private void setState(int attentionState) {
        // Each call inflates a fresh dialog view. The follow and delete rows are set to GONE, so
        // only unsave and share can be tapped, although the follow label text is still filled in.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_view_layout, null);
        LinearLayout dialog_tv_collection = (LinearLayout) v.findViewById(R.id.dialog_tv_collection);
        TextView collection = (TextView) v.findViewById(R.id.collection);
        LinearLayout dialog_tv_follow = (LinearLayout) v.findViewById(R.id.dialog_tv_follow);
        TextView follow = (TextView) v.findViewById(R.id.follow);
        LinearLayout dialog_tv_share = (LinearLayout) v.findViewById(R.id.dialog_tv_share);
        LinearLayout dialog_tv_delete = (LinearLayout) v.findViewById(R.id.dialog_tv_delete);
        dialog_tv_collection.setOnClickListener(ShouCangActivity.this);
        dialog_tv_share.setOnClickListener(ShouCangActivity.this);
        dialog_tv_delete.setOnClickListener(ShouCangActivity.this);
        dialog_tv_follow.setOnClickListener(ShouCangActivity.this);
        dialog_tv_follow.setVisibility(View.GONE);
        dialog_tv_delete.setVisibility(View.GONE);
        collection.setText("取消收藏");

        if (attentionState == 1) {
            follow.setText("取消关注" + " " + paramdata.get(clickedPosition).getAuthor_name());
        } else {
            //未关注
            follow.setText("关注" + " " + paramdata.get(clickedPosition).getAuthor_name());
        }

        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setView(v);
        builder1.create();
        // show() returns the dialog that is on screen, so dialog can later dismiss the visible
        // one.
        dialog = builder1.show();// 显示对话框
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // On failure, stops both refresh indicators, undoes a pull-up page step, and lets
        // ParseJosnUtil show a message for errorCode.
        Log.e("OnResponseFault",""+errorCode);
        onLoad();
        // A failed pull-up lowers page again, so the next one asks for the same page.
        if (tag.toString().equals("getMyScanOrSave") && page > 1) {
            page--;
        }
        ParseJosnUtil.ShowNetStatus(ShouCangActivity.this,errorCode);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item is read through adapterView's own adapter. The instanceof check skips any row
        // whose item is not a FollowBean.DataBean.
        if (adapterView.getAdapter().getItem(position) instanceof FollowBean.DataBean){
            FollowBean.DataBean item = (FollowBean.DataBean) adapterView.getAdapter().getItem(position);
            Intent intent = new Intent(ShouCangActivity.this, WebViewActivity.class);
            Bundle b = new Bundle();
            boolean istrue = item.getNews_detial() != null && !item.getNews_detial().isEmpty();
            // Types 1001 to 1006 open WebViewActivity only when the detail URL is non-empty. Each
            // passes url, news_id, titlename and issave. issave is 0 for 1002 and 1006 and 1 for
            // the rest.
            if ((item.getNews_type()).equals("1001")) {
                if (istrue) {
                    b.putString("url", item.getNews_detial());
                    b.putString("news_id", item.getNews_id());
                    b.putString("titlename", item.getNews_source());
                    b.putInt("issave", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1002")) {
                if (istrue) {
                    b.putString("url", item.getNews_detial());
                    b.putString("news_id", item.getNews_id());
                    b.putString("titlename", item.getNews_source());
                    b.putInt("issave", 0);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1003")) {
                if (istrue) {
                    b.putString("url", item.getNews_detial());
                    b.putString("news_id", item.getNews_id());
                    b.putString("titlename", item.getNews_source());
                    b.putInt("issave", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1004")) {
                if (istrue) {
                    b.putString("url", item.getNews_detial());
                    b.putString("news_id", item.getNews_id());
                    b.putString("titlename", item.getNews_source());
                    b.putInt("issave", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1005")) {
                if (istrue) {
                    b.putString("url", item.getNews_detial());
                    b.putString("news_id", item.getNews_id());
                    b.putString("titlename", item.getNews_source());
                    b.putInt("issave", 1);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1006")) {
                if (istrue) {
                    b.putString("url", item.getNews_detial());
                    b.putString("news_id", item.getNews_id());
                    b.putString("titlename", item.getNews_source());
                    b.putInt("issave", 0);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } else if (item.getNews_type().equals("1007")) {
                // Photo items pass only the news id to PhotoDetailActivity.
                String newsId = item.getNews_id();
                Intent intent2 = new Intent(ShouCangActivity.this, PhotoDetailActivity.class);
                b.putString("news_id", newsId);
                intent2.putExtras(b);
                startActivity(intent2);
            } else if (item.getNews_type().equals("1008")) {
                //来源是本应用的视频用MovieAcitivity播放,否则用MovieHtmlActivity打开
                String nameCame=item.getNews_source();
                // The source name is compared with the app-name string resource.
                if (!StringUtils.isBlank(nameCame)&&nameCame.equals(getString(R.string.d1cm_app))){
                    Intent intent2 = new Intent(ShouCangActivity.this, MovieAcitivity.class);
                    Bundle b1 = new Bundle();
                    b1.putString("news_id",item.getNews_id());
                    intent2.putExtras(b1);
                    startActivity(intent2);
                }else {
                    Intent intent2 = new Intent(ShouCangActivity.this, MovieHtmlActivity.class);
                    Bundle b1 = new Bundle();
                    b1.putString("new_detial", item.getNews_detial());
                    b1.putString("news_id",item.getNews_id());
                    b1.putString("title",item.getTitle());
                    intent2.putExtras(b1);
                    startActivity(intent2);
                }
            } else {
                // Any other type opens WebViewActivity with issave 1, and here the detail URL is
                // not checked for emptiness.
                b.putString("url", item.getNews_detial());
                b.putString("news_id", item.getNews_id());
                b.putString("titlename", item.getNews_source());
                b.putInt("issave", 1);
                intent.putExtras(b);
                startActivity(intent);
            }

        }
    }

    /**
     * Pull-up is re-enabled here because a short last page may have turned it off.
     */
    @Override   //向下刷新
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        xlLishi.setPullLoadEnabled(true);
        getMyScanOrSave();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is raised before sending. OnResponsSuccess and OnResponseFault lower it again
        // if the request is refused or fails.
        page++;
        getMyScanOrSave();
    }
    /**
     * Both indicators are completed because a reply does not record whether a pull-down or a
     * pull-up started it. The null check covers a reply that arrives when xlLishi is not bound.
     */
    private void onLoad() {
        if (xlLishi != null) {
            xlLishi.onPullUpRefreshComplete();
            xlLishi.onPullDownRefreshComplete();
        }
    }
}
