/*
 * Shows a web page inside a fragment and lets that page open native screens. onCreateView inflates
 * the layout, reads the page address from the "channeltype" argument and binds the views.
 * onViewCreated then sets up the WebView through init, hides the title row, loads the page,
 * registers a JavaScript bridge named "imagelistner" and installs a progress listener.
 * onDestroyView releases the bindings. The nested bridge class parses a JSON string sent by the
 * page and starts an activity chosen by its news type, passing the bean's fields as intent extras.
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

public class ZhuanTiFragemnt extends BaseFragment{



    /**
     * ButterKnife fills these fields in onCreateView; they are null again after onDestroyView
     * until the next bind.
     */
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;
    @BindView(R.id.title_logo)
    ImageView titleLogo;
    @BindView(R.id.title_title)
    TextView titleTitle;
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
     * Handle returned by ButterKnife.bind, kept so onDestroyView can clear the bound view fields.
     */
    Unbinder unbinder;
    /**
     * Page address: it starts empty and is replaced by the "channeltype" argument each time the
     * view is created.
     */
    String url = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goujimain, null);

        // Precondition: arguments must be present and "channeltype" must hold a String, or this
        // line throws a NullPointerException or ClassCastException.
        url = (String) getArguments().get("channeltype");
        // Binding must happen here, before onViewCreated reads titleTitle, activityTilteLay and
        // the WebView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs first so JavaScript, file access and the WebViewClient are in place before the
        // loads that follow.
        init(view);
        activityTilteLay.setVisibility(View.GONE);
        titleTitle.setText( "购机");
        fragmentProWebWv.loadUrl(url);
        // Page scripts can reach the bridge as window.imagelistner and call its annotated
        // openImage method.
        fragmentProWebWv.addJavascriptInterface(new JavascriptInterface(getContext()), "imagelistner");
        // This replaces the plain WebChromeClient set in init, so only this client receives
        // progress callbacks.
        fragmentProWebWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                fragmentProWebProgressbar.setProgress(newProgress * 100);
                // The bar is hidden once progress reports 100, and nothing here shows it again.
                if (newProgress == 100) {
                    fragmentProWebProgressbar.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Runs a script in the loaded page that hides the first element with class "header" and the
     * first with class "footer".
     */
    private void setGone() {
        fragmentProWebWv.loadUrl("javascript:(function(){"
                + "document.getElementsByClassName(\"header\")[0].hidden = true;"
                + "document.getElementsByClassName(\"footer\")[0].hidden = true;"
                + "})()");
    }

    /**
     * Turns on JavaScript and file access, allows pinch zoom while hiding the on-screen zoom
     * buttons, then installs the clients and starts loading the address.
     */
    private void init(View view) {
        WebSettings webSettings = fragmentProWebWv.getSettings();
        //支持js语言
        webSettings.setJavaScriptEnabled(true);
        //设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        fragmentProWebWv.setWebChromeClient(new WebChromeClient());
        fragmentProWebWv.setWebViewClient(new webViewClient());
        fragmentProWebWv.loadUrl(url);

    }


    /**
     * Keeps link navigation inside this WebView: each requested URL is loaded here, and returning
     * true tells WebView the request was handled.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();

    }
    /**
     * Bridge object handed to the WebView; its annotated methods run when page scripts call them,
     * and it starts activities through the enclosing fragment.
     */
    public class JavascriptInterface {
        private Context context;

        private AllHtmlBean allHtmlBean;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * 与js交互时用到的方法，在js里直接调用的
         * <p/>
         * 跳转相应页面的处理
         *
         */
        @android.webkit.JavascriptInterface
        public void openImage(String json) {
            // Gson yields null for a null or empty JSON string, and the check below turns that
            // into an empty bean.
            allHtmlBean = new Gson().fromJson(json, AllHtmlBean.class);
            if (allHtmlBean == null) {
                allHtmlBean = new AllHtmlBean();
            }
            String news_type = allHtmlBean.getNews_type();
            String newsId = allHtmlBean.getNews_id();
            String title = allHtmlBean.getTitle();
            String new_detial = allHtmlBean.getNews_detial();
            String news_source = allHtmlBean.getNews_source();
            int comment = allHtmlBean.getComment();
            // Example: a type of "1007" opens PhotoDetailActivity with only news_id, and "1008"
            // opens one of the movie screens. Any other value opens FangTanXiangQingActivity.
            // news_type must not be null, because switching on a null String throws
            // NullPointerException.
            switch (news_type) {
                case "1007":
                    Intent intent1 = new Intent(getContext(), PhotoDetailActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("news_id", newsId);
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                    break;
                case "1008":

                    // MovieAcitivity is chosen only when news_source is non-blank and equals the
                    // R.string.d1cm_app text. Otherwise MovieHtmlActivity also receives the detail
                    // text and title.
                    if (!StringUtils.isBlank(news_source)
                            && news_source.equals(getActivity().getString(R.string.d1cm_app))) {
                        Intent intent = new Intent(getActivity(), MovieAcitivity.class);
                        Bundle b1 = new Bundle();
                        b1.putString("news_id", newsId);
                        intent.putExtras(b1);
                        startActivity(intent);
                    } else {
                        Intent intent2 = new Intent(getActivity(), MovieHtmlActivity.class);
                        Bundle b1 = new Bundle();
                        b1.putString("new_detial", new_detial);
                        b1.putString("news_id", newsId);
                        b1.putString("title", title);
                        intent2.putExtras(b1);
                        startActivity(intent2);
                    }
                    break;
                default:
                    // The fallback forwards every field, including the int comment count, under
                    // keys that match the bean's names.
                    Intent intent3 = new Intent(getContext(), FangTanXiangQingActivity.class);
                    Bundle b2 = new Bundle();
                    b2.putString("news_id", newsId);
                    b2.putString("title", title);
                    b2.putString("news_type", news_type);
                    b2.putString("new_detial", new_detial);
                    b2.putInt("comment", comment);
                    intent3.putExtras(b2);
                    startActivity(intent3);
                    break;
            }


        }


    }

}
