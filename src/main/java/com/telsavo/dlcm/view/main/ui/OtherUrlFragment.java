/*
 * Shows the web page whose address arrives in the channeltype argument inside a WebView, and lets
 * that page open native news screens through a script bridge. onCreateView reads the address and
 * binds the views with ButterKnife. onViewCreated applies the settings, loads the page, adds the
 * bridge under the name imagelistner and drives the progress bar. The WebView client keeps every
 * navigation inside the view and records the host of each page as it starts. The bridge's
 * openImage acts only while that recorded host matches the host of the channel address, and then
 * chooses a screen by news type.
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

public class OtherUrlFragment extends BaseFragment {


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
     * Set by ButterKnife.bind in onCreateView and used in onDestroyView to clear the view fields.
     */
    Unbinder unbinder;

    /**
     * Channel page address, read from the arguments in onCreateView and compared by host in
     * isPageOnChannelHost.
     */
    String url =  "";

    /**
     * Host of the page that most recently started loading. The WebView client writes it on the UI
     * thread, and the bridge, which the WebView calls on another thread, reads it; volatile makes
     * the latest write visible there.
     */
    private volatile String pageHost;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goujimain,null);

        // Requires arguments to be set; the value stored under channeltype is used as a URL here.
        url = (String) getArguments().get("channeltype");

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Settings and the WebView client are applied before the first load so that they cover it.
        init(view);
        activityTilteLay.setVisibility(View.GONE);
        titleTitle.setText("购机");
        fragmentProWebWv.loadUrl(url);
        fragmentProWebWv.addJavascriptInterface(new OtherUrlFragment.JavascriptInterface(getContext()),"imagelistner");
        fragmentProWebWv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The views are null once onDestroyView has unbound them, while the page may
                // still be loading.
                if (fragmentProWebProgressbar == null) {
                    return;
                }
                // WebView reports progress from 0 to 100, and the bar is given 100 times that, so
                // 45 becomes 4500.
                fragmentProWebProgressbar.setProgress(progress *100);
                if (progress == 100){
                    fragmentProWebProgressbar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setGone() {
        // Sets hidden on the first element with class header and on the first with class footer in
        // the page now shown.
        fragmentProWebWv.loadUrl("javascript:(function(){document.getElementsByClassName(\"header\")[0].hidden = true;document.getElementsByClassName(\"footer\")[0].hidden = true;})()");
    }

    private void init(View view) {
        //WebView的一些设置
        WebSettings webSettings = fragmentProWebWv.getSettings();

        // Script is enabled for the page and the bridge, file URLs are refused, and pinch zoom
        // works without the on-screen buttons.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        fragmentProWebWv.setWebViewClient(new OtherUrlFragment.webViewClient());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * True only when both hosts are known and equal ignoring letter case. A channel URL without a
     * host gives null on the left, which never equals the non-null recorded host.
     */
    private boolean isPageOnChannelHost() {
        String current = pageHost;
        if (current == null || url == null) {
            return false;
        }
        return StringUtils.equalsIgnoreCase(Uri.parse(url).getHost(), current);
    }

    private class webViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs at each page start, redirects included, so the bridge check follows the page
            // that is loading now.
            pageHost = url == null ? null : Uri.parse(url).getHost();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link, on any host, loads in this same view, and returning true stops the
            // default handling. The new page then updates pageHost through onPageStarted.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Exposed to page script under the name imagelistner; page script can reach only the methods
     * that carry the annotation.
     */
    public class JavascriptInterface {
        private AllHtmlBean allHtmlBean;

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String json) {
            // Bridge calls are ignored unless the top-level page is on the channel host. Frames
            // inside that page pass too: the bridge is not told which frame called it.
            if (!isPageOnChannelHost()) {
                return;
            }
            // Gson returns null for empty input, and an empty bean is used in that case.
            allHtmlBean = new Gson().fromJson(json,AllHtmlBean.class);
            if(allHtmlBean==null){
                //bean为null
                allHtmlBean = new AllHtmlBean();
            }
            String news_type = allHtmlBean.getNews_type();
            String newsId = allHtmlBean.getNews_id();
            String title = allHtmlBean.getTitle();
            String new_detial = allHtmlBean.getNews_detial();
            String news_source = allHtmlBean.getNews_source();
            int comment = allHtmlBean.getComment();
            //根据type跳转不同界面
            switch (news_type) {
                // Types 1007 and 1008 open the same screens as in OtherSelfFragment. Any other
                // type opens AllHtmlActivity with the id, title, type, detail and comment count.
                case "1007":
                    //跳转图片页面
                    Intent intent2 = new Intent(getContext(), PhotoDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("news_id", newsId);
                    intent2.putExtras(b);
                    startActivity(intent2);
                    break;
                case "1008":
                    if(!StringUtils.isBlank(news_source)&&news_source.equals(getActivity().getString(R.string.d1cm_app))){
                        Intent intent3 = new Intent(getActivity(),MovieAcitivity.class);
                        Bundle b1 = new Bundle();
                        b1.putString("news_id",newsId);
                        intent3.putExtras(b1);
                        startActivity(intent3);
                    }else{
                        Intent intent3 = new Intent(getActivity(),MovieHtmlActivity.class);
                        Bundle b1 = new Bundle();
                        b1.putString("new_detial",new_detial);
                        b1.putString("news_id",newsId);
                        b1.putString("title",title);
                        intent3.putExtras(b1);
                        startActivity(intent3);
                    }
                    break;
                default:
                    //其余类型其他界面
                    Intent intent = new Intent(getContext(), AllHtmlActivity.class);
                    Bundle b2 = new Bundle();
                    b2.putString("news_id",newsId);
                    b2.putString("title",title);
                    b2.putString("news_type",news_type);
                    b2.putString("new_detial",new_detial);
                    b2.putInt("comment",comment);
                    intent.putExtras(b2);
                    startActivity(intent);
                    break;
            }
        }
    }
}
