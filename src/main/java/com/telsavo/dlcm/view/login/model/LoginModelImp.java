/*
 * Implements WeChat sign-in as two chained HTTP calls. An authorization code from the caller is
 * exchanged for an access token and openid, which are then used to fetch the user's nickname and
 * avatar. WeiXinLogin stores the activity and listener in fields that later callbacks read, so it
 * must run before any request. Every request goes through senRequest, which tags both success and
 * failure with "weixin_login". The first response returns to this object and the second to an
 * anonymous listener. The combined user data is serialized to JSON and handed to a Handler, and
 * failures reach the listener with a false flag.
 */
package com.telsavo.dlcm.view.login.model;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ty.okhttp.OkHttpUtils;
import com.ty.okhttp.builder.PostFormBuilder;
import com.ty.okhttp.callback.StringCallback;
import com.ty.okhttp.request.RequestCall;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.utils.CommonUtils;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import okhttp3.Call;

import org.apache.commons.collections.MapUtils;

public class LoginModelImp implements  ILoginModel, IOnResponseListener {
    /**
     * Set by WeiXinLogin and read by every later callback, so both fields stay null until that
     * call.
     */
    private Activity mActivity;
    private LoginModelListener mOnLoginResponse;

    @Override
    public void QQLogin(Activity activity, HashMap<String, Object> params, LoginModelListener listener) {

    }

    @Override
    public void WeiXinLogin(Activity activity, HashMap<String, Object> params, LoginModelListener listener) {
        this.mActivity = activity;
        this.mOnLoginResponse = listener;
        // MapUtils returns null when "code" is absent, and string concatenation then writes the
        // text null into the token URL.
        String code = MapUtils.getString(params, "code");
        getWeiXinToken(code);
    }
    /**
     * 通过微信通过授权码获取Token
     */
    public void getWeiXinToken(String code) {
        // Reads mActivity, so calling this public method before WeiXinLogin throws a
        // NullPointerException.
        String appid = mActivity.getString(R.string.weixin_appid);
        String appsecret = mActivity.getString(R.string.weixin_appsecret);
        String tokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appid + "&secret=" + appsecret + "&code=" + code + "&grant_type=authorization_code";
        try {
            // Passing this routes the token response to OnResponsSuccess and a network failure to
            // OnResponseFault. The catch only sees exceptions thrown while building or starting
            // the request.
            senRequest(tokenUrl, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // senRequest always uses the "weixin_login" tag, so every token response it delivers
        // passes this check.
        if (((String) tag).equals("weixin_login")) {
            // Case-insensitive parsing lets the openid and access_token keys match whatever their
            // letter case.
            Map resMap = JsonUtils.fromJsonToCaseInsensitiveMap(response);
            String opid = MapUtils.getString(resMap, "openid");
            String token = MapUtils.getString(resMap, "access_token");
            String msgUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + opid;
            // A separate anonymous listener keeps the user-info response from re-entering this
            // method and starting yet another request.
            senRequest(msgUrl, new IOnResponseListener() {
                @Override
                public void OnResponsSuccess(Object tag, String response) {
                    Map msgresMap = JsonUtils.fromJsonToCaseInsensitiveMap(response);
                    String nickname = MapUtils.getString(msgresMap, "nickname");
                    String headimgurl =MapUtils.getString(msgresMap,"headimgurl");
                    // opid and token are captured from the enclosing call, so the message carries
                    // both the credentials and the profile fields.
                    Map params = new HashMap();
                    params.put("openid", opid);
                    params.put("access_token", token);
                    params.put("nickname", nickname);
                    params.put("headimgurl", headimgurl);
                    if (response != null) {
                        // Posting through the Handler moves the remaining work onto the Looper the
                        // Handler was created on.
                        Message msg = handler.obtainMessage();
                        msg.obj = JsonUtils.toJson(params);
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void OnResponseFault(Object tag, int errorCode) {
                    // User-info failures report the tag "thirdPartLogin", while token-exchange
                    // failures reach the listener with "weixin_login".
                    ToastUtil.show(mActivity, "WEIXIN_LOGIN" + errorCode);
                    mOnLoginResponse.onLogin("thirdPartLogin", false);
                }
            });
        }
    }
    /**
     * Created with the no-argument constructor while this object is built, so it binds to that
     * thread's Looper. The object must therefore be constructed on a thread that has a Looper,
     * such as the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // msg.obj is the JSON string built by the user-info callback, decoded back into a map
            // here.
            String para = msg.obj.toString();
            Map params = JsonUtils.fromJsonToCaseInsensitiveMap(para);
            String model = android.os.Build.MODEL; // 手机型号
            String sysver = android.os.Build.VERSION.RELEASE; // 系统版本
            CommonUtils.getMyUUID(mActivity);
            String brand = android.os.Build.BRAND; // 手机厂商
        }
    };
    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        //根据错误代码，分析网络错误信息
        ParseJosnUtil.ShowNetStatus(mActivity, errorCode);
        // tag is the "weixin_login" string set by senRequest, so the listener receives that tag
        // after a token-exchange failure.
        String strTag = (String) tag;
        mOnLoginResponse.onLogin(strTag, false);
    }

    /**
     * 网络请求
     *
     * @param route    请求路径
     * @param callback 请求回调监听
     */
    private void senRequest(String route, final IOnResponseListener callback) {
        // A form POST with no form fields; every parameter travels in the URL query string.
        PostFormBuilder builder = OkHttpUtils.post();
        // The id 100 is handed back to both callbacks, which do not read it.
        builder.id(100);
        builder.url(route);
        // 60 * 1000 gives 60,000 ms, applied alike to the connect, write and read timeouts.
        long mTimeOut = 60 * 1000;//超时
        RequestCall requestCall = builder.build();
        requestCall.connTimeOut(mTimeOut);
        requestCall.writeTimeOut(mTimeOut);
        requestCall.readTimeOut(mTimeOut);
        // Both outcomes use the fixed tag "weixin_login" whatever the route, and every failure
        // maps to ResultCode.NET_LOGINERR3 regardless of the exception.
        requestCall.execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.OnResponseFault("weixin_login", ResultCode.NET_LOGINERR3);
            }

            @Override
            public void onResponse(String response, int id) {
                callback.OnResponsSuccess("weixin_login", response);
            }
        });
    }
}
