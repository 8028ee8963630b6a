/*
 * Contract for third-party sign-in: callers pass the current activity, a parameter map and a
 * listener that receives the outcome.
 */
package com.telsavo.dlcm.view.login.model;

import android.app.Activity;

import java.util.HashMap;

public interface ILoginModel {

    /**
     * qq第三方登录
     */
    void QQLogin(Activity activity, HashMap<String, Object> params, LoginModelListener listener);

    /**
     * 微信第三方登录
     */
    void WeiXinLogin(Activity activity, HashMap<String, Object> params, LoginModelListener listener);
}
