/*
 * Base for the app's activities: each live instance is kept in AppCommonControl.managerList, and
 * activity results are forwarded to UMShareAPI so social login and share callbacks arrive.
 */
package com.telsavo.dlcm.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.socialize.UMShareAPI;

/**
 * 所有界面的父类: 记入 AppCommonControl.managerList, 把返回结果交给友盟(第三方登录/分享回调)。
 * 不设置布局。
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added on create and removed in onDestroy, so the list's last entry is the most recently
        // created activity that is still alive.
        AppCommonControl.managerList.add(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        AppCommonControl.managerList.remove(this);
        super.onDestroy();
    }
}
