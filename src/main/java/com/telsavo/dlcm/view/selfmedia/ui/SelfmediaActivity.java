/*
 * Shows the signed-in user's self-media page: a title bar, a circular avatar and a nickname read
 * from SystemConfig, with a tab area below driven by FragmentTabAdapter. onCreate builds the
 * config first, then sets the layout and binds views. initView then fills the header and
 * initFragment wires a single DynamicFragment tab into the content frame through the radio group.
 * Activity results are passed to the Umeng share API. Of the click sources, only the left title
 * area is registered, and it closes the page.
 */
package com.telsavo.dlcm.view.selfmedia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareAPI;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.base.FragmentTabAdapter;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.ImageManager;
import com.telsavo.dlcm.widget.wave.DoubleWaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页
 */
public class SelfmediaActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, FragmentTabAdapter.OnRgsExtraCheckedChangedListener {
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
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_layout_right)
    RelativeLayout titleLayoutRight;
    @BindView(R.id.selfmedia_dwv_wo)
    DoubleWaveView selfmediaDwvWo;
    @BindView(R.id.selfmedia_touxiang_img)
    ImageView selfmediaTouxiangImg;
    @BindView(R.id.selfmedia_user_name)
    TextView selfmediaUserName;
    @BindView(R.id.selfmedia_rl_me)
    RelativeLayout selfmediaRlMe;
    @BindView(R.id.addmessage_tab_rb_a)
    RadioButton addmessageTabRbA;
    @BindView(R.id.activity_zm_tabs_rg)
    RadioGroup activityZmTabsRg;
    @BindView(R.id.activity_zm_tab_content)
    FrameLayout activityZmTabContent;
    private SystemConfig config;
    private DynamicFragment fragmenta;
    private OtherFragment fragmentb;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private FragmentTabAdapter fragmentAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView runs, because initView reads the avatar URL and nickname from
        // it.
        config = new SystemConfig(this);
        setContentView(R.layout.activity_selfmedia);
        // Binding must follow setContentView, since it looks the ids up in that layout. initView
        // and initFragment use the bound fields, so they come after it.
        ButterKnife.bind(this);
        initView();
        initFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to UMShareAPI, so the share library can finish handling
        // screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        // Tab titles for FragmentTabAdapter: one title here for the one fragment that initFragment
        // adds.
        list.add("动态");
        titleLayoutLeft.setOnClickListener(this);
        titleLayoutRight.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_yellow));
        titleTitle.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        titleLeft.setImageResource(R.drawable.tuceng_016);
        titleRight.setVisibility(View.GONE);
        ///个人主页头像
        ImageManager.getInstance(this).loadCircleImage(config.Userimg(), selfmediaTouxiangImg);
        String name = config.NickName();
        // A non-null, non-empty nickname becomes a personal title. For example "A" gives "A的自媒体",
        // while null or "" falls back to "我的自媒体".
        if(name!=null&&!name.equals("")){
            titleTitle.setText(name + "的自媒体");
        }else{
            titleTitle.setText("我的自媒体");
        }
        // Unlike the title, the name field gets the raw nickname with no fallback, so a null or
        // empty nickname leaves it blank.
        selfmediaUserName.setText(config.NickName());
    }


    private void initFragment() {
        fragmenta = new DynamicFragment();
        fragmentList.add(fragmenta);
        // Both fragmentList and list must already be filled when the adapter is built. It receives
        // the content frame's id and the radio group that switches tabs.
        fragmentAdapter = new FragmentTabAdapter(this, fragmentList, list, R.id.activity_zm_tab_content, activityZmTabsRg, 0);
        // Tab changes also call OnRgsExtraCheckedChanged below, which does nothing, so switching
        // tabs triggers no extra work here.
        fragmentAdapter.setOnRgsExtraCheckedChangedListener(this);
    }

    @Override
    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
    }

    @Override
    public void onClick(View view) {
        // Only title_layout_left is given this listener in initView, so no other id reaches this
        // switch.
        switch (view.getId()) {
            case R.id.title_layout_left:   //返回
                finish();
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
