/*
 * Calls the WeiXinLogin model method while HTTPS is routed to a dead proxy. It checks that the
 * listener gets the weixin_login tag with false and that the nonetwork string is toasted.
 */
package com.telsavo.dlcm.view.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.view.login.model.LoginModelFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class WeiXinLoginTest extends AppTestBase {
    @Test
    public void weChatOutOfReachTellsTheListenerLoginFailed() {
        // Offline as in the test's network namespace, wherever it runs: the WeChat host is only
        // reachable through a proxy that is not there.
        System.setProperty("https.proxyHost", "127.0.0.1");
        // Port 9 on the loopback address is expected to have no listener, so HTTPS connections
        // fail quickly instead of timing out.
        System.setProperty("https.proxyPort", "9");
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            HashMap<String, Object> params = new HashMap<>();
            params.put("code", "wx-code");
            // A one-element array lets the lambda record the result, since a captured local must
            // be effectively final.
            String[] login = new String[1];
            LoginModelFactory.getLoginModelImp().WeiXinLogin(activity, params, (tag, ok) -> login[0] = tag + " " + ok);
            // The listener is not called before WeiXinLogin returns, so the test polls until it
            // has a value.
            waitUntil("login result", () -> login[0] != null);
            assertEquals("weixin_login false", login[0]);
            assertEquals(activity.getString(R.string.nonetwork), ShadowToast.getTextOfLatestToast());
        } finally {
            // System properties are JVM-wide; clearing them in finally keeps later tests from
            // inheriting the dead proxy.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }
}
