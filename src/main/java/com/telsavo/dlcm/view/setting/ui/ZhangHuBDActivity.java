/*
 * Lets the signed-in user link and unlink SINA, WEIXIN and QQ accounts. SystemConfig holds one
 * stored value per platform, and a non-blank value means linked. setBang copies that state into
 * three flags and the three switches. Tapping a switch either sends an unlink request at once, or
 * starts UMShareAPI platform auth whose callback parses the user data and sends a link request
 * with the platform id and screen name. On a success response the matching flag is flipped, the
 * SystemConfig value is updated, and setBang syncs the switches again. Platform codes used
 * throughout are 1 SINA, 2 WEIXIN, 3 QQ.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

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
import com.telsavo.dlcm.utils.DialogUtils;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.view.login.model.QQBean;
import com.telsavo.dlcm.view.login.model.SinaBean;
import com.telsavo.dlcm.view.login.model.WeiXinBean;
import com.telsavo.dlcm.view.setting.model.BangDingBean;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.ProgressUtil;

import org.apache.commons.lang.StringUtils;

public class ZhangHuBDActivity extends BaseActivity implements View.OnClickListener, IOnResponseListener {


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
    @BindView(R.id.activity_ko_setting_sina_switch)
    Switch activityKoSettingSinaSwitch;
    @BindView(R.id.ll_sinalay)
    LinearLayout llSinalay;
    @BindView(R.id.activity_ko_setting_weixin_switch)
    Switch activityKoSettingWeixinSwitch;
    @BindView(R.id.ll_weixinlay)
    LinearLayout llWeixinlay;
    @BindView(R.id.activity_ko_setting_qq_switch)
    Switch activityKoSettingQqSwitch;
    @BindView(R.id.ll_qqlay)
    LinearLayout llQqlay;
    @BindView(R.id.ll_shoujihao)
    RelativeLayout llShoujihao;
    @BindView(R.id.tv_bangdingtel)
    TextView tvBangdingtel;


    SystemConfig systemConfig;
    Map<String, String> otherLoginData;
    SinaBean sinaBean;
    WeiXinBean weiXinBean;
    QQBean qqBean;
    BangDingBean Bean;
    /**
     * These flags mirror SystemConfig through setBang. A tap uses them to choose between unlink
     * and link, and the response handler uses them to decide which way to flip.
     */
    boolean qqbang = false;
    boolean weixinbang = false;
    boolean sinabang = false;

    /**
     * Platform code of the most recent request. The response handler reads it because the response
     * carries only the method name as tag.
     */
    int bangdingstype = 0;
    /**
     * The id and name fields hold the last auth result for each platform. On a successful link,
     * the name is what gets written to SystemConfig.
     */
    String sinaid = "";
    String sinaname = "";

    String weixinid = "";
    String weixinname = "";

    String qqid = "";
    String qqname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_zhanghu);
        ButterKnife.bind(this);
        // setDate must run before anything reads systemConfig, because setBang inside it needs the
        // config object; init only attaches listeners and the title.
        setDate();
        init();
    }

    private void setDate() {
        systemConfig = new SystemConfig(this);
        setBang();
    }

    private void setBang() {
        String link_qq = systemConfig.Linkqq();
        String link_weixin = systemConfig.Linkweixin();
        String link_weibo = systemConfig.Linkweibo();
        if (StringUtils.isNotBlank(link_qq)) {
            qqbang = true;
        } else {
            qqbang = false;
        }

        if (StringUtils.isNotBlank(link_weixin)) {
            weixinbang = true;
        } else {
            weixinbang = false;
        }
        if (StringUtils.isNotBlank(link_weibo)) {
            sinabang = true;
        } else {
            sinabang = false;
        }

        // setChecked does not fire the OnClickListeners registered in init, so syncing the
        // switches never sends a request.
        activityKoSettingQqSwitch.setChecked(qqbang);
        activityKoSettingWeixinSwitch.setChecked(weixinbang);
        activityKoSettingSinaSwitch.setChecked(sinabang);

    }


    private void init() {
        titleLayoutLeft.setOnClickListener(this);
        titleTitle.setText("账号绑定设置");
        llShoujihao.setOnClickListener(this);
        // A tap flips the switch's checked state on the spot. It goes back to the stored state
        // only the next time setBang runs, after a NET_OK response or in onResume.
        activityKoSettingSinaSwitch.setOnClickListener(this);
        activityKoSettingWeixinSwitch.setOnClickListener(this);
        activityKoSettingQqSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left:
                finish();
                break;
            case R.id.ll_shoujihao:
                Intent intent = new Intent(this, SettingBangdingActivity.class);
                startActivity(intent);
                break;
            case R.id.activity_ko_setting_weixin_switch://微信
                if (weixinbang) {
                    // Unlinking sends an empty code and name, which makes bingThreeAccount send
                    // bing_on "0".
                    bingThreeAccount(2, "", "");
                } else {
                    platformLogin(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.activity_ko_setting_sina_switch://新浪
                if (sinabang) {
                    bingThreeAccount(1, "", "");
                } else {
                    // Only SINA checks that its client package is installed before auth. If it is
                    // missing, a one-button dialog is shown whose handler does nothing, and no
                    // request is made.
                    String sinapage = "com.sina.weibo";
                    boolean sina = CommonUtils.isInstalled(this, sinapage);
                    if (sina) {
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
                }
                break;
            case R.id.activity_ko_setting_qq_switch: //QQ
                if (qqbang) {
                    bingThreeAccount(3, "", "");
                } else {
                    platformLogin(SHARE_MEDIA.QQ);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every path out of auth hides the progress shown by platformLogin. onComplete hands the user
     * data on to setDate(platform, data).
     */
    UMAuthListener authListener = new UMAuthListener() {


        @Override
        public void onStart(SHARE_MEDIA platform) {
            // The progress shown by platformLogin is already hidden here, as soon as auth starts.
            ProgressUtil.hide();
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            otherLoginData = data;
            // The map is turned into JSON here and parsed back into a platform bean in setDate, so
            // map keys become bean fields by name.
            String jsonstring = new Gson().toJson(data);
            Log.e("platform", String.valueOf(platform));
            setDate(platform, jsonstring);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ProgressUtil.hide();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ProgressUtil.hide();
        }
    };

    //弹出第三方登录页
    private void platformLogin(final SHARE_MEDIA platform) {
        // The dialog shown here is hidden again in onStart, onError or onCancel.
        ProgressUtil.show(this,"正在连接,请稍等...");
        UMShareAPI.get(this).getPlatformInfo(this, platform, authListener);
    }


    /**
     * Overload of the no-argument setDate. WEIXIN and QQ use the unionid as the third-party code,
     * while SINA uses idstr. Any other platform is ignored and no request is sent.
     */
    private void setDate(SHARE_MEDIA platform, String data) {
        switch (platform) {
            case WEIXIN:
                weiXinBean = new Gson().fromJson(data, WeiXinBean.class);
                weixinid = weiXinBean.getUnionid();
                weixinname = weiXinBean.getScreen_name();
                bingThreeAccount(2, weixinid, weixinname);
                break;
            case QQ:
                qqBean = new Gson().fromJson(data, QQBean.class);
                qqid = qqBean.getUnionid();
                qqname = qqBean.getScreen_name();
                bingThreeAccount(3, qqid, qqname);
                break;
            case SINA:
                sinaBean = new Gson().fromJson(data, SinaBean.class);
                sinaid = sinaBean.getIdstr();
                sinaname = sinaBean.getScreen_name();
                bingThreeAccount(1, sinaid, sinaname);
                break;
            default:
                break;
        }
    }

    /**
     * Sends one request for both linking and unlinking. A non-blank thirdPartCode means link
     * (bing_on "1"), and a blank one means unlink (bing_on "0"). Example: unlinking QQ sends
     * threeplatform "3", nickname "", bing_on "0", thirdPartCode "".
     */
    private void bingThreeAccount(int type,String thirdPartCode,String nickname) {
        // Stored before sending because OnResponsSuccess has no other way to tell which platform
        // the reply is for.
        bangdingstype = type;
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("threeplatform", type + "");
        params.put("nickname", nickname);
        if (StringUtils.isNotBlank(thirdPartCode)) {
            params.put("bing_on", "1");
        } else {
            params.put("bing_on", "0");
        }
        params.put("thirdPartCode", thirdPartCode);
        // OnResponsSuccess matches the tag against this same name, "bingThreeAccount".
        RequestFacotry.getRequest().sendRequest(this, "bingThreeAccount", params, this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String result) {
        ProgressUtil.hide();
        String fun = tag.toString();
        Log.e("threebangding", "result  " + result);
        // If parseJson reports the result as not legal, nothing below runs and the flags and
        // switches stay as they were.
        boolean legal = ParseJosnUtil.parseJson(result, true, this);
        if (legal) {
            switch (fun) {
                case "bingThreeAccount":
                    Bean = new Gson().fromJson(result, BangDingBean.class);
                    if (Bean.getStatusCode() == ResultCode.NET_OK) {
                        int status = Bean.getData().getStatus();
                        switch (status) {
                            // Status 1 means the request succeeded, and the flag of bangdingstype
                            // is flipped on the assumption that the request was the opposite of
                            // the current state. Example: qqbang is true, so the tap sent an
                            // unlink with type 3. The reply sets qqbang false and stores "", and
                            // setBang then reads a blank value and turns the switch off. On a
                            // link, a blank screen name would be stored, so setBang would read the
                            // platform as unlinked.
                            case 1:
                                switch (bangdingstype) {
                                    case 1:
                                        if (sinabang) {
                                            sinabang = false;
                                            systemConfig.setLinkweibo("");
                                            ToastUtil.show(this, "已解除");
                                        } else {
                                            sinabang = true;
                                            systemConfig.setLinkweibo(sinaname);
                                            ToastUtil.show(this, "绑定成功");
                                        }
                                        break;
                                    case 2:
                                        if (weixinbang) {
                                            weixinbang = false;
                                            systemConfig.setLinkweixin("");
                                            ToastUtil.show(this, "已解除");
                                        } else {
                                            weixinbang = true;
                                            systemConfig.setLinkweixin(weixinname);
                                            ToastUtil.show(this, "绑定成功");
                                        }

                                        break;
                                    case 3:
                                        if (qqbang) {
                                            qqbang = false;
                                            systemConfig.setLinkqq("");
                                            ToastUtil.show(this, "已解除");
                                        } else {
                                            qqbang = true;
                                            systemConfig.setLinkqq(qqname);
                                            ToastUtil.show(this, "绑定成功");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            // Status 2 and status 3 only show a message; no flag or stored value
                            // changes.
                            case 2://该账号已绑定
                                switch (bangdingstype) {
                                    case 1:
                                        ToastUtil.show(this, "该新浪账号已绑定其他账号");
                                        break;
                                    case 2:
                                        ToastUtil.show(this, "该微信账号已绑定其他账号");
                                        break;
                                    case 3:
                                        ToastUtil.show(this, "该QQ账号已绑定其他账号");
                                        break;
                                    default:
                                        break;
                                }

                                break;
                            case 3://绑定失败
                                ToastUtil.show(this, "绑定失败");
                                break;

                            default:
                                break;
                        }
                        // Runs for every status once statusCode is NET_OK. It puts each switch
                        // back to the stored state, which also undoes the tap's visual toggle when
                        // nothing changed.
                        setBang();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void OnResponseFault(Object tag, int code) {
        Log.e("OnResponseFault", code + "");
        // On a fault the flags stay unchanged, and the tapped switch keeps its toggled look until
        // setBang next runs.
        ParseJosnUtil.ShowNetStatus(this, code);
        ProgressUtil.hide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate too, so setBang runs twice on first start. Coming back from
        // another screen also picks up any stored values and the mobile number changed meanwhile.
        setBang();
        tvBangdingtel.setText(systemConfig.Linkmobile());
    }
}
