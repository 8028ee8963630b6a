/*
 * Hosts a WebView that loads the URL passed in the fragment arguments under "channeltype", with
 * the title bar hidden. It also keeps every link inside that same view. Pages get a JavaScript
 * bridge named "imagelistner", whose openImage opens a native video, photo or article screen by
 * news type. The bridge acts only while the page shown has the same host as the start URL. It
 * checks this through currentUrl, which the WebViewClient updates each time a page starts.
 */
package com.telsavo.dlcm.view.main.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

public class ShiPinFragment extends BaseFragment {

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
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which clears the bound view
     * fields.
     */
    Unbinder unbinder;

    String url = "";

    /**
     * Written on the UI thread in onPageStarted and read by the JavaScript bridge, which WebView
     * calls on its own thread. That is why it is volatile.
     */
    private volatile String currentUrl = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goujimain, null);
        // Needs arguments to be set. A null getArguments() throws here, before any binding.
        url = (String) getArguments().get("channeltype");
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    @Override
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
                // WebView reports 0 to 100. At 45 the bar receives 4500, so the bar's maximum in
                // the layout sets the scale. Once it reaches 100 the bar is hidden and is not
                // shown again for later pages.
                fragmentProWebProgressbar.setProgress(progress * 100);

                if (progress == 100) {
                    fragmentProWebProgressbar.setVisibility(View.GONE);
                }

            }

        });

    }

    private void setGone() {
        fragmentProWebWv.loadUrl("javascript:(function(){" +
                "document.getElementsByClassName(\"header\")[0].hidden = true;" +
                "document.getElementsByClassName(\"footer\")[0].hidden = true;" +
                "})()");

    }

    private void init(View view) {
        WebSettings webSettings = fragmentProWebWv.getSettings();
        // 设置WebView支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置支持文件访问
        webSettings.setAllowFileAccess(true);
        // 设置内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        // 隐藏显示缩放比例的控件
        webSettings.setDisplayZoomControls(false);
        fragmentProWebWv.setWebViewClient(new webViewClient());

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every clicked link in this same WebView and returns true, so no outside
            // browser opens.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Records each page as it starts, so the bridge checks the page now shown rather than
            // the start URL.
            currentUrl = url;
        }
    }

    private boolean isFromStartHost(String pageUrl) {
        if (StringUtils.isBlank(pageUrl) || StringUtils.isBlank(url)) {
            return false;
        }
        String startHost = Uri.parse(url).getHost();
        String pageHost = Uri.parse(pageUrl).getHost();
        return startHost != null && startHost.equalsIgnoreCase(pageHost);
    }


    /**
     * 实现一个接口JavascriptInterface内置类
     */
    public class JavascriptInterface {
        private Context context;
        private AllHtmlBean allHtmlBean;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * 由网页调用，按新闻类型打开对应界面
         *
         * @param json 新闻信息的json
         */
        @android.webkit.JavascriptInterface
        public void openImage(String json) {
            // Calls from a page on another host are dropped before the JSON is read.
            if (!isFromStartHost(currentUrl)) {
                return;
            }
            // A null parse result becomes an empty bean, so every field below reads as its
            // default.
            allHtmlBean = new Gson().fromJson(json, AllHtmlBean.class);
            if (allHtmlBean == null)
                allHtmlBean = new AllHtmlBean();
            String news_type = allHtmlBean.getNews_type();
            String newsId = allHtmlBean.getNews_id();
            String title = allHtmlBean.getTitle();
            String new_detial = allHtmlBean.getNews_detial();
            String news_source = allHtmlBean.getNews_source();
            int comment = allHtmlBean.getComment();

            // Type 1008 goes to a video screen, chosen by source as in RecommendFragment. Type
            // 1007 goes to the photo set by id. Every other type opens the article screen with the
            // type, detail and comment count.
            switch (news_type) {
                case "1008":
                    //跳转视频界面
                    if (!StringUtils.isBlank(news_source) && news_source.equals(getActivity().getString(R.string.d1cm_app))) {
                        Intent intent3 = new Intent(getActivity(), MovieAcitivity.class);
                        Bundle b1 = new Bundle();
                        b1.putString("news_id", newsId);
                        intent3.putExtras(b1);
                        startActivity(intent3);
                    } else {
                        Intent intent3 = new Intent(getActivity(), MovieHtmlActivity.class);
                        Bundle b1 = new Bundle();
                        b1.putString("new_detial", new_detial);
                        b1.putString("news_id", newsId);
                        b1.putString("title", title);
                        intent3.putExtras(b1);
                        startActivity(intent3);
                    }

                    break;
                case "1007":
                    Intent intent3 = new Intent(getContext(), PhotoDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("news_id", newsId);
                    intent3.putExtras(b);
                    startActivity(intent3);
                    break;
                default:
                    Intent intent2 = new Intent(getContext(), AllHtmlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("news_id", newsId);
                    bundle.putString("title", title);
                    bundle.putString("news_type", news_type);
                    bundle.putString("new_detial", new_detial);
                    bundle.putInt("comment", comment);
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                    break;
            }

        }
    }
}
