/*
 * Runs a bare test screen for the login API. One button requests a verification code for the typed
 * mobile, another toggles between password and code login, and the login button sends the request
 * in the current mode. Replies and failures are shown only as toasts of the tag plus the raw
 * response or the error code.
 */
package com.telsavo.dlcm.view.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.utils.DigestMD5;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements IOnResponseListener, View.OnClickListener {
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.text)
    EditText text;

    @BindView(R.id.yanzhengma)
    Button yanzhengma;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.et_possword)
    EditText etPossword;
    @BindView(R.id.qiehuan)
    Button qiehuan;

    /**
     * 1 means password login and 2 means code login. qiehuan flips between them and bt_login reads
     * the value.
     */
    int logtype = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_home);
        ButterKnife.bind(this);
        text.setText("13000000000");
        yanzhengma.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        qiehuan.setOnClickListener(this);
    }

    /**
     * code_type is fixed at "2" and userid is left empty, and the reply arrives tagged
     * "getCodeInfo".
     */
    private void getCodeinfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", "");
        params.put("mobile", text.getText().toString());
        params.put("code_type", "2");
        RequestFacotry.getRequest().sendRequest(this, "getCodeInfo", params, this);
    }

    /**
     * The caller fills exactly one of password and code. The platform, version and device fields
     * are fixed values rather than being read from the device.
     */
    private void Login(String logintype, String password, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", text.getText().toString());
        params.put("logintype", logintype);
        params.put("password", password);
        params.put("code", code);
        params.put("vst", "1");
        params.put("ver", "0.0.1");
        params.put("model", "");
        params.put("sys_ver", "");
        params.put("code_typ", "");
        RequestFacotry.getRequest().sendRequest(this, "login", params, this);
    }
    @Override
    public void OnResponsSuccess(Object tag, String response) {
        String fun = tag.toString();
        // Only replies that pass parseJson are shown, and the toast is the tag followed by the raw
        // JSON.
        if (ParseJosnUtil.parseJson(response, true, this)) {
            switch (fun) {
                case "getCodeInfo":
                    ToastUtil.show(this, fun + response.toString());
                    break;
                case "login":
                    ToastUtil.show(this,fun+response.toString());
                    break;
            }
        }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // Failures show the tag text joined directly to the numeric error code.
        ToastUtil.show(this, tag.toString() + errorCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.yanzhengma:
                getCodeinfo();
                break;
            case R.id.bt_login:
                // In mode 1 the field text is MD5-hashed and sent as the password with an empty
                // code. In mode 2 the same field goes unhashed as the code with an empty password.
                if(logtype==1) {
                    Login("" + logtype,DigestMD5.md5(etPossword.getText().toString() ), "");
                }else{
                    Login(""+logtype,"",etPossword.getText().toString());
                }
                break;
            case R.id.qiehuan:
                // The button label names the mode just switched to, so its text and logtype always
                // change together.
                if(logtype==1){
                    logtype =2;
                    qiehuan.setText("当前验证码登录");
                }else{
                    logtype = 1;
                    qiehuan.setText("当前密码登录");
                }
                break;
        }
    }
}
