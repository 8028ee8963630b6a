/*
 * Shows one news article in a WebView under a bottom bar for comments, favouriting and sharing.
 * init reads the title, page URL, news id and comment flag from the intent. When a token is stored
 * it builds a second URL with the user id appended, and every later load picks between the two by
 * login state. The server calls changBrowser, getLatestState, saveNews and sharedSucceed all
 * answer through OnResponsSuccess, keyed by their tag string, which updates favourite state and
 * comment count and redraws the bar via setState. Page script reaches back through a bridge named
 * "imagelistner" to open author pages or the login screen.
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

public class AllHtmlActivity extends BaseActivity implements View.OnClickListener, IOnResponseListener {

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


    String title = "";
    /**
     * Logged-in page URL with the user id query appended; stays empty unless a token existed in
     * init or onResume.
     */
    String newdetil = "";
    /**
     * Page URL exactly as passed in; loaded when logged out and always used as the shared link.
     */
    String nonewdetil = "";
    String newid = "";
    String newType = "";
    SystemConfig systemConfig;
    LastNewBean beanlast;
    int attention = 0;
    /**
     * 0 means not favourited and any other value means favourited; set from getLatestState and
     * flipped locally only after the server confirms a saveNews call.
     */
    int savestate = 0;
    /**
     * Comment count as the server sends it; the exact string "0" selects the no-comments layout in
     * setState.
     */
    String commnum = "";

    ShouCangBean shoucangbean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_ye_lun_bo);
        // Binding must come before init, which reads and wires the bound views straight away.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Replaced on every showPopupWindow call; share dismisses it, so share only works after the
     * popup has been shown once.
     */
    private PopupWindow popupWindow;

    private void init() {
        systemConfig = new SystemConfig(this);
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            title = bundle.getString("title", "");
            nonewdetil = bundle.getString("new_detial", "");
            // Example: a new_detial of "a.html" with user id 42 gives newdetil "a.html?userid=42";
            // with no token newdetil stays empty.
            if (StringUtils.isNotBlank(systemConfig.Token())) {
                newdetil = nonewdetil + "?userid=" + systemConfig.UserId();
            }
            newid = bundle.getString("news_id", "");
            newType = bundle.getString("news_type", "");

            // A missing "comment" key reads as 0, which hides the bottom bar below.
            comment = bundle.getInt("comment");

        }

        // Only the exact value 1 shows the comment, favourite and share bar.
        if (comment == 1) {
            llButtonpinlun.setVisibility(View.VISIBLE);
        } else {
            llButtonpinlun.setVisibility(View.GONE);
        }

        titleTitle.setText(title);
        titleTitle.setVisibility(View.GONE);
        titleRight.setVisibility(View.GONE);


        // Runs before the page starts loading; the reply arrives later in OnResponsSuccess and
        // redraws the bar through setState.
        getLatestState();

        setType();


        activityWebWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

                // The header and footer script is re-run on every progress report so it also
                // catches elements that appear after the first report; the bar hides once progress
                // hits 100.
                activityWebProgressbar.setProgress(progress * 100);
                setGone();
                if (progress == 100) {
                    activityWebProgressbar.setVisibility(View.GONE);
                }
            }
        });


        // The reply's tag has no case in OnResponsSuccess, so it is only checked by ParseJosnUtil.
        changBrowser();

        titleLayoutLeft.setOnClickListener(this);
        etShipinnewmessage.setOnClickListener(this);
        rlExdate.setOnClickListener(this);
        rlIsnodate.setOnClickListener(this);
        tvVvShoucang.setOnClickListener(this);
        tvVvFenxiang.setOnClickListener(this);
    }

    private void changBrowser() {
        Map<String, Object> params = new HashMap<>();

        params.put("userid", systemConfig.UserId());
        params.put("news_id", newid);
        RequestFacotry.getRequest().sendRequest(this, "changBrowser", params, this);
    }

    // Hides the page's own header and footer inside the WebView
    private void setGone() {
        // Each line indexes the first match; if the page has no element with that class the
        // expression throws inside the page, which also skips the footer line, and Java is
        // unaffected.
        activityWebWv.loadUrl("javascript:(function(){" +
                "document.getElementsByClassName(\"header\")[0].hidden = true;" +
                "document.getElementsByClassName(\"footer\")[0].hidden = true;" +
                "})()");

    }

    private void setType() {

        WebSettings webSettings = activityWebWv.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);

        // 隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);


        // The same token test is repeated in the WebView client, the bridge and onResume, so all
        // loads agree on which URL to use.
        if (StringUtils.isBlank(systemConfig.Token())) {
            activityWebWv.loadUrl(nonewdetil);
        } else {
            activityWebWv.loadUrl(newdetil);
        }

        // Page script calls openImage through the name given here, so renaming it breaks the
        // page's clicks.
        activityWebWv.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        activityWebWv.setWebViewClient(new webViewClient());
    }

    @Override
    public void onClick(View v) {
        // Also handles the share rows of the popup, because showPopupWindow registers this
        // activity as their listener.
        switch (v.getId()) {
            case R.id.title_layout_left:
                finish();
                break;
            // Both count layouts open the same comment list; setState decides which one is
            // visible.
            case R.id.rl_exdate:
                Intent intent2 = new Intent(this, PinglunListActivity.class);
                Bundle b2 = new Bundle();
                b2.putString("news_id", newid);
                intent2.putExtras(b2);
                startActivity(intent2);
                break;
            case R.id.rl_isnodate:
                Intent intent3 = new Intent(this, PinglunListActivity.class);
                Bundle b3 = new Bundle();
                b3.putString("news_id", newid);
                intent3.putExtras(b3);
                startActivity(intent3);
                break;
            case R.id.et_shipinnewmessage:
                Intent intent1 = new Intent(this, PinglunActivity.class);
                Bundle b = new Bundle();
                b.putString("news_id", newid);
                intent1.putExtras(b);
                startActivity(intent1);
                break;
            case R.id.tv_vv_shoucang:
                // The break inside the branch skips the favourite toggle entirely for logged-out
                // users.
                if (CommonUtils.isNotLoggedIn(this)) {
                    Intent i = new Intent();
                    i.setClass(AllHtmlActivity.this, LoginMainActivity.class);
                    startActivity(i);
                    break;
                }
                // Sends 1 to favourite and 0 to unfavourite; savestate itself changes only when
                // the server confirms in OnResponsSuccess.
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
            case R.id.share_wb_xinlang_lay:
                String sinapage = "com.sina.weibo";
                // Checks the client package before sharing; when it is missing, a one-button
                // dialog whose handler does nothing just closes.
                if (CommonUtils.isInstalled(this, sinapage)) {
                    share(SHARE_MEDIA.SINA);
                } else {
                    String[] buts = {"知道了"};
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
     * Set from the intent in init; the default 0 keeps the bottom bar hidden.
     */
    private int comment = 0;


    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(AllHtmlActivity.this, "成功了", Toast.LENGTH_LONG).show();
            // The server is told about a share only for logged-in users, since the request carries
            // the user id.
            if (StringUtils.isNotBlank(systemConfig.Token())) {
                sharedSucceed();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(AllHtmlActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();

            String tip = "";
            String[] buts = {"知道了"};
            // Picks the client name shown in the dialog; any platform other than the QQ pair and
            // SINA gets the last label.
            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
                tip = "QQ客户端";
            } else if (platform == SHARE_MEDIA.SINA) {
                tip = "微博客户端";
            } else {
                tip = "微信客户端";
            }


            Dialog dialog = DialogUtils.setDialog(AllHtmlActivity.this, DialogUtils.STYLE_ONE_BUTTON, tip + "未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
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

    public void share(SHARE_MEDIA share) {
        // Shares the URL without the user id, with the title used as both heading and description
        // and the launcher icon as thumbnail.
        UMWeb web = new UMWeb(nonewdetil);
        web.setTitle(title);
        web.setThumb(new UMImage(this, R.mipmap.ic_launcher));
        web.setDescription(title);
        new ShareAction(this).withText("第一工程机械网").withMedia(web).setPlatform(share)
                .setCallback(shareListener).share();

        // Dismissing fires the popup's dismiss listener, which restores the window alpha.
        popupWindow.dismiss();
    }

    private void sharedSucceed() {
        Map<String, Object> params = new HashMap<>();

        params.put("userid", systemConfig.UserId());
        params.put("news_id", newid);
        // The reply's tag has no case in OnResponsSuccess, so nothing in the UI changes after it.
        RequestFacotry.getRequest().sendRequest(this, "sharedSucceed", params, this);

    }

    private void showPopupWindow(View v) {

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int widthPixels = dm.widthPixels;

        LinearLayout contentView;
        contentView = (LinearLayout) LayoutInflater.from(AllHtmlActivity.this).inflate(R.layout.sharepopup_view, null);

        RelativeLayout qqFriendLay = (RelativeLayout) contentView.findViewById(R.id.share_qq_friend_lay);
        qqFriendLay.setOnClickListener(this);

        RelativeLayout qqkongjianLay = (RelativeLayout) contentView.findViewById(R.id.share_qq_kongjian_lay);
        qqkongjianLay.setOnClickListener(this);

        RelativeLayout wxFriendLay = (RelativeLayout) contentView.findViewById(R.id.share_wx_friend_lay);
        wxFriendLay.setOnClickListener(this);

        RelativeLayout wxkongjianLay = (RelativeLayout) contentView.findViewById(R.id.share_wx_kongjian_lay);
        wxkongjianLay.setOnClickListener(this);

        RelativeLayout wbXingLangLay = (RelativeLayout) contentView.findViewById(R.id.share_wb_xinlang_lay);
        wbXingLangLay.setOnClickListener(this);


        // The activity window is dimmed to 0.4 alpha while the popup shows; the dismiss listener
        // sets it back to 1.
        popupWindow = new PopupWindow(this);
        WindowManager.LayoutParams lp = AllHtmlActivity.this.getWindow().getAttributes();
        lp.alpha = 0.4f;
        AllHtmlActivity.this.getWindow().setAttributes(lp);


        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // Outside touch plus focus lets a tap outside the popup or the back key close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setContentView(contentView);

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.model_shape_corners));



        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = AllHtmlActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                AllHtmlActivity.this.getWindow().setAttributes(lp);
            }
        });
        // Pinned to the bottom of the window; v only supplies the window to attach to.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    private void getLatestState() {
        Map<String, Object> params = new HashMap<>();

        params.put("userid", systemConfig.UserId());
        params.put("news_id", newid);
        // author_id is sent empty for this screen.
        params.put("author_id", "");

        // Called from both init and onResume, so a first launch sends this request twice (onCreate
        // then onResume).
        RequestFacotry.getRequest().sendRequest(this, "getLatestState", params, this);
    }

    private void saveNews(int i) {
        Map<String, Object> params = new HashMap<>();

        params.put("userid", systemConfig.UserId());
        params.put("news_id", newid);
        // savetype travels as the string "1" or "0".
        params.put("savetype", i + "");

        RequestFacotry.getRequest().sendRequest(this, "saveNews", params, this);

    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // The tag is the method name each sender passed to sendRequest, so the switch cases must
        // match those strings exactly; unknown tags are ignored.
        String fun = tag + "";

        if (ParseJosnUtil.parseJson(response, true, this)) {

            switch (fun) {
                case "getLatestState":
                    // Gson yields null for an empty body, so an empty bean stands in and its
                    // status code decides the branch.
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
                        // Example: savestate 0 leads onClick to send saveNews(1); on success
                        // savestate becomes 1 and setState swaps the icon. A second tap reverses
                        // this.
                        if (savestate == 0) {
                            savestate = 1;
                            ToastUtil.show(AllHtmlActivity.this, "已收藏");
                        } else {
                            savestate = 0;
                            ToastUtil.show(AllHtmlActivity.this, "已取消");
                        }
                        setState();
                    }

                    break;
            }
        }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // Failures leave savestate and commnum untouched; only a network status message is shown.
        ParseJosnUtil.ShowNetStatus(this, errorCode);
    }

    private void setState() {

        if (savestate == 0) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.tuceng_011);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its own minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvVvShoucang.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.tuceng_08);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvVvShoucang.setCompoundDrawables(null, drawable, null, null);
        }
        shipinMessageNum.setText(commnum);


        // Any string other than "0", including an empty one before the first reply, shows the
        // count layout.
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
        // Back closes the screen instead of stepping back through WebView history; super still
        // receives the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (StringUtils.isBlank(systemConfig.Token())) {
                view.loadUrl(nonewdetil);
            } else {
                view.loadUrl(newdetil);
            }
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilds the logged-in URL so that returning from the login screen loads the page with
        // the user id; logged-out users keep the current page.
        if (StringUtils.isNotBlank(systemConfig.Token())) {
            newdetil = nonewdetil + "?userid=" + systemConfig.UserId();
            activityWebWv.loadUrl(newdetil);
        }

        // Refreshes favourite state and comment count each time the screen comes back.
        getLatestState();

    }

    /**
     * Exposed to page script as "imagelistner"; only methods marked with the bridge annotation are
     * callable from the page.
     */
    public class JavascriptInterface {
        private Context context;
        private AllHtmlBean allHtmlBean;

        public JavascriptInterface(Context context) {

            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String json) {

            // The page passes a JSON string; a null parse result is replaced by an empty bean
            // before the click fields are read.
            allHtmlBean = new Gson().fromJson(json, AllHtmlBean.class);

            if (allHtmlBean == null) {
                allHtmlBean = new AllHtmlBean();
            }
            String userid = allHtmlBean.getClickHead().getUserid();
            allHtmlBean.getClickAttent().getResult();

            // A blank userid means the click needs login: logged-out users are sent to the login
            // screen, and otherwise the page is reloaded.
            if (StringUtils.isBlank(userid)) {
                boolean notLoggedIn = CommonUtils.isNotLoggedIn(getBaseContext());
                Intent startinttent = new Intent(AllHtmlActivity.this, LoginMainActivity.class);
                if (notLoggedIn) {
                    startActivity(startinttent);
                } else {
                    // 桥接方法运行在 JavaBridge 线程，WebView 只能在主线程调用
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (StringUtils.isBlank(systemConfig.Token())) {
                                activityWebWv.loadUrl(nonewdetil);
                            } else {
                                activityWebWv.loadUrl(newdetil);
                            }
                        }
                    });
                }

            } else {
                // A click on the user's own head opens their own media page; any other id opens
                // that author's page, with the id passed as author_id.
                if (userid.equals(systemConfig.UserId())) {
                    Intent intent = new Intent(getBaseContext(), SelfmediaActivity.class);
                    AllHtmlActivity.this.startActivity(intent);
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

}
