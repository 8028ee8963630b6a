/*
 * Tests the "me" tab inside HomeActivity in the logged-in state, the logged-out state, and during
 * a third-party sign-in that is still in progress. meTab and glideModel are package-visible, and
 * the other setting tests reuse them to reach this tab and to read which URL an image view was
 * asked to load. The last test removes the tab's fragment while the sign-in reply is still
 * pending, then checks that the stored user id is set anyway.
 */
package com.telsavo.dlcm.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.view.home.ui.HomeActivity;
import com.telsavo.dlcm.view.login.ui.LoginMainActivity;
import com.telsavo.dlcm.view.setting.ui.ShouCangActivity;

import net.zalnemex.uploadquene.upload.view.UploadActivity;

import org.junit.Test;

import java.lang.reflect.Field;

/** The "me" tab (SettingFragment), the fifth bottom tab of the home screen. */
public class MeTabTest extends AppTestBase {

    /** From the launcher to the "me" tab. */
    static HomeActivity meTab() {
        // Taps home_my, then waits for rl_shezhi to exist, because the tab's views are only there
        // once its fragment has been created.
        HomeActivity home = launch();
        home.findViewById(R.id.home_my).performClick();
        waitUntil("me tab", () -> home.findViewById(R.id.rl_shezhi) != null);
        return home;
    }

    /** The URL Glide was asked to load into the image view. */
    static Object glideModel(ImageView view) throws Exception {
        // The view's tag holds the Glide request, and its private "model" field is read by
        // reflection. If the request's class has no field of that name, getDeclaredField throws
        // NoSuchFieldException.
        Object request = view.getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void loggedInShowsAvatarAndNicknameAndRowsOpenScreens() throws Exception {
        loginAs("1001");
        HomeActivity home = meTab();
        // rl_denglusuccess, the logged-in header, is visible, with the nickname shown and the
        // avatar URL taken from the backend.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_denglusuccess).getVisibility());
        assertEquals("小明", ((TextView) home.findViewById(R.id.setting_user_name)).getText().toString());
        assertEquals(user("1001").get("user_img").getAsString(), glideModel(home.findViewById(R.id.setting_touxiang_img)));
        // The favourites row opens ShouCangActivity and the outbox row opens UploadActivity.
        home.findViewById(R.id.rl_shoucang).performClick();
        follow(home, ShouCangActivity.class);
        home.findViewById(R.id.rl_fajianxiang).performClick();
        follow(home, UploadActivity.class);
    }

    @Test
    public void loggedOutShowsLoginChoicesAndGuardedRowsAskForLogin() {
        HomeActivity home = meTab();
        assertEquals(View.GONE, home.findViewById(R.id.rl_denglusuccess).getVisibility());
        // When logged out, all five login entries are on screen.
        for (int id : new int[]{R.id.iv_thisdengl, R.id.iv_tellogin, R.id.iv_wxlogin, R.id.iv_qqlogin, R.id.iv_weibologin}) {
            assertTrue(home.findViewById(id).isShown());
        }
        // rl_jifen needs a login, so tapping it opens LoginMainActivity instead of the points
        // screen.
        home.findViewById(R.id.rl_jifen).performClick();
        follow(home, LoginMainActivity.class);
        // QQ sign-in through the Umeng stand-in: qq-user-1 is bound to 1002, who is logged in in place.
        home.findViewById(R.id.iv_qqlogin).performClick();
        TextView name = home.findViewById(R.id.setting_user_name);
        // The header only counts as logged in once the name view is shown and holds 1002's
        // nickname.
        waitUntil("logged in header", () -> name.isShown() && "车评君".equals(name.getText().toString()));
    }

    @Test
    public void aSignInReplyAfterTheTabIsGoneKeepsTheLogin() {
        HomeActivity home = meTab();
        home.findViewById(R.id.iv_qqlogin).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // signed in: thirdPartLogin is on its way
        // The tabs live in the child fragment manager of "mainfragment". The "me" tab is tagged
        // "SettingFragment".
        FragmentManager tabs = home.getSupportFragmentManager().findFragmentByTag("mainfragment").getChildFragmentManager();
        Fragment me = tabs.findFragmentByTag("SettingFragment");
        // commitNow removes the fragment at once, so the reply handled during settle arrives with
        // the tab already gone.
        tabs.beginTransaction().remove(me).commitNow();
        settle();
        // The login is still stored: SystemConfig reports 1002 as the user id.
        assertEquals("1002", new SystemConfig(home).UserId());
    }
}
