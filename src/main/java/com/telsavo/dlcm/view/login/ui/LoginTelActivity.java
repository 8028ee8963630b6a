/*
 * Runs a login screen where the user signs in with a phone number and a one-time code, or through
 * a third-party platform via UMShareAPI. Clicks come to one onClick that dispatches by view id.
 * Each server call goes through RequestFacotry with a function-name tag, and OnResponsSuccess
 * switches on that tag to handle the reply. SystemConfig is the shared store: third-party profile
 * data is written there before toLogin reads it back, login results are saved there, and onResume
 * checks its token to decide whether the screen should close.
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
import com.telsavo.dlcm.utils.CountDownTime;
import com.telsavo.dlcm.utils.DialogUtils;
import com.telsavo.dlcm.utils.InputRegularUtil;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.view.login.model.CommentUrlBean;
import com.telsavo.dlcm.view.login.model.LoginBean;
import com.telsavo.dlcm.view.login.model.TelLoginBean;
import com.telsavo.dlcm.view.main.ui.ShouYeLunBoActivity;
import com.telsavo.dlcm.view.setting.ui.SettingBangdingActivity;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.ProgressUtil;

import org.apache.commons.lang.StringUtils;

/**
 * Describe:登陆界面
 */

public class LoginTelActivity extends BaseActivity implements View.OnClickListener, IOnResponseListener{
    /**
     * title
     */
    @BindView(R.id.rlright)RelativeLayout rlright;//关闭
    @BindView(R.id.ettel)EditText ettel;//手机号
    @BindView(R.id.tvyanzheng)TextView tvyanzheng; //获取验证码
    @BindView(R.id.etyanzheng)EditText etyanzheng;//验证码
    @BindView(R.id.btdenglu)Button btdenglu; //登陆按钮

    @BindView(R.id.ivthis)ImageView ivthis;//换个登陆方式
    @BindView(R.id.wxlog)ImageView wxlog;//微信登陆
    @BindView(R.id.qqlog)ImageView qqlog;//qq登陆

    @BindView(R.id.iv_zhanghu)
    ImageView ivZhanghu;
    @BindView(R.id.iv_mima)
    ImageView ivMima;

    @BindView(R.id.weibo_lg)ImageView weiboLg;
    @BindView(R.id.tv_yinsixieyi)
    TextView tvYinsixieyi;
    @BindView(R.id.cb_denglu)
    CheckBox cbDenglu;
    /**
     * other
     */
    CommentUrlBean commentUrlBean;
    /**
     * Sent as "logintype" in every phone login request.
     */
    String logtype = "2";
    /**
     * init copies this and yanzheng into the two input fields.
     */
    String mobile="";
    String yanzheng="";
    /**
     * Sent as "code_type" when requesting a verification code.
     */
    String codetype="2";
    LoginBean mloginBean;
    TelLoginBean mtelloginbean;
    /**
     * Drives the countdown on the get-code text view; created in init and started in getCodeInfo.
     */
    private CountDownTime mCountDownTime;
    SystemConfig systemConfig;
    /**
     * Filled from Build in init and sent with both the phone and the third-party login requests.
     */
    String model="";
    String sysver="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_tel);
        // Binding has to follow setContentView so the views exist, and precede init, which uses
        // the bound fields.
        ButterKnife.bind(this);
        this.init();
    }

    private void init() {
        // 60 * 1000 = 60000 ms in total with a 1000 ms step, which gives a 60-tick countdown.
        mCountDownTime = new CountDownTime(tvyanzheng, 60 * 1000, 1000);
        sysver = Build.VERSION.RELEASE;
        model = Build.MODEL; // 手机型号
        // onResume reads systemConfig, and the activity lifecycle always runs onCreate, and so
        // this line, before onResume.
        systemConfig = new SystemConfig(this);
        ettel.setText(mobile);
        etyanzheng.setText(yanzheng);

        // Every clickable view shares this activity's onClick; ivZhanghu, ivMima and cbDenglu get
        // no listener here.
        rlright.setOnClickListener(this);
        tvyanzheng.setOnClickListener(this);
        btdenglu.setOnClickListener(this);
        ivthis.setOnClickListener(this);//换个登陆方式
        wxlog.setOnClickListener(this);//微信登陆
        qqlog.setOnClickListener(this);//qq登陆
        weiboLg.setOnClickListener(this);
        tvYinsixieyi.setOnClickListener(this);


    }

    /**隐藏键盘**/
    private void inputBack(View v) {
        // Hides the soft keyboard for the window that holds the clicked view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rlright:
                this.finish();
                break;
            case R.id.tvyanzheng:
                this.getCodeInfo();
                break;
            case R.id.btdenglu:
                // Both inputs are trimmed, so a code of only spaces counts as blank below.
                String tel = ettel.getText().toString().trim();
                String yanzhengma = etyanzheng.getText().toString().trim();
                // Checks continue only if InputRegularUtil.isMathce accepts the number in mode 1;
                // if it rejects it, this case just breaks.
                if (InputRegularUtil.isMathce(this,tel,1)){
                    if (StringUtils.isBlank(yanzhengma)){
                        ToastUtil.show(LoginTelActivity.this,"请输入验证码");
                        return;
                    }
                    //判断是否勾选了用户协议
                    boolean isbt = cbDenglu.isChecked();
                    // Login is refused until the agreement checkbox is ticked, and a toast says
                    // why.
                    if(!isbt){
                        ToastUtil.show(LoginTelActivity.this,"请阅读并同意用户协议和隐私政策");
                        return;
                    }
                    // The keyboard is hidden before the request is sent.
                    inputBack(view);
                    this.Login();
                }
                break;
            case R.id.tv_yinsixieyi:
                // The reply to this request opens the returned URL in ShouYeLunBoActivity.
                getCommonUrl(1);
                break;

                //换个登陆方式
            case R.id.ivthis:
                // Opens the account login screen and finishes this one, so Back does not come back
                // here.
                Intent i=new Intent(LoginTelActivity.this,LoginZhangHuActivity.class);
                startActivity(i);
                LoginTelActivity.this.finish();
                break;
            case R.id.wxlog://微信登陆
                platformLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qqlog:
                platformLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.weibo_lg:
                String sinapage = "com.sina.weibo";
                // Starts the SINA login only if the package named in sinapage is installed;
                // otherwise a one-button dialog with an empty listener explains why.
                if (CommonUtils.isInstalled(LoginTelActivity.this,sinapage)){
                    platformLogin(SHARE_MEDIA.SINA);
                }else {
                    String[] buts = {"知道了"};
                    Dialog dialog =DialogUtils.setDialog(LoginTelActivity.this,DialogUtils.STYLE_ONE_BUTTON,
                            "微博客户端未安装，请先安装应用",
                            buts,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    dialog.show();
                }
                break;
        }
    }
    private void getCommonUrl(int i) {
        // The function name doubles as the request tag that OnResponsSuccess switches on; i = 1 is
        // sent as the string "1".
        String f = "getCommonUrl";
        Map<String, Object> params = new HashMap<>();
        params.put("urltype", i + "");
        RequestFacotry.getRequest().sendRequest(this, f, params, this);
    }
    /**
     * 友盟第三方登陆
     * **/
    private void platformLogin(SHARE_MEDIA share_media) {
        // The progress indicator shown here is hidden in onComplete, onError and onCancel, but not
        // in onStart.
        ProgressUtil.show(LoginTelActivity.this, "正在连接,请稍等...");
        // The platform's result comes back through authListener.
        UMShareAPI.get(LoginTelActivity.this).getPlatformInfo(LoginTelActivity.this, share_media, authListener);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ProgressUtil.hide();
            otherLoginData = data;
            Gson gson = new Gson();
            // The profile map is stored as JSON for this platform before toLogin runs, because
            // toLogin reads these values back from systemConfig.
            String jsonstring = gson.toJson(data);
            Log.e("platform", String.valueOf(platform));
            systemConfig.setThirdLoginDate(platform, jsonstring);
            toLogin();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable t) {
            ProgressUtil.hide();
            Toast.makeText(LoginTelActivity.this, "授权失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            ProgressUtil.hide();
        }
    };
    /**
     * Holds the raw profile map from the last completed platform authorization.
     */
    Map<String, String> otherLoginData;

    private void toLogin() {
        String f = "thirdPartLogin";
        Map<String, Object> params = new HashMap<>();
        // Every profile value here comes from what onComplete saved through setThirdLoginDate.
        params.put("threeplatform", systemConfig.getThreeplatform());
        params.put("nickname",systemConfig.NickName());
        params.put("thirdPartCode",systemConfig.getThirdPartCode());
        params.put("user_img",systemConfig.Userimg());
        params.put("sex",systemConfig.Sex());
        params.put("location",systemConfig.Location());
        params.put("vst", ConstUtil.PLATFORM_ANDROID);
        params.put("ver", ConstUtil.VERSION);
        params.put("model",model);
        params.put("sys_ver",sysver);
        RequestFacotry.getRequest().sendRequest(this, f, params, this);
    }
    /**
     * 获取验证码接口
     */
    private void getCodeInfo() {
        // Clears any old code before a new one is requested.
        etyanzheng.setText("");
        String telnum = ettel.getText().toString().trim();
        if (InputRegularUtil.isMathce(this,telnum,1)){
            // The countdown starts as soon as the number passes the check, before the server
            // replies.
            mCountDownTime.start();
            String f = "getCodeInfo";
            Map<String, Object> params = new HashMap<>();
            params.put("userid", systemConfig.UserId());
            // Reads the field again, which yields the same trimmed text as telnum.
            params.put("mobile", ettel.getText().toString().trim());
            params.put("code_type", codetype);
            RequestFacotry.getRequest().sendRequest(this, f, params, this);
        }
    }

    /**
     * 登陆接口
     */
    private void Login() {
        String f = "login";
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", ettel.getText().toString().trim());
        params.put("logintype", logtype);
        // An empty password is sent because this login uses the SMS code.
        params.put("password", "");
        params.put("code", etyanzheng.getText().toString().trim());
        params.put("vst", ConstUtil.PLATFORM_ANDROID);
        params.put("ver", ConstUtil.VERSION);
        params.put("model",model);
        params.put("sys_ver",sysver);
        RequestFacotry.getRequest().sendRequest(this, f, params, this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // The tag is the function name passed to sendRequest, so each case below matches one
        // request method.
        String fun = tag.toString();
        // Processing stops when ParseJosnUtil.parseJson returns false for the reply.
        if(!ParseJosnUtil.parseJson(response, true,this)){
            return;
        }
        switch (fun) {
            case "getCommonUrl":
                commentUrlBean = new Gson().fromJson(response, CommentUrlBean.class);
                if (commentUrlBean.getStatusCode() == ResultCode.NET_OK) {
                    String htmlurl = commentUrlBean.getData().getTheurl();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", htmlurl);
                    // The page opens with the URL under "url" and an empty title.
                    bundle.putString("titlename","");
                    intent.putExtras(bundle);
                    intent.setClass(LoginTelActivity.this,ShouYeLunBoActivity.class);
                    startActivity(intent);
                }
                break;
            case "getCodeInfo":
                mtelloginbean=new Gson().fromJson(response,TelLoginBean.class);
                // Each known status shows its own toast; other statuses show nothing.
                switch (mtelloginbean.getData().getStatus()){
                    case ResultCode.TELYANZHENGSUEECSS:
                        ToastUtil.show(this,"验证码已经发送到您的手机，请注意查收");
                        break;
                    case ResultCode.TELYANZHENGISNOEX:
                        ToastUtil.show(this,"手机号不存在");
                        break;
                    case ResultCode.TELYANZHENGISBANG:
                        ToastUtil.show(this,"手机号已被帮等");
                        break;
                    case ResultCode.TELYANZHENGWAITING:
                        ToastUtil.show(this,"获取频繁请稍后重试");
                        break;
                }
                break;
            case "login":
                mloginBean=new Gson().fromJson(response,LoginBean.class);
                // Needs a NET_OK status and non-null data. For resultcode 1 the login data is
                // saved first; a blank link_mobile then sends the raw response to the binding
                // screen with code_type "3", and either way this screen finishes.
                if(mloginBean.getStatusCode()==ResultCode.NET_OK){
                    LoginBean.DataBean b=mloginBean.getData();
                    if(b!=null){
                        // Resultcodes 2 and 3 only show a toast and leave the screen open for
                        // another try.
                        if(b.getResultcode()==1){
                            systemConfig.setLoginDate(mloginBean);
                            if(StringUtils.isBlank(mloginBean.getData().getLink_mobile())){
                                ToastUtil.show(this,"请绑定手机号");
                                Intent intent=new Intent(this,SettingBangdingActivity.class);
                                Bundle b1=new Bundle();
                                b1.putString("code_type","3");
                                b1.putString("datearrey",response);
                                intent.putExtras(b1);
                                startActivity(intent);
                                finish();
                            }else {
                                ToastUtil.show(this,"登录成功");
                                finish();
                            }
                        }else if(b.getResultcode()==2){
                            ToastUtil.show(this,"登录失败，帐户名或密码错误");
                        }else if(b.getResultcode()==3){
                            ToastUtil.show(this,"验证码错误或过期");
                        }
                    }
                }
                break;
            //第三方登录
            case "thirdPartLogin":
                // Unlike the phone login, setLoginDate runs here only when link_mobile is present.
                // With a blank link_mobile the binding screen is started for result with request
                // code 5, and this activity then finishes.
                mloginBean=new Gson().fromJson(response,LoginBean.class);
                if(mloginBean.getStatusCode()==ResultCode.NET_OK){
                    LoginBean.DataBean b=mloginBean.getData();
                    if(b!=null){
                        if(b.getResultcode()==1){
                            if(StringUtils.isBlank(mloginBean.getData().getLink_mobile())){
                                ToastUtil.show(this,"请绑定手机号");
                                Intent intent=new Intent(this,SettingBangdingActivity.class);
                                Bundle b1=new Bundle();
                                b1.putString("code_type","3");
                                b1.putString("datearrey",response);
                                intent.putExtras(b1);
                                startActivityForResult(intent,5);
                                finish();
                            }else {
                                systemConfig.setLoginDate(mloginBean);
                                ToastUtil.show(this,"登录成功");
                                finish();
                            }
                        }else if(b.getResultcode()==2){
                            ToastUtil.show(this,"登录失败，帐户名或密码错误");
                        }else if(b.getResultcode()==3){
                            ToastUtil.show(this,"验证码错误或过期");
                        }else if(b.getResultcode()==4){
                            ToastUtil.show(this,"账号异常,请重试");
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        Log.e("OnResponseFault", errorCode + "");
        // ParseJosnUtil.ShowNetStatus turns the error code into a status message for the user.
        ParseJosnUtil.ShowNetStatus(this,errorCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first show and on every return to this screen. A blank token clears the
        // stored login data through setDateNull; a stored token shows success and closes the
        // screen.
        if(StringUtils.isBlank(systemConfig.Token())){
            systemConfig.setDateNull();
        }else {
            ToastUtil.show(LoginTelActivity.this,"登录成功");
            finish();
        }
    }
}
