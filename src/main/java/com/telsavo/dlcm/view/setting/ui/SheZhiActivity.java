/*
 * Runs a screen that shows the app's version name and sends row taps to ZiLiaoActivity,
 * ZhangHuBDActivity or a logout confirmation. Confirming logout sends a "logout" request, resets
 * the account data in SystemConfig, empties both upload tables, opens LoginMainActivity and
 * finishes this screen. The reply to the request arrives later through this activity's own
 * response callbacks. init() must run after view binding because it reads the bound views. It also
 * creates the systemConfig and DAO fields that the logout path needs. A dialog button handler
 * opens update_url in a viewer, but only for the dialog stored in updateDialog.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.base.MyApplication;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.database.KoUploadDao;
import com.telsavo.dlcm.database.KoUploadFileDao;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.CommonUtils;
import com.telsavo.dlcm.utils.DialogUtils;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.view.home.modle.CheckVerBean;
import com.telsavo.dlcm.view.login.ui.LoginMainActivity;
import com.telsavo.dlcm.view.setting.model.FankuiWenZiBean;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.ProgressUtil;

import org.apache.commons.lang.StringUtils;

/**
 * Acts as three listeners at once: for row and title taps, for network replies to requests it
 * passes itself to, and for button presses on dialogs built with this as their listener.
 */
public class SheZhiActivity extends BaseActivity implements View.OnClickListener, IOnResponseListener
        ,DialogInterface.OnClickListener {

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
    @BindView(R.id.ll_ziliao)
    LinearLayout llZiliao;
    @BindView(R.id.ll_bangding)
    LinearLayout llBangding;
    @BindView(R.id.ll_tuichu)
    LinearLayout llTuichu;
    @BindView(R.id.tv_banben)
    TextView tvBanben;
    @BindView(R.id.ll_banben)
    LinearLayout llBanben;
    /**
     * Holds the most recent parsed logout reply, and is read only inside OnResponsSuccess.
     */
    FankuiWenZiBean mfankuibean;
    /**
     * Compared by reference in the dialog click handler, so a positive press on any other dialog
     * opens nothing.
     */
    private Dialog updateDialog;
    private Handler mHandler;
    /**
     * Starts as an empty string, so updateUrl() shows its error toast until a non-blank address is
     * stored here.
     */
    private String update_url="";
    private KoUploadDao koUploadDao;
    private KoUploadFileDao koUploadFileDao;
    /**
     * Created in init(); logout() reads the user and push ids from it, and the confirm handler
     * resets it.
     */
    SystemConfig systemConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_shezhi);
        // Binding has to happen before init(), because init() calls methods on the bound views and
        // those fields are still null before this call.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        systemConfig=new SystemConfig(this);
        tvBanben.setText(CommonUtils.getVersionName(this));
        titleLayoutLeft.setOnClickListener(this);
        titleTitle.setText("设置");
        llZiliao.setOnClickListener(this);
        llBangding.setOnClickListener(this);
        llTuichu.setOnClickListener(this);
        // Both DAOs come from the application-wide DaoSession, and they are used only when logout
        // is confirmed.
        koUploadDao=MyApplication.getInstances().getDaoSession().getKoUploadDao();
        koUploadFileDao=MyApplication.getInstances().getDaoSession().getKoUploadFileDao();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. A tap on the left title area closes the screen, and
        // any id without a case is ignored.
        switch (v.getId()) {
            case R.id.ll_ziliao:
                //资料设置
                Intent intent = new Intent(SheZhiActivity.this, ZiLiaoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_bangding:
                Intent bangdingIntent = new Intent(SheZhiActivity.this, ZhangHuBDActivity.class);
                startActivity(bangdingIntent);
                break;
            case R.id.ll_tuichu:
                // Only BUTTON_POSITIVE has a case in this listener, so pressing the other button
                // runs none of the logout steps.
                Dialog logoutDialog = DialogUtils.setDialog(SheZhiActivity.this, DialogUtils.STYLE_TWO_BUTTON, "注销登录? ", new String[]{getString(R.string.sure), getString(R.string.quxiao)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // logout() copies the user and push ids into its request map
                            // synchronously, before setDateNull() runs, so the request still
                            // carries the values from before the reset even though its reply
                            // arrives later.
                            case DialogInterface.BUTTON_POSITIVE:
                                //退出登陆
                                logout();
                                //清空账号信息
                                systemConfig.setDateNull();
                                // 清空上传数据库
                                koUploadDao.deleteAll();
                                // deleteAll() empties each upload table completely, with no
                                // per-user filter.
                                koUploadFileDao.deleteAll();
                                //退出到登陆页面
                                Intent loginIntent = new Intent(SheZhiActivity.this, LoginMainActivity.class);
                                startActivity(loginIntent);
                                dialog.dismiss();
                                // Finishing removes this screen from the back stack, so Back from
                                // the login screen does not return here.
                                finish();
                                break;

                        }
                    }
                });
                logoutDialog.show();
                break;
            case R.id.title_layout_left:
                finish();

                break;
        }
    }

    /**
     * 检查版本号
     */
    private void checkVersion() {
        Map<String, Object> param = new HashMap<>();
        param.put("version", CommonUtils.getVersionName(this));
        RequestFacotry.getRequest().sendRequest(this, "checkVersion", param, new IOnResponseListener() {

            @Override
            public void OnResponsSuccess(Object tag, String response) {
                if (ParseJosnUtil.parseJson(response, true, SheZhiActivity.this)) {
                    if (tag.toString().equals("checkVersion")) {
                        CheckVerBean checkVersion = new Gson().fromJson(response, CheckVerBean.class);
                        if (checkVersion != null) {
                            if (checkVersion.getData().getIsexist().equals("1")) {
                                String whats_new = checkVersion.getData().getWhats_new();
                                update_url = checkVersion.getData().getUrl();
                                String mustupdate = checkVersion.getData().getMustupdate();
                                String[] buts = {"更新", "取消"};
                                int type = 1;
                                if (mustupdate.equals("1")) {
                                    type = 0;
                                }
                                updateDialog = DialogUtils.setDialog(SheZhiActivity.this, type, whats_new, buts, SheZhiActivity.this);
                                updateDialog.setCancelable(false);
                                updateDialog.show();
                            } else {
                                ToastUtil.show(SheZhiActivity.this, "新版本检查失败");
                            }
                        }
                    } else {
                        ToastUtil.show(SheZhiActivity.this, "新版本检查失败");
                    }
                }
            }

            @Override
            public void OnResponseFault(Object tag, int errorCode) {
                ParseJosnUtil.ShowNetStatus(SheZhiActivity.this, errorCode);
            }
        });

    }
    //注销登录
    private void logout(){
        // The progress indicator shown here is hidden in OnResponsSuccess.
        ProgressUtil.show(this, getString(R.string.loading));
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        // The ios_token parameter is always sent as an empty string from this screen.
        params.put("ios_token", "");
        params.put("push_userid", systemConfig.getPushUserId());
        params.put("channelid", systemConfig.getPushChannelId());
        // Passing this as the listener sends the reply, with the tag "logout", to this activity's
        // OnResponsSuccess or OnResponseFault.
        RequestFacotry.getRequest().sendRequest(this, "logout", params, this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // The progress indicator is hidden for every successful reply before the tag is checked.
        ProgressUtil.hide();
        String fun = tag.toString();
       switch(fun){
           case "logout":
               mfankuibean=new Gson().fromJson(response, FankuiWenZiBean.class);
               // Only a status code equal to ResultCode.NET_OK shows the toast; any other code
               // produces no message here.
               if(mfankuibean.getStatusCode()==ResultCode.NET_OK){
                   ToastUtil.show(this,"注销成功");
               }
               break;
       }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // Logs the numeric code and then lets ParseJosnUtil report the network status to the user.
        Log.e("OnResponseFault", errorCode + "");
        ParseJosnUtil.ShowNetStatus(this, errorCode);

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A positive press starts the update only on the stored updateDialog, while a negative
        // press dismisses whichever dialog sent it.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (dialog == updateDialog) {
                    updateUrl();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
    private void updateUrl() {
        // isNotBlank rejects null, empty and whitespace-only values, so the initial "" (or "  ")
        // goes to the toast branch.
        if (StringUtils.isNotBlank(update_url)) {
            // Any exception from parsing or launching is caught and ignored, so when no app
            // handles the ACTION_VIEW intent (ActivityNotFoundException), nothing visible happens.
            try {
                Uri uri = Uri.parse(update_url);
                Intent intentmain = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intentmain);
            } catch (Exception e) {
            }

        } else {
            ToastUtil.show(SheZhiActivity.this, "升级地址错误，请联系代理店");
        }
    }
}
