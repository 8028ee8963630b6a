/*
 * Builds the home screen's channel tabs from a channel list in JSON. The list comes from the
 * SystemConfig cache, or from a "getAllChannels" request when no cache exists and nothing is
 * loaded yet. After Gson parses it into ChannelsBean, ChannelDataHelepr picks the channels to
 * show. initFragment creates one child fragment per shown channel, chosen by channel name, and
 * gives them with titleList to MainPagerFragmentAdapter on the ViewPager. initMagicIndicator then
 * builds the matching tab titles and binds them to that pager. needZs, titleList and fragList are
 * filled in the same order, so tab i shows page i, and each build empties the cache.
 */
package com.telsavo.dlcm.view.main.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.trs.channellib.channel.channel.helper.ChannelDataHelepr;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseFragment;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.CommonUtils;
import com.telsavo.dlcm.utils.NoScrollViewPager;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.view.main.adpter.MainPagerFragmentAdapter;
import com.telsavo.dlcm.view.main.modle.ChannelsBean;
import com.telsavo.dlcm.view.search.ui.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.apache.commons.lang.StringUtils;

public class Mainfragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, IOnResponseListener, ChannelDataHelepr.ChannelDataRefreshListenter {
    private MagicIndicator tabMain;
    private NoScrollViewPager vpMain;
    private FollowFragment fwFragment;
    private RecommendFragment rmFragment;
    private ZiXunFragment ziXunFragment;
    private FangTanFragment ftFragment;
    private ZhuanTiFragemnt ztFragment;
    private TuPianFragemnt tpFragment;
    private ShiPinFragment spFragment;
    private ZiPaiXiuFragment zpxFragment;
    private OtherSelfFragment osFragment;
    private OtherUrlFragment ouFragment;
    private MainPagerFragmentAdapter fAdapter;
    /**
     * Channels returned by getShowChannels; entry i supplies titleList entry i and decides which
     * fragment becomes fragList entry i.
     */
    private List<ChannelsBean.DataBean> needZs;
    private List<Fragment> fragList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<CommonPagerTitleView> tabViewList = new ArrayList<>();
    private FragmentManager fm;
    private ImageView shoute_right;
    LinearLayout shouye_subscibe;
    private List<ChannelsBean.DataBean> channelList = new ArrayList<>();
    private ChannelsBean channelsBean;
    /**
     * Stays -1 until onChannelSeleted is called with update set to true.
     */
    private int needShowPosition = -1;
    SystemConfig systemConfig;
    /**
     * Channel JSON as last read from systemConfig.AllChannel(); a blank value means there is no
     * cache to build from.
     */
    String reportdate = "";
    /**
     * Recomputed on every resume and passed to dataHelepr.setSwitchView together with the
     * subscribe view.
     */
    boolean notLoggedIn=false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, null);
        // Must exist before init, because init reads the cached channel JSON from it.
        systemConfig = new SystemConfig(getActivity());
        init(v);
        return v;
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once initFragment has stored an empty string as the cache, a read that returns that
        // value makes setFragemnt do nothing, and with channelList filled no request is sent. Only
        // a blank cache with nothing loaded triggers getAllChannels.
        reportdate = systemConfig.AllChannel();
        setFragemnt(reportdate);
        //没有缓存时才请求栏目
        if(StringUtils.isBlank(reportdate)&&(channelList.size()==0||channelList==null)){
            getAllChannels();

        }
        // Re-checked on each resume so the subscribe switch follows a login state changed while
        // this screen was hidden.
        notLoggedIn= CommonUtils.isNotLoggedIn(getActivity());
         dataHelepr.setSwitchView(shouye_subscibe,notLoggedIn);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Chooses the channels to show, switches the subscribe view, and calls back into this fragment
     * through the listener passed when it is created.
     */
    ChannelDataHelepr<ChannelsBean.DataBean> dataHelepr;
    private void init(View v) {
        shoute_right=v.findViewById(R.id.shoute_right);
        shoute_right.setOnClickListener(this);
        tabMain=v.findViewById(R.id.tab_main);
        vpMain=v.findViewById(R.id.vp_main);
        shouye_subscibe=v.findViewById(R.id.shouye_subscibe);   //订阅
        // Created before setFragemnt runs below, because setFragemnt calls
        // dataHelepr.getShowChannels; this fragment is its refresh and selection listener.
        dataHelepr = new ChannelDataHelepr<>(getContext(), this, v.findViewById(R.id.top_bar));
        vpMain.addOnPageChangeListener(this);
        reportdate=systemConfig.AllChannel();
        setFragemnt(reportdate);
    }

    /**
     * Acts only on non-blank JSON (StringUtils.isBlank also treats null and whitespace as blank),
     * so without a cache the existing tabs are left as they are.
     */
    private void setFragemnt(String report) {
        if(!StringUtils.isBlank(report)){
            titleList.clear();
            channelList.clear();
            channelsBean = new Gson().fromJson(report, ChannelsBean.class);
            channelList = channelsBean.getData();
            needZs = dataHelepr.getShowChannels(channelList);                            //取出需要显示的栏目
            for (int i = 0; i < needZs.size(); i++) {
                titleList.add(needZs.get(i).getChn_name());
            }
            initFragment();
        }
    }

    /**
     * Rebuilds the page list from scratch on every call; the titles must already be in titleList,
     * in the same order as needZs.
     */
    private void initFragment() {
        /*根据栏目类型，加载不同的fragment*/
        fragList.clear();
        // Because the cache is emptied here, a later onResume finds no JSON and does not rebuild
        // the pages a second time.
        systemConfig.setAllChannel("");   //清空缓存
        for (int i = 0; i < needZs.size(); i++) {
            // "关注" and "推荐" pass the channel id, and the other named types pass the list URL, all
            // under the same "channeltype" key. For example, a "视频" channel with list URL u
            // becomes a ShiPinFragment whose channeltype is u.
            switch (needZs.get(i).getChn_name()) {
                case "关注":
                    fwFragment = new FollowFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("channeltype", needZs.get(i).getChn_id());
                    fwFragment.setArguments(bundle);
                    fragList.add(fwFragment);

                    break;
                case "推荐":
                    rmFragment = new RecommendFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("channeltype", needZs.get(i).getChn_id());
                    rmFragment.setArguments(bundle1);
                    fragList.add(rmFragment);

                    break;
                case "资讯":
                    ziXunFragment = new ZiXunFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("channeltype", needZs.get(i).getNewslisturl());
                    ziXunFragment.setArguments(bundle2);
                    fragList.add(ziXunFragment);

                    break;
                case "访谈":

                    ftFragment = new FangTanFragment();
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("channeltype", needZs.get(i).getNewslisturl());
                    ftFragment.setArguments(bundle3);
                    fragList.add(ftFragment);
                    break;
                case "直播":
                    ztFragment = new ZhuanTiFragemnt();
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("channeltype", needZs.get(i).getNewslisturl());
                    ztFragment.setArguments(bundle4);
                    fragList.add(ztFragment);

                    break;
                case "图片":
                    tpFragment = new TuPianFragemnt();
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("channeltype", needZs.get(i).getNewslisturl());
                    tpFragment.setArguments(bundle5);
                    fragList.add(tpFragment);

                    break;
                case "视频":
                    spFragment = new ShiPinFragment();
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("channeltype", needZs.get(i).getNewslisturl());
                    spFragment.setArguments(bundle6);
                    fragList.add(spFragment);

                    break;
                default:
                    // Any other name: a null or empty list URL gives OtherSelfFragment with the
                    // channel id, otherwise OtherUrlFragment with the URL. For example, an unknown
                    // channel with URL "" gets OtherSelfFragment.
                    String newslisturl=needZs.get(i).getNewslisturl();
                    if(newslisturl==null||newslisturl.equals("")){
                        osFragment = new OtherSelfFragment();
                        Bundle bundle8 = new Bundle();
                        bundle8.putString("channeltype", needZs.get(i).getChn_id());
                        osFragment.setArguments(bundle8);
                        fragList.add(osFragment);

                    }else {   //带列表地址的栏目
                        ouFragment=new OtherUrlFragment();
                        Bundle bundle9 = new Bundle();
                        bundle9.putString("channeltype", needZs.get(i).getNewslisturl());
                        ouFragment.setArguments(bundle9);
                        fragList.add(ouFragment);

                    }

                    break;

            }
        }
        // The child manager is used because these pages live inside this fragment.
        fm = getChildFragmentManager();
        fAdapter = new MainPagerFragmentAdapter(getContext(), fm, fragList, titleList);
        vpMain.setAdapter(fAdapter);
        // The limit equals the page count, so every channel page is kept alive; with 6 channels
        // all 6 stay created while swiping. ViewPager treats a limit below 1 as 1.
        vpMain.setOffscreenPageLimit(fragList.size());
        initMagicIndicator();
    }

    /**
     * Reads its count from titleList, so it must run after the titles and the pager adapter are
     * set. tabViewList collects each title view as it is created.
     */
    private void initMagicIndicator() {
        tabViewList.clear();
        tabMain.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index){
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);  //自定义标题view
                View customLayout = LayoutInflater.from(context).inflate(R.layout.fragment_main_tab_item, null);    //自定义标题布局
                final TextView titleText =  customLayout.findViewById(R.id.tv_tabtitle);
                final TextView tv_tabbar = customLayout.findViewById(R.id.tv_tabbar);
                titleText.setText(titleList.get(index));
                //setContentView Must be a valid view
                commonPagerTitleView.setContentView(customLayout);
                //根据选中状态切换下划线的显示
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener(){
                    // Both branches set black, so the text color never shows the selection; only
                    // the visibility of tv_tabbar changes.
                    @Override
                    public void onSelected(int index,int totalCount){
                        titleText.setTextColor(Color.BLACK);
                        tv_tabbar.setVisibility(View.VISIBLE);
                    }
                    @ Override
                    public void onDeselected(int index,int totalCount){
                        titleText. setTextColor(Color.BLACK);
                        tv_tabbar.setVisibility(View.INVISIBLE);
                    }
                    @Override
                    public void onLeave(int index,int totalCount,float leavePercent,boolean leftToRight){
                    }
                    @Override
                    public void onEnter (int index,int totalCount,float enterPercent,boolean leftToRight){
                    }
                });
                commonPagerTitleView.setOnClickListener(new View .OnClickListener(){
                    @ Override
                    public void onClick(View v){
                        // index is captured per tab, so tapping tab 3 moves the pager to page 3,
                        // and the bound helper updates the tab selection.
                        vpMain.setCurrentItem(index);
                    }
                });
                tabViewList.add(commonPagerTitleView); //添加自定义布局到list
                return commonPagerTitleView;
            }
            @ Override
            public IPagerIndicator getIndicator(Context context){
                // Returns no sliding indicator; the current tab is marked only by its own
                // tv_tabbar.
                return null;
            }
        });
        tabMain.setNavigator(commonNavigator);
        // Forwards the page scroll and selection events of vpMain to tabMain, which fires the
        // onSelected and onDeselected callbacks above.
        ViewPagerHelper.bind(tabMain,vpMain);
    }

    /**
     * Sends the user id with the tag "getAllChannels"; the reply comes back to OnResponsSuccess or
     * OnResponseFault on this fragment.
     */
    private void getAllChannels() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        RequestFacotry.getRequest().sendRequest(getActivity(), "getAllChannels", params, this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // Nothing is rebuilt unless parseJson accepts the response, and only the "getAllChannels"
        // tag is handled. The rebuild mirrors setFragemnt, but its JSON comes from the network
        // instead of the cache.
        if (ParseJosnUtil.parseJson(response, false, getActivity())) {
            switch (tag.toString()) {
                case "getAllChannels":
                    titleList.clear();
                    channelList.clear();
                    channelsBean = new Gson().fromJson(response, ChannelsBean.class);
                    channelList = channelsBean.getData();
                    needZs = dataHelepr.getShowChannels(channelList);
                    for (int i = 0; i < needZs.size(); i++) {
                        titleList.add(needZs.get(i).getChn_name());
                    }
                    initFragment();
                    break;
            }
        }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // Only logs the code and shows the network status; the current tabs and pages stay as they
        // were.
        Log.e("OnResponseFault",""+errorCode);
        ParseJosnUtil.ShowNetStatus(getActivity(), errorCode);
    }

    /**
     * These pager callbacks are empty; the tabs follow the pager through ViewPagerHelper instead.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {

    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shoute_right:
                // Opens the search screen with an empty extras bundle.
                Intent intent=new Intent(getContext(), SearchActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void updateData() {
        getAllChannels();
    }
    //    dialog选中回调
    @Override
    public void onChannelSeleted(boolean update, int posisiton) {
        // Without an update the pager jumps straight to the chosen channel; with an update the
        // position is only stored in needShowPosition and the pager does not move.
        if (!update) {
            vpMain.setCurrentItem(posisiton);
        } else {
            needShowPosition = posisiton;

        }

    }

    /**
     * Public trigger that requests channels only when none are loaded; unlike onResume, it tests
     * for null before calling size.
     */
    public void setDate(){
        if(channelList==null||channelList.size()==0){
            getAllChannels();
        }
    }
}
