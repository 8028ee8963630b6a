/*
 * Builds the tabbed home screen. Five child fragments are collected, reused from the child
 * fragment manager when it still holds them, and handed with the radio group to
 * FragmentTabAdapter, which reports tab changes back into mIndex. When the view is created, it
 * requests the fixed topic list and registers push details; the same listener methods receive both
 * replies, keyed by request name. A topic-list reply refills datas, the list the publish dialog is
 * built from. A push flagged in SystemConfig opens its detail screen once. setDate passes a
 * refresh to Mainfragment only while the first tab is selected.
 */
package com.telsavo.dlcm.view.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseFragment;
import com.telsavo.dlcm.base.FragmentTabAdapter;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.CommonUtils;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.view.buycar.ui.BuyCarFragment;
import com.telsavo.dlcm.view.buycar.ui.LoopCarFragment;
import com.telsavo.dlcm.view.home.modle.ThemeBean;
import com.telsavo.dlcm.view.login.ui.LoginMainActivity;
import com.telsavo.dlcm.view.main.ui.Mainfragment;
import com.telsavo.dlcm.view.main.ui.MovieAcitivity;
import com.telsavo.dlcm.view.main.ui.MovieHtmlActivity;
import com.telsavo.dlcm.view.main.ui.PhotoDetailActivity;
import com.telsavo.dlcm.view.main.ui.WebViewActivity;
import com.telsavo.dlcm.view.release.ui.BiaotiDialog;
import com.telsavo.dlcm.view.setting.ui.SettingFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class HomeMainFragment extends BaseFragment implements FragmentTabAdapter.OnRgsExtraCheckedChangedListener, View.OnClickListener, IOnResponseListener {
    @BindView(R.id.home_main)
    RadioButton homeMain;
    @BindView(R.id.home_purchase)
    RadioButton homePurchase;
    @BindView(R.id.home_ugc)
    RadioButton homeUgc;
    @BindView(R.id.home_find)
    RadioButton homeFind;
    @BindView(R.id.home_my)
    RadioButton homeMy;
    @BindView(R.id.home_rg)
    RadioGroup homeRg;
    @BindView(R.id.ll_rg)
    LinearLayout llRg;
    @BindView(R.id.main_tab_content)
    FrameLayout mainTabContent;
    @BindView(R.id.home_fabu)
    ImageView homeFabu;

    /**
     * Index of the selected tab: starts at 0 (the first tab) and is updated from the adapter's
     * callback.
     */
    private int mIndex = 0;
    FragmentTabAdapter fragmentAdapter;
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> tags = new ArrayList<>();
    Unbinder unbinder;
    Mainfragment mainfragment;
    private BiaotiDialog pDialog;
    private SystemConfig sys;
    /**
     * Topic list from the server. It stays empty until getThemeList succeeds, and the same list
     * object is what the publish dialog receives.
     */
    private List<ThemeBean.DataBean.ThemelistBean> datas = new ArrayList<>();
    private ThemeBean themeBean = new ThemeBean();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // sys is created first because afterViews, the two requests and the push check below all
        // read it.
        sys = new SystemConfig(getActivity());
        View v = inflater.inflate(R.layout.activity_home, container, false);
        unbinder = ButterKnife.bind(this, v);
        // afterViews uses the bound radio buttons and group, so it must follow ButterKnife.bind.
        afterViews();
        getThemeList();
        getRegPushMsg();
        // The flag is reset to "0" before the screen opens, so a push is acted on once even if the
        // view is built again.
        if (sys.getIspushCome().equals("1")) {
            sys.setIspushCome("0");
            String msg = sys.getCustomCon();
            // The payload is read into a case-insensitive map, and each key falls back to "" when
            // absent, so a missing news_type ends in the final else branch.
            Map<String, Object> strData = JsonUtils.fromJsonToCaseInsensitiveMap(msg);
            // 新闻url
            String news_detial = MapUtils.getString(strData, "news_detial", "");
            String news_type = MapUtils.getString(strData, "news_type", "");
            // 新闻id
            String news_id = MapUtils.getString(strData, "news_id", "");
            // 新闻名字
            String news_source = MapUtils.getString(strData, "news_source", "");
            String title = MapUtils.getString(strData, "title", "");
            // 判断分之类型
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            // Types 1001, 1003, 1004, 1005 and any unknown type open WebViewActivity with issave
            // 1, while 1002 and 1006 open it with issave 0. For example, "1006" sends url,
            // news_id, titlename and issave 0.
            if (news_type.equals("1001")) {
                Bundle b = new Bundle();
                b.putString("url", news_detial);
                b.putString("news_id", news_id);
                b.putString("titlename", news_source);
                b.putInt("issave",1);
                intent.putExtras(b);
                startActivity(intent);
            } else if (news_type.equals("1002")) {
                Bundle b = new Bundle();
                b.putString("url", news_detial);
                b.putString("news_id", news_id);
                b.putString("titlename", news_source);
                b.putInt("issave",0);
                intent.putExtras(b);
                startActivity(intent);
            } else if (news_type.equals("1003")) {
                Bundle b = new Bundle();
                b.putString("url", news_detial);
                b.putString("news_id", news_id);
                b.putString("titlename", news_source);
                b.putInt("issave",1);
                intent.putExtras(b);
                startActivity(intent);
            } else if (news_type.equals("1004")) {
                Bundle b = new Bundle();
                b.putString("url", news_detial);
                b.putString("news_id", news_id);
                b.putString("titlename", news_source);
                b.putInt("issave",1);
                intent.putExtras(b);
                startActivity(intent);
            } else if (news_type.equals("1005")) {
                Bundle b = new Bundle();
                b.putString("url", news_detial);
                b.putString("news_id", news_id);
                b.putString("titlename", news_source);
                b.putInt("issave",1);
                intent.putExtras(b);
                startActivity(intent);
            } else if (news_type.equals("1006")) {
                Bundle b = new Bundle();
                b.putString("url", news_detial);
                b.putString("news_id", news_id);
                b.putString("titlename", news_source);
                b.putInt("issave",0);
                intent.putExtras(b);
                startActivity(intent);
            }else if (news_type.equals("1007")){//大图调转
                // Big-image pushes open PhotoDetailActivity with only the news id; the url and
                // source are not passed.
                Intent intent2 = new Intent(getContext(), PhotoDetailActivity.class);
                Bundle b = new Bundle();
                b.putString("news_id", news_id);
                intent2.putExtras(b);
                startActivity(intent2);
            }else if (news_type.equals("1008")) {
                String nameCame = news_source;
                // 来源是本应用则跳转 app 页面，否则 H5 跳转
                if (!StringUtils.isBlank(nameCame)
                        && nameCame.equals(getActivity().getString(R.string.d1cm_app))) {
                    Intent intent3 = new Intent(getActivity(), MovieAcitivity.class);
                    Bundle b = new Bundle();
                    b.putString("news_id", news_id);
                    intent3.putExtras(b);
                    startActivity(intent3);
                } else {
                    Intent intent3 = new Intent(getActivity(), MovieHtmlActivity.class);
                    Bundle b = new Bundle();
                    // MovieHtmlActivity gets the url under the key "new_detial" plus the title,
                    // unlike the web view branches, which use "url" and "titlename".
                    b.putString("new_detial", news_detial);
                    b.putString("news_id", news_id);
                    b.putString("title", title);
                    intent3.putExtras(b);
                    startActivity(intent3);
                }
            }else  {
                Bundle b = new Bundle();
                b.putString("url", news_detial);
                b.putString("news_id", news_id);
                b.putString("titlename", news_source);
                b.putInt("issave",1);
                intent.putExtras(b);
                startActivity(intent);
            }
        }
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void afterViews() {
        // Both lists are cleared so a repeated call rebuilds them instead of appending. Entry i in
        // tags is the tag looked up for entry i in fragmentList.
        tags.clear();
        fragmentList.clear();
        tags.add("mainfragment");
        tags.add("BuyCarFragment");//买车
        tags.add("BuyCarFragment");
        tags.add("ShiPinFragment");
        tags.add("SettingFragment");

        // 首页 FragmentManager.findFragmentByTag
        Fragment work = getChildFragmentManager().findFragmentByTag(tags.get(0));
        if (work == null) {
            Bundle data = getArguments();
            // mainfragment is assigned only on this branch. When a restored fragment is reused it
            // stays null in a new instance, and setDate then does nothing.
            mainfragment = new Mainfragment();
            // This fragment's own arguments are passed unchanged to the first-tab fragment.
            mainfragment.setArguments(data);
            fragmentList.add(mainfragment);
        } else {
            fragmentList.add(work);
        }

        // 买车 FragmentManager.findFragmentByTag
        Fragment content = getChildFragmentManager().findFragmentByTag(tags.get(1));
        if (content == null) {
            fragmentList.add(new BuyCarFragment());
        } else {
            fragmentList.add(content);
        }
        // 发布车源
        Fragment fabu = getChildFragmentManager().findFragmentByTag(tags.get(2));
        if (fabu == null) {
            fragmentList.add(new BuyCarFragment());
        } else {
            fragmentList.add(fabu);
        }

        // 陪车 FragmentManager.findFragmentByTag
        Fragment peiche = getChildFragmentManager().findFragmentByTag(tags.get(3));
        if (peiche == null) {
            fragmentList.add(new LoopCarFragment());
        } else {
            fragmentList.add(peiche);
        }

        // 设置 FragmentManager.findFragmentByTag
        Fragment set = getChildFragmentManager().findFragmentByTag(tags.get(4));
        if (set == null) {
            fragmentList.add(new SettingFragment());
        } else {
            fragmentList.add(set);
        }


        // The adapter is built after all five fragments and tags are in place, with the container
        // id, the radio group and the current tab index.
        fragmentAdapter = new FragmentTabAdapter(this, fragmentList, tags, R.id.main_tab_content, homeRg, mIndex);
        fragmentAdapter.setOnRgsExtraCheckedChangedListener(this);
        // The first tab's button is checked after the adapter and its listener are set up.
        homeMain.setChecked(true);
        homeFabu.setOnClickListener(this);
    }

    @Override
    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
        // Storing the index is what lets setDate tell whether the first tab is the one showing.
        mIndex = index;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, which runs before this.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_fabu:
                // When CommonUtils.isNotLoggedIn returns true, the login screen opens. Otherwise the
                // topic dialog is shown.
                if (CommonUtils.isNotLoggedIn(getActivity())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginMainActivity.class);
                    startActivity(intent);
                } else {
                    // The dialog is created once, with the datas list, and reused later. If the
                    // topic request hasn't succeeded yet, that list is still empty.
                    if (pDialog == null) {
                        pDialog = new BiaotiDialog(getContext(), datas);
                    }
                    pDialog.show();
                }
                break;
        }

    }

    /**
     * 固定话题接口
     */
    private void getThemeList() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", sys.UserId());
        // The name "getThemeList" is also the case OnResponsSuccess matches to handle the reply.
        RequestFacotry.getRequest().sendRequest(getActivity(), "getThemeList", params, this);
    }
    /**
     * 推送接口
     */
    private void getRegPushMsg() {
        String pushUserId = sys.getPushUserId();
        String pushChannelId = sys.getPushChannelId();
        Map<String, Object> params = new HashMap<>();
        params.put("userid", sys.UserId());
        // The iOS token field is always sent empty from this client, alongside the push user and
        // channel ids stored in SystemConfig.
        params.put("ios_token", "");
        params.put("push_userid", pushUserId);
        params.put("channelid", pushChannelId);
        RequestFacotry.getRequest().sendRequest(getActivity(), "regPushMsg", params, this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // A reply is dispatched by request name only when parseJson accepts it.
        if (ParseJosnUtil.parseJson(response, false, getActivity())) {
            switch (tag.toString()) {
                case "getThemeList":

                    themeBean = new Gson().fromJson(response, ThemeBean.class);
                    // Gson returns null for an empty body, so an empty ThemeBean is used instead.
                    if (themeBean == null) {
                        themeBean = new ThemeBean();
                    }
                    datas.clear();
                    // The existing list is cleared and refilled rather than replaced, so any
                    // holder of this same list object sees the new topics.
                    datas.addAll(themeBean.getData().getThemelist());
                    break;
                case "regPushMsg":

                    // A successful push registration needs no further handling.
                    break;
            }

        }

    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        Log.e("OnResponseFault", errorCode + "");
        // Failures of either request are logged with their code and reported by ParseJosnUtil.
        ParseJosnUtil.ShowNetStatus(getActivity(), errorCode);
    }
    public void setDate() {
        // Example: with the third tab selected, mIndex is 2 and nothing happens; with the first
        // tab selected and mainfragment created here, the call is forwarded. HomeActivity calls
        // this from onNewIntent.
        if (mIndex == 0 && mainfragment != null) {
            mainfragment.setDate();

        }
    }

}
