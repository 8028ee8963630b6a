/*
 * Drives an account-and-password sign-in screen that also offers phone sign-in, third-party
 * sign-in through UMShareAPI, and links fetched from the server. Clicks land in onClick, which
 * checks the input and the agreement checkbox before Login builds a request with an MD5 password.
 * Third-party sign-in goes through authListener, which stores the platform data in systemConfig so
 * that toLogin can read it back. Every request passes this activity as its listener and a function
 * name as its tag, and OnResponsSuccess switches on that tag to parse the reply with Gson. A
 * stored token, checked in onResume, closes the screen as signed in.
 */
package com.telsavo.dlcm.view.login.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.telsavo.dlcm.utils.DigestMD5;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.view.login.model.CommentUrlBean;
import com.telsavo.dlcm.view.login.model.LoginBean;
import com.telsavo.dlcm.view.main.ui.ShouYeLunBoActivity;
import com.telsavo.dlcm.view.setting.ui.SettingBangdingActivity;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.ProgressUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 登录
 */
public class LoginZhangHuActivity extends BaseActivity implements View.OnClickListener, IOnResponseListener {

    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.et_zhanghu)
    EditText etZhanghu;
    @BindView(R.id.et_poss)
    EditText etPoss;
    @BindView(R.id.tel_lg)
    ImageView telLg;
    @BindView(R.id.wx_lg)
    ImageView wxLg;
    @BindView(R.id.qq_lg)
    ImageView qqLg;
    @BindView(R.id.btlogin)
    Button btlogin;
    @BindView(R.id.weibo_lg)
    ImageView weiboLg;
    SystemConfig systemConfig;
    /**
     * logtype is never changed in this class, so every Login call sends logintype "1".
     */
    String logtype = "1";
    /**
     * mobile and possw are refreshed from the two input fields on each login button click and are
     * read by Login afterwards.
     */
    String mobile = "";
    String possw = "";
    String model = "";//手机型号
    String sysver = "";//系统版本号
    LoginBean mloginBean;
    /**
     * Receives the raw map from the last successful third-party authorization.
     */
    Map<String, String> otherLoginData;
    CommentUrlBean commentUrlBean;
    @BindView(R.id.tv_wangjimima)
    TextView tvWangjimima;
    @BindView(R.id.tv_yonghuxieyiyinsi)
    TextView tvYonghuxieyiyinsi;
    @BindView(R.id.cb_denglu)
    CheckBox cbDenglu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_zhanghu);
        ButterKnife.bind(this);
        init();
    }

    /**
     * init runs once from onCreate after ButterKnife.bind, so the bound views are non-null here,
     * and every clickable view is routed to the single onClick below.
     */
    private void init() {
        sysver = Build.VERSION.RELEASE;
        model = Build.MODEL;
        // systemConfig must exist before onResume, which reads its token right after onCreate.
        systemConfig = new SystemConfig(this);
        btlogin.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        etZhanghu.setOnClickListener(this);
        etPoss.setOnClickListener(this);
        telLg.setOnClickListener(this);
        wxLg.setOnClickListener(this);
        qqLg.setOnClickListener(this);
        weiboLg.setOnClickListener(this);
        tvWangjimima.setOnClickListener(this);
        tvYonghuxieyiyinsi.setOnClickListener(this);
        // mobile is still empty at this point, so the account field starts blank.
        etZhanghu.setText(mobile);
    }

    /**
     * Hides the soft keyboard using the window token of the clicked view; it is called just before
     * the login request.
     */
    private void inputBack(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void Login() {
        // Only the digest from DigestMD5.md5 is sent, never the typed text, and code stays empty
        // because this is a password login.
        String possword = DigestMD5.md5(possw);
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("logintype", logtype);
        params.put("password", possword);
        params.put("code", "");
        params.put("vst", ConstUtil.PLATFORM_ANDROID);
        params.put("ver", ConstUtil.VERSION);
        params.put("model", model);
        params.put("sys_ver", sysver);
        // The tag "login" comes back in OnResponsSuccess and selects the matching branch there.
        RequestFacotry.getRequest().sendRequest(this, "login", params, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_right:
                finish();
                break;
            case R.id.tv_wangjimima:
                getCommonUrl(2);
                break;
            case R.id.btlogin:
                // Checks run in order: blank account, then blank password, then an unchecked
                // cbDenglu box, and each one stops with a toast. Only when all three pass is the
                // keyboard hidden and Login called. StringUtils.isBlank treats whitespace-only
                // input as empty.
                mobile = etZhanghu.getText().toString();
                possw = etPoss.getText().toString();
                if (StringUtils.isBlank(mobile)) {
                    ToastUtil.show(this, "用户名不能为空");
                } else if (StringUtils.isBlank(possw)) {
                    ToastUtil.show(this, "密码不能为空");
                } else {
                    boolean isbt = cbDenglu.isChecked();
                    if (!isbt) {
                        ToastUtil.show(this, "请阅读并同意用户协议和隐私政策");
                    } else {
                        inputBack(view);
                        Login();
                    }
                }
                break;
            case R.id.tv_yonghuxieyiyinsi:
                getCommonUrl(1);
                break;
            case R.id.tel_lg:
                // Switching to LoginTelActivity finishes this screen, so going back does not
                // return here.
                Intent intent = new Intent(this, LoginTelActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.wx_lg:
                platformLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qq_lg:
                platformLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.weibo_lg:
                // Weibo login is tried only if the package com.sina.weibo is installed. Otherwise
                // a one-button dialog, whose handler does nothing, just informs the user.
                String sinapage = "com.sina.weibo";
                boolean sinaa = CommonUtils.isInstalled(this, sinapage);
                if (sinaa == true) {
                    platformLogin(SHARE_MEDIA.SINA);
                } else {
                    String[] buts = {"知道了"};
                    Dialog dialog = DialogUtils.setDialog(this, DialogUtils.STYLE_ONE_BUTTON, "微博客户端未安装，请先安装应用",
                            buts, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    dialog.show();
                }

                break;
        }
    }

    /**
     * Sends i as the string urltype: 2 from tv_wangjimima and 1 from tv_yonghuxieyiyinsi. The
     * reply opens in ShouYeLunBoActivity.
     */
    private void getCommonUrl(int i) {
        Map<String, Object> params = new HashMap<>();
        params.put("urltype", "" + i);
        RequestFacotry.getRequest().sendRequest(this, "getCommonUrl", params, this);
    }

    /**
     * The progress shown here is hidden by authListener on complete, error or cancel, but not in
     * onStart.
     */
    private void platformLogin(SHARE_MEDIA media) {
        ProgressUtil.show(this, "正在连接,请稍等...");
        UMShareAPI.get(this).getPlatformInfo(this, media, authListener);
    }

    /**
     * Reads the platform data that authListener.onComplete has just saved with setThirdLoginDate,
     * so it must run after that call. The reply arrives under the tag "thirdPartLogin".
     */
    private void toLogin() {
        Map<String, Object> params = new HashMap<>();
        params.put("threeplatform", systemConfig.getThreeplatform());
        params.put("nickname", systemConfig.NickName());
        params.put("thirdPartCode", systemConfig.getThirdPartCode());
        params.put("user_img", systemConfig.Userimg());
        params.put("sex", systemConfig.Sex());
        params.put("location", systemConfig.Location());
        params.put("vst", ConstUtil.PLATFORM_ANDROID);
        params.put("ver", ConstUtil.VERSION);
        params.put("model", model);
        params.put("sys_ver", sysver);
        RequestFacotry.getRequest().sendRequest(this, "thirdPartLogin", params, this);
    }

    /**
     * 第三方授权回调
     */
    UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ProgressUtil.hide();
            // Order matters: the map is serialized to JSON and saved into systemConfig before
            // toLogin reads the individual values back out of it.
            otherLoginData = data;
            Gson gson = new Gson();
            String jsonstring = gson.toJson(data);
            Log.e("platform", "" + platform);
            systemConfig.setThirdLoginDate(platform, jsonstring);
            toLogin();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ProgressUtil.hide();
            // If t.getMessage() returns null, string concatenation makes the toast end with
            // "null".
            Toast.makeText(LoginZhangHuActivity.this, "授权失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ProgressUtil.hide();
        }
    };

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        String fun = tag.toString();
        Gson gson;
        // parseJson gets the first look at every reply, and only when it returns true is the reply
        // parsed by tag.
        if (ParseJosnUtil.parseJson(response, true, this)) {
            switch (fun) {
                case "login":
                    gson = new Gson();
                    mloginBean = gson.fromJson(response, LoginBean.class);
                    // Resultcode 1 means success, 2 a bad account or password, and 3 a bad or
                    // expired code. Any other value in this branch shows nothing.
                    if (mloginBean.getStatusCode() == ResultCode.NET_OK) {
                        LoginBean.DataBean b = mloginBean.getData();
                        if (b != null) {
                            if (b.getResultcode() == 1) {
                                // The login data is saved before the bound-mobile check, so it is
                                // stored even when the user is sent to SettingBangdingActivity
                                // with code_type "3" and the whole raw response as "datearrey".
                                systemConfig.setLoginDate(mloginBean);
                                if (StringUtils.isBlank(mloginBean.getData().getLink_mobile())) {
                                    ToastUtil.show(this, "请绑定手机号");
                                    Intent intent = new Intent(this, SettingBangdingActivity.class);
                                    Bundle b1 = new Bundle();
                                    b1.putString("code_type", "3");
                                    b1.putString("datearrey", response);
                                    intent.putExtras(b1);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    ToastUtil.show(this, "登录成功");
                                    finish();
                                }
                            } else if (b.getResultcode() == 2) {
                                ToastUtil.show(this, "用户名或密码错误");
                            } else if (b.getResultcode() == 3) {
                                ToastUtil.show(this, "验证码错误或过期");
                            }
                        } else {
                            // An OK status with a null data object is reported as a data error.
                            ToastUtil.show(this, "数据错误");
                        }
                    }
                    break;
                case "thirdPartLogin":
                    gson = new Gson();
                    mloginBean = gson.fromJson(response, LoginBean.class);
                    if (mloginBean.getStatusCode() == ResultCode.NET_OK) {
                        LoginBean.DataBean b = mloginBean.getData();
                        if (b != null) {
                            if (b.getResultcode() == 1) {
                                // This branch saves the login data only when a bound mobile
                                // exists. Otherwise the raw response goes to
                                // SettingBangdingActivity under "datearrey" and this screen
                                // finishes. Resultcode 4 adds an account-error message.
                                if (StringUtils.isBlank(mloginBean.getData().getLink_mobile())) {
                                    ToastUtil.show(this, "请绑定手机号");

                                    Intent intent = new Intent(this, SettingBangdingActivity.class);
                                    Bundle b1 = new Bundle();
                                    b1.putString("code_type", "3");
                                    b1.putString("datearrey", response);
                                    intent.putExtras(b1);
                                    startActivityForResult(intent, 5);
                                    finish();
                                } else {
                                    ToastUtil.show(this, "登录成功");
                                    systemConfig.setLoginDate(mloginBean);
                                    finish();
                                }
                            } else if (b.getResultcode() == 2) {
                                ToastUtil.show(this, "登录失败，帐户名或密码错误");
                            } else if (b.getResultcode() == 3) {
                                ToastUtil.show(this, "验证码错误或过期");
                            } else if (b.getResultcode() == 4) {
                                ToastUtil.show(this, "账号异常,请重试");
                            }

                        }
                    }
                    break;
                case "getCommonUrl":
                    gson = new Gson();
                    // The returned theurl is shown in ShouYeLunBoActivity with an empty title, and
                    // a non-OK status does nothing.
                    commentUrlBean = gson.fromJson(response, CommentUrlBean.class);
                    if (commentUrlBean.getStatusCode() == ResultCode.NET_OK) {
                        String htmlurl = commentUrlBean.getData().getTheurl();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", htmlurl);
                        bundle.putString("titlename", "");
                        intent.putExtras(bundle);
                        intent.setClass(this, ShouYeLunBoActivity.class);
                        startActivity(intent);
                    }

                    break;
            }
        }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // Network failures are logged and then reported by ParseJosnUtil.ShowNetStatus according
        // to errorCode.
        Log.e("OnResponseFault", "" + errorCode);
        ParseJosnUtil.ShowNetStatus(this, errorCode);
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and each time the screen returns to the front. A blank token clears
        // stored data through setDateNull, while any non-blank token counts as signed in and
        // closes the screen, so a token saved while this screen was covered closes it on return.
        super.onResume();
        if (StringUtils.isBlank(systemConfig.Token())) {
            systemConfig.setDateNull();

        } else {
            ToastUtil.show(this, "登录成功");
            finish();
        }
    }
}
