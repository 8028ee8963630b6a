/*
 * Shows a web page in a WebView, taking its address and title from the launching intent and hiding
 * the title text, the right-hand title item and the comment bar. init reads the extras and calls
 * setType, which configures the WebView, registers the page bridge and starts loading. The
 * progress callback then moves the progress bar and re-sends a script that hides the page's header
 * and footer. The page may call the bridge with JSON: a findSucceed of 1 shows a toast and closes
 * the screen, as does tapping the left title area.
 */
package com.telsavo.dlcm.view.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.view.main.modle.AllHtmlBean;

public class ShouYeLunBoActivity extends BaseActivity implements View.OnClickListener {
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
     * Both stay empty when the intent has no extras, and the default passed to getString keeps a
     * missing key empty too.
     */
    String titleName="";
    String url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_ye_lun_bo);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            titleName= bundle.getString("titlename","");
            url= bundle.getString("url","");

        }
        titleTitle.setText(titleName);
        titleTitle.setVisibility(View.GONE);
        titleRight.setVisibility(View.GONE);
        llButtonpinlun.setVisibility(View.GONE);
        setType();
        activityWebWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

                activityWebProgressbar.setProgress(progress * 100);
                // The script is re-sent on every progress change, not only at 100, so the header
                // and footer are hidden again as the page fills in.
                setGone();
                if (progress == 100) {
                    activityWebProgressbar.setVisibility(View.GONE);
                }
            }
        });
        titleLayoutLeft.setOnClickListener(this);

    }

    private void setGone(){
        // Hides the first element with class header and the first with class footer. If no header
        // exists yet, indexing [0] yields undefined and the script throws before reaching the
        // footer, so that pass hides nothing.
        activityWebWv.loadUrl("javascript:(function(){"
                + "document.getElementsByClassName(\"header\")[0].hidden = true;"
                + "document.getElementsByClassName(\"footer\")[0].hidden = true;"
                + "})()");
    }

    private void setType() {
        WebSettings webSettings = activityWebWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // From the page, only openImage, which is marked @JavascriptInterface, can be called
        // through the name imagelistner.
        activityWebWv.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
        activityWebWv.setWebViewClient(new webViewClient());
        activityWebWv.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    public class JavascriptInterface {
        private Context context;
        private AllHtmlBean allHtmlBean;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String json) {
            // Gson gives null for empty input, so an empty bean stands in and the check below
            // never meets null.
            allHtmlBean=new Gson().fromJson(json, AllHtmlBean.class);
            if (allHtmlBean==null){
                allHtmlBean=new AllHtmlBean();
            }
            if (allHtmlBean.getFindSucceed()==1){

                ToastUtil.show(context, "找回密码成功");

                finish();
            }
        }

    }

    private class webViewClient extends WebViewClient {
        /**
         * Returning true after loading the URL here keeps every followed link inside this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            view.loadUrl(s);
            return true;
        }
    }
}
