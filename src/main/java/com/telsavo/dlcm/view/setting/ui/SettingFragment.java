/*
 * Shows the account tab, with a logged-in panel (avatar and nickname) or a login panel, plus menu
 * rows that open other screens. init wires every bound view to onClick. For most rows, onClick
 * opens the login screen when CommonUtils.isNotLoggedIn reports no login and the row's own page
 * otherwise. Third-party login starts in platformLogin; authListener then stores the platform data
 * and calls toLogin, whose network reply arrives in OnResponsSuccess or OnResponseFault. Views are
 * bound in onCreateView, filled in onViewCreated and onResume, and set to null in onDestroyView,
 * so every view field is null outside that span.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseFragment;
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
import com.telsavo.dlcm.view.login.ui.LoginMainActivity;
import com.telsavo.dlcm.view.login.ui.LoginTelActivity;
import com.telsavo.dlcm.view.login.ui.LoginZhangHuActivity;
import com.telsavo.dlcm.view.selfmedia.ui.SelfmediaActivity;
import com.telsavo.dlcm.utils.ImageManager;
import com.telsavo.dlcm.widget.wave.DoubleWaveView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.ProgressUtil;
import net.zalnemex.uploadquene.upload.view.UploadActivity;

import org.apache.commons.lang.StringUtils;

/**
 * Serves as the click listener for every bound control and as the response listener for the single
 * network request it sends, so both callbacks dispatch on an id: a view id in onClick and a
 * request tag in OnResponsSuccess.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener, IOnResponseListener {
    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind
     * on it exactly once per created view.
     */
    Unbinder unbinder;
    @BindView(R.id.dwv_wo)
    DoubleWaveView dwvWo;
    @BindView(R.id.setting_touxiang_img)
    ImageView settingTouxiangImg;
    @BindView(R.id.setting_user_name)
    TextView settingUserName;
    @BindView(R.id.rl_me)
    RelativeLayout rlMe;
    @BindView(R.id.tv_ea)
    TextView tvEa;
    @BindView(R.id.rl_guanzhu)
    RelativeLayout rlGuanzhu;
    @BindView(R.id.tv_ek)
    TextView tvEk;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.rl_shoucang)
    RelativeLayout rlShoucang;
    @BindView(R.id.rl_hostory)
    RelativeLayout rlHostory;
    @BindView(R.id.rl_jifen)
    RelativeLayout rlJifen;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.rl_fankui)
    RelativeLayout rlFankui;
    @BindView(R.id.rl_shezhi)
    RelativeLayout rlShezhi;
    @BindView(R.id.rl_denglusuccess)
    RelativeLayout rlDenglusuccess;
    @BindView(R.id.iv_thisdengl)
    ImageView ivThisdengl;
    @BindView(R.id.iv_tellogin)
    ImageView ivTellogin;
    @BindView(R.id.iv_wxlogin)
    ImageView ivWxlogin;
    @BindView(R.id.iv_qqlogin)
    ImageView ivQqlogin;
    @BindView(R.id.ll_dengluselect)
    LinearLayout llDengluselect;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.denglufalse)
    LinearLayout denglufalse;
    @BindView(R.id.iv_weibologin)
    ImageView ivWeibologin;
    @BindView(R.id.rl_fajianxiang)
    RelativeLayout rlFajianxiang;
    @BindView(R.id.tv_myZmt)
    TextView tvMyZmt;
    @BindView(R.id.rl_myZmt)
    RelativeLayout rlMyZmt;

    /**
     * Both objects are created in init; system is the stored-session source that onResume,
     * toLogin, authListener and OnResponsSuccess all read or write, so none of them may run before
     * onViewCreated.
     */
    ImageManager imageManager;
    SystemConfig system;
    /**
     * These stay empty strings until init copies android.os.Build.MODEL and VERSION.RELEASE into
     * them; toLogin sends them as "model" and "sys_ver".
     */
    String model = "";// 手机型号
    String sysver = "";// Android系统版本号

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind then fills every @BindView field through SettingFragment_ViewBinding,
        // which throws if any listed id is missing from this layout.
        View view = inflater.inflate(R.layout.fragement_setting, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so the view fields used in init are already set, and before
        // onResume, which reads system.
        init(view);
    }

    private void init(View view) {
        system = new SystemConfig(getActivity());
        sysver = android.os.Build.VERSION.RELEASE;// Android系统版本号
        model = android.os.Build.MODEL;
        imageManager = new ImageManager(getActivity());
        // Starts in the logged-out layout; onResume switches panels once the stored token is
        // checked.
        rlDenglusuccess.setVisibility(View.GONE);
        denglufalse.setVisibility(View.VISIBLE);
        // All clickable views share this one listener and onClick dispatches on the view id, so a
        // new row needs both a setOnClickListener call here and a case in onClick.
        rlMe.setOnClickListener(this);
        rlPrice.setOnClickListener(this);
        rlShoucang.setOnClickListener(this);
        rlHostory.setOnClickListener(this);
        rlJifen.setOnClickListener(this);
        rlFankui.setOnClickListener(this);
        rlShezhi.setOnClickListener(this);
        rlGuanzhu.setOnClickListener(this);
        ivThisdengl.setOnClickListener(this);
        ivTellogin.setOnClickListener(this);
        ivWxlogin.setOnClickListener(this);
        ivQqlogin.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        ivWeibologin.setOnClickListener(this);
        settingTouxiangImg.setOnClickListener(this);
        rlFajianxiang.setOnClickListener(this);
        rlMyZmt.setOnClickListener(this);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null. A second call on the same Unbinder throws
        // IllegalStateException, which is why it must be paired one-to-one with onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Both the login check and the login-screen intent are computed on every click, even for
        // entries that ignore them; each guarded case reuses this same startinttent.
        boolean notLoggedIn = CommonUtils.isNotLoggedIn(getActivity());
        Intent startinttent = new Intent(getActivity(), LoginMainActivity.class);

        switch (view.getId()) {
            case R.id.setting_touxiang_img:  //头像
                // When isNotLoggedIn returns true the login screen opens; the target page opens only
                // when it returns false. The other guarded entries follow the same pattern.
                if (notLoggedIn)
                    startActivity(startinttent);
                else {
                    Intent intent8 = new Intent(getActivity(), ZiLiaoActivity.class);
                    startActivity(intent8);
                }
                break;
            case R.id.rl_myZmt:
                if (notLoggedIn)
                    startActivity(startinttent);
                else {
                    Intent intent1 = new Intent(getActivity(), SelfmediaActivity.class);
                    startActivity(intent1);
                }
                break;
            // The login-method entries open their screens directly, with no isNotLoggedIn check.
            case R.id.iv_thisdengl:
                Intent i = new Intent(getActivity(), LoginZhangHuActivity.class);
                startActivity(i);
                break;
            case R.id.iv_tellogin: //手机号
                Intent i1 = new Intent(getActivity(), LoginTelActivity.class);
                startActivity(i1);
                break;
            case R.id.iv_wxlogin: //微信登陆

                platformLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.iv_qqlogin: //QQ登陆
                platformLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.iv_weibologin: //sina微博登陆
                // Weibo login starts only when CommonUtils.isInstalled reports this package;
                // otherwise a one-button dialog with an empty click handler tells the user to
                // install the client, and no progress is shown.
                String sinapage = "com.sina.weibo";
                boolean binstall = CommonUtils.isInstalled(getContext(), sinapage);
                if (binstall)
                    platformLogin(SHARE_MEDIA.SINA);
                else {
                    String[] buts = {"知道了"};
                    Dialog dialog = DialogUtils.setDialog(getActivity(),
                            0, "微博客户端未安装，请先安装应用", buts, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    dialog.show();
                }
                break;
            case R.id.rl_guanzhu:  //我的关注
                if (notLoggedIn)
                    startActivity(startinttent);
                else {
                    Intent intentg = new Intent(getActivity(), SetGuanZhuActivity.class);
                    startActivity(intentg);
                }
                break;
            case R.id.rl_price:
                if (notLoggedIn)
                    startActivity(startinttent);
                else {
                    Intent intent2 = new Intent(getActivity(), XunJiaActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.rl_shoucang:
                if (notLoggedIn)
                    startActivity(startinttent);
                else {
                    Intent intent3 = new Intent(getActivity(), ShouCangActivity.class);
                    startActivity(intent3);
                }
                break;
            case R.id.rl_hostory:
                if (notLoggedIn)
                    startActivity(startinttent);
                else {
                    Intent intent4 = new Intent(getActivity(), LLHostoryActivity.class);
                    startActivity(intent4);
                }
                break;
            case R.id.rl_jifen:
                if (notLoggedIn)
                    startActivity(startinttent);
                else {
                    Intent intent5 = new Intent(getActivity(), JiFenActivity.class);
                    startActivity(intent5);
                }
                break;
            // Feedback and the upload queue also skip the isNotLoggedIn check.
            case R.id.rl_fankui:
                Intent intent6 = new Intent(getActivity(), FanKuiActivity.class);
                startActivity(intent6);
                break;
            case R.id.rl_fajianxiang:
                Intent intent7 = new Intent(getActivity(), UploadActivity.class);
                startActivity(intent7);
                break;
            case R.id.rl_shezhi:
                if (notLoggedIn)
                    startActivity(startinttent);
                else {
                    Intent intent8 = new Intent(getActivity(), SheZhiActivity.class);
                    startActivity(intent8);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state here depends on a non-blank stored token, not on CommonUtils.isNotLoggedIn as in
        // onClick. Avatar and nickname are reloaded on every resume.
        if (StringUtils.isNotBlank(system.Token())) {
            rlDenglusuccess.setVisibility(View.VISIBLE);
            denglufalse.setVisibility(View.GONE);
            imageManager.loadCircleImage1(system.Userimg(), settingTouxiangImg);
            settingUserName.setText(system.NickName());
        } else {
            rlDenglusuccess.setVisibility(View.GONE);
            denglufalse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every outcome except onStart hides the progress shown in platformLogin. A new terminal outcome
     * must do the same, or the progress stays up.
     */
    UMAuthListener authListener = new UMAuthListener() {

        // Left empty, so the progress from platformLogin stays up until one of the three outcomes
        // below hides it.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Hides the progress first, then keeps the raw map, serializes it with Gson and stores
            // it per platform before toLogin runs; toLogin reads its parameters from SystemConfig
            // getters. For example, a map with key "name" and value "x" is stored as {"name":"x"}.
            ProgressUtil.hide();
            otherLoginData = data;
            String jsonstring = new Gson().toJson(data);
            Log.e("platform", platform + jsonstring.toString());
            system.setThirdLoginDate(platform, jsonstring);
            toLogin();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            ProgressUtil.hide();
            // If the throwable has no message, string concatenation yields "null", so the toast
            // then reads the prefix followed by null.
            Toast.makeText(getActivity(), "授权失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {
            ProgressUtil.hide();
        }
    };

    Map<String, String> otherLoginData;

    /**
     * The progress dialog must go up before getPlatformInfo, because every terminal callback in
     * authListener hides it. onClick passes WEIXIN, QQ, or SINA (after the install check).
     */
    private void platformLogin(SHARE_MEDIA palat) {
        ProgressUtil.show(getContext(), "正在连接,请稍等...");
        UMShareAPI.get(getContext()).getPlatformInfo(getActivity(), palat, authListener);
    }

    LoginBean mloginBean;

    /**
     * Sends ten parameters; "thirdPartLogin" is both the request name and the tag that
     * OnResponsSuccess switches on, so the two strings must stay equal.
     */
    private void toLogin() {
        Map<String, Object> params = new HashMap<>();
        params.put("threeplatform", system.getThreeplatform());
        params.put("nickname", system.NickName());
        params.put("thirdPartCode", system.getThirdPartCode());
        params.put("user_img", system.Userimg());
        params.put("sex", system.Sex());
        params.put("location", system.Location());
        params.put("vst", ConstUtil.PLATFORM_ANDROID);// 平台标识,
        params.put("ver", ConstUtil.VERSION);// 版本号
        params.put("model", model);// 设备名称(如华为,OPPO等)
        params.put("sys_ver", sysver);// 设备系统版本号
        RequestFacotry.getRequest().sendRequest(getContext(), "thirdPartLogin", params, this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        Log.e("thirdPartLogin", "thirdPartLogin" + response);
        // The tag passed by toLogin comes back here; its string form selects the case in the
        // switch below.
        String fun = tag.toString();
        // The body is parsed into LoginBean only when ParseJosnUtil.parseJson returns true;
        // otherwise nothing further happens in this method.
        if (ParseJosnUtil.parseJson(response, true, getActivity())) {
            switch (fun) {
                case "thirdPartLogin":
                    mloginBean = new Gson().fromJson(response, LoginBean.class);
                    // Only a NET_OK status goes on; any other status ends here without a message
                    // from this method.
                    if (mloginBean.getStatusCode() == ResultCode.NET_OK) {
                        LoginBean.DataBean b = mloginBean.getData();
                        // After onDestroyView the views are unbound and the fragment has left its
                        // activity: a login is still saved (the next onResume shows it), and
                        // nothing is shown or opened.
                        if (b != null && rlDenglusuccess == null) {
                            // Only a complete login (resultcode 1 with a bound mobile) is saved in
                            // this branch; an unbound account is dropped because the binding
                            // screen cannot be opened.
                            if (b.getResultcode() == 1 && StringUtils.isNotBlank(b.getLink_mobile())) {
                                system.setLoginDate(mloginBean);
                            }
                            break;
                        }
                        if (b != null) {
                            if (b.getResultcode() == 1) {
                                // With resultcode 1 and a blank link_mobile, login is not saved.
                                // Instead, the binding screen opens with code_type "3" and the
                                // whole raw response under "datearrey", so that screen can finish
                                // the login itself.
                                if (StringUtils.isBlank(mloginBean.getData().getLink_mobile())) {//未绑定
                                    ToastUtil.show(getActivity(), "请绑定手机号");
                                    Intent intent = new Intent(getActivity(), SettingBangdingActivity.class);
                                    Bundle b1 = new Bundle();
                                    b1.putString("code_type", "3");
                                    b1.putString("datearrey", response);
                                    intent.putExtras(b1);
                                    startActivity(intent);
                                } else {
                                    // The session is saved first, then onResume is called directly
                                    // so the panels switch and the avatar and nickname load at
                                    // once, instead of waiting for the next lifecycle resume.
                                    system.setLoginDate(mloginBean);
                                    ToastUtil.show(getActivity(), "登录成功");
                                    onResume();
                                }
                                break;
                            }
                            // Result codes 2, 3 and 4 each show a toast; any other code, or a null
                            // data block, shows nothing. For example, code 3 shows the
                            // expired-code message and leaves the login panel visible.
                            if (b.getResultcode() == 2)
                                ToastUtil.show(getActivity(), "登录失败，帐户名或密码错误");
                            else if (b.getResultcode() == 3)
                                ToastUtil.show(getActivity(), "验证码错误或过期");
                            else if (b.getResultcode() == 4)
                                ToastUtil.show(getActivity(), "账号异常,请重试");
                        }
                        break;

                    }

            }
        }
    }


    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        Log.e("OnResponseFault", errorCode + "");
        // By the time this runs the auth progress is already hidden in authListener, so only
        // ParseJosnUtil reports the error code to the user.
        ParseJosnUtil.ShowNetStatus(getContext(), errorCode);
    }
}
