/*
 * Shows, in a WebView, the page whose address is read from a string resource, under the shared
 * title bar with a fixed title. onCreate binds the views and calls init, which runs setType to
 * configure the WebView and start the load, and then attaches a chrome client that drives the
 * progress bar. On every progress update the chrome client injects a script that hides the page's
 * header and footer. Links followed inside the page are loaded in the same WebView, and the same
 * script is queued. Tapping the left title area or pressing any key closes the screen.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;

public class XunJiaActivity extends BaseActivity implements View.OnClickListener{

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
    @BindView(R.id.ll_buttonpinlun)
    LinearLayout llButtonpinlun;

    String title = "";
    /**
     * Set in setType to the address loaded at start.
     */
    String newdetil;
    String newid = "";
    String newType = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_ye_lun_bo);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTitle.setText(getString(R.string.wodexunjia));
        // The right title text and the llButtonpinlun row come from the shared layout and are
        // hidden here; nothing else in this class shows them again.
        titleRight.setVisibility(View.GONE);
        llButtonpinlun.setVisibility(View.GONE);
        setType();
        activityWebWv.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                activityWebProgressbar.setProgress(newProgress * 100);
                // The script runs on every update, not only at 100, so the header and footer are
                // hidden as soon as they exist in a partly loaded page.
                setGone();
                // Once hidden at 100, the bar is never made visible again by this class, so later
                // page loads show no bar.
                if (newProgress == 100) {
                    activityWebProgressbar.setVisibility(View.GONE);
                }
            }
        });
        titleLayoutLeft.setOnClickListener(this);
    }


    // Hides the page's header and footer
    private void setGone() {
        // Each line takes element [0] of a class list. If a page has no element with class
        // "header", that line throws inside the page and the footer line after it does not run.
        String statement = "javascript:(function(){" +
                "document.getElementsByClassName(\"header\")[0].hidden = true;" +
                "document.getElementsByClassName(\"footer\")[0].hidden = true;" +
                "})()";
        // A javascript: URL runs the script in the page currently shown instead of navigating
        // away.
        activityWebWv.loadUrl(statement);
    }

    private void setType() {
        WebSettings setting = activityWebWv.getSettings();
        // JavaScript must be on for the injected header/footer scripts to run. Built-in zoom
        // allows pinch zoom while the on-screen buttons stay hidden.
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(false);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        newdetil = getString(R.string.xunjia_url);
        activityWebWv.loadUrl(newdetil);
        // From here on, link navigation inside the page goes through the webViewClient below.
        activityWebWv.setWebViewClient(new webViewClient());
    }


    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not just back, ends the activity; the event is still passed to super
        // afterwards.
        finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returning true tells the WebView that the app handled the navigation itself. The URL is
     * loaded in this same view and the hiding script is queued right after, and the progress
     * callbacks inject the script again while the new page loads.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            String statement = "javascript:(function(){" +
                    "document.getElementsByClassName(\"header\")[0].hidden = true;" +
                    "document.getElementsByClassName(\"footer\")[0].hidden = true;" +
                    "})()";
            view.loadUrl(statement);
            return true;
        }
    }
}
