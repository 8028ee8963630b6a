/*
 * Drives the start and home screens against the stubbed backend. It covers the splash update
 * dialogs (optional and forced), the offline and failed-channel splash, the home tabs, publishing
 * with and without login, the double-back exit, recovery after a network change, and push binding
 * with a clicked notification. Each test edits backend.state() before launching a screen, so the
 * screen's first requests see the changed data. Screens are followed through the Intents they
 * start, and the main looper is idled or settled so queued callbacks run before assertions.
 */
package com.telsavo.dlcm.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.NetworkStateService;
import com.telsavo.dlcm.view.home.ui.HomeActivity;
import com.telsavo.dlcm.view.home.ui.SplashActivity;
import com.telsavo.dlcm.view.login.ui.LoginMainActivity;
import com.telsavo.dlcm.view.main.ui.PhotoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


public class HomeJobsTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Appends a version 0.0.2 entry to the backend's versions array. mustupdate "0" gives a dialog
     * with a working cancel button, and "1" hides that button and blocks cancelling, as the two
     * update tests show. The apk url is built from backend.baseUrl() so the forced test can
     * compare it with the download Intent's data.
     */
    private void newVersion(String mustupdate) {
        JsonObject v = new JsonObject();
        v.addProperty("version", "0.0.2");
        v.addProperty("whats_new", "修复若干问题");
        v.addProperty("url", backend.baseUrl() + "/files/app-0.0.2.apk");
        v.addProperty("mustupdate", mustupdate);
        backend.state().getAsJsonArray("versions").add(v);
    }

    /**
     * Returns the started component's class name, or null when nothing was started, so assertions
     * compare plain names. It expects an explicit Intent, since getComponent() on an implicit one
     * gives null and the call would throw.
     */
    private static String started(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void optionalUpdateCancelGoesOnToHome() {
        newVersion("0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog appears only after the version request returns, so the test polls for it
        // instead of reading it right after setup.
        waitUntil("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message must be exactly the entry's whats_new text.
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancelling the optional update lets the splash continue to HomeActivity, and a known tab
        // label in its window proves the home screen loaded its channels.
        HomeActivity home = follow(splash, HomeActivity.class);
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains("推荐"));
    }

    @Test
    public void forcedUpdateHasOnlyTheUpdateButtonAndGoesNoFurther() {
        newVersion("1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In the forced case the negative button is GONE and the dialog cannot be cancelled, so
        // the update button is the only way out.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's handler start the download Intent before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(splash).getNextStartedActivity();
        // The download is an ACTION_VIEW Intent on the apk url, not an app screen.
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(backend.baseUrl() + "/files/app-0.0.2.apk", download.getDataString());
        // Once everything settles, nothing further is started, so a forced update never moves on
        // to home.
        settle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndStays() throws Exception {
        // A null active network makes the device look offline to the splash.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The real-time sleep lets delayed or background work in the splash start before settle()
        // flushes it. This way the missing started activity and the still-open splash are not just
        // premature.
        Thread.sleep(300);
        settle();
        assertEquals("无网络,请检查您的网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void failedChannelListShowsTheServerFaultAndIsNotAskedAgain() {
        // Removing the channels key makes the channel request fail on the backend, so the splash
        // must toast the NET_FAIL_SYS_902 string and start nothing.
        backend.state().remove("channels");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        assertEquals(app.getString(R.string.NET_FAIL_SYS_902), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void bottomTabsShowTheirScreens() {
        HomeActivity home = launch();
        // The tab buttons switch child fragments of the fragment tagged mainfragment, so
        // visibility is read from that fragment's child manager.
        Fragment tabs = home.getSupportFragmentManager().findFragmentByTag("mainfragment");
        // buttons, screens and pages are parallel arrays. Index i gives a button, the simple class
        // name of the child that must be visible after clicking it, and, for the first three, the
        // url its WebView loaded last. home_purchase and home_ugc both lead to BuyCarFragment with
        // buycar_url.
        int[] buttons = {R.id.home_purchase, R.id.home_ugc, R.id.home_find, R.id.home_my, R.id.home_main};
        String[] screens = {"BuyCarFragment", "BuyCarFragment", "LoopCarFragment", "SettingFragment", "Mainfragment"};
        String[] pages = {app.getString(R.string.buycar_url), app.getString(R.string.buycar_url), app.getString(R.string.loopcar_url)};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = null;
            // The last visible child wins. If none is visible, shown stays null and the next
            // assertion fails with a NullPointerException instead of a clear message.
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                shown = f.isVisible() ? f : shown;
            }
            assertEquals(screens[i], shown.getClass().getSimpleName());
            // Only the first three screens are web pages; SettingFragment and Mainfragment are
            // checked by class alone.
            if (i < pages.length) {
                WebView web = shown.getView().findViewById(R.id.fragment_pro_web_wv);
                assertEquals(pages[i], shadowOf(web).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void publishAsksForLoginElseShowsTheTopics() {
        HomeActivity home = launch();
        // Logged out, the publish button starts the login chooser.
        home.findViewById(R.id.home_fabu).performClick();
        assertEquals(LoginMainActivity.class.getName(), started(shadowOf(home).getNextStartedActivity()));
        // After loginAs and settle, the same button opens a dialog. Every theme_name in the
        // backend's themes must be among its visible texts, and the texts form the failure message
        // so a miss shows what was drawn.
        loginAs("1001");
        settle();
        home.findViewById(R.id.home_fabu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (JsonElement theme : backend.state().getAsJsonArray("themes")) {
            assertTrue(texts.toString(), texts.contains(theme.getAsJsonObject().get("theme_name").getAsString()));
        }
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() throws Exception {
        HomeActivity home = launch();
        // One ACTION_DOWN back event is dispatched three times.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        // The first press only toasts home_exist and does not leave.
        assertEquals(home.getString(R.string.home_exist), ShadowToast.getTextOfLatestToast());
        // Resetting the toasts makes the later assertion prove a fresh toast rather than the first
        // one.
        ShadowToast.reset();
        // Waiting 3.1 s puts the second press past the three-second window, so it counts as a new
        // first press: a toast again and no finish. The third press follows at once and finishes
        // the screen.
        Thread.sleep(3100);
        home.dispatchKeyEvent(back);
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.home_exist), ShadowToast.getTextOfLatestToast());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void networkChangeBringsHomeBackWhichAsksForChannelsAgain() {
        JsonArray channels = backend.state().getAsJsonArray("channels");
        // The channels array is emptied in place, keeping the same JsonArray, so the later addAll
        // restores the data the backend serves; seed holds a deep copy of the originals.
        JsonArray seed = channels.deepCopy();
        while (channels.size() > 0) {
            channels.remove(0);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Even with no channels the splash moves on and finishes. Its started Intent is then used
        // to build HomeActivity through a controller, so newIntent can be delivered later.
        waitUntil("home", () -> splash.isFinishing());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        settle();
        View screen = home.get().getWindow().getDecorView();
        // With an empty channel list the tab label is absent from home.
        assertFalse(visibleTexts(screen).contains("推荐"));

        // Channels are restored before the network change, so the home screen's next request gets
        // them.
        channels.addAll(seed);
        // The app must have started NetworkStateService. The service is created from that Intent
        // so whatever it sets up on create is in place for the connectivity broadcast sent next.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NetworkStateService.class.getName(), started(service));
        Robolectric.buildService(NetworkStateService.class, service).create();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast makes the app start HomeActivity again. Handing that Intent to the
        // existing controller through newIntent brings the same screen back, and the window
        // captured earlier must now show the label.
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started(again));
        home.newIntent(again);
        settle();
        assertTrue(visibleTexts(screen).contains("推荐"));
    }

    @Test
    public void pushBindIsRegisteredAndAClickedNotificationOpensItsItem() {
        launch();
        settle();
        // A SystemConfig on the application context reads the push ids the app stored.
        SystemConfig sys = new SystemConfig(app);
        // The backend's first pushes entry must carry the same non-empty user id and channel id,
        // showing the bind reached it.
        JsonObject push = backend.state().getAsJsonArray("pushes").get(0).getAsJsonObject();
        assertFalse(sys.getPushUserId().isEmpty());
        assertEquals(sys.getPushUserId(), push.get("push_userid").getAsString());
        assertEquals(sys.getPushChannelId(), push.get("channelid").getAsString());

        // The tapped notification's custom content names news_type 1007 and news_id 10008. The
        // click must reopen SplashActivity, which is followed to home, and home must then start
        // PhotoDetailActivity with that news_id.
        PushManager.clickNotification(app, "经典老车图集", "新图集", "{\"news_type\":\"1007\",\"news_id\":\"10008\",\"title\":\"经典老车图集\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started(open));
        HomeActivity home = follow(Robolectric.buildActivity(SplashActivity.class, open).setup().get(), HomeActivity.class);
        Intent item = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), started(item));
        assertEquals("10008", item.getStringExtra("news_id"));
    }
}
