/*
 * Robolectric tests for the detail screens that a feed row opens. Each test starts one screen with
 * a bundle of extras and drives its buttons, its JavaScript bridge or its keys. It then checks the
 * intents the screen starts, the toasts it shows, and the JSON records the backend server holds
 * afterwards. The static helpers build the intent, read text views and started intents, and search
 * the backend's state. Because the backend updates asynchronously, most checks poll it with
 * waitUntil instead of asserting at once. Point counts are the size of a user's "scores" array, so
 * within one test each expected count builds on the shares made before it.
 */
package com.telsavo.dlcm.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.view.main.ui.AllHtmlActivity;
import com.telsavo.dlcm.view.main.ui.FangTanXiangQingActivity;
import com.telsavo.dlcm.view.main.ui.MovieHtmlActivity;
import com.telsavo.dlcm.view.main.ui.PhotoDetailActivity;
import com.telsavo.dlcm.view.main.ui.ShouYeLunBoActivity;
import com.telsavo.dlcm.view.main.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stub.backend.BackendServer;

public class DetailJobsTest extends AppTestBase {

    /** Starts the screen with the extras its openers put (String or int values). */
    static <T extends Activity> T open(Class<T> screen, Object... extras) {
        // get() returns the activity after setup() has taken it through create, start, resume and
        // visible, so its views exist and its first requests have been issued.
        return build(screen, extras).get();
    }

    /** The same, with the controller to pause and resume it. */
    static <T extends Activity> ActivityController<T> build(Class<T> screen, Object... extras) {
        // Extras are read as alternating key/value pairs: ("url", u, "issave", 1) becomes
        // putString("url", u) and putInt("issave", 1). An odd count throws
        // ArrayIndexOutOfBoundsException on extras[i + 1]. Any value that is not an Integer is
        // cast to String, so a Long or a Boolean would throw ClassCastException.
        Bundle b = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                b.putInt((String) extras[i], (Integer) extras[i + 1]);
            } else {
                b.putString((String) extras[i], (String) extras[i + 1]);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(b);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static String text(Activity a, int id) {
        // The cast assumes the id names a TextView in the screen's layout; an id missing from the
        // layout ends in a NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next screen the activity started: its class name and its extra, or "". */
    static String started(Activity a, String key) {
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // see successive starts. If nothing was started it returns null, and the test then fails
        // with a NullPointerException.
        Intent i = shadowOf(a).getNextStartedActivity();
        // The regex drops everything up to the last dot, so ".view.main.ui.PinglunListActivity"
        // becomes "PinglunListActivity". A missing extra yields "", which is why tests pass the
        // key "x", set by no screen, to compare only the class name, as in "SelfmediaActivity ".
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + (i.getExtras() == null ? "" : i.getExtras().getString(key, ""));
    }

    /** The backend's record in the list whose key has the value, or null. */
    static JsonObject find(BackendServer backend, String list, String key, String value) {
        // Walks the live array in the backend state. A record that lacks the key throws
        // NullPointerException at get(key).getAsString().
        for (JsonElement e : backend.state().getAsJsonArray(list)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static int scores(JsonObject user) {
        return user.getAsJsonArray("scores").size();
    }

    static boolean has(JsonObject user, String list, String value) {
        // JsonArray.contains compares by equals, so the string primitive "10013" does not match a
        // numeric 10013 in the array.
        return user.getAsJsonArray(list).contains(new JsonPrimitive(value));
    }

    /** Taps the share button, then QQ in the popup; the stand-in reports success. */
    static void shareToQq(Activity a) {
        a.findViewById(R.id.tv_vv_fenxiang).performClick();
        // The lookup takes the most recently shown popup, so it only works after the share tap has
        // shown its popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_qq_friend_lay).performClick();
    }

    @Test
    public void articleDetailLoggedIn() {
        // With a user logged in, the screen is expected to append "?userid=1001" to the loaded URL
        // and to show the comment bar for issave 1.
        loginAs("1001");
        String url = backend.baseUrl() + "/page/news/10013";
        WebViewActivity a = open(WebViewActivity.class, "url", url, "news_id", "10013", "titlename", "中型轿车横评", "issave", 1);
        WebView web = a.findViewById(R.id.activity_web_wv);
        assertEquals(url + "?userid=1001", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_buttonpinlun).getVisibility());
        // The count arrives from a backend reply after open returns, so it is polled. An article
        // with no comments also shows the rl_isnodate row.
        waitUntil("comment count", () -> "0".equals(text(a, R.id.shipin_message_num)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_isnodate).getVisibility());
        // The viewed id is expected at index 0 of the history array, the head of the list.
        waitUntil("view in history", () -> user("1001").getAsJsonArray("history").get(0).getAsString().equals("10013"));
        settle();

        // The same button toggles: the first tap collects and shows the toast, and the second tap
        // removes the id from "saves".
        a.findViewById(R.id.tv_vv_shoucang).performClick();
        waitUntil("collected", () -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(has(user("1001"), "saves", "10013"));
        a.findViewById(R.id.tv_vv_shoucang).performClick();
        waitUntil("uncollected", () -> !has(user("1001"), "saves", "10013"));

        shareToQq(a);
        waitUntil("points for the share", () -> scores(user("1001")) == 2);

        // Tapping the empty-comments row opens the comment list with this article's news_id.
        a.findViewById(R.id.rl_isnodate).performClick();
        assertEquals("PinglunListActivity 10013", started(a, "news_id"));
        // The page calls the bridge registered as "imagelistner" with JSON. clickHead.userid
        // selects the target: another user's id opens AuthormediaActivity with author_id, and the
        // logged-in user's own id opens SelfmediaActivity with no extra.
        WebViewActivity.JavascriptInterface page = (WebViewActivity.JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner");
        page.openImage("{clickHead:{userid:'1002'},clickAttent:{result:''}}");
        assertEquals("AuthormediaActivity 1002", started(a, "author_id"));
        page.openImage("{clickHead:{userid:'1001'},clickAttent:{result:''}}");
        assertEquals("SelfmediaActivity ", started(a, "x"));
    }

    @Test
    public void articleDetailLoggedOutAsksForLogin() {
        // No login here, so the URL is expected unchanged and the comment bar hidden when issave
        // is 0.
        String url = backend.baseUrl() + "/page/news/10003";
        WebViewActivity a = open(WebViewActivity.class, "url", url, "news_id", "10003", "titlename", "夏日保养特惠", "issave", 0);
        WebView web = a.findViewById(R.id.activity_web_wv);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, a.findViewById(R.id.ll_buttonpinlun).getVisibility());
        // While logged out, both the collect button and a bridge head click lead to
        // LoginMainActivity instead of acting.
        a.findViewById(R.id.tv_vv_shoucang).performClick();
        assertEquals("LoginMainActivity ", started(a, "x"));
        ((WebViewActivity.JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner"))
                .openImage("{clickHead:{userid:''},clickAttent:{result:0}}");
        assertEquals("LoginMainActivity ", started(a, "x"));
        // Views are counted even without a login; the expected total for 10003 is 11.
        waitUntil("view counted", () -> find(backend, "news", "news_id", "10003").get("scancount").getAsInt() == 11);
    }

    /** The same screen under three more names: page with userid, bar by flag, count, collect, share, comments. */
    @Test
    public void twinDetailScreens() {
        loginAs("1001");
        String base = backend.baseUrl() + "/page/news/";
        // MovieHtmlActivity gets no "comment" extra, yet its bar is still expected to be visible.
        // AllHtmlActivity with comment 0 hides it, as the end of the test checks.
        Activity[] screens = {
                open(AllHtmlActivity.class, "news_id", "10004", "title", "对话设计师", "news_type", "1003", "new_detial", base + "10004", "comment", 1),
                open(FangTanXiangQingActivity.class, "news_id", "10005", "title", "车展直播", "news_type", "1004", "new_detial", base + "10005", "comment", 1),
                open(MovieHtmlActivity.class, "new_detial", base + "10010", "news_id", "10010", "title", "山路驾驶实拍")};
        String[] ids = {"10004", "10005", "10010"};
        for (int i = 0; i < screens.length; i++) {
            Activity a = screens[i];
            String id = ids[i];
            assertEquals(base + id + "?userid=1001", shadowOf((WebView) a.findViewById(R.id.activity_web_wv)).getLastLoadedUrl());
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_buttonpinlun).getVisibility());
            // Both conditions are polled together because neither is set yet when open returns.
            waitUntil("comment count", () -> View.VISIBLE == a.findViewById(R.id.rl_isnodate).getVisibility()
                    && "0".equals(text(a, R.id.shipin_message_num)));
            a.findViewById(R.id.tv_vv_shoucang).performClick();
            waitUntil("collected " + id, () -> has(user("1001"), "saves", id));
            shareToQq(a);
            // i changes in the loop, so the lambda needs a final copy. The shares move the count
            // through 2, 3 and 4: the first screen waits for 2 and each later one for one more.
            int n = i + 2;
            waitUntil("points for the share", () -> scores(user("1001")) == n);
            a.findViewById(R.id.rl_isnodate).performClick();
            // The assertion message names the screen class, so a failure shows which of the three
            // screens broke.
            assertEquals(a.getClass().getSimpleName(), "PinglunListActivity " + id, started(a, "news_id"));
        }
        waitUntil("views in history", () -> has(user("1001"), "history", "10004") && has(user("1001"), "history", "10005") && has(user("1001"), "history", "10010"));
        // The same class with comment 0 is the case that hides the bar.
        Activity hidden = open(AllHtmlActivity.class, "news_id", "10003", "title", "广告", "news_type", "1002", "new_detial", base + "10003", "comment", 0);
        assertEquals(View.GONE, hidden.findViewById(R.id.ll_buttonpinlun).getVisibility());
    }

    @Test
    public void onlyBackClosesTheDetailScreens() {
        String page = backend.baseUrl() + "/page/news/10004";
        Activity[] screens = {open(AllHtmlActivity.class, "new_detial", page, "news_id", "10004"),
                open(FangTanXiangQingActivity.class, "new_detial", page, "news_id", "10004"),
                open(MovieHtmlActivity.class, "new_detial", page, "news_id", "10004"), open(WebViewActivity.class, "url", page, "news_id", "10004")};
        for (Activity a : screens) {
            // onKeyDown is called directly, without key dispatch. A volume key must leave every
            // screen open, and only back may finish it.
            a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            assertFalse(a.getClass().getSimpleName(), a.isFinishing());
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void photoSet() throws Exception {
        loginAs("1001");
        // The title shows the 1-based position over the total, so "1 / 3" means the first of three
        // pictures has loaded.
        PhotoDetailActivity a = open(PhotoDetailActivity.class, "news_id", "10008");
        waitUntil("pictures", () -> "1 / 3".equals(text(a, R.id.title_title)));
        assertEquals("一九六零年代的跑车", text(a, R.id.rm_tupian_jieshao));
        waitUntil("comment count", () -> "1".equals(text(a, R.id.shipin_message_num)));
        ViewPager pager = a.findViewById(R.id.pager);
        // Paging is asserted without waiting: setCurrentItem updates the title and the caption at
        // once.
        pager.setCurrentItem(1);
        assertEquals("2 / 3", text(a, R.id.title_title));
        assertEquals("经典的圆形大灯", text(a, R.id.rm_tupian_jieshao));

        // findViewById on the pager returns the first matching child. Two taps toggle the caption
        // between GONE and VISIBLE.
        View picture = pager.findViewById(R.id.photo_pinc_img);
        picture.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.rm_tupian_jieshao).getVisibility());
        picture.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rm_tupian_jieshao).getVisibility());

        a.findViewById(R.id.iv_xiazai).performClick();
        waitUntil("download", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存在"));
        // The toast text is the fixed prefix followed by the file path; cutting the prefix off
        // leaves the path. The bytes must match photo10008b.png, the picture on the current page.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存在".length()));
        assertTrue(Arrays.equals(backend.file("photo10008b.png"), Files.readAllBytes(saved.toPath())));
        // && runs mkdir only once delete has succeeded, leaving a directory at the path the next
        // save writes to.
        assertTrue(saved.delete() && saved.mkdir()); // the file can't be written now: the save fails
        a.findViewById(R.id.iv_xiazai).performClick();
        waitUntil("failed download", () -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));

        // The title's right image opens the share popup; its share_wx_friend_lay entry is tapped.
        a.findViewById(R.id.title_right_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_wx_friend_lay).performClick();
        waitUntil("points for the share", () -> scores(user("1001")) == 2);
    }

    /** A photo set that is gone: no pictures, and the download button does nothing. */
    @Test
    public void downloadWithoutPicturesDoesNothing() {
        // 99999 matches no photo set. The test passes as long as the tap does not throw.
        PhotoDetailActivity a = open(PhotoDetailActivity.class, "news_id", "99999");
        settle();
        a.findViewById(R.id.iv_xiazai).performClick(); // no picture to index
    }

    @Test
    public void plainWebPageClosesOnFindSucceed() {
        String url = backend.baseUrl() + "/page/common/2";
        // The titlename extra becomes the title, and this screen never shows the comment bar.
        ShouYeLunBoActivity a = open(ShouYeLunBoActivity.class, "url", url, "titlename", "找回密码");
        WebView web = a.findViewById(R.id.activity_web_wv);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("找回密码", text(a, R.id.title_title));
        assertEquals(View.GONE, a.findViewById(R.id.ll_buttonpinlun).getVisibility());
        ((ShouYeLunBoActivity.JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner"))
                .openImage("{findSucceed:1,news_type:'',clickHead:{userid:''},clickAttent:{result:''}}");
        // A bridge message with findSucceed 1 shows a toast and finishes the screen.
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }
}
