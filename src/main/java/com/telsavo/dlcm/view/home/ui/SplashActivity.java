/*
 * Runs app startup: with a network connection it asks the server for a newer version and starts
 * push work; without one it shows a toast and stays. A version reply with isexist "1" shows a
 * dialog whose cancel button moves on; otherwise the channel list is requested next. The channel
 * reply is saved in SystemConfig, HomeActivity is started and this activity finishes. Any network
 * fault shows the status and requests the channel list, whichever request failed.
 */
package com.telsavo.dlcm.view.home.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.othertool.baidupush.Utils;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.CommonUtils;
import com.telsavo.dlcm.utils.DialogUtils;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.view.home.modle.CheckVerBean;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 开屏页：检查新版本，获取全部频道后进入主页
 */
public class SplashActivity extends BaseActivity implements DialogInterface.OnClickListener, IOnResponseListener {
    private SystemConfig systemConfig;
    private Dialog updateDialog;
    /**
     * Filled from the version reply and opened by updateUrl when the update button is pressed.
     */
    private String update_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.setDebugMode(true);
        setContentView(R.layout.activity_splash);

        systemConfig = new SystemConfig(this);
        if(CommonUtils.isNetConn(SplashActivity.this)) {
            checkVersion();
            // The push key is read from metadata named api_key.
            PushManager.startWork(getApplicationContext(), 0, Utils.getMetaValue(this, "api_key"));
        } else
        {
            ToastUtil.show(this, "无网络,请检查您的网络");

        }
    }

    private void getAllChannels()
    {
        Map<String,Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        RequestFacotry.getRequest().sendRequest(this,"getAllChannels",params,this);
    }

    private void checkVersion()
    {
        Map<String,Object> param = new HashMap<String,Object>();
        param.put("version", CommonUtils.getVersionName(this));
        RequestFacotry.getRequest().sendRequest(this,"checkVersion",param,this);
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Cancel dismisses and continues startup; the update button only acts when the dialog is
        // updateDialog.
        switch (i)
        {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                getAllChannels();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                if(dialog == updateDialog)
                    updateUrl();
                break;
        }
    }

    private void updateUrl()
    {
        if(StringUtils.isNotBlank(update_url))
        {
            // Any failure to start the viewer, for example no app handling the Uri, is dropped
            // without notice.
            try {
                Uri uri = Uri.parse(update_url);
                Intent intentmain = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intentmain);
            }
            catch (Exception ex)
            {
            }
        }
        else
        {
            ToastUtil.show(this,"升级地址错误，请联系代理店");
        }
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // If the version check fails to parse, startup still continues by requesting channels,
        // skipping the version result. A failed channel list stops here (parseJson has shown the
        // server's fault), so it is not requested again and again.
        if(!ParseJosnUtil.parseJson(response,false,this))
        {
            if ("checkVersion".equals(tag.toString())) {
                ToastUtil.show(this,"新版本检查失败");
                getAllChannels();
            }
            return;
        }
        switch (tag.toString())
        {
            case "checkVersion":
                CheckVerBean checkVersion = new Gson().fromJson(response, CheckVerBean.class);
                if (checkVersion != null) {
                    // Only isexist "1" shows the dialog; any other value goes straight to the
                    // channel request.
                    if (checkVersion.getData().getIsexist().equals("1")) {
                        String whats_new = checkVersion.getData().getWhats_new();
                        update_url = checkVersion.getData().getUrl();
                        String mustupdate = checkVersion.getData().getMustupdate();// 是否强制更新
                        String[] buts = {"更新", "取消"};
                        int type = 1;
                        // mustupdate "1" gives type 0 and anything else type 1; e.g. "0" passes 1
                        // to DialogUtils.setDialog.
                        if (mustupdate.equals("1"))
                            type = 0;
                        updateDialog = DialogUtils.setDialog(this, type, whats_new, buts, this);
                        // Not cancelable, so back cannot close it and one of its buttons must be
                        // used.
                        updateDialog.setCancelable(false);
                        updateDialog.show();
                    } else {
                        getAllChannels();
                    }
                }
                break;
            case "getAllChannels":
                // The raw response text is stored, not the parsed channels.
                systemConfig.setAllChannel(response);
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                // Finishing removes the splash so back from HomeActivity does not return here.
                finish();
                break;
        }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        ParseJosnUtil.ShowNetStatus(this, errorCode);
        // Requesting channels after every fault means a channel request that keeps failing is sent
        // again each time.
        getAllChannels();
    }
}
