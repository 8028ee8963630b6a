/*
 * Login hub screen that links to the account and phone login screens and runs QQ, WeChat and Weibo
 * sign-in through the Umeng share SDK. A successful platform authorization is saved into
 * SystemConfig. toLogin then reads those fields back to post a "thirdPartLogin" request, and the
 * reply arrives in OnResponsSuccess. Depending on the reply's result code, the user is sent to
 * bind a phone number, logged in, or shown an error. onResume closes the screen whenever
 * SystemConfig already holds a token.
 */
package com.telsavo.dlcm.view.login.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.CommonUtils;
import com.telsavo.dlcm.utils.ConstUtil;
import com.telsavo.dlcm.utils.DialogUtils;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.view.login.model.LoginBean;
import com.telsavo.dlcm.view.setting.ui.SettingBangdingActivity;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.ProgressUtil;

import org.apache.commons.lang.StringUtils;

public class LoginMainActivity extends BaseActivity implements View.OnClickListener, IOnResponseListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_zhanghudenglu)
    RelativeLayout rlZhanghudenglu;
    @BindView(R.id.rl_shoujihaodenglu)
    RelativeLayout rlShoujihaodenglu;
    @BindView(R.id.rl_weixindenglu)
    RelativeLayout rlWeixindenglu;
    @BindView(R.id.rl_qqdenglu)
    RelativeLayout rlQqdenglu;
    @BindView(R.id.rl_weibo)
    RelativeLayout rlWeibo;
    @BindView(R.id.iv_guanbi)
    ImageView ivGuanbi;

    Map<String, String> otherLoginData;
    /**
     * Created in init and read by toLogin and onResume for stored login and third-party data.
     */
    SystemConfig systemConfig;
    /**
     * Holds the most recently parsed thirdPartLogin reply.
     */
    LoginBean mloginBean;
    /**
     * Both are filled in init from Build.MODEL and Build.VERSION.RELEASE, then sent with every
     * thirdPartLogin request.
     */
    String model="";
    String sysver ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_login);
        // Views must be bound before init, which attaches click listeners to them.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        sysver  = Build.VERSION.RELEASE;   // 系统版本
        model=  android.os.Build.MODEL;    // 手机型号
        // onResume dereferences systemConfig; onCreate always runs first, so the field is set by
        // then.
        systemConfig = new SystemConfig(this);
        rlZhanghudenglu.setOnClickListener(this);
        rlShoujihaodenglu.setOnClickListener(this);
        rlWeixindenglu.setOnClickListener(this);
        rlQqdenglu.setOnClickListener(this);
        rlWeibo.setOnClickListener(this);
        ivGuanbi.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_guanbi:
                this.finish();
                break;
            // Account and phone login open their own screens and finish this one, so back
            // navigation does not return here.
            case R.id.rl_zhanghudenglu:
                Intent intent = new Intent(this, LoginZhangHuActivity.class);
                startActivity(intent);
                this.finish();
                break;
            case R.id.rl_shoujihaodenglu:
                Intent intent2 = new Intent(this, LoginTelActivity.class);
                startActivity(intent2);
                this.finish();
                break;
            // WeChat and QQ go straight to authorization; only Weibo checks for its client first.
            case R.id.rl_weixindenglu:
                platformLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_qqdenglu:
                platformLogin(SHARE_MEDIA.QQ);

                break;
            case R.id.rl_weibo: //新浪微博
                String sinapage="com.sina.weibo";
                // Weibo sign-in needs the com.sina.weibo package. Without it, a one-button notice
                // is shown and no authorization starts.
                boolean is = CommonUtils.isInstalled(this, sinapage);
                if (is) {
                    platformLogin(SHARE_MEDIA.SINA);
                } else {
                    String[] buts = {"知道了"};
                    Dialog dialog = DialogUtils.setDialog(this, DialogUtils.STYLE_ONE_BUTTON, "微博客户端未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 友盟第三方登录
     */
    private void platformLogin(SHARE_MEDIA share_mediay) {
        // The progress dialog shown here is hidden in onComplete, onError and onCancel, but not in
        // onStart.
        ProgressUtil.show(this, "正在连接,请稍等...");
        // getPlatformInfo authorizes with the chosen platform and delivers the user profile, or an
        // error or cancel, to authListener.
        UMShareAPI.get(this).getPlatformInfo(this, share_mediay, authListener);

    }

    /**
     * 授权的Listener
     */
    private UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ProgressUtil.hide();
            otherLoginData = data;
            Gson gson = new Gson();
            String jsonstring = gson.toJson(data);
            Log.e("platform", String.valueOf(platform));

            // The profile must be saved before toLogin runs, because toLogin reads every field
            // back from systemConfig rather than from data.
            systemConfig.setThirdLoginDate(platform, jsonstring);
            toLogin();

        }
        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ProgressUtil.hide();
            // If t.getMessage() is null, the concatenation makes the toast end with the text null.
            Toast.makeText(LoginMainActivity.this, "授权失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }
        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            // Cancelling only hides the progress dialog; no message is shown.
            ProgressUtil.hide();
        }

    };

    private void toLogin() {
        // threeplatform, nickname, thirdPartCode, user_img, sex and location come from the profile
        // saved in onComplete. vst and ver are app constants, and model and sys_ver come from
        // init.
        Map<String, Object> params = new HashMap<>();
        params.put("threeplatform", systemConfig.getThreeplatform());
        params.put("nickname", systemConfig.NickName());
        params.put("thirdPartCode", systemConfig.getThirdPartCode());
        params.put("user_img", systemConfig.Userimg());

        params.put("sex",systemConfig.Sex());
        params.put("location",systemConfig.Location());
        params.put("vst", ConstUtil.PLATFORM_ANDROID);
        params.put("ver", ConstUtil.VERSION);
        params.put("model",model);
        params.put("sys_ver",sysver);

        // The tag "thirdPartLogin" selects the branch in OnResponsSuccess, and this activity
        // receives both the success and the failure callback.
        RequestFacotry.getRequest().sendRequest(this,"thirdPartLogin",params,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.hintKbTwo(this);
        // Runs on every resume, including the first one after onCreate. A blank token calls
        // setDateNull, while a stored token makes the screen report success and close.
        if (StringUtils.isBlank(systemConfig.Token())) {
            systemConfig.setDateNull();
        } else {
            ToastUtil.show(this, "登录成功");
            this.finish();
        }
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        String fun = tag.toString();
        // parseJson gates all handling; when it returns false, the reply is dropped here.
        if (ParseJosnUtil.parseJson(response, true, this)) {
            switch (fun) {
                case "thirdPartLogin":
                    // The reply is parsed a second time into LoginBean. A status other than
                    // ResultCode.NET_OK, or a null data block, ends handling without any message.
                    mloginBean = new Gson().fromJson(response, LoginBean.class);
                    if (mloginBean.getStatusCode() == ResultCode.NET_OK) {
                        LoginBean.DataBean dateStatus = mloginBean.getData();
                        if (dateStatus != null) {
                            // Result code 1 leads to phone binding or a completed login, codes 2
                            // to 4 show specific messages, and any other code shows nothing.
                            if (dateStatus.getResultcode() == 1) {

                                // With no linked mobile number, the login is not saved. The raw
                                // reply goes to SettingBangdingActivity as "datearrey" with
                                // code_type "3", and this screen finishes.
                                if (StringUtils.isBlank(mloginBean.getData().getLink_mobile())) {
                                    ToastUtil.show(this, "请绑定手机号");

                                    Intent intent = new Intent(this, SettingBangdingActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("code_type", "3");
                                    bundle.putString("datearrey", response);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    this.finish();
                                } else {
                                    ToastUtil.show(this, "登录成功");
                                    // Only this branch stores the LoginBean in SystemConfig before
                                    // closing.
                                    systemConfig.setLoginDate(mloginBean);
                                    this.finish();
                                }
                            } else if (dateStatus.getResultcode() == 2) {
                                ToastUtil.show(this, "登录失败，帐户名或密码错误");
                            } else if (dateStatus.getResultcode() == 3) {
                                ToastUtil.show(this, "验证码错误或过期");
                            } else if (dateStatus.getResultcode() == 4) {
                                ToastUtil.show(this, "账号异常,请重试");
                            }
                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // Failures only log the code and show a network-status message; no retry is made.
        Log.e("OnResponseFault", "" + errorCode);
        ParseJosnUtil.ShowNetStatus(this, errorCode);
    }
}
