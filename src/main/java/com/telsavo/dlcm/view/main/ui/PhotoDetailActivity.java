/*
 * Shows one news item's pictures in a swipeable pager, with a caption, a position counter in the
 * title, a comment count, and actions to save or share the current picture. onCreate reads news_id
 * and builds the config, binds the views, wires the listeners, and then requests the picture list.
 * onResume requests the latest state. Both responses come back through OnResponsSuccess, which
 * branches on the request tag. Page changes update positionNow, which download and share use to
 * pick the current entry in listData. The share rows live in a popup whose clicks go to the same
 * onClick, and share outcomes return through shareListener.
 */
package com.telsavo.dlcm.view.main.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.telsavo.dlcm.utils.PinchImageView;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.view.main.adpter.PhotoDetailAdapter;
import com.telsavo.dlcm.view.main.modle.ImgNewsBean;
import com.telsavo.dlcm.view.main.modle.LastNewBean;
import com.telsavo.dlcm.view.main.task.DownLoadFileThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.ProgressUtil;

import org.apache.commons.lang.StringUtils;

public class PhotoDetailActivity extends BaseActivity implements IOnResponseListener, ViewPager.OnPageChangeListener, View.OnClickListener {


    private static final int DOWN_UPDATE = 1;   //下载中
    private static final int DOWN_OVER = 2;     //下载结束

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
    @BindView(R.id.title_layout_right)
    RelativeLayout titleLayoutRight;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.rm_tupian_opro_layout)
    LinearLayout rmTupianOproLayout;
    @BindView(R.id.rm_tupian_jieshao)
    TextView rmTupianJieshao;
    @BindView(R.id.rm_tupian_ed)
    EditText rmTupianEd;
    @BindView(R.id.rm_tupian_pinglun_layout)
    RelativeLayout rmTupianPinglunLayout;
    @BindView(R.id.shipin_message)
    ImageView shipinMessage;
    @BindView(R.id.shipin_message_num)
    TextView shipinMessageNum;
    @BindView(R.id.rl_exdate)
    RelativeLayout rlExdate;
    @BindView(R.id.rl_isnodate)
    RelativeLayout rlIsnodate;
    @BindView(R.id.iv_xiazai)
    ImageView ivXiazai;
    @BindView(R.id.rl_pinlunlist)
    RelativeLayout rlPinlunlist;

    private LinkedList<PinchImageView> params = new LinkedList<PinchImageView>();

    private ImgNewsBean imgNewsBean = new ImgNewsBean();
    private String news_id;

    /**
     * Starts empty, so the adapter and the click handlers see size 0 until viewImgNews answers; it
     * is then replaced by the response list.
     */
    private List<ImgNewsBean.DataBean> listData = new ArrayList<>();
    SystemConfig systemConfig;

    private int picNo = 0;    //图片数量
    private int positionNow = 0;    //当前图片ID
    /**
     * True while the comment bar and caption are shown; the photo_pinc_img click flips it together
     * with their visibility.
     */
    private Boolean isHave = true;

    private PhotoDetailAdapter adapter;

    /**
     * Recreated by showPopupWindow on each tap of the share button; share dismisses it after
     * starting a share.
     */
    private PopupWindow popupWindow;  //弹窗

    private DownLoadFileThread downLoadThread;

    /**
     * Download results come back here, because downloadPicture obtains its Message from this handler.
     * DOWN_OVER must carry a non-null obj, since toString is called on it.
     */
    private Handler mHandler = new Handler() {
        // Messages for this handler are handled in this switch. DOWN_UPDATE does nothing.
        // DOWN_OVER hides the progress shown by downloadPicture, then shows a failure toast for a
        // blank path or a toast with the saved path.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    break;
                case DOWN_OVER:
                    ProgressUtil.hide();
                    String saveFilePath = msg.obj.toString();
                    if (StringUtils.isBlank(saveFilePath)) {
                        ToastUtil.show(PhotoDetailActivity.this, getString(R.string.filedownloadfalse));
                    } else {
                        ToastUtil.show(PhotoDetailActivity.this, "图片已保存在"+saveFilePath);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_OVER:
                    ProgressUtil.hide();
                    String saveFilePath = msg.obj.toString();
                    if (StringUtils.isBlank(saveFilePath)) {
                        ToastUtil.show(PhotoDetailActivity.this, getString(R.string.filedownloadfalse));
                    } else {
                        ToastUtil.show(PhotoDetailActivity.this, "图片已保存");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        // initData must come first, because inits and viewImgNews rely on systemConfig and
        // news_id; inits also needs the views that ButterKnife.bind assigns just before it.
        initData();             //初始化数据
        ButterKnife.bind(this);
        inits();                 //初始化页面
        viewImgNews();          //图片详情接口
    }

    /**
     * 初始化数据
     */
    private void initData() {
        systemConfig = new SystemConfig(this);
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, news_id stays null, and that null is what the requests below put in
        // their params.
        if (bundle != null) {
            news_id = bundle.getString("news_id");
        }
    }

    /**
     * 初始化页面
     */
    private void inits() {
        titleRight.setVisibility(View.GONE);

        titleRightImg.setVisibility(View.VISIBLE);
        titleTitle.setTextColor(ContextCompat.getColor(this, R.color.colorAshWhite));
        rmTupianEd.setTextColor(ContextCompat.getColor(this, R.color.colorAshWhite));
        titleLayoutRight.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_black_12));
        titleLeft.setImageResource(R.drawable.tuceng_016);

        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter starts on the empty listData and is refreshed once the picture list arrives.
        adapter = new PhotoDetailAdapter(this, listData);
        pager.setAdapter(adapter);
        // This activity handles page changes and every click here; the share rows are registered
        // later in showPopupWindow.
        pager.addOnPageChangeListener(this);
        titleLayoutLeft.setOnClickListener(this);
        rmTupianEd.setOnClickListener(this);
        rlPinlunlist.setOnClickListener(this);
        titleRightImg.setOnClickListener(this);
        ivXiazai.setOnClickListener(this);

    }

    /**
     * 图片浏览接口
     */
    private void viewImgNews() {
        // The tag "viewImgNews" comes back in OnResponsSuccess and selects the branch that fills
        // the pager.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        RequestFacotry.getRequest().sendRequest(this, "viewImgNews", params, this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // Nothing is handled unless ParseJosnUtil accepts the response. The tag is the name passed
        // to sendRequest, and "sharedSucceed" has no branch of its own, so only the parse check
        // runs for it.
        if (ParseJosnUtil.parseJson(response, true, this)) {
            switch (tag.toString()) {
                case "viewImgNews":
                    imgNewsBean = new Gson().fromJson(response, ImgNewsBean.class);
                    listData = imgNewsBean.getData();
                    if (listData != null) {
                        picNo = listData.size();
                        adapter.refreshData(listData);
                        // An empty list shows a toast and closes the screen. Otherwise the counter
                        // starts at the first page: for example, 4 pictures give "1 / 4".
                        if (picNo == 0) {
                            ToastUtil.show(this, "无数据");
                            finish();
                            titleTitle.setText(0 + " / " + picNo);
                        } else {
                            titleTitle.setText(1 + " / " + picNo);
                        }

                        if (listData.size() != 0) {
                            // Sets the first picture's caption, with its <p> tags stripped by
                            // replace.
                            String str = replace(listData.get(0).getImg_name());
                            rmTupianJieshao.setText(str);
                        }
                    }
                    break;
                case "getLatestState":
                    beanlast = new Gson().fromJson(response, LastNewBean.class);
                    // A null parse result is swapped for a fresh bean so that the status check
                    // below can run.
                    if (beanlast == null) {
                        beanlast = new LastNewBean();
                    }
                    // Only a NET_OK status copies the attention state, save state and comment
                    // count from the data and refreshes the comment indicator.
                    if (beanlast.getStatusCode() == ResultCode.NET_OK) {
                        attention = beanlast.getData().getAttentionstate();
                        savestate = beanlast.getData().getSave_state();
                        commnum = beanlast.getData().getCommentcount();
                        setState();
                    }
                    break;
            }
        }
    }

    private void setState() {
        // The count text is shown as it is. Exactly "0" switches to the empty-state layout
        // rl_isnodate; any other text, such as "12", shows rl_exdate.
        shipinMessageNum.setText(commnum);

        if (!commnum.equals("0")) {
            rlExdate.setVisibility(View.VISIBLE);
            rlIsnodate.setVisibility(View.GONE);
        } else {
            rlExdate.setVisibility(View.GONE);
            rlIsnodate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // A network failure for any tag only shows a status message; no fields or views change.
        ParseJosnUtil.ShowNetStatus(this, errorCode);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        positionNow = position;
        // Integer addition happens before string concatenation, so position 2 of 5 pictures shows
        // "3 / 5".
        titleTitle.setText(positionNow + 1 + " / " + picNo);
        // The caption follows the selected page, with its <p> tags stripped.
        String str = replace(listData.get(position).getImg_name());
        rmTupianJieshao.setText(str);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {

        // One handler serves the page's own views, the popup rows that showPopupWindow registers,
        // and photo_pinc_img.
        switch (view.getId()) {
            case R.id.rl_pinlunlist:
                // Both activities started here receive only news_id, through the extras bundle.
                Intent intent2 = new Intent(this, PinglunListActivity.class);
                Bundle b = new Bundle();
                b.putString("news_id", news_id);
                intent2.putExtras(b);
                startActivity(intent2);
                break;
            case R.id.rm_tupian_ed:
                Intent intent = new Intent(this, PinglunActivity.class);
                Bundle b1 = new Bundle();
                b1.putString("news_id", news_id);
                intent.putExtras(b1);
                startActivity(intent);
                break;
            case R.id.iv_xiazai:
                // positionNow indexes listData; with no picture loaded there is nothing to save.
                if (listData.size() != 0) {
                    String url = listData.get(positionNow).getImg_high_url();
                    downloadPicture(url);
                }
                break;
            case R.id.photo_pinc_img:
                // Hides or shows the comment bar and caption together so the picture can be viewed
                // alone; isHave records which way the next tap goes.
                if (isHave) {
                    isHave = false;
                    rmTupianPinglunLayout.setVisibility(View.GONE);
                    rmTupianJieshao.setVisibility(View.GONE);
                } else {
                    isHave = true;
                    rmTupianPinglunLayout.setVisibility(View.VISIBLE);
                    rmTupianJieshao.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.title_layout_left:
                finish();
                break;
            case R.id.title_right_img://点击分享
                showPopupWindow(view);//显示popupWindow
                break;
            case R.id.share_qq_friend_lay://qq分享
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
            case R.id.share_wb_xinlang_lay:
                // Weibo sharing is attempted only when this package is installed. Otherwise a
                // one-button dialog explains why, and its click handler does nothing.
                String sinapage = "com.sina.weibo";
                if (CommonUtils.isInstalled(this, sinapage)) {
                    share(SHARE_MEDIA.SINA);
                } else {
                    String[] buts = {"知道了"};
                    Dialog dialog = DialogUtils.setDialog(this, DialogUtils.STYLE_ONE_BUTTON, "微博客户端未安装，请先安装应用",
                            buts, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //取消
                                }
                            });
                    dialog.show();
                }
                break;
        }
    }

    private void downloadPicture(String url) {
        // The Message comes from mHandler, so when the thread sends it with what and obj set,
        // dispatchMessage above hides this progress and reports the path.
        ProgressUtil.show(this, "" + getString(R.string.loading));
        downLoadThread = new DownLoadFileThread(url, mHandler.obtainMessage(), this);
        downLoadThread.start();
    }

    /**
     * 分享功能
     *
     * @param shareMedia 选择平台
     */
    public void share(SHARE_MEDIA shareMedia) {

        // Uses the picture under positionNow: its high-resolution url as the web link, its name as
        // the description, and the app icon as the thumbnail.
        if (listData.size() != 0) {
            String url = listData.get(positionNow).getImg_high_url();
            String content = listData.get(positionNow).getImg_name();

            UMWeb web = new UMWeb(url);
            web.setTitle("");//标题
            web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
            web.setDescription(content);//描述

            new ShareAction(this).withText("第一工程机械网").withMedia(web)
                    .setPlatform(shareMedia)
                    .setCallback(shareListener).share();
            // Closes the popup that led here; its dismiss listener restores full window opacity.
            popupWindow.dismiss();

        }
    }

    //分享回调
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(PhotoDetailActivity.this, "成功了", Toast.LENGTH_LONG).show();
            // The server is told about a share only when a non-blank token is stored.
            if (StringUtils.isNotBlank(systemConfig.Token())) {
                sharedSucceed();//分享成功
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PhotoDetailActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            String[] buts = {"知道了"};
            String tip;
            // Maps the platform to the client named in the dialog: QQ and QZONE give the QQ label,
            // SINA gives the Weibo label, and every other platform gives the WeChat label.
            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                tip = "QQ客户端";
            } else if (platform == SHARE_MEDIA.SINA) {
                tip = "微博客户端";
            } else {
                tip = "微信客户端";
            }
            Dialog dialog = DialogUtils.setDialog(PhotoDetailActivity.this, DialogUtils.STYLE_ONE_BUTTON, tip + "未安装，请先安装应用",
                    buts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //取消
                        }
                    });
            dialog.show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * sharedSucceed分享成功
     */
    private void sharedSucceed() {
        // Reports the share for this news_id under the tag "sharedSucceed".
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        RequestFacotry.getRequest().sendRequest(this, "sharedSucceed", params, this);
    }

    /**
     * 显示popupWindow........
     *
     * @param v view
     */
    private void showPopupWindow(View v) {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;// 宽度像素
        // 设置布局..分享布局........
        LinearLayout layout = (LinearLayout) LayoutInflater.from(
                this).inflate(
                R.layout.sharepopup_view, null);
        // Each share row gets this activity as its listener, so its id reaches the share cases in
        // onClick.
        RelativeLayout qqFriendLay = (RelativeLayout) layout.findViewById(R.id.share_qq_friend_lay);//qq好友..
        qqFriendLay.setOnClickListener(this);
        RelativeLayout qqkongjianLay = (RelativeLayout) layout.findViewById(R.id.share_qq_kongjian_lay);//qq空间..
        qqkongjianLay.setOnClickListener(this);
        RelativeLayout wxFriendLay = (RelativeLayout) layout.findViewById(R.id.share_wx_friend_lay);//微信好友..
        wxFriendLay.setOnClickListener(this);
        RelativeLayout wxkongjianLay = (RelativeLayout) layout.findViewById(R.id.share_wx_kongjian_lay);//微信空间..
        wxkongjianLay.setOnClickListener(this);
        RelativeLayout wbXingLangLay = (RelativeLayout) layout.findViewById(R.id.share_wb_xinlang_lay);//新浪微博..
        wbXingLangLay.setOnClickListener(this);
        // 实例化一个PopupWindow对象
        popupWindow = new PopupWindow(this);//弹窗....
        //背景..
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity while the popup is shown; the dismiss
        // listener sets it back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // 设置宽高
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        // 设置焦点为可点击
        popupWindow.setFocusable(true);//获取焦点....
        // 设置popupWindow的view
        popupWindow.setContentView(layout);
        // 设置popupWindow的背景
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.model_shape_corners));
        // Every way the popup closes, whether by an outside touch or by share calling dismiss,
        // runs this listener and undoes the dimming.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//popupWindow消失.弹窗消失关闭...
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // The popup is full width and anchored to the bottom of the window that contains v, with
        // no offset.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and each return from the
        // activities started in onClick, so the comment count stays current.
        getLatestState();
    }

    /**
     * These are filled by the getLatestState response. commnum starts empty and holds the count as
     * text for setState.
     */
    LastNewBean beanlast;
    int attention = 0;
    int savestate = 0;
    String commnum = "";

    private void getLatestState() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        params.put("author_id", "");
        RequestFacotry.getRequest().sendRequest(this, "getLatestState", params, this);
    }

    /**
     * Strips literal <p> and </p> tags; null or empty input is returned unchanged. For example,
     * "<p>Crane at work</p>" becomes "Crane at work". The patterns contain no regex
     * metacharacters, so replaceAll matches them literally.
     */
    public String replace(String args) {
        String help = args;
        if (help != null && !help.equals("")) {
            help = help.replaceAll("<p>", "");
            help = help.replaceAll("</p>", "");
            return help;
        }
        return help;
    }
}
