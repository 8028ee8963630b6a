/*
 * Screen with two tabs: SetGuanFragment, the followed authors, and SetFenSiFragment, the user's
 * fans. Both fragments go into fragmentList in that order. FragmentTabAdapter receives the list,
 * the container id guanzhu_tab_content, the radio group mainTabsRg and the starting index
 * indexpage. The back area in the title bar is the only view this activity listens to, and it
 * closes the screen.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.base.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class SetGuanZhuActivity extends BaseActivity implements View.OnClickListener{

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
    @BindView(R.id.rb_lj_one)
    RadioButton rbLjOne;
    @BindView(R.id.rb_lj_two)
    RadioButton rbLjTwo;
    @BindView(R.id.main_tabs_rg)
    RadioGroup mainTabsRg;
    @BindView(R.id.guanzhu_tab_content)
    FrameLayout guanzhuTabContent;


    private SetFenSiFragment fragmenttwo;
    private SetGuanFragment fragmentone;

    /**
     * List order matters: index 0 is SetGuanFragment and index 1 is SetFenSiFragment, and
     * indexpage is passed as an index into this list.
     */
    private   List<Fragment> fragmentList = new ArrayList<>();
    private FragmentTabAdapter fAdapter;

    /**
     * Passed as 0, which refers to the first entry, SetGuanFragment.
     */
    int indexpage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingguanzhu);

        // Binding must come before init, because init uses titleLayoutLeft, titleTitle and
        // mainTabsRg.
        ButterKnife.bind(this);

        init();
    }

    private void init() {

        titleLayoutLeft.setOnClickListener(this);
        titleTitle.setText(getString(R.string.wodguanzhu));

        fragmentone = new SetGuanFragment();
        fragmentList.add(fragmentone);
        fragmenttwo= new SetFenSiFragment();
        fragmentList.add(fragmenttwo);
        // Receives the support fragment manager, the two fragments, the container id and the radio
        // group. The activity keeps the reference but makes no further calls on it.
        fAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragmentList, R.id.guanzhu_tab_content,
                mainTabsRg,indexpage );
    }

    @Override
    public void onClick(View view) {
        // Only the back area is wired to this listener, so only its id is handled.
        switch (view.getId()){
            case R.id.title_layout_left://左侧
                finish();
                break;

        }
    }
}
