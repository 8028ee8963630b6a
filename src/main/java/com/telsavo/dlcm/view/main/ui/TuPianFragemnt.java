/*
 * Shows a web page named in the fragment arguments in a WebView with the title bar hidden, and
 * opens a photo detail screen when the page reports a chosen item. onCreateView inflates the
 * layout, reads the address and binds the views. onViewCreated then configures the WebView through
 * init, starts the load, registers the page bridge and attaches the progress client. The bridge
 * turns the page's JSON into a news id and passes it to PhotoDetailActivity.
 */
package com.telsavo.dlcm.view.main.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseFragment;
import com.telsavo.dlcm.view.main.modle.TuPianWebBean;

public class TuPianFragemnt extends BaseFragment {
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
    @BindView(R.id.fragment_pro_web_wv)
    WebView fragmentProWebWv;
    @BindView(R.id.fragment_pro_web_progressbar)
    ProgressBar fragmentProWebProgressbar;
    @BindView(R.id.activity_web_tilte)
    LinearLayout activityTilteLay;


    Unbinder unbinder;
    String url="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goujimain, null);
        // Precondition: the fragment must be created with arguments that hold a String under
        // channeltype. Missing arguments throw a NullPointerException, a value of another type
        // throws a ClassCastException, and a missing key gives null.
        url= (String) getArguments().get("channeltype");
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder=ButterKnife.bind(this,view);
        return view;
    }


    @Override
    @SuppressLint("JavascriptInterface")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        activityTilteLay.setVisibility(View.GONE);
        titleTitle.setText("购机");
        fragmentProWebWv.loadUrl(url);
        fragmentProWebWv.addJavascriptInterface(new JavascriptInterface(getContext()), "imagelistner");
        fragmentProWebWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

                fragmentProWebProgressbar.setProgress(progress * 100);

                // At 100 the bar is hidden, and this fragment never shows it again, so later pages
                // in the same view load without it.
                if (progress == 100) {
                    fragmentProWebProgressbar.setVisibility(View.GONE);
                }
            }
        });
    }
    private void setGone(){
        fragmentProWebWv.loadUrl("javascript:(function(){"
                + "document.getElementsByClassName(\"header\")[0].hidden = true;"
                + "document.getElementsByClassName(\"footer\")[0].hidden = true;"
                + "})()");
    }


    /**
     * Enables JavaScript for the page and the bridge, blocks file access, and keeps pinch zoom
     * without the on-screen zoom buttons.
     */
    private void init(View view) {


        WebSettings webSettings = fragmentProWebWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);


        fragmentProWebWv.setWebViewClient(new webViewClient());


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public class JavascriptInterface {
        private Context context;
        private TuPianWebBean tuPianWebBean;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String json) {

            // Gson gives null for null or empty input, so a default bean stands in; its news id
            // may then be null and is passed on unchanged under news_id.
            tuPianWebBean=new Gson().fromJson(json, TuPianWebBean.class);
            if (tuPianWebBean==null){
                tuPianWebBean=new TuPianWebBean();
            }
            String newsId = tuPianWebBean.getNews_id();

            Intent intent2 = new Intent(TuPianFragemnt.this.getContext(), PhotoDetailActivity.class);

            Bundle b = new Bundle();

            b.putString("news_id", newsId);

            intent2.putExtras(b);

            startActivity(intent2);

        }

    }

    private class webViewClient extends WebViewClient {
        /**
         * Returning true after loading the URL here keeps every followed link inside this WebView
         * instead of handing it elsewhere.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
