/*
 * Shows a title bar and a WebView that loads the page named by the urlId string resource.
 * onCreateView inflates the layout and binds the annotated fields. onViewCreated sets the title,
 * configures the WebView and starts loading, and onDestroyView releases the bindings. title and
 * urlId are plain fields, so a subclass can set them in its constructor before the view is built.
 */
package com.telsavo.dlcm.view.buycar.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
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

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseFragment;

/**
 * 买车页 (首页第 2、3 个标签都用它): 标题栏加一个网页，地址取自 R.string.buycar_url。
 * 陪车页 LoopCarFragment 换了标题和地址。
 */
public class BuyCarFragment extends BaseFragment {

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
     * Kept from onCreateView so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    String title = "买车";
    /**
     * Read only in onViewCreated, so changing it after that has no effect on the page shown.
     */
    int urlId = R.string.buycar_url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goujimain, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 标签页没有返回
        titleLayoutLeft.setVisibility(View.GONE);
        titleTitle.setText(title);
        // JavaScript is off by default in WebView, so pages that rely on scripts need this
        // setting.
        fragmentProWebWv.getSettings().setJavaScriptEnabled(true);
        // 页面里的链接仍在本 WebView 打开
        fragmentProWebWv.setWebViewClient(new WebViewClient());
        fragmentProWebWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                fragmentProWebProgressbar.setProgress(newProgress);//动态显示加载进度
                // The bar stays visible, showing the latest value, until progress reaches 100, and
                // then it hides.
                if (newProgress == 100) {
                    fragmentProWebProgressbar.setVisibility(View.GONE);
                }
            }
        });
        fragmentProWebWv.loadUrl(getString(urlId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
