/*
 * Tests SelfmediaActivity on user 1001's own posts. open waits for the rows to load. list and rows
 * unwrap the XListView's header adapter to reach the post rows. state and menu build one row with
 * getView to read its review label or open its settings dialog. The tests cover review labels,
 * opening a passed post, confirmed deletion reflected in the backend and the post count, reuse of
 * a recycled row, a reply arriving after the screen is destroyed, and shares recorded as user
 * scores.
 */
package com.telsavo.dlcm.view.selfmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.XListView;
import com.telsavo.dlcm.view.main.ui.WebViewActivity;
import com.telsavo.dlcm.view.selfmedia.ui.SelfmediaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SelfmediaTest extends AppTestBase {

    /** My media as the settings page (SettingFragment, rl_myZmt) opens it: no extras. Rows: 10018 in review, 10017 refused, 10006 passed. */
    private SelfmediaActivity open() {
        loginAs("1001");
        SelfmediaActivity a = Robolectric.buildActivity(SelfmediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelfmediaActivity.class)).setup().get();
        // The list view is checked for null before its rows, so the wait holds until both the list
        // and at least one row exist.
        waitUntil("own posts", () -> a.findViewById(R.id.dy_cuslistview) != null && rows(a).getCount() > 0);
        return a;
    }

    private static XListView list(SelfmediaActivity a) {
        return a.findViewById(R.id.dy_cuslistview);
    }

    private static ListAdapter rows(SelfmediaActivity a) {
        // The XListView wraps its adapter for its header views. The wrapped adapter counts only
        // posts, which is why item-click positions run one ahead of row indexes.
        return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
    }

    private static String state(SelfmediaActivity a, int row) {
        return ((TextView) rows(a).getView(row, null, list(a)).findViewById(R.id.zmt_state_text)).getText().toString();
    }

    private static AlertDialog menu(SelfmediaActivity a, int row) {
        rows(a).getView(row, null, list(a)).findViewById(R.id.zmt_author_setting).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private boolean hasNews(String id) {
        for (JsonElement n : backend.state().getAsJsonArray("news")) {
            if (id.equals(n.getAsJsonObject().get("news_id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void listsOwnPostsWithReviewStateAndOpensPassedOne() {
        SelfmediaActivity a = open();
        assertEquals("小明的自媒体", ((TextView) a.findViewById(R.id.title_title)).getText().toString());
        assertEquals(3, rows(a).getCount());
        assertEquals("正在审核", state(a, 0));
        assertEquals("审核拒绝 :含有广告内容", state(a, 1));
        assertEquals("审核通过", state(a, 2));

        // With the header, position 2 is row 1, the refused post, and it opens nothing. Position 3
        // is row 2, the passed post 10006.
        list(a).performItemClick(null, 2, 2);
        assertNull(shadowOf(a).getNextStartedActivity());
        list(a).performItemClick(null, 3, 3);
        WebViewActivity detail = follow(a, WebViewActivity.class);
        assertEquals("10006", detail.getIntent().getStringExtra("news_id"));
    }

    @Test
    public void deleteAfterConfirmRemovesPostFromBackend() {
        SelfmediaActivity a = open();
        AlertDialog m = menu(a, 1);
        // The share entry is hidden for the refused post, while the passed post's menu offers it.
        assertEquals(View.GONE, m.findViewById(R.id.dialog_tv_share).getVisibility());
        m.findViewById(R.id.dialog_tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("row gone", () -> rows(a).getCount() == 2);
        assertFalse(hasNews("10017"));
        // The count label follows the deletion, dropping from 3 posts to 2.
        assertEquals("发布内容(2)", ((TextView) a.findViewById(R.id.dy_content_num)).getText().toString());
    }

    /** Two own videos, the newer without a cover: bound to the other's row, it shows none of that video. */
    @Test
    public void recycledVideoRowKeepsNothingOfTheLastVideo() {
        JsonArray news = backend.state().getAsJsonArray("news");
        for (String id : new String[]{"30009", "30010"}) {
            // deepCopy keeps the edits off the original 10009 entry, which other lookups still
            // use.
            JsonObject video = news.get(8).getAsJsonObject().deepCopy(); // 10009
            video.addProperty("news_id", id);
            video.addProperty("author_id", "1001");
            news.add(video);
        }
        // Only the last copy, 30010, loses its cover and gets a new title.
        news.get(news.size() - 1).getAsJsonObject().addProperty("videoPic", "");
        news.get(news.size() - 1).getAsJsonObject().addProperty("title", "无封面");
        SelfmediaActivity a = open();
        View row = rows(a).getView(1, null, list(a)); // 30009, then 30010 in the same row
        // Passing the row in as convertView rebinds that same view to row 0. Its video area must
        // keep no visible text from 30009.
        row = rows(a).getView(0, row, list(a));
        assertEquals("[]", visibleTexts(row.findViewById(R.id.zmt_shipin)).toString());
    }

    /** Leaving before the own posts arrive: the late reply finds no views and changes nothing. */
    @Test
    public void leavingBeforeThePostsArriveIsQuiet() {
        loginAs("1001");
        synchronized (backend) { // the backend answers only once the screen is gone
            ActivityController<SelfmediaActivity> c = Robolectric.buildActivity(SelfmediaActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SelfmediaActivity.class)).setup();
            shadowOf(Looper.getMainLooper()).idle();
            c.pause().stop().destroy();
        }
        // The test passes if the late reply lands on the destroyed screen without throwing.
        settle();
    }

    @Test
    public void sharePassedPostIsRecorded() {
        SelfmediaActivity a = open();
        // Recording a baseline means only the one new score entry counts, whatever the user
        // already had.
        int scores = user("1001").getAsJsonArray("scores").size();
        menu(a, 2).findViewById(R.id.dialog_tv_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_qq_friend_lay).performClick();
        waitUntil("share recorded", () -> user("1001").getAsJsonArray("scores").size() == scores + 1);
    }
}
