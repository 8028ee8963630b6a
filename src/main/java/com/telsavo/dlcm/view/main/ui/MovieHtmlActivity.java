/*
 * Shows one article in a WebView, with a bottom bar for commenting, saving and sharing it. On
 * start it reads the page address, article id and title from the intent extras and loads the page,
 * adding the user id when a token is stored. It then asks the server for the article's state and
 * reports a view. Server replies come back through OnResponsSuccess, keyed by request name; they
 * fill savestate and commnum, which setState draws. Page script calls openImage through the
 * "imagelistner" bridge, and the share popup's rows route back through onClick into share.
 */
package com.telsavo.dlcm.view.main.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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
import com.telsavo.dlcm.view.authormedia.ui.AuthormediaActivity;
import com.telsavo.dlcm.view.login.ui.LoginMainActivity;
import com.telsavo.dlcm.view.main.modle.AllHtmlBean;
import com.telsavo.dlcm.view.main.modle.LastNewBean;
import com.telsavo.dlcm.view.main.modle.ShouCangBean;
import com.telsavo.dlcm.view.selfmedia.ui.SelfmediaActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 文章详情
 */
public class MovieHtmlActivity extends BaseActivity implements View.OnClickListener, IOnResponseListener {


    @BindView(R.id.activity_web_wv)
    WebView activityWebWv;
    @BindView(R.id.activity_web_progressbar)
    ProgressBar activityWebProgressbar;
    @BindView(R.id.et_shipinnewmessage)
    EditText etShipinnewmessage;
    @BindView(R.id.tv_vv_shoucang)
    TextView tvVvShoucang;
    @BindView(R.id.tv_vv_fenxiang)
    TextView tvVvFenxiang;
    @BindView(R.id.ll_buttonpinlun)
    LinearLayout llButtonpinlun;
    @BindView(R.id.title_left)
    ImageView titleLeft;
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
    @BindView(R.id.shipin_message)
    ImageView shipinMessage;
    @BindView(R.id.shipin_message_num)
    TextView shipinMessageNum;
    @BindView(R.id.rl_exdate)
    RelativeLayout rlExdate;
    @BindView(R.id.rl_isnodate)
    RelativeLayout rlIsnodate;
    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;
    SystemConfig systemConfig;
    /**
     * Address with "?userid=" added; it stays empty until a token is stored, so every reader
     * checks the token before choosing between url and oldurl.
     */
    String url = "";
    /**
     * Bare page address from the "new_detial" extra, or empty when the extra is absent.
     */
    String oldurl = "";
    String newid = "";
    String mTitle = "";
    /**
     * Comment count as text from the server; only the exact string "0" selects the empty-comments
     * row in setState.
     */
    String commnum = "";
    /**
     * Filled from the getLatestState reply.
     */
    int attention = 0;
    /**
     * 0 means not saved and any other value means saved; it changes only when a server reply
     * arrives, never on the tap itself.
     */
    int savestate = 0;
    /**
     * Created in showPopupWindow; share dismisses it, so share assumes the popup has been shown
     * first.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_ye_lun_bo);
        // Binding must come before getDate, which reads and configures the bound views.
        ButterKnife.bind(this);
        getDate();
    }

    /**
     * 初始化页面
     */
    private void getDate() {
        // Must exist before the first Token() or UserId() read below.
        systemConfig = new SystemConfig(this);
        if (null != getIntent().getExtras()) {
            Bundle bundle = getIntent().getExtras();
            oldurl = bundle.getString("new_detial", "");
            // With a token and user "7", an oldurl of "P" gives url "P?userid=7"; without a token
            // url stays empty.
            if (StringUtils.isNotBlank(systemConfig.Token())) {
                url = oldurl + "?userid=" + systemConfig.UserId();
            }
            newid = bundle.getString("news_id", "");
            mTitle = bundle.getString("title", "");
        }

        titleTitle.setVisibility(View.GONE);
        titleRight.setVisibility(View.GONE);
        llButtonpinlun.setVisibility(View.VISIBLE);
        // Only sends the state request; the page itself is loaded inside setType.
        getLatestState();
        setType();
        // The title callback keeps mTitle current for sharing, and the progress callback drives
        // the bar and page tweaks.
        activityWebWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (title != null)
                    mTitle = title;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                activityWebProgressbar.setProgress(newProgress * 100);
                // Runs on every progress update, so the hiding script is injected again and again
                // while the page loads.
                setGone();
                if (newProgress == 100) {
                    activityWebProgressbar.setVisibility(View.GONE);
                }
            }
        });
        changBrowser();
        // Every listener below goes to onClick, where any id that is not matched ends in finish;
        // the back area relies on that branch.
        titleLayoutLeft.setOnClickListener(this);
        etShipinnewmessage.setOnClickListener(this);
        rlExdate.setOnClickListener(this);
        rlIsnodate.setOnClickListener(this);
        tvVvShoucang.setOnClickListener(this);
        tvVvFenxiang.setOnClickListener(this);
    }

    /**
     * 浏览量加1
     */
    private void changBrowser() {
        // The reply arrives with the tag "changBrowser", which has no case in OnResponsSuccess, so
        // only the shared parse check runs on it.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", newid);
        RequestFacotry.getRequest().sendRequest(this, "changBrowser", params, this);
    }

    /**
     * 隐藏掉部分h5
     */
    private void setGone() {
        // The pieces join into one javascript: URL that hides the first element with class
        // "header" and the first with class "footer" in the loaded page.
        String head = "javascript:(function(){document.getElementsByClassName(\"header\")[0].hidden = true;";
        String foot = "document.getElementsByClassName(\"footer\")[0].hidden = true;";
        String keng = "})()";
        activityWebWv.loadUrl(head + foot + keng);

    }

    /**
     * 设置style
     */
    private void setType() {
        WebSettings webSettings = activityWebWv.getSettings();
        // JavaScript is required both for the setGone script and for the "imagelistner" bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setBuiltInZoomControls(true); // 设置支持缩放
        webSettings.setDisplayZoomControls(false);
        // A blank token loads the bare address; otherwise the userid form built in getDate is
        // loaded.
        if (StringUtils.isBlank(systemConfig.Token())) {
            activityWebWv.loadUrl(oldurl);
        } else {
            activityWebWv.loadUrl(url);
        }
        activityWebWv.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        activityWebWv.setWebViewClient(new webViewClient());
    }

    /**
     * Ignores the requested URL and reloads the article's own address, with the userid only when a
     * token exists. Returning true stops the WebView from following the link itself.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if(StringUtils.isNotBlank(systemConfig.Token())){
                view.loadUrl(oldurl + "?userid="+systemConfig.UserId());
            }else{
                view.loadUrl(oldurl);
            }
            return true;
        }
    }

    /**
     * h5调用
     */

    public class JavascriptInterface {
        private Context context;
        private AllHtmlBean allHtmlBean;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String json) {
            // The JSON is mapped to AllHtmlBean, and its clickHead userid picks the action. A
            // blank id opens login or reloads the page, the signed-in user's own id opens
            // SelfmediaActivity, and any other id opens AuthormediaActivity with that id as
            // "author_id".
            allHtmlBean = new Gson().fromJson(json, AllHtmlBean.class);
            if (allHtmlBean == null) {
                allHtmlBean = new AllHtmlBean();
            }
            String userid = allHtmlBean.getClickHead().getUserid();
            allHtmlBean.getClickAttent().getResult();

            if (StringUtils.isBlank(userid)) {
                // A blank author id while signed out sends the user to login; while signed in, the
                // page is reloaded instead.
                boolean notLoggedIn = CommonUtils.isNotLoggedIn(getBaseContext());
                Intent startinttent = new Intent(MovieHtmlActivity.this, LoginMainActivity.class);
                if (notLoggedIn) {
                    startActivity(startinttent);
                } else {
                    // 桥接方法运行在 JavaBridge 线程，WebView 只能在主线程调用
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (StringUtils.isBlank(systemConfig.Token())) {
                                activityWebWv.loadUrl(oldurl);
                            } else {
                                activityWebWv.loadUrl(url);
                            }
                        }
                    });
                }
            } else {
                // Compared with the locally stored user id to tell the reader's own page from
                // another author's.
                if (userid.equals(systemConfig.UserId())) {
                    Intent intent2 = new Intent(getBaseContext(), SelfmediaActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent = new Intent(getBaseContext(), AuthormediaActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("author_id", userid);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }

        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the popup's share rows also land here because
        // showPopupWindow registers this activity as their listener.
        if (v.getId() == R.id.et_shipinnewmessage) {
            Intent intent = new Intent(MovieHtmlActivity.this, PinglunActivity.class);
            Bundle b = new Bundle();
            b.putString("news_id", newid);
            intent.putExtras(b);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_exdate) {
            // Both comment-count rows open the same list; setState shows only one of them at a
            // time.
            Intent intent2 = new Intent(MovieHtmlActivity.this, PinglunListActivity.class);
            Bundle b2 = new Bundle();
            b2.putString("news_id", newid);
            intent2.putExtras(b2);
            startActivity(intent2);
        } else if (v.getId() == R.id.rl_isnodate) {
            Intent intent2 = new Intent(MovieHtmlActivity.this, PinglunListActivity.class);
            Bundle b2 = new Bundle();
            b2.putString("news_id", newid);
            intent2.putExtras(b2);
            startActivity(intent2);
        } else if (v.getId() == R.id.tv_vv_shoucang) {
            // Signed-out taps go to login. Otherwise savestate 0 sends saveNews(1) and any other
            // value sends saveNews(0); the icon only changes once the reply succeeds.
            if (CommonUtils.isNotLoggedIn(this)) {
                Intent i = new Intent();
                i.setClass(MovieHtmlActivity.this, LoginMainActivity.class);
                startActivity(i);
            } else {
                if (savestate == 0) {
                    saveNews(1);
                } else {
                    saveNews(0);
                }
            }


        } else if (v.getId() == R.id.tv_vv_fenxiang) {
            showPopupWindow(v);
        } else if (v.getId() == R.id.share_qq_friend_lay) {
            share(SHARE_MEDIA.QQ);
        } else if (v.getId() == R.id.share_qq_kongjian_lay) {
            share(SHARE_MEDIA.QZONE);
        } else if (v.getId() == R.id.share_wx_friend_lay) {
            share(SHARE_MEDIA.WEIXIN);
        } else if (v.getId() == R.id.share_wx_kongjian_lay) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (v.getId() == R.id.share_wb_xinlang_lay) {
            // The SINA target first checks that its client package is installed. If it is not, a
            // one-button dialog whose button does nothing is shown instead.
            String sinapage = "com.sina.weibo";
            boolean isinstalled = CommonUtils.isInstalled(MovieHtmlActivity.this, sinapage);
            if (isinstalled) {
                share(SHARE_MEDIA.SINA);
            } else {
                String[] buts = {"知道了"};
                Dialog dialog = DialogUtils.setDialog(MovieHtmlActivity.this, DialogUtils.STYLE_ONE_BUTTON,
                        "微博客户端未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                dialog.show();
            }
        } else {
            // Reached by the title's left area and by any other id not matched above.
            finish();
        }
    }

    /**
     * 初始化
     */
    private void getLatestState() {
        // Called from getDate and again from every onResume, so the saved state and comment count
        // refresh after returning from login or the comment screens.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", newid);
        // Sent as an empty string; this screen asks only about the article, not an author.
        params.put("author_id", "");
        RequestFacotry.getRequest().sendRequest(MovieHtmlActivity.this, "getLatestState", params, this);
    }

    /**
     * 收藏
     */
    private void saveNews(int i) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", newid);
        // Sent as the string "1" to save or "0" to unsave.
        params.put("savetype", i + "");
        RequestFacotry.getRequest().sendRequest(MovieHtmlActivity.this, "saveNews", params, this);
    }

    LastNewBean beanlast;
    ShouCangBean shoucangbean;

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // The tag is the request name given to sendRequest, such as "getLatestState" or
        // "saveNews".
        String fun = tag + "";

        // Replies that fail this check are ignored, and tags without a case, such as
        // "changBrowser" and "sharedSucceed", fall through the switch.
        if (ParseJosnUtil.parseJson(response, true, this)) {
            switch (fun) {

                case "getLatestState":
                    // Gson returns null for an empty body, so an empty bean stands in and its
                    // status code decides.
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
                case "saveNews":
                    shoucangbean = new Gson().fromJson(response, ShouCangBean.class);
                    if (shoucangbean == null) {
                        shoucangbean = new ShouCangBean();
                    }
                    if (shoucangbean.getStatusCode() == ResultCode.NET_OK) {
                        // The flip assumes savestate still holds the value that chose savetype.
                        // For example, 0 sent "1", the success reply sets 1 and shows the saved
                        // toast.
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


            }
        }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        ParseJosnUtil.ShowNetStatus(this, errorCode);

    }

    /**
     * 设置各种状态
     */
    private void setState() {
        // setCompoundDrawables uses the drawable's own bounds, so setBounds is needed to make the
        // icon visible at its minimum size.
        if (savestate == 0) {
            Drawable rightDrawable = ContextCompat.getDrawable(this, R.drawable.tuceng_011);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            tvVvShoucang.setCompoundDrawables(null, rightDrawable, null, null);
        } else {
            Drawable rightDrawable = ContextCompat.getDrawable(this, R.drawable.tuceng_08);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            tvVvShoucang.setCompoundDrawables(null, rightDrawable, null, null);
        }
        shipinMessageNum.setText(commnum);
        // An empty commnum is not "0", so before any reply the rl_exdate row would be shown.
        if (!commnum.equals("0")) {
            rlExdate.setVisibility(View.VISIBLE);
            rlIsnodate.setVisibility(View.GONE);
        } else {
            rlExdate.setVisibility(View.GONE);
            rlIsnodate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the activity directly instead of going back in the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds url after returning from login and reloads it. On first start with a token,
        // this runs right after setType has already loaded the page.
        if (StringUtils.isNotBlank(systemConfig.Token())) {
            url = oldurl + "?userid=" + systemConfig.UserId();
            activityWebWv.loadUrl(url);
        }

        getLatestState();
    }

    /**
     * 分享
     *
     * @param media
     */
    public void share(SHARE_MEDIA media) {
        // Shares the same address the page was loaded with: the bare one without a token, the
        // userid form with one.
        String murl;
        if (StringUtils.isBlank(systemConfig.Token())) {
            murl = oldurl;
        } else {
            murl = url;
        }
        // A blank page title is replaced with a fixed text, which is also kept in mTitle for later
        // shares.
        if (StringUtils.isBlank(mTitle)) {
            mTitle = "第一工程机械网";
        }

        UMWeb web = new UMWeb(murl);
        web.setTitle(mTitle);//标题
        web.setThumb(new UMImage(MovieHtmlActivity.this, R.mipmap.ic_launcher));  //缩略图
        web.setDescription(mTitle);//描述

        new ShareAction(MovieHtmlActivity.this).withText("第一工程机械网").withMedia(web)
                .setPlatform(media)//传入平台
                .setCallback(shareListener)//回调监听器
                .share();

        // Share is reached only from the popup rows, so popupWindow has been created by this
        // point.
        popupWindow.dismiss();
    }

    /**
     * Share results come back here: success shows a toast and, when a token exists, reports the
     * share to the server.
     */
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
            Toast.makeText(MovieHtmlActivity.this, "成功了", Toast.LENGTH_LONG).show();
            if (StringUtils.isNotBlank(systemConfig.Token())) {
                sharedSucceed();
            }
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MovieHtmlActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            String tip;
            String[] str = {"知道了"};
            // QQ and QZONE report as QQ, SINA reports on its own, and every other platform uses
            // the third label. The dialog always says the client is not installed, whatever the
            // Throwable holds.
            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                tip = "QQ";
            } else if (platform == SHARE_MEDIA.SINA) {
                tip = "微博";
            } else {
                tip = "微信";
            }
            Dialog dialog = DialogUtils.setDialog(MovieHtmlActivity.this, DialogUtils.STYLE_ONE_BUTTON,
                    tip + "客户端未安装，请先安装应用", str, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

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
     * 接口通知已分享成功
     */
    private void sharedSucceed() {
        // Sent under the tag "sharedSucceed", which OnResponsSuccess does not handle beyond its
        // parse check.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", newid);
        RequestFacotry.getRequest().sendRequest(MovieHtmlActivity.this, "sharedSucceed", params, this);
    }


    private void showPopupWindow(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).
                inflate(R.layout.sharepopup_view, null);
        // Each share row sends its click to this activity, and onClick maps the row id to a
        // SHARE_MEDIA target.
        RelativeLayout qqFriendLay = view.findViewById(R.id.share_qq_friend_lay);
        qqFriendLay.setOnClickListener(this);
        RelativeLayout qqkongjianLay = view.findViewById(R.id.share_qq_kongjian_lay);
        qqkongjianLay.setOnClickListener(this);
        RelativeLayout wxFriendLay = view.findViewById(R.id.share_wx_friend_lay);
        wxFriendLay.setOnClickListener(this);
        RelativeLayout wxkongjianLay = view.findViewById(R.id.share_wx_kongjian_lay);
        wxkongjianLay.setOnClickListener(this);
        RelativeLayout wbXingLangLay = view.findViewById(R.id.share_wb_xinlang_lay);
        wbXingLangLay.setOnClickListener(this);


        popupWindow = new PopupWindow(this);
        // Dims the whole window to 0.4 while the popup is open; the dismiss listener below sets it
        // back to 1.
        WindowManager.LayoutParams lp = getWindow().
                getAttributes();
        //设置屏幕透明度          背景变暗
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //如果不加上这句，popuwindow只会占据按钮那么宽
        popupWindow.setOutsideTouchable(true); //设置外部点击事件
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        popupWindow.setBackgroundDrawable(ContextCompat.
                getDrawable(this, R.drawable.model_shape_corners));
        //控件点击弹窗外区域 可以取消弹窗
        // 关闭弹窗时恢复背景透明度

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().
                        getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Anchored at the bottom of the window that holds the tapped share button, spanning its
        // full width.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }


}
