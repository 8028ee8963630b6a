/*
 * Shows a news article in a WebView and wraps it with native favourite, comment and share
 * controls. The article address comes in the launching Intent. When a token is stored, the user id
 * is appended to it as a query parameter. Both init and onResume load the page and ask the server
 * for the latest favourite state and comment count. Replies return to OnResponsSuccess keyed by
 * the tag given to sendRequest, which updates savestate and commnum before setState redraws the
 * bottom bar. The page can call back through a JavaScript bridge to open a user's media page, and
 * every link it follows is turned back into a reload of the article.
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
import android.view.WindowManager;
import android.webkit.WebChromeClient;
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
 * Serves as its own click listener for the title bar, the bottom bar and the share popup rows, and
 * as the response listener for every request it sends, so the tag string decides which branch
 * handles a reply.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener, IOnResponseListener {


    /**
     * These fields are filled by ButterKnife.bind in onCreate; each id must exist in
     * activity_shou_ye_lun_bo with a matching view type or binding fails.
     */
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
    @BindView(R.id.activity_web_wv)
    WebView activityWebWv;
    @BindView(R.id.activity_web_progressbar)
    ProgressBar activityWebProgressbar;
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
    @BindView(R.id.et_shipinnewmessage)
    EditText etShipinnewmessage;
    @BindView(R.id.tv_vv_shoucang)
    TextView tvVvShoucang;
    @BindView(R.id.tv_vv_fenxiang)
    TextView tvVvFenxiang;
    @BindView(R.id.ll_buttonpinlun)
    LinearLayout llButtonpinlun;
    /**
     * A new popup is created on each tap of the share button; share dismisses it, so share can
     * only run after showPopupWindow has assigned it.
     */
    private PopupWindow popupWindow;

    String titleName = "";
    /**
     * Holds the article address with ?userid= appended; it stays empty until a token is found, and
     * while empty the code loads oldurl instead.
     */
    String url = "";
    /**
     * The address exactly as passed in the Intent; it is the base for url and the link that gets
     * shared.
     */
    String oldurl = "";
    /**
     * A nonzero value makes the comment, favourite and share bar visible; 0 leaves it as the
     * layout declares it.
     */
    int issave = 0;
    LastNewBean beanlast;
    ShouCangBean shoucangbean;
    int attention = 0;
    /**
     * Favourite flag, where 0 means not saved and anything else means saved; a getLatestState
     * reply overwrites it, and a successful saveNews reply flips it locally.
     */
    int savestate = 0;
    /**
     * Comment count as text from the server; in setState, "0" selects the no-comments row and any
     * other value selects the row that shows the count.
     */
    String commnum = "";
    /**
     * Article id sent with every request and passed to the comment screens; it is empty when the
     * Intent carries none.
     */
    String news_id = "";
    SystemConfig systemConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind because binding looks up views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_ye_lun_bo);
        ButterKnife.bind(this);

        init();
    }

    /**
     * Reads the extras first, because the requests and the loaded address depend on news_id, url
     * and oldurl. It then configures the WebView and the listeners.
     */
    private void init() {
        systemConfig = new SystemConfig(this);
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            titleName = bundle.getString("titlename", "");
            oldurl = bundle.getString("url", "");
            // Example: url extra "news.html" with stored user id 42 gives "news.html?userid=42";
            // without a token url is left empty.
            if (StringUtils.isNotBlank(systemConfig.Token())) {
                url = oldurl + "?userid=" + systemConfig.UserId();
            }
            issave = bundle.getInt("issave", 0);
            news_id = bundle.getString("news_id", "");
        }

        if (issave != 0) {
            llButtonpinlun.setVisibility(View.VISIBLE);
        }


        // The reply arrives later in OnResponsSuccess under the tag getLatestState, which fills
        // savestate and commnum.
        getLatestState();


        titleTitle.setText(titleName);
        // The title text is set, but the title and right button are hidden, leaving only the back
        // area in the bar.
        titleTitle.setVisibility(View.GONE);
        titleRight.setVisibility(View.GONE);
        setType();
        // setGone runs on every progress update, not only at 100, so the header and footer are
        // hidden again at each step of loading.
        activityWebWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                activityWebProgressbar.setProgress(newProgress * 100);
                setGone();
                if (newProgress == 100) {
                    activityWebProgressbar.setVisibility(View.GONE);
                }
            }
        });
        // Sends a view record for the article; no switch case in OnResponsSuccess handles the
        // changBrowser tag.
        changBrowser();
        // All these views route to onClick, which chooses the action by view id.
        titleLayoutLeft.setOnClickListener(this);
        etShipinnewmessage.setOnClickListener(this);
        rlExdate.setOnClickListener(this);
        rlIsnodate.setOnClickListener(this);
        tvVvShoucang.setOnClickListener(this);
        tvVvFenxiang.setOnClickListener(this);

    }


    /**
     * userid and news_id are sent whether or not a token is stored.
     */
    private void changBrowser() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);

        RequestFacotry.getRequest().sendRequest(this, "changBrowser", params, this);
    }

    /**
     * Loading a javascript: URL runs the script in the current page; it hides the first element
     * with class header and the first with class footer.
     */
    private void setGone() {
        activityWebWv.loadUrl("javascript:(function(){" +
                "document.getElementsByClassName(\"header\")[0].hidden = true;" +
                "document.getElementsByClassName(\"footer\")[0].hidden = true;" +
                "})()");
    }


    /**
     * Settings are applied before the first loadUrl so that load already runs with JavaScript on.
     * The bridge registered as imagelistner exposes openImage to page scripts.
     */
    private void setType() {
        activityWebWv.getSettings().setJavaScriptEnabled(true);
        // 设置true代表能读取Sd卡的文件
        activityWebWv.getSettings().setAllowFileAccess(true);
        // 能缩放
        activityWebWv.getSettings().setBuiltInZoomControls(true);
        // 设置不能缩放按钮
        activityWebWv.getSettings().setDisplayZoomControls(false);
        // 加载地址
        if (StringUtils.isBlank(systemConfig.Token())) {
            // A blank token means url was never built, so the plain address is loaded.
            activityWebWv.loadUrl(oldurl);
        } else {
            activityWebWv.loadUrl(url);
        }

        // 注册供网页调用的接口
        activityWebWv.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        // The custom client keeps every navigation on this article; see webViewClient.
        activityWebWv.setWebViewClient(new WebViewActivity.webViewClient());
    }

    /**
     * Object handed to addJavascriptInterface; the page can call only the methods marked with the
     * annotation.
     */
    public class JavascriptInterface {
        private Context context;
        private AllHtmlBean allHtmlBean;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * The page passes a JSON string mapped to AllHtmlBean, and the clickHead userid picks the
         * action. Blank shows login or reloads the article; the current user's id opens
         * SelfmediaActivity; any other id opens AuthormediaActivity with author_id.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String json) {
            // Gson returns null for empty input, hence the fallback to an empty bean.
            allHtmlBean = new Gson().fromJson(json, AllHtmlBean.class);
            if (allHtmlBean == null) {
                allHtmlBean = new AllHtmlBean();
            }
            String userid = allHtmlBean.getClickHead().getUserid();
            allHtmlBean.getClickAttent().getResult();

            if (StringUtils.isBlank(userid)) {
                // When not logged in, the login screen opens. Otherwise the article is reloaded
                // using the same token rule as setType.
                boolean notLoggedIn = CommonUtils.isNotLoggedIn(getBaseContext());
                Intent startinttent = new Intent(WebViewActivity.this, LoginMainActivity.class);
                if (notLoggedIn) {
                    WebViewActivity.this.startActivity(startinttent);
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
                // Example: the page sends userid "42" and SystemConfig.UserId() is "42", which
                // opens the own media page; a userid of "7" opens AuthormediaActivity with
                // author_id "7".
                if (userid.equals(systemConfig.UserId())) {
                    Intent intent = new Intent(getBaseContext(), SelfmediaActivity.class);
                    WebViewActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(getBaseContext(), AuthormediaActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("author_id", userid);
                    intent.putExtras(bundle);
                    WebViewActivity.this.startActivity(intent);
                }
            }


        }
    }

    @Override
    public void onClick(View v) {
        // One handler covers the activity's views and the popup rows, all told apart by id alone.
        switch (v.getId()) {
            // Both comment-list rows open PinglunListActivity with the same news_id; setState
            // shows only one of them at a time.
            case R.id.rl_exdate:
                Intent intent2 = new Intent(this, PinglunListActivity.class);
                Bundle b2 = new Bundle();
                b2.putString("news_id", news_id);
                intent2.putExtras(b2);
                startActivity(intent2);
                break;
            case R.id.rl_isnodate:
                Intent intent3 = new Intent(this, PinglunListActivity.class);
                Bundle b3 = new Bundle();
                b3.putString("news_id", news_id);
                intent3.putExtras(b3);
                startActivity(intent3);
                break;
            case R.id.title_layout_left:
                WebViewActivity.this.finish();
                break;
            // Tapping the comment field opens PinglunActivity instead of editing text here.
            case R.id.et_shipinnewmessage:
                Intent intent1 = new Intent(this, PinglunActivity.class);
                Bundle b = new Bundle();
                b.putString("news_id", news_id);
                intent1.putExtras(b);
                startActivity(intent1);

                break;
            case R.id.tv_vv_shoucang:

                // savestate picks the request: 0 asks the server to save (savetype 1), anything
                // else asks it to remove (savetype 0). The icon changes only after the reply.
                if (CommonUtils.isNotLoggedIn(this)) {
                    //检查token，跳转登录
                    Intent i = new Intent();
                    i.setClass(WebViewActivity.this, LoginMainActivity.class);
                    startActivity(i);
                } else {
                    if (savestate == 0) {
                        saveNews(1);
                    } else {
                        saveNews(0);
                    }
                }
                break;
            case R.id.tv_vv_fenxiang:
                showPopupWindow(v);
                break;
            // Popup rows; each share call also dismisses the popup.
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
            case R.id.share_wb_xinlang_lay:
                // Weibo is checked by package name before sharing; the other platforms go straight
                // to share and report problems through onError.
                String sinapage = "com.sina.weibo";
                if (CommonUtils.isInstalled(this, sinapage)) {
                    share(SHARE_MEDIA.SINA);

                } else {
                    String[] buts = new String[]{"知道了"};
                    Dialog dialog = DialogUtils.setDialog(this, DialogUtils.STYLE_ONE_BUTTON, "微博客户端未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                }

                break;
            default:
                break;
        }

    }

    /**
     * Shares oldurl, not the address with userid, using the title as both heading and description
     * and the launcher icon as thumbnail; the outcome goes to shareListener.
     */
    public void share(SHARE_MEDIA share_type) {
        UMWeb web = new UMWeb(oldurl);
        web.setTitle(titleName);//标题
        web.setThumb(new UMImage(this, R.mipmap.ic_launcher));  //缩略图
        web.setDescription(titleName);//描述

        new ShareAction(this).withText("第一工程机械网").withMedia(web).setPlatform(share_type)
                .setCallback(shareListener).share();

        popupWindow.dismiss();
    }

    /**
     * Only onResult and onError act. A finished share is reported to the server, but only when a
     * token is stored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (StringUtils.isNotBlank(systemConfig.Token())) {
                sharedSucceed();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Every error shows the message in a toast and then a dialog saying the client app is
            // missing, named by platform: QQ and QZONE share one name, SINA has its own, and all
            // others fall to the last branch.
            Toast.makeText(WebViewActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            String[] buts = new String[]{"知道了"};
            String tip = "QQ客户端";
            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                tip = "QQ客户端";
            }else if (platform == SHARE_MEDIA.SINA) {
                tip = "微博客户端";
            } else {
                tip = "微信客户端";
            }
            Dialog dialog = DialogUtils.setDialog(WebViewActivity.this, DialogUtils.STYLE_ONE_BUTTON, tip + "未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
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
     * No case in OnResponsSuccess handles the sharedSucceed tag, so the request is sent and its
     * reply is not used.
     */
    private void sharedSucceed() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        RequestFacotry.getRequest().sendRequest(this, "sharedSucceed", params, this);
    }

    /**
     * Inflates sharepopup_view on every call and dims the activity window to alpha 0.4 while the
     * popup shows. The dismiss listener restores alpha 1 however the popup closes.
     */
    private void showPopupWindow(View v) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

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

        popupWindow = new PopupWindow(this);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        //设置高度
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置宽度
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置属性
        popupWindow.setOutsideTouchable(true);
        // Being focusable lets back and outside taps dismiss the popup, which runs the listener
        // that undoes the dimming.
        popupWindow.setFocusable(true);
        //设置pop的根布局
        popupWindow.setContentView(layout);

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.model_shape_corners));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.f;
                getWindow().setAttributes(lp);
            }
        });
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * author_id is sent empty; the reply under tag getLatestState updates attention, savestate and
     * commnum.
     */
    private void getLatestState() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        params.put("author_id", "");
        RequestFacotry.getRequest().sendRequest(this, "getLatestState", params, this);
    }


    /**
     * savetype is sent as a string, "1" to save and "0" to remove.
     */
    private void saveNews(int i) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("news_id", news_id);
        params.put("savetype", "" + i);
        RequestFacotry.getRequest().sendRequest(this, "saveNews", params, this);
    }

    /**
     * tag is the string passed to sendRequest. Every reply first goes through
     * ParseJosnUtil.parseJson and is ignored when that returns false.
     */
    @Override
    public void OnResponsSuccess(Object tag, String response) {
        String fun = "" + tag;
        if (ParseJosnUtil.parseJson(response, true, this)) {
            switch (fun) {
                case "getLatestState":
                    beanlast = new Gson().fromJson(response, LastNewBean.class);
                    if (beanlast == null) {
                        beanlast = new LastNewBean();
                    }
                    // Fields are updated only when the status code equals ResultCode.NET_OK.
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
                        // The new state is not read from the reply; savestate is flipped from its
                        // local value, so 0 becomes 1 with the saved toast and 1 becomes 0 with
                        // the cancelled toast.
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
        // The tag is ignored, so every failed request shows the same network status message for
        // its error code.
        ParseJosnUtil.ShowNetStatus(this, errorCode);
    }

    /**
     * Each link the page tries to open is replaced by a reload of the article address, rebuilt
     * from oldurl with the current token rule. Returning true stops the WebView from loading the
     * requested url.
     */
    private class webViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (StringUtils.isNotBlank(systemConfig.Token())) {
                view.loadUrl(oldurl + "?userid=" + systemConfig.UserId());
            } else {
                view.loadUrl(oldurl);
            }
            return true;
        }
    }


    /**
     * Picks the favourite icon from savestate and draws it above the text. setBounds is needed
     * because setCompoundDrawables draws nothing without bounds.
     */
    private void setState() {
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
        // Example: commnum "3" shows rl_exdate with the count, while "0" shows rl_isnodate; the
        // empty starting value counts as non-zero.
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
        // Back closes the activity directly instead of going back through the WebView's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Rebuilds url from the current token, so a login made on another screen takes effect on
     * return. Then it refreshes the favourite state and comment count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (StringUtils.isNotBlank(systemConfig.Token())) {
            url = oldurl + "?userid=" + systemConfig.UserId();
            activityWebWv.loadUrl(url);
        }
        getLatestState();
    }
}
