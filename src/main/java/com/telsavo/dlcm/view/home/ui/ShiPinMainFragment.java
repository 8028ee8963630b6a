/*
 * Shows a news channel's page in a WebView and opens native screens when that page reports a
 * tapped item. onViewCreated sets up the WebView, then asks the server for all channels; the reply
 * picks the channel whose chn_id equals channeltype, loads its newslisturl and keeps that address
 * in url. The page calls back through the object registered as imagelistner, and openImage starts
 * an activity chosen by news type. It does so only while the host of the page being loaded,
 * recorded by webViewClient in pageHost, matches the host of url.
 */
package com.telsavo.dlcm.view.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.view.main.modle.AllHtmlBean;
import com.telsavo.dlcm.view.main.modle.ChannelsBean;
import com.telsavo.dlcm.view.main.ui.AllHtmlActivity;
import com.telsavo.dlcm.view.main.ui.MovieAcitivity;
import com.telsavo.dlcm.view.main.ui.MovieHtmlActivity;
import com.telsavo.dlcm.view.main.ui.PhotoDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ShiPinMainFragment extends BaseFragment implements IOnResponseListener {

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
     * Empty until the channel reply sets it; isChannelPage reads it as the expected host, so while
     * it is blank no bridge call is acted on.
     */
    String url = "";
    private SystemConfig systemConfig;
    Unbinder unbinder;
    private List<ChannelsBean.DataBean> channelList = new ArrayList<ChannelsBean.DataBean>();
    private int page = 1;
    /**
     * The chn_id looked for in the channel list; each channel with this id gets loaded.
     */
    private String channeltype = "1008";
    private ChannelsBean channelsBean;
    /**
     * Written on the UI thread by onPageStarted and read by openImage, which WebView calls on its
     * own background thread, hence volatile.
     */
    private volatile String pageHost;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goujimain, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must exist before getAllChannels, which reads the user id from it.
        systemConfig = new SystemConfig(getActivity());
        getAllChannels();
        // Settings and the WebViewClient are applied before the first loadUrl so that load already
        // uses them.
        init(view);
        activityTilteLay.setVisibility(View.GONE);
        titleTitle.setText("购机");
        fragmentProWebWv.loadUrl(url);
        fragmentProWebWv.addJavascriptInterface(new JavascriptInterface(getContext()), "imagelistner");
        fragmentProWebWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The views are null once onDestroyView has unbound them, while the page may
                // still be loading.
                if (fragmentProWebProgressbar == null) {
                    return;
                }
                // newProgress runs from 0 to 100 and is passed on times 100, so 40 percent sets
                // 5000.
                fragmentProWebProgressbar.setProgress(newProgress * 100);//动态显示加载进度
                if (newProgress == 100) {
                    fragmentProWebProgressbar.setVisibility(View.GONE);
                }
            }
        });
    }
    private void getAllChannels()
    {
        Map<String,Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        RequestFacotry.getRequest().sendRequest(getActivity(),"getAllChannels",params,this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // The reply can come after onDestroyView has unbound the views; there is nothing to show.
        if (fragmentProWebWv == null) {
            return;
        }
        // A false result from parseJson ends handling here; what is shown for the failure is
        // decided inside ParseJosnUtil.
        if(!ParseJosnUtil.parseJson(response,true,getActivity()))
        {
            return;
        }
        switch (tag.toString())
        {
            case "getAllChannels":
                channelsBean = new Gson().fromJson(response, ChannelsBean.class);
                channelList = channelsBean.getData();
                // Every channel whose id matches is loaded in turn; with two matches the second
                // load and url win, so isChannelPage checks against the last one.
                for (int i=0;i<channelList.size();i++){
                    if (channelList.get(i).getChn_id().equals(channeltype)){
                        // url is set before loading so isChannelPage compares the new page with
                        // this channel's host.
                        url=channelList.get(i).getNewslisturl();
                        fragmentProWebWv.loadUrl(url);
                        fragmentProWebWv.addJavascriptInterface(new JavascriptInterface(getContext()), "imagelistner");
                        fragmentProWebWv.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public void onProgressChanged(WebView view, int newProgress) {
                                if (fragmentProWebProgressbar == null) {
                                    return;
                                }
                                fragmentProWebProgressbar.setProgress(newProgress * 100);//动态显示加载进度
                                if (newProgress == 100) {
                                    fragmentProWebProgressbar.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
                break;
        }

    }
    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // No retry here: the error code is logged and passed to ShowNetStatus, and the WebView
        // keeps whatever url held.
        Log.e("OnResponseFault", "" + errorCode);
        ParseJosnUtil.ShowNetStatus(getActivity(), errorCode);
    }

    /**
     * Runs a javascript: URL that hides the first element with class header and the first with
     * class footer of the current page; it relies on init having enabled JavaScript.
     */
    private void setGone() {
        fragmentProWebWv.loadUrl("javascript:(function(){" +
                "document.getElementsByClassName(\"header\")[0].hidden = true;" +
                "document.getElementsByClassName(\"footer\")[0].hidden = true;" +
                "})()");
    }

    private void init(View view) {
        WebSettings webSettings = fragmentProWebWv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setBuiltInZoomControls(true);//设置支持缩放
        webSettings.setDisplayZoomControls(false);// 隐藏Android系统内置的缩放控件
        // The custom client keeps every link inside this WebView and tracks pageHost.
        fragmentProWebWv.setWebViewClient(new webViewClient());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which the progress and response callbacks check; a
        // second call would throw.
        unbinder.unbind();
    }

    /**
     * Returns true only when a page has started and its host equals url's host ignoring case:
     * hosts Shop.Host and shop.host match, while a blank url or a page with no host gives false.
     */
    private boolean isChannelPage() {
        String host = pageHost;
        String channelHost = StringUtils.isBlank(url) ? null : Uri.parse(url).getHost();
        return host != null && channelHost != null && host.equalsIgnoreCase(channelHost);
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation in this WebView, and
            // onPageStarted then updates pageHost for the new page.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded when loading starts, so a bridge call from the page being replaced is
            // already judged against the new host.
            pageHost = url == null ? null : Uri.parse(url).getHost();
            super.onPageStarted(view, url, favicon);
        }
    }

    public class JavascriptInterface {

        private Context context;
        private AllHtmlBean allHtmlBean;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String json) {
            // Bridge calls from pages on other hosts are ignored, so they cannot start these
            // activities.
            if (!isChannelPage()) {
                return;
            }
            // Gson returns null for empty input, and an empty bean is used instead.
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
            // Type 1008 goes to MovieAcitivity or MovieHtmlActivity, 1007 to PhotoDetailActivity,
            // and any other type to AllHtmlActivity with all fields read above.
            switch (news_type) {
                case "1008":// 视频跳转
                    // News whose source equals the app's own d1cm_app string opens MovieAcitivity
                    // with just news_id; any other or blank source opens MovieHtmlActivity with
                    // the detail and title too.
                    if(!StringUtils.isBlank(news_source) && news_source.equals(getActivity().getString(R.string.d1cm_app))){
                        Intent intent = new Intent(getActivity(), MovieAcitivity.class);
                        Bundle b1 = new Bundle();
                        b1.putString("news_id", newsId);
                        intent.putExtras(b1);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), MovieHtmlActivity.class);
                        Bundle b1 = new Bundle();
                        b1.putString("new_detial",new_detial);
                        b1.putString("news_id", newsId);
                        b1.putString("title", title);
                        intent.putExtras(b1);
                        startActivity(intent);
                    }
                    break;
                case "1007":  //跳转到图片新闻
                    Intent intent3 = new Intent(getContext(), PhotoDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("news_id",newsId);
                    intent3.putExtras(b);
                    startActivity(intent3);
                    break;
                default:
                    //跳转到富文本 和部分的html5
                    Intent intent2 = new Intent(getContext(), AllHtmlActivity.class);
                    Bundle b2 = new Bundle();
                    b2.putString("news_id", newsId);
                    b2.putString("title", title);
                    b2.putString("news_type", news_type);
                    b2.putString("new_detial", new_detial);
                    b2.putInt("comment", comment);
                    intent2.putExtras(b2);
                    startActivity(intent2);
                    break;
            }
        }
    }

}
