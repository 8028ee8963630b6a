/*
 * Base for app tests: each test starts BackendServer and resets its data, then drives activities
 * in PAUSED looper mode, where posted main-thread work runs only when a helper idles the looper;
 * waitUntil bridges that with replies that arrive on OkHttp's threads.
 */
package com.telsavo.dlcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.ty.okhttp.OkHttpUtils;
import com.telsavo.dlcm.view.home.ui.HomeActivity;
import com.telsavo.dlcm.view.home.ui.SplashActivity;
import com.telsavo.dlcm.view.login.model.LoginBean;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import stub.backend.BackendServer;

/**
 * Starts the backend stand-in (fresh seed data for every test) and drives the app's screens.
 */
@RunWith(AppRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    /**
     * Fixed port passed to BackendServer.start before every test.
     */
    protected static final int PORT = 18765;
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(PORT);
        // reset runs before each test, so no test sees data changed by an earlier one.
        backend.reset();
    }

    /** The backend's record of a seed user. */
    protected JsonObject user(String userid) {
        // Linear search of the server's users array by exact, case-sensitive userid.
        for (JsonElement u : backend.state().getAsJsonArray("users")) {
            if (userid.equals(u.getAsJsonObject().get("userid").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + userid);
    }

    /** Logs the app in as a seed user, as a successful login reply does. */
    protected void loginAs(String userid) {
        JsonObject reply = new JsonObject();
        reply.add("data", user(userid));
        // Builds {"data": user}, deserializes it into LoginBean with Gson and stores it through
        // SystemConfig; no login request is sent.
        new SystemConfig(RuntimeEnvironment.getApplication()).setLoginDate(new Gson().fromJson(reply, LoginBean.class));
    }

    /** Runs the main looper until the condition holds: replies come from OkHttp's threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles first so callbacks that OkHttp threads posted to the main looper run before
            // the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop after 15 seconds.
                fail("timed out waiting for " + what);
            }
            try {
                // Gives OkHttp's threads time to work; idling alone only runs what is already
                // queued.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until every request sent is answered and its reply handled. */
    protected static void settle() {
        Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Both must hold at once: no call still running, and nothing queued on the main looper,
        // such as a posted reply.
        waitUntil("replies", () -> d.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** GETs the URL, or POSTs the url-encoded form when given; expects 200 and returns the body. */
    protected static String fetch(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            // Setting doOutput makes HttpURLConnection send a POST; without a form it stays a GET.
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // A status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Waits for the activity to start the next one, checks its class and brings it up. */
    protected static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda hand back the intent; getNextStartedActivity removes
        // the intent it returns, so each poll sees the next start.
        waitUntil(next.getSimpleName() + " to start", () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(next.getName(), started[0].getComponent().getClassName());
        // setup() creates, starts and resumes the activity with the captured intent and makes it
        // visible.
        return Robolectric.buildActivity(next, started[0]).setup().get();
    }

    /** From the launcher, through checkVersion and getAllChannels, to the home screen. */
    protected static HomeActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeActivity home = follow(splash, HomeActivity.class);
        // Runs work that the home screen's setup posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The texts of the TextViews that are shown under the view. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that isn't VISIBLE hides its whole subtree, including children marked VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; Buttons and EditTexts count, since they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
