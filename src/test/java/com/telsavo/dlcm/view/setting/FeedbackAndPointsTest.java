/*
 * Exercises the feedback screen and the points screen against the test backend's JSON state. The
 * feedback tests fill the contact and text fields through send, tap the title-bar action, and then
 * read either the latest toast or the backend's "feedback" array. The photo test registers Media
 * under the "media" authority before the activity starts. It then writes real bytes into the file
 * named by the camera intent's EXTRA_OUTPUT and returns the camera result. The points test grows
 * the user's "scores" array to twelve entries so the list needs two pages, and checks that failed
 * pull-ups leave page 2 to be asked for again.
 */
package com.telsavo.dlcm.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshListView;
import com.telsavo.dlcm.view.main.ui.ShouYeLunBoActivity;
import com.telsavo.dlcm.view.setting.ui.FanKuiActivity;
import com.telsavo.dlcm.view.setting.ui.JiFenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** Feedback (FanKuiActivity) and points (JiFenActivity). */
public class FeedbackAndPointsTest extends AppTestBase {

    /** Robolectric has no media provider; the framework asks it to scan the camera's output file. */
    public static class Media extends ContentProvider {
        /**
         * Every method name gets the same answer: a file Uri built from the path argument, put
         * under EXTRA_STREAM. The method name and extras are ignored.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * onCreate returns true so the provider registers. The CRUD operations are inert and
         * return null or zero.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Both fields are set before the click, so each call replaces whatever contact and text an
     * earlier call left. The tap on title_right submits the form.
     */
    private static void send(FanKuiActivity fankui, String contact, String text) {
        ((EditText) fankui.findViewById(R.id.tv_thistel)).setText(contact);
        ((EditText) fankui.findViewById(R.id.et_text)).setText(text);
        fankui.findViewById(R.id.title_right).performClick();
    }

    @Test
    public void badContactOrEmptyTextIsRefused() {
        loginAs("1001");
        FanKuiActivity fankui = Robolectric.buildActivity(FanKuiActivity.class).setup().get();
        // A five-digit contact fails the mobile check, so the toast shows the check_mobile_regular
        // string and nothing is sent.
        send(fankui, "12345", "很好用");
        assertEquals(fankui.getString(R.string.check_mobile_regular), ShadowToast.getTextOfLatestToast());
        // The number is valid now, but a single space is treated as empty content and refused.
        send(fankui, "13800000001", " ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Idling the main looper for 500 ms gives any queued send time to run, so an empty
        // "feedback" array proves that neither attempt reached the backend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, backend.state().getAsJsonArray("feedback").size());
    }

    @Test
    public void feedbackWithACameraPhotoIsKept() throws Exception {
        loginAs("1001");
        SettingsTest.grantCameraAndStorage();
        // Registered before the activity is built, so the "media" authority resolves when the
        // camera result is handled.
        Robolectric.setupContentProvider(Media.class, "media");
        FanKuiActivity fankui = Robolectric.buildActivity(FanKuiActivity.class).setup().get();
        // The contact field starts filled with the logged-in user's mobile number.
        assertEquals("13800000001", ((EditText) fankui.findViewById(R.id.tv_thistel)).getText().toString());
        fankui.findViewById(R.id.iv_photo).performClick();
        // Item 0 of the photo dialog starts the camera, which is why the next activity started for
        // result is the camera intent.
        SettingsTest.chooseItem(0);
        Intent camera = shadowOf(fankui).getNextStartedActivityForResult().intent;
        File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The folder named by EXTRA_OUTPUT may not exist yet. Without mkdirs, Files.write would
        // throw.
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), backend.file("head1003.png"));
        // The result carries no data intent, so the activity has to find the photo through the
        // EXTRA_OUTPUT file written above.
        shadowOf(fankui).receiveResult(camera, Activity.RESULT_OK, null);
        // tv_photo being GONE is the visible sign that the photo was accepted.
        assertEquals(View.GONE, fankui.findViewById(R.id.tv_photo).getVisibility());

        send(fankui, "13800000001", "希望增加夜间模式");
        // The activity finishing marks that the feedback was sent successfully.
        waitUntil("feedback sent", fankui::isFinishing);
        JsonObject kept = backend.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("希望增加夜间模式", kept.get("sug_content").getAsString());
        assertEquals("13800000001", kept.get("sug_contact").getAsString());
        String img = kept.get("img").getAsString();
        // The stored img is a URL. Its last path segment names the file the backend holds, and
        // that file must be non-empty.
        assertTrue(backend.file(img.substring(img.lastIndexOf('/') + 1)).length > 0);
    }

    @Test
    public void pointsShowTotalDateAndPagedRecordsAndTheRules() {
        loginAs("1001");
        JsonArray scores = user("1001").getAsJsonArray("scores");
        // Eleven copies plus the original give 12 records of 20 points each. That is 240 in total,
        // served as a page of 10 followed by a page of 2.
        for (int i = 0; i < 11; i++) {
            scores.add(scores.get(0).deepCopy()); // 20 points each
        }
        JiFenActivity jifen = Robolectric.buildActivity(JiFenActivity.class).setup().get();
        // Lets the activity's first request go out before the test waits for its reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView total = jifen.findViewById(R.id.tv_jifen);
        waitUntil("total", () -> "240".equals(total.getText().toString()));
        // The date line shows today's date in yyyy-MM-dd form after a fixed prefix.
        assertEquals("截至日期 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                ((TextView) jifen.findViewById(R.id.tv_date)).getText().toString());
        PullToRefreshListView list = jifen.findViewById(R.id.lv_xunjia);
        // Only the first page of 10 records is shown at this point.
        assertEquals(10, list.getRefreshableView().getAdapter().getCount());
        // Lets the first load finish fully, so the next pull-up starts a fresh request.
        settle();
        // A failed pull-up, and one the server refuses, end their indicator and page 2 is asked for again.
        backend.failNext("getScoreList", 1);
        list.startLoading();
        settle();
        // With this user removed from "users", the server refuses the next request.
        JsonObject me = user("1001");
        backend.state().getAsJsonArray("users").remove(me);
        list.startLoading();
        settle();
        // The user is put back, so the third pull-up succeeds.
        backend.state().getAsJsonArray("users").add(me);
        list.startLoading();
        // 12 rows means page 2 added exactly the two remaining records, neither lost nor
        // duplicated after the two failures.
        waitUntil("page 2", () -> list.getRefreshableView().getAdapter().getCount() == 12);

        // The title-bar action opens the rules page.
        jifen.findViewById(R.id.title_right).performClick();
        ShouYeLunBoActivity rules = follow(jifen, ShouYeLunBoActivity.class);
        // The rules open in ShouYeLunBoActivity, with the page URL under "url" and the title under
        // "titlename".
        assertEquals(backend.baseUrl() + "/page/common/3", rules.getIntent().getStringExtra("url"));
        assertEquals("积分规则", rules.getIntent().getStringExtra("titlename"));
    }
}
