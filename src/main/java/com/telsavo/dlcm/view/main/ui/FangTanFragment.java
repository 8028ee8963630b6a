/*
 * Shows a channel web page inside a fragment and turns taps in that page into native screens.
 * onCreateView inflates the layout, reads the page address from the argument "channeltype" and
 * binds the views. onViewCreated configures the WebView, loads the address, registers a JavaScript
 * bridge under the name "imagelistner" and drives the progress bar. The WebViewClient keeps every
 * navigation inside the WebView and records each page's host as it starts. The bridge method
 * openImage checks that host against the channel's host before parsing the page's JSON and
 * starting a detail activity chosen by news type. onDestroyView unbinds the views, after which any
 * callback must cope with null fields.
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

public class FangTanFragment extends BaseFragment {

    /**
     * Set in onCreateView and used in onDestroyView to null the bound fields.
     */
    Unbinder unbinder;
    /**
     * Channel address, replaced by the argument in onCreateView; it is both the first page loaded
     * and the reference host for the bridge check.
     */
    String url = "";
    /** 当前加载页面的域名：主线程在 onPageStarted 写入，js 桥线程读取 */
    private volatile String pageHost;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_goujimain, null);
        url = (String) getArguments().get("channeltype");
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs before loadUrl so that JavaScript is enabled and the client that records
        // pageHost is attached before the channel page starts.
        init(view);
        activityTilteLay.setVisibility(View.GONE);
        titleTitle.setText("购机");


        fragmentProWebWv.loadUrl(url);
        //设置js交互设置
        fragmentProWebWv.addJavascriptInterface(new JavascriptInterface(getContext()), "imagelistner");
        //设置progressbar
        fragmentProWebWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // onDestroyView 解绑后控件为 null，页面仍在加载时的回调不再处理
                if (fragmentProWebProgressbar == null) {
                    return;
                }
                //newProgress 1-100 之间的变化
                fragmentProWebProgressbar.setProgress(newProgress * 100);
                // Once hidden at 100, the bar is not shown again by anything here, so later page
                // loads show no progress.
                if (newProgress == 100) {
                    //加载完毕
                    fragmentProWebProgressbar.setVisibility(View.GONE);
                }
            }
        });
    }


    //通过js隐藏头部底部
    private void setGone() {
        // Injects a script that hides the first element of class header and the first of class
        // footer in the current page; it changes only the page's DOM, not the native title bar.
        fragmentProWebWv.loadUrl("javascript:(function(){" +
                "document.getElementsByClassName(\"header\")[0].hidden = true;" + "document.getElementsByClassName(\"footer\")[0].hidden = true;" +
                "})()");
    }

    private void init(View view) {
        WebSettings webSettings = fragmentProWebWv.getSettings();
        //设置支持js
        webSettings.setJavaScriptEnabled(true);
        //设置支持文件访问
        webSettings.setAllowFileAccess(true);
        //设置显示控制布局
        webSettings.setBuiltInZoomControls(true);
        //隐藏webview缩放按钮
        webSettings.setDisplayZoomControls(false);

        // Attaching this client keeps links inside this WebView, and it is the only place that
        // updates pageHost.
        fragmentProWebWv.setWebViewClient(new webViewClient());
    }


    //监听新开链接  在此网页加载
    private class webViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is reloaded in this same WebView, and returning true marks the navigation
            // as handled here; each such load passes through onPageStarted, so pageHost follows
            // navigation.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only the host is kept, so paths and queries never matter for the bridge check; a
            // null url clears it and blocks the bridge until the next page starts.
            pageHost = url == null ? null : Uri.parse(url).getHost();
            super.onPageStarted(view, url, favicon);
        }
    }

    // 只有与频道地址同域名的页面才能通过 js 桥打开界面
    private boolean isPageOnChannelHost() {
        // Reads the volatile field once so the null test and the comparison use the same value
        // even if the main thread writes a new host meanwhile.
        String current = pageHost;
        if (current == null || url == null) {
            return false;
        }
        // Hosts compare case-insensitively: a channel host "a.b" and a page host "A.B" pass, while
        // "c.a.b" fails because subdomains count as different. If the channel address has no host,
        // getHost yields null and the comparison with the non-null page host is false.
        return StringUtils.equalsIgnoreCase(Uri.parse(url).getHost(), current);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views while the WebView may still deliver callbacks, which is why
        // onProgressChanged checks for null.
        unbinder.unbind();
    }

    // js回调 获取参数 启动Activity
    public class JavascriptInterface {
        private Context context;
        /**
         * Overwritten on every openImage call, so it holds only the most recent message.
         */
        private AllHtmlBean allHtmlBean;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Called from page script, not on the main thread; the host check runs before any parsing,
         * so JSON from pages outside the channel host is ignored.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String json) {
            if (!isPageOnChannelHost()) {
                return;
            }
            allHtmlBean = new Gson().fromJson(json, AllHtmlBean.class);
            // Gson returns null for null or empty input, so an empty bean takes its place and its
            // getters supply the values read below.
            if (allHtmlBean == null) {
                allHtmlBean = new AllHtmlBean();
            }
            String news_type = allHtmlBean.getNews_type();
            String newsId = allHtmlBean.getNews_id();
            String title = allHtmlBean.getTitle();
            String new_detial = allHtmlBean.getNews_detial();
            String news_source = allHtmlBean.getNews_source();
            int comment = allHtmlBean.getComment();
            Intent intent;
            Bundle bundle;
            // Type "1007" opens the photo detail with only news_id, and "1008" opens a movie
            // screen; any other type opens the generic HTML screen with id, title, type, detail
            // and comment count.
            switch (news_type) {
                case "1007":
                    intent = new Intent(getContext(), PhotoDetailActivity.class);
                    bundle = new Bundle();
                    bundle.putString("news_id", newsId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case "1008":
                    // A source equal to the app's own d1cm_app string selects MovieAcitivity,
                    // which gets only the id; a blank or different source goes to
                    // MovieHtmlActivity with detail, id and title. isBlank is tested first, so a
                    // null source never reaches equals.
                    if(!StringUtils.isBlank(news_source) && news_source.equals(getActivity().getString(R.string.d1cm_app))){

                        intent = new Intent(getActivity(), MovieAcitivity.class);
                        bundle = new Bundle();
                        bundle.putString("news_id", newsId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Both branches break, so a "1008" message never falls through to the
                        // default screen.
                        break;
                    }else{
                        intent = new Intent(getActivity(), MovieHtmlActivity.class);
                        bundle = new Bundle();
                        bundle.putString("new_detial",new_detial);
                        bundle.putString("news_id", newsId);
                        bundle.putString("title", title);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }

                default:
                    intent = new Intent(FangTanFragment.this.getContext(), AllHtmlActivity.class);
                    bundle = new Bundle();
                    bundle.putString("news_id", newsId);
                    bundle.putString("title", title);
                    bundle.putString("news_type", news_type);
                    bundle.putString("new_detial", new_detial);
                    bundle.putInt("comment", comment);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }

    }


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
}
