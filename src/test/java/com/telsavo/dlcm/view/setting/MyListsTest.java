/*
 * Tests three list screens that share the xl_lishi pull-to-refresh list and the
 * FollowBean.DataBean row type: inquiries, browsing history and favourites. The inquiry test
 * follows the tab row to a WebView, then fetches the served URL itself to check the page and the
 * form's validation. The history and favourites tests rewrite the user's "history" and "saves"
 * arrays first, so they control which rows appear and in what order. The favourites test also
 * checks paging, a reload on resume, and the row menu's uncollect and share actions.
 */
package com.telsavo.dlcm.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshListView;
import com.telsavo.dlcm.view.authormedia.ui.AuthormediaActivity;
import com.telsavo.dlcm.view.home.ui.HomeActivity;
import com.telsavo.dlcm.view.main.modle.FollowBean;
import com.telsavo.dlcm.view.main.ui.MovieAcitivity;
import com.telsavo.dlcm.view.main.ui.PhotoDetailActivity;
import com.telsavo.dlcm.view.setting.ui.LLHostoryActivity;
import com.telsavo.dlcm.view.setting.ui.ShouCangActivity;
import com.telsavo.dlcm.view.setting.ui.XunJiaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URLEncoder;


/** Inquiries (XunJiaActivity), history (LLHostoryActivity) and favourites (ShouCangActivity). */
public class MyListsTest extends AppTestBase {

    /**
     * All three screens use the id xl_lishi for their list, so one helper serves them all.
     */
    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.xl_lishi)).getRefreshableView();
    }

    /**
     * Reads the data item behind row i, not its view.
     */
    private static FollowBean.DataBean row(Activity activity, int i) {
        return (FollowBean.DataBean) list(activity).getAdapter().getItem(i);
    }

    private static void clickRow(Activity activity, int i) {
        ListView list = list(activity);
        // Passes a fresh view, the position and an id equal to i, so the list's item click
        // listener runs as it would for a tap.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    @Test
    public void inquiriesFromTheMeTabLoadTheServedPageWhoseFormAddsAnInquiry() throws Exception {
        loginAs("1001");
        HomeActivity home = MeTabTest.meTab();
        home.findViewById(R.id.rl_price).performClick();
        XunJiaActivity xunjia = follow(home, XunJiaActivity.class);
        // The WebView's last loaded URL is the xunjia_url string resource.
        String url = shadowOf((WebView) xunjia.findViewById(R.id.activity_web_wv)).getLastLoadedUrl();
        assertEquals(xunjia.getString(R.string.xunjia_url), url);
        String page = fetch(url, null);
        // The page includes its header and footer and lists the seeded inquiry as item 1.
        assertTrue(page.contains("class=\"header\"") && page.contains("class=\"footer\"") && page.contains("1. 紧凑型SUV 1.5T 豪华版"));

        // A mobile number of "123" is rejected, and the returned page mentions the 11-digit rule.
        assertTrue(fetch(url, "model=" + URLEncoder.encode("中型轿车 2.0T 旗舰版", "UTF-8") + "&name=abc&mobile=123").contains("11 位手机号"));
        page = fetch(url, "model=" + URLEncoder.encode("中型轿车 2.0T 旗舰版", "UTF-8") + "&name=abc&mobile=13900000009");
        // A valid form adds the inquiry as item 2, with a price, a store, and the given name and
        // mobile.
        assertTrue(page.contains("2. 中型轿车 2.0T 旗舰版</b><p>22.58万 · 北京海淀店 · abc 13900000009"));
        // Two inquiries now exist, the seeded one and the new one. The rejected form added
        // nothing.
        assertEquals(2, backend.state().getAsJsonArray("inquiries").size());
    }

    @Test
    public void historyListsWhatWasBrowsedAndOpensByType() {
        loginAs("1001");
        JsonArray browsed = user("1001").getAsJsonArray("history"); // as changBrowser records: newest first
        // 10009 replaces the first entry. After the three additions the list holds 10009, 10008,
        // 10001 and 90100, which gives 4 rows in that order.
        browsed.set(0, new JsonPrimitive("10009"));
        browsed.add("10008");
        browsed.add("10001");
        JsonObject noCover = backend.state().getAsJsonArray("news").get(8).getAsJsonObject().deepCopy(); // video 10009
        noCover.addProperty("news_id", "90100");
        // An empty videoPic is what makes 90100 a video without a cover.
        noCover.addProperty("videoPic", "");
        backend.state().getAsJsonArray("news").add(noCover);
        browsed.add("90100");
        LLHostoryActivity history = Robolectric.buildActivity(LLHostoryActivity.class).setup().get();
        waitUntil("4 rows", () -> list(history).getAdapter().getCount() == 4);
        assertEquals("10009", row(history, 0).getNews_id());
        assertEquals("10001", row(history, 2).getNews_id());

        // The row's type decides the screen: the video opens MovieAcitivity and 10008 opens
        // PhotoDetailActivity, each with its news_id.
        clickRow(history, 0);
        assertEquals("10009", follow(history, MovieAcitivity.class).getIntent().getStringExtra("news_id"));
        clickRow(history, 1);
        assertEquals("10008", follow(history, PhotoDetailActivity.class).getIntent().getStringExtra("news_id"));
        ListView list = list(history);
        // Recycled for the video without a cover, the row keeps nothing of 10009's player.
        View video = list.getAdapter().getView(0, null, list);
        // For 10009 the video block shows its title and its 03:00 duration.
        assertEquals("[三分钟看懂混动系统, 03:00]", visibleTexts(video.findViewById(R.id.follow_shipin)).toString());
        // The view of row 0 is passed as convertView for row 3. An empty list of visible texts
        // shows that none of 10009's player text survives reuse.
        assertEquals("[]", visibleTexts(list.getAdapter().getView(3, video, list).findViewById(R.id.follow_shipin)).toString());
        // The avatar area opens the author's page for 1002.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_touxiangimg).performClick();
        assertEquals("1002", follow(history, AuthormediaActivity.class).getIntent().getStringExtra("author_id"));
    }

    @Test
    public void favouritesResumeDoesNotRepeatRowsAndTheMenuUncollectsAndShares() {
        loginAs("1001");
        JsonArray news = backend.state().getAsJsonArray("news");
        JsonArray saves = user("1001").getAsJsonArray("saves"); // as saveNews records: newest first
        saves.set(0, new JsonPrimitive("10009"));
        // Nineteen copies of the first news item, saved after 10009, make 20 saves, which the
        // screen serves as 18 and then 2.
        for (int i = 0; i < 19; i++) {
            JsonObject copy = news.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("news_id", "" + (90000 + i));
            news.add(copy);
            saves.add("" + (90000 + i));
        }
        ActivityController<ShouCangActivity> controller = Robolectric.buildActivity(ShouCangActivity.class).setup();
        ShouCangActivity shoucang = controller.get();
        waitUntil("page 1", () -> list(shoucang).getAdapter().getCount() == 18);
        // 10009, the newest save, comes first.
        assertEquals("10009", row(shoucang, 0).getNews_id());
        // Lets page 1 finish before the pull-up, so the pull-up starts its own request.
        settle();
        PullToRefreshListView pull = shoucang.findViewById(R.id.xl_lishi);
        backend.failNext("getMyScanOrSave", 1); // a failed pull-up leaves page 2 to ask for again
        pull.startLoading();
        settle();
        // The second pull-up fetches the 2 remaining rows, bringing the count to 20.
        pull.startLoading();
        waitUntil("page 2", () -> list(shoucang).getAdapter().getCount() == 20);
        // Pausing and resuming reloads from page 1. The count returns to 18, not 38, so old rows
        // are replaced rather than kept.
        controller.pause().resume();
        waitUntil("reloaded", () -> list(shoucang).getAdapter().getCount() == 18);
        ListView list = list(shoucang);
        // follow_author_setting opens the row menu.
        list.getAdapter().getView(0, null, list).findViewById(R.id.follow_author_setting).performClick();
        waitUntil("menu", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Uncollecting 10009 removes its row, leaving 17, and drops it from the backend's "saves".
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_tv_collection).performClick();
        waitUntil("row removed", () -> list.getAdapter().getCount() == 17);
        assertFalse(user("1001").getAsJsonArray("saves").contains(new JsonPrimitive("10009")));

        // Counts the score records before sharing, so a single added record can be detected.
        int points = user("1001").getAsJsonArray("scores").size();
        list.getAdapter().getView(0, null, list).findViewById(R.id.follow_author_setting).performClick();
        waitUntil("menu again", () -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_tv_share).performClick();
        // The share choice opens a popup window. Tapping share_wx_friend_lay shares to WeChat
        // friends.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_wx_friend_lay).performClick();
        // A completed share adds exactly one score record.
        waitUntil("points for the share", () -> user("1001").getAsJsonArray("scores").size() == points + 1);
    }
}
