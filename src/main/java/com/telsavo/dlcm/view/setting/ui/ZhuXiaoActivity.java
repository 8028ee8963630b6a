/*
 * Shows a screen built only from the activity_setting_zhuxiao layout, with no bound views and no
 * listeners.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.os.Bundle;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;

/**
 * 设置-注销
 */
public class ZhuXiaoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_zhuxiao);
    }
}
