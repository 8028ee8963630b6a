/*
 * Lets the user bind a mobile number to the account, or change it, using an SMS verification code.
 * onCreate reads the intent extras first: code_type picks bind mode ("3") or change mode, and an
 * optional JSON login payload is parsed, with its token and user id written to SystemConfig.
 * Tapping send-code or bind checks the phone number and then sends a request keyed by a tag
 * string, "getCodeInfo" or "bindTelephoneInfo". OnResponsSuccess uses that tag to choose how the
 * reply is parsed. In bind mode, leaving by the title back button or the Back key blanks the
 * stored token and user id; a successful bind stores the number and closes the screen.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.CountDownTime;
import com.telsavo.dlcm.utils.InputRegularUtil;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.view.login.model.LoginBean;
import com.telsavo.dlcm.view.login.model.TelLoginBean;
import com.telsavo.dlcm.view.setting.model.BangDingBean;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SettingBangdingActivity extends BaseActivity implements View.OnClickListener
        ,IOnResponseListener{



    @BindView(R.id.et_shoujihao)
    EditText etShoujihao;
    @BindView(R.id.tv_fasongyanzhengam)
    TextView tvFasongyanzhengam;
    @BindView(R.id.et_yanzhengma)
    EditText etYanzhengma;
    @BindView(R.id.tv_bangding)
    TextView tvBangding;

    /**
     * Set only when the "datearrey" extra is non-blank, so it stays null otherwise; the bind-mode
     * success path passes it to setLoginDate.
     */
    LoginBean  mloginBean;
    TelLoginBean telLoginBean;
    BangDingBean bangDingBean;

    //"3" 绑定手机号，其他为更换手机号
    String codetype="";
    /**
     * Raw JSON from the "datearrey" extra; it stays "" when the extra is absent.
     */
    String intentresponse ="";

    private CountDownTime mCountDownTime;///用来显示发送验证码时候的倒计时时间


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

    /**
     * Shared storage: getDate writes the token and user id here, and both requests read userid
     * back from it.
     */
    SystemConfig systemConfig;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingshoujihao);
        ButterKnife.bind(this);
        systemConfig=new SystemConfig(this);
        // getDate must run before init, because init picks the title from codetype.
        getDate();
        init();
    }

    private void getDate() {

        Bundle bundle=getIntent().getExtras();
        // With no extras, codetype stays "" and the screen runs in change mode with no login data.
        if (getIntent().getExtras()!=null){
            codetype=bundle.getString("code_type","");
            intentresponse=bundle.getString("datearrey","");
            if (!StringUtils.isBlank(intentresponse)){
                mloginBean = new Gson().fromJson(intentresponse, LoginBean.class);
                /*******保存到缓存***********/
                systemConfig.setToken(mloginBean.getData().getToken());
                systemConfig.setUserId(mloginBean.getData().getUserid());
            }
        }
    }

    private void init() {
        //60s倒计时时间，1s回调一次
        mCountDownTime = new CountDownTime(tvFasongyanzhengam, 60 * 1000, 1 * 1000);
        titleLayoutLeft.setOnClickListener(this);
        if (codetype.equals("3")){
            titleTitle.setText("绑定手机号");
        }else {
            titleTitle.setText("更换手机号");
        }
        /***************绑定按钮监听****************/
        tvFasongyanzhengam.setOnClickListener(this);
        tvBangding.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //发送验证码
            case R.id.tv_fasongyanzhengam:
                String tel = etShoujihao.getText().toString().trim();
                // If InputRegularUtil rejects the trimmed number, no code is requested and the
                // countdown does not start.
                if (InputRegularUtil.isMathce(SettingBangdingActivity.this, tel, 1)) {
                    getCodeInfo();//发送验证码
                }
                break;
            //绑定
            case R.id.tv_bangding:
                String tel2 = etShoujihao.getText().toString().trim();
                if (InputRegularUtil.isMathce(SettingBangdingActivity.this, tel2, 1)) {
                    // Only the phone number is checked here; the verification code field is sent
                    // as it is, even when empty.
                    bindTelephoneInfo();//绑定
                }

                break;
            case R.id.title_layout_left:
                // In bind mode this blanks the token and user id that getDate stored, so backing
                // out does not leave them set.
                if (codetype.equals("3")){
                    systemConfig.setToken("");
                    systemConfig.setUserId("");
                }
                finish();
                break;
        }

    }

   private void bindTelephoneInfo() {
        Map<String, Object> request = new HashMap<>();
        request.put("userid",systemConfig.UserId());
        request.put("mobile",etShoujihao.getText().toString().trim());
        request.put("code",etYanzhengma.getText().toString().trim());
        request.put("code_type",codetype);
        // The tag "bindTelephoneInfo" must match the case string in OnResponsSuccess, or the reply
        // is ignored.
        RequestFacotry.getRequest().sendRequest(SettingBangdingActivity.this, "bindTelephoneInfo", request, this);
    }

   private void getCodeInfo() {
        /********发送验证码倒计时******************/
        mCountDownTime.start();
        Map<String, Object> request = new HashMap<>();
        request.put("userid",systemConfig.UserId());
        request.put("mobile",etShoujihao.getText().toString().trim());
        request.put("code_type",codetype);
        RequestFacotry.getRequest().sendRequest(SettingBangdingActivity.this, "getCodeInfo", request, this);
    }



    /*请求成功*/
    @Override
    public void OnResponsSuccess(Object tag, String response) {
        String fun = tag.toString();
        // A tag matching neither case leaves type at -1, which falls to the default branch and
        // does nothing.
        int type = -1;
        Log.e("bangdingshoujihao", "response" + response);
        // If parseJson returns false, nothing further happens for either request.
        if (ParseJosnUtil.parseJson(response, false, this)) {
            switch (fun) {
                case "getCodeInfo":
                    type = 0;
                    break;
                case "bindTelephoneInfo":
                    type=1;
                    break;
            }
            switch (type) {
                //获取
                case 0:
                    telLoginBean = new Gson().fromJson(response, TelLoginBean.class);
                    // A status not among these four constants shows no toast.
                    switch (telLoginBean.getData().getStatus()) {
                        case ResultCode.TELYANZHENGSUEECSS:
                            ToastUtil.show(this, "验证码已经发送到您的手机，请注意查收");
                            break;
                        case ResultCode.TELYANZHENGISNOEX:
                            ToastUtil.show(this, "手机号不存在");
                            break;
                        case ResultCode.TELYANZHENGISBANG:
                            ToastUtil.show(this, "手机号已被绑定");
                            break;
                        case ResultCode.TELYANZHENGWAITING:
                            ToastUtil.show(this, "获取频繁请稍后重试");
                            break;
                    }
                    break;
                //绑定
                case 1:
                    bangDingBean = new Gson().fromJson(response, BangDingBean.class);
                    // Status 1 means bound and status 2 means a wrong or expired code; any other
                    // status shows nothing and the screen stays open.
                    switch (bangDingBean.getData().getStatus()){
                        case 1:
                            ToastUtil.show(this, "成功绑定手机号");
                            // Only bind mode stores the login data parsed in getDate; change mode
                            // updates only the linked mobile.
                            if (codetype.equals("3")){
                                systemConfig.setLoginDate(mloginBean);
                            }
                            // The number is read from the field when the reply arrives, so an edit
                            // made while the request is in flight gets stored instead of the
                            // number that was sent.
                            systemConfig.setLinkmobile(etShoujihao.getText().toString().trim());
                            finish();
                            break;
                        case 2:
                            ToastUtil.show(this, "验证码错误或者过期");
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*失败请求*/
    @Override
    public void OnResponseFault(Object tag, int fault) {
        Log.e("OnResponseFault", "" + fault);
        // Failures are only logged and shown; the countdown already started by getCodeInfo keeps
        // running.
        ParseJosnUtil.ShowNetStatus(SettingBangdingActivity.this, fault);
    }

    /**
     * 虚拟键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Same blanking as the title back button, so both ways of leaving bind mode behave
                // alike.
                if (codetype.equals("3")){
                    systemConfig.setToken("");
                    systemConfig.setUserId("");
                }
                finish();
                break;
            default:
                break;
        }
        // finish() has already been called; super.onKeyDown still runs and its result is returned.
        return super.onKeyDown(keyCode, event);
    }
}
