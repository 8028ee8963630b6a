/*
 * Runs the login screens end to end against the stubbed backend. It checks both the toasts shown
 * and what the app stores in SystemConfig: user id, token, linked accounts and phone. Helpers open
 * a screen, type into EditTexts, click and wait for the next toast or for the screen to finish,
 * find a backend user by field, and follow a link to the ShouYeLunBoActivity page to read its url.
 * SMS codes are never hard-coded; each test reads the latest code issued for a number with
 * backend.lastCode. Tests that expect a rejection end by checking that the stored token is still
 * empty.
 */
package com.telsavo.dlcm.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.view.login.ui.LoginMainActivity;
import com.telsavo.dlcm.view.login.ui.LoginTelActivity;
import com.telsavo.dlcm.view.login.ui.LoginZhangHuActivity;
import com.telsavo.dlcm.view.login.ui.MainActivity;
import com.telsavo.dlcm.view.main.ui.ShouYeLunBoActivity;
import com.telsavo.dlcm.view.setting.ui.SettingBangdingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J8-J11, J24: the login chooser, phone, account and developer login, binding a phone. */
public class LoginTest extends AppTestBase {
    /**
     * Reads the app's stored login values through the application context, so each flow's result
     * can be checked after the screens close.
     */
    private final SystemConfig config = new SystemConfig(RuntimeEnvironment.getApplication());

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits for the next toast. */
    private static String toastAfter(Activity a, int id) {
        // The count is taken before the click, so only a toast shown after it ends the wait.
        // Without it, a toast with the same text as an earlier one would pass at once.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        waitUntil("a toast", () -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits until the screen finishes, which is how these screens end a completed login or bind.
     */
    private static void clickUntilFinished(Activity a, int id) {
        a.findViewById(id).performClick();
        waitUntil("screen to close", a::isFinishing);
    }

    /**
     * Linear search of backend users by a string field, returning null when none matches. Every
     * user must have the key, since a missing one makes get(key) null and getAsString throw.
     */
    private JsonObject userWith(String key, String value) {
        for (JsonElement u : backend.state().getAsJsonArray("users")) {
            if (value.equals(u.getAsJsonObject().get(key).getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Clicks the link, follows the started ShouYeLunBoActivity and returns the url its
     * activity_web_wv WebView loaded last.
     */
    private String pageOf(Activity from, int link) {
        from.findViewById(link).performClick();
        ShouYeLunBoActivity page = follow(from, ShouYeLunBoActivity.class);
        return shadowOf((WebView) page.findViewById(R.id.activity_web_wv)).getLastLoadedUrl();
    }

    // ---------- J8 the login chooser ----------

    @Test
    public void qqSignInWithKnownIdLogsThatUserIn() {
        LoginMainActivity chooser = open(LoginMainActivity.class);
        // The qq button signs in with an id the stub already knows, so user 1002 is logged in and
        // its token stored.
        clickUntilFinished(chooser, R.id.rl_qqdenglu);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1002", config.UserId());
        assertEquals("token-1002", config.Token());
    }

    @Test
    public void weixinSignInWithNewIdMakesAccountAndAsksForPhone() {
        LoginMainActivity chooser = open(LoginMainActivity.class);
        chooser.findViewById(R.id.rl_weixindenglu).performClick();
        SettingBangdingActivity bind = follow(chooser, SettingBangdingActivity.class);
        // The weixin sign-in created a backend user linked to weixin-user-1 with an empty
        // link_mobile. The app already holds that user's token while the bind screen asks for a
        // phone.
        JsonObject made = userWith("link_weixin", "weixin-user-1");
        assertEquals("weixin-user", made.get("nickname").getAsString());
        assertEquals("", made.get("link_mobile").getAsString());
        assertEquals(made.get("token").getAsString(), config.Token());
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.title_title)).getText().toString());
    }

    @Test
    public void weiboNeedsItsAppOtherwiseADialog() {
        LoginMainActivity chooser = open(LoginMainActivity.class);
        chooser.findViewById(R.id.rl_weibo).performClick();
        // Without the com.sina.weibo package the button only shows a dialog, and no backend user
        // is made.
        assertEquals("微博客户端未安装，请先安装应用", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(userWith("link_weibo", "sina-user-1"));

        // Installing a PackageInfo with that package name into the shadow package manager is
        // enough for the second click to reach the bind screen and create the sina user.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(chooser.getPackageManager()).installPackage(weibo);
        chooser.findViewById(R.id.rl_weibo).performClick();
        follow(chooser, SettingBangdingActivity.class);
        assertEquals("sina-user", userWith("link_weibo", "sina-user-1").get("nickname").getAsString());
    }

    @Test
    public void chooserWhenLoggedInSaysSoAndCloses() {
        // When the user is already logged in, the chooser finishes during setup and still toasts
        // success with the stored token kept.
        loginAs("1001");
        LoginMainActivity chooser = open(LoginMainActivity.class);
        assertTrue(chooser.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("token-1001", config.Token());
    }

    // ---------- J9 phone login ----------

    @Test
    public void phoneLoginWithSmsCode() {
        LoginMainActivity chooser = open(LoginMainActivity.class);
        chooser.findViewById(R.id.rl_shoujihaodenglu).performClick();
        LoginTelActivity tel = follow(chooser, LoginTelActivity.class);
        type(tel, R.id.ettel, "13800000003");
        assertEquals("验证码已经发送到您的手机，请注意查收", toastAfter(tel, R.id.tvyanzheng));
        TextView button = tel.findViewById(R.id.tvyanzheng);
        // Sending starts a countdown on the same button, so its text ends with the resend suffix.
        assertTrue(button.getText().toString(), button.getText().toString().endsWith("秒后可重新发送"));
        type(tel, R.id.etyanzheng, backend.lastCode("13800000003"));
        ((CheckBox) tel.findViewById(R.id.cb_denglu)).setChecked(true);
        clickUntilFinished(tel, R.id.btdenglu);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("token-1003", config.Token());
    }

    @Test
    public void phoneLoginRejectsBadNumberUnknownPhoneRepeatAndUntickedAgreement() {
        LoginTelActivity tel = open(LoginTelActivity.class);
        // Each failure is seen through its toast: a five-digit number fails the format check, and
        // an unregistered number is refused with no code issued.
        type(tel, R.id.ettel, "12345");
        assertEquals("请输入正确的手机号", toastAfter(tel, R.id.tvyanzheng));
        type(tel, R.id.ettel, "13912345678");
        assertEquals("手机号不存在", toastAfter(tel, R.id.tvyanzheng));
        assertNull(backend.lastCode("13912345678"));

        // A code is sent for 13800000001 and typed in, but the unticked agreement stops the login.
        type(tel, R.id.ettel, "13800000001");
        toastAfter(tel, R.id.tvyanzheng);
        type(tel, R.id.etyanzheng, backend.lastCode("13800000001"));
        assertEquals("请阅读并同意用户协议和隐私政策", toastAfter(tel, R.id.btdenglu));
        // A fresh screen asking again for the same number gets the too-frequent reply, so the
        // limit outlives the screen instance.
        LoginTelActivity again = open(LoginTelActivity.class);
        type(again, R.id.ettel, "13800000001");
        assertEquals("获取频繁请稍后重试", toastAfter(again, R.id.tvyanzheng));
        // None of these attempts stored a token.
        assertEquals("", config.Token());
    }

    @Test
    public void phoneLoginAgreementLinkOpensCommonUrlPage() {
        LoginTelActivity tel = open(LoginTelActivity.class);
        // The agreement link opens common page 1.
        assertEquals(backend.baseUrl() + "/page/common/1", pageOf(tel, R.id.tv_yinsixieyi));
    }

    // ---------- J10 account login ----------

    @Test
    public void accountLoginWithPassword() {
        LoginMainActivity chooser = open(LoginMainActivity.class);
        chooser.findViewById(R.id.rl_zhanghudenglu).performClick();
        LoginZhangHuActivity account = follow(chooser, LoginZhangHuActivity.class);
        type(account, R.id.et_zhanghu, "13800000001");
        type(account, R.id.et_poss, "123456");
        ((CheckBox) account.findViewById(R.id.cb_denglu)).setChecked(true);
        clickUntilFinished(account, R.id.btlogin);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", config.UserId());
        assertEquals("token-1001", config.Token());
    }

    @Test
    public void accountLoginRejectsBlanksUntickedAgreementAndWrongPassword() {
        LoginZhangHuActivity account = open(LoginZhangHuActivity.class);
        // The checks run in order: empty user name, empty password, unticked agreement, then the
        // wrong password 654321. Each click stops at the first failing check, so the test fills in
        // one thing at a time and the screen stays open.
        assertEquals("用户名不能为空", toastAfter(account, R.id.btlogin));
        type(account, R.id.et_zhanghu, "13800000001");
        assertEquals("密码不能为空", toastAfter(account, R.id.btlogin));
        type(account, R.id.et_poss, "654321");
        assertEquals("请阅读并同意用户协议和隐私政策", toastAfter(account, R.id.btlogin));
        ((CheckBox) account.findViewById(R.id.cb_denglu)).setChecked(true);
        assertEquals("用户名或密码错误", toastAfter(account, R.id.btlogin));
        assertFalse(account.isFinishing());
        assertEquals("", config.Token());
    }

    @Test
    public void accountLoginForgotAndAgreementLinksOpenTheirPages() {
        LoginZhangHuActivity account = open(LoginZhangHuActivity.class);
        // Forgot-password opens common page 2 and the agreement link opens common page 1.
        assertEquals(backend.baseUrl() + "/page/common/2", pageOf(account, R.id.tv_wangjimima));
        assertEquals(backend.baseUrl() + "/page/common/1", pageOf(account, R.id.tv_yonghuxieyiyinsi));
    }

    // ---------- J24 binding a phone after a login without one ----------

    /** Account login as test01 (no phone), which opens the bind screen. */
    private SettingBangdingActivity bindScreen() {
        LoginZhangHuActivity account = open(LoginZhangHuActivity.class);
        type(account, R.id.et_zhanghu, "test01");
        type(account, R.id.et_poss, "111111");
        ((CheckBox) account.findViewById(R.id.cb_denglu)).setChecked(true);
        // The login is followed to the bind screen instead of waiting for the account screen to
        // finish.
        account.findViewById(R.id.btlogin).performClick();
        return follow(account, SettingBangdingActivity.class);
    }

    @Test
    public void accountWithoutPhoneBindsOneAndIsLoggedInWithIt() {
        SettingBangdingActivity bind = bindScreen();
        type(bind, R.id.et_shoujihao, "13900000009");
        assertEquals("验证码已经发送到您的手机，请注意查收", toastAfter(bind, R.id.tv_fasongyanzhengam));
        type(bind, R.id.et_yanzhengma, backend.lastCode("13900000009"));
        clickUntilFinished(bind, R.id.tv_bangding);
        assertEquals("成功绑定手机号", ShadowToast.getTextOfLatestToast());
        // Binding writes the phone to backend user 1004 (test01). The app then holds that user's
        // id, token and the new phone.
        assertEquals("13900000009", user("1004").get("link_mobile").getAsString());
        assertEquals("1004", config.UserId());
        assertEquals(user("1004").get("token").getAsString(), config.Token());
        assertEquals("13900000009", config.Linkmobile());
    }

    @Test
    public void bindRejectsSomeoneElsesPhoneAndWrongCode() {
        SettingBangdingActivity bind = bindScreen();
        type(bind, R.id.et_shoujihao, "13800000002");
        // A phone already bound to another user is refused at the send step.
        assertEquals("手机号已被绑定", toastAfter(bind, R.id.tv_fasongyanzhengam));
        type(bind, R.id.et_shoujihao, "13900000009");
        toastAfter(bind, R.id.tv_fasongyanzhengam);
        // A leading 0 makes the typed code differ from the issued one, so the bind is rejected and
        // user 1004 keeps an empty phone.
        type(bind, R.id.et_yanzhengma, "0" + backend.lastCode("13900000009"));
        assertEquals("验证码错误或者过期", toastAfter(bind, R.id.tv_bangding));
        assertEquals("", user("1004").get("link_mobile").getAsString());
    }

    // ---------- J11 the developer login screen ----------

    @Test
    public void developerScreenLogsInByPasswordAndByCodeShowingReplies() {
        // With only a password typed, the developer screen logs in user 1005 and toasts the raw
        // reply, which starts with login.
        MainActivity dev = open(MainActivity.class);
        type(dev, R.id.et_possword, "123456");
        String reply = toastAfter(dev, R.id.bt_login);
        assertTrue(reply, reply.startsWith("login") && reply.contains("\"resultcode\":1") && reply.contains("\"userid\":\"1005\""));

        // The qiehuan toggle switches to code login. With no number typed, the code request goes
        // to 13000000000 and its raw reply starts with getCodeInfo; the code is then typed where
        // the password was.
        dev.findViewById(R.id.qiehuan).performClick();
        assertEquals("当前验证码登录", ((TextView) dev.findViewById(R.id.qiehuan)).getText().toString());
        reply = toastAfter(dev, R.id.yanzhengma);
        assertTrue(reply, reply.startsWith("getCodeInfo") && reply.contains("\"status\":1"));
        type(dev, R.id.et_possword, backend.lastCode("13000000000"));
        reply = toastAfter(dev, R.id.bt_login);
        assertTrue(reply, reply.contains("\"resultcode\":1") && reply.contains("\"userid\":\"1005\""));
    }

    @Test
    public void developerScreenSendsTheTypedNumber() {
        MainActivity dev = open(MainActivity.class);
        // A number typed into the text field replaces that default, so the login is for 1001 and
        // the code is issued for the typed number.
        type(dev, R.id.text, "13800000001");
        type(dev, R.id.et_possword, "123456");
        String reply = toastAfter(dev, R.id.bt_login);
        assertTrue(reply, reply.contains("\"resultcode\":1") && reply.contains("\"userid\":\"1001\""));
        toastAfter(dev, R.id.yanzhengma);
        assertNotNull(backend.lastCode("13800000001"));
    }

    @Test
    public void loginKeepsRealIdNumberAndChannelListApartFromTheQqLink() {
        // Extra fields set on backend user 1002 before loginAs must land in their own config
        // values, apart from the qq link.
        user("1002").addProperty("real_idnumber", "440301199001011234");
        user("1002").addProperty("channellist", "1,2,3");
        loginAs("1002");
        assertEquals("qq-user-1", config.Linkqq());
        assertEquals("440301199001011234", config.Realidnumber());
        assertEquals("1,2,3", config.Channellist());
    }
}
