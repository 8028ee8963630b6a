/*
 * Shows a web page inside a fragment and turns taps on page items into native screens.
 * onCreateView reads the page address from the "channeltype" argument and binds the views.
 * onViewCreated then configures the WebView, hides the title row and starts loading, while a
 * Chrome client drives the progress bar until loading reaches 100. Page scripts call openImage on
 * the object registered as "imagelistner" with a JSON string, which is parsed and routed by
 * news_type to one of several activities. The binder kept from onCreateView lets onDestroyView
 * release the bound views.
 */
package com.telsavo.dlcm.view.main.ui;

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
import com.telsavo.dlcm.view.main.modle.AllHtmlBean;

import org.apache.commons.lang.StringUtils;

public class ZiXunFragment extends BaseFragment {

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
    /**
     * Holds the page address from the fragment arguments; it stays empty until onCreateView runs,
     * and onViewCreated loads whatever it holds.
     */
    String url = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goujimain, null);
        // The "channeltype" argument is cast to String, so it must be a String if present; an
        // absent key leaves url null.
        url = (String) getArguments().get("channeltype");
        // Binding must happen here, before onViewCreated, because onViewCreated uses the bound
        // fields straight away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Settings and the navigation client are applied before loadUrl, so the first page already
        // runs with JavaScript enabled and link handling in place.
        init(view);
        activityTilteLay.setVisibility(View.GONE);
        titleTitle.setText("购机");
        fragmentProWebWv.loadUrl(url);
        // Registers the bridge under the global name "imagelistner", which is the name page
        // scripts must use to reach openImage.
        fragmentProWebWv.addJavascriptInterface(new JavascriptInterface(getContext()), "imagelistner");
        fragmentProWebWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                //查看当前加载的进度，随着加载的进行,progress会越来越大，同时也能够看到progressbar也会跟着进行滚动
                fragmentProWebProgressbar.setProgress(progress * 100);
                // When progress hits 100 the bar is hidden, and nothing in this fragment makes it
                // visible again.
                if (progress == 100) {
                    //当加载进度等于100的时候，证明已经加载完毕，这时候就将progressbar进行隐藏
                    fragmentProWebProgressbar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Injects a script that hides the first element with class "header" and the first with class
     * "footer" in the loaded page.
     */
    private void setGone() {
        fragmentProWebWv.loadUrl("javascript:(function(){" +
                "document.getElementsByClassName(\"header\")[0].hidden = true;" +
                "document.getElementsByClassName(\"footer\")[0].hidden = true;" +
                "})()");
    }

    /**
     * Enables JavaScript, which both injected scripts and the page-to-app bridge depend on, allows
     * file access, and turns on pinch zoom while keeping the on-screen zoom buttons hidden.
     */
    private void init(View view) {
        WebSettings webSettings = fragmentProWebWv.getSettings();
        //支持js脚本
        webSettings.setJavaScriptEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);
        //不显示缩放控件
        webSettings.setDisplayZoomControls(false);
        fragmentProWebWv.setWebViewClient(new webViewClient());
    }


    /**
     * 加载webview的client
     */
    private class webViewClient extends WebViewClient {
        /**
         * Loading the URL here and returning true keeps every link navigation inside this WebView
         * instead of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }

    /**
     * Bridge object whose annotated methods page JavaScript can call; it keeps the most recently
     * parsed bean in a field between calls.
     */
    public class JavascriptInterface {

        private AllHtmlBean allHtmlBean;
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Only methods carrying this annotation are reachable from page JavaScript on current
         * Android versions.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String json) {
            allHtmlBean = new Gson().fromJson(json, AllHtmlBean.class);
            // A null parse result, which Gson returns for empty input, is replaced by a fresh bean
            // before the getters below are read.
            if (allHtmlBean == null) {
                allHtmlBean = new AllHtmlBean();
            }
            final String news_type = allHtmlBean.getNews_type();
            final String newsId = allHtmlBean.getNews_id();
            final String title = allHtmlBean.getTitle();
            final String new_detial = allHtmlBean.getNews_detial();
            final String news_source = allHtmlBean.getNews_source();
            final int comment = allHtmlBean.getComment();
            Intent intent;
            // Routing by type: for example {"news_type":"1007","news_id":"5"} opens
            // PhotoDetailActivity with news_id "5", "1008" opens one of two video screens, and any
            // other value opens AllHtmlActivity.
            switch (news_type) {
                case "1007":
                    intent = new Intent(getContext(), PhotoDetailActivity.class);
                    Bundle b3 = new Bundle();
                    b3.putString("news_id", newsId);
                    intent.putExtras(b3);
                    startActivity(intent);
                    break;
                case "1008":
                    // A video whose news_source equals the app's d1cm_app string opens
                    // MovieAcitivity with only the id; a blank or different source opens
                    // MovieHtmlActivity with the detail, id and title.
                    if (!StringUtils.isBlank(news_source) && news_source.equals(getActivity().getString(R.string.d1cm_app))) {
                        intent = new Intent(getActivity(), MovieAcitivity.class);
                        Bundle b1 = new Bundle();
                        b1.putString("news_id", newsId);
                        intent.putExtras(b1);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), MovieHtmlActivity.class);
                        Bundle b1 = new Bundle();
                        b1.putString("new_detial", new_detial);
                        b1.putString("news_id", newsId);
                        b1.putString("title", title);
                        intent.putExtras(b1);
                        startActivity(intent);
                    }
                    break;
                default:
                    // The fallback screen receives everything the page sent, including news_type
                    // and the comment count as an int.
                    intent = new Intent(getContext(), AllHtmlActivity.class);
                    Bundle b2 = new Bundle();
                    b2.putString("news_id", newsId);
                    b2.putString("title", title);
                    b2.putString("news_type", news_type);
                    b2.putString("new_detial", new_detial);
                    b2.putInt("comment", comment);
                    intent.putExtras(b2);
                    startActivity(intent);
                    break;
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; a second unbind call throws, so this must run exactly once
        // per onCreateView.
        unbinder.unbind();
    }
}
