/*
 * Checks the comment list and comment writing screens against the stubbed backend: paging with a
 * failed page, liking and unliking, opening the author, deleting own comments, two deletes in
 * flight, a rejected list reply, logged-out prompts, and writing from an article. Shared helpers
 * come statically from DetailJobsTest. list holds the ListView of the list screen opened last and
 * every lookup helper reads it, so it must be set before item or row are used. Backend state is
 * read back through find to prove each action reached it.
 */
package com.telsavo.dlcm.view.main;

import static com.telsavo.dlcm.view.main.DetailJobsTest.build;
import static com.telsavo.dlcm.view.main.DetailJobsTest.find;
import static com.telsavo.dlcm.view.main.DetailJobsTest.open;
import static com.telsavo.dlcm.view.main.DetailJobsTest.scores;
import static com.telsavo.dlcm.view.main.DetailJobsTest.started;
import static com.telsavo.dlcm.view.main.DetailJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshListView;
import com.telsavo.dlcm.view.main.modle.CommentBean;
import com.telsavo.dlcm.view.main.ui.PinglunActivity;
import com.telsavo.dlcm.view.main.ui.PinglunListActivity;
import com.telsavo.dlcm.view.main.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stub.backend.BackendServer;

public class CommentJobsTest extends AppTestBase {
    /**
     * Set by openList, or directly in the last test; item and row search it by cmt_id.
     */
    private ListView list;

    /** n more comments by 1003 on the item, as if written before. */
    static void addComments(BackendServer backend, String newsId, int n) {
        for (int i = 0; i < n; i++) {
            JsonObject c = new JsonObject();
            // Added ids start at 41000, apart from the comments 30001 and 30002 that item 10001
            // already has in the tests below.
            c.addProperty("cmt_id", "" + (41000 + i));
            c.addProperty("news_id", newsId);
            c.addProperty("cmt_userid", "1003");
            c.addProperty("cmt_content", "评论" + i);
            c.addProperty("cmt_time", "2024-06-02 10:00");
            c.add("likes", new JsonArray());
            backend.state().getAsJsonArray("comments").add(c);
        }
    }

    private PinglunListActivity openList(String newsId) {
        PinglunListActivity a = open(PinglunListActivity.class, "news_id", newsId);
        // Idling 200 ms of looper time lets the screen set up its pull-to-refresh view before the
        // inner ListView is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        list = ((PullToRefreshListView) a.findViewById(R.id.lv_pll)).getRefreshableView();
        return a;
    }

    /**
     * Returns the list's item with that cmt_id, or null. Every item must be a CommentlistBean or
     * the cast throws.
     */
    private CommentBean.DataBean.CommentlistBean item(String cmtId) {
        for (int i = 0; i < list.getCount(); i++) {
            CommentBean.DataBean.CommentlistBean c = (CommentBean.DataBean.CommentlistBean) list.getItemAtPosition(i);
            if (c.getCmt_id().equals(cmtId)) {
                return c;
            }
        }
        return null;
    }

    /** The row of the comment as the list draws it now. */
    private View row(String cmtId, int id) {
        // Finds the position by identity with the current item, then asks the adapter for a fresh
        // row with no convertView. The returned view reflects the item's state now; it is not on
        // screen, but clicks on it reach the adapter's handlers.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == item(cmtId)) {
                return list.getAdapter().getView(i, null, list).findViewById(id);
            }
        }
        throw new AssertionError("no comment " + cmtId);
    }

    /**
     * null means the comment is gone from the backend; an empty array means it exists with no
     * likes.
     */
    private JsonArray likes(String cmtId) {
        JsonObject c = find(backend, "comments", "cmt_id", cmtId);
        return c == null ? null : c.getAsJsonArray("likes");
    }

    @Test
    public void commentListPagesLikeDeleteAndAvatar() {
        addComments(backend, "10001", 9);
        loginAs("1001");
        PinglunListActivity a = openList("10001");
        // The 2 existing comments plus 9 added make 11. The first page shows 10, leaving one for
        // page 2.
        waitUntil("page 1", () -> list.getCount() == 10);
        settle();
        backend.failNext("getCommentList", 1); // the failed pull-up's page comes with the next one
        ((PullToRefreshListView) a.findViewById(R.id.lv_pll)).startLoading();
        settle();
        ((PullToRefreshListView) a.findViewById(R.id.lv_pll)).startLoading();
        waitUntil("page 2", () -> list.getCount() == 11);

        row("30002", R.id.ll_dianzan).performClick();
        // Liking sets the item's count and state to 1 and records 1001 in the backend likes; the
        // second click empties both.
        waitUntil("liked", () -> "1".equals(item("30002").getLikecount()) && item("30002").getLikestate() == 1);
        assertEquals("[\"1001\"]", likes("30002").toString());
        row("30002", R.id.ll_dianzan).performClick();
        waitUntil("unliked", () -> "0".equals(item("30002").getLikecount()));
        assertEquals(0, likes("30002").size());

        row("30002", R.id.pinglunren_img).performClick();
        // The avatar opens AuthormediaActivity with author_id 1003, the writer of 30002.
        assertEquals("AuthormediaActivity 1003", started(a, "author_id"));

        // The delete control shows only on the logged-in user's own comment: it is hidden on
        // 30002, and 30001 is deleted by confirming the dialog's positive button. The list then
        // drops back to 10 and the backend entry is gone.
        assertEquals(View.GONE, row("30002", R.id.tv_delet).getVisibility());
        row("30001", R.id.tv_delet).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("deleted", () -> list.getCount() == 10 && item("30001") == null);
        assertEquals(null, likes("30001"));
    }

    /** Both deletes sent before either reply: each reply removes its own comment. */
    @Test
    public void twoQuickDeletesRemoveTheirOwnComments() {
        addComments(backend, "10001", 2);
        // Both added comments are given to 1001 so each can be deleted; with the two existing ones
        // the list holds 4.
        find(backend, "comments", "cmt_id", "41000").addProperty("cmt_userid", "1001");
        find(backend, "comments", "cmt_id", "41001").addProperty("cmt_userid", "1001");
        loginAs("1001");
        openList("10001");
        waitUntil("comments", () -> list.getCount() == 4);
        // Both rows are taken before any delete, so both requests go out before either reply. Each
        // reply must remove only its own comment, leaving the 2 existing ones.
        View first = row("41001", R.id.tv_delet), second = row("41000", R.id.tv_delet);
        for (View delete : new View[]{first, second}) {
            delete.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        waitUntil("both deleted", () -> likes("41000") == null && likes("41001") == null);
        settle();
        assertEquals(2, list.getCount());
        assertEquals(null, item("41000"));
    }

    /** A reply the app rejects (the item is gone) still ends the pull-down. */
    @Test
    public void rejectedListReplyStopsTheRefresh() {
        PinglunListActivity a = openList("99999");
        settle();
        // The first child is read as the refresh header. Height 0 means the pull-down was closed
        // even though the reply for item 99999 was rejected.
        assertEquals(0, ((PullToRefreshListView) a.findViewById(R.id.lv_pll)).getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void loggedOutLikeAndCommentAskForLogin() {
        PinglunListActivity a = openList("10001");
        waitUntil("comments", () -> list.getCount() == 2);
        // Logged out, even 30001's delete is hidden, and liking starts LoginMainActivity. That
        // Intent has no x extra, so started returns the name followed by a blank.
        assertEquals(View.GONE, row("30001", R.id.tv_delet).getVisibility());
        row("30002", R.id.ll_dianzan).performClick();
        assertEquals("LoginMainActivity ", started(a, "x"));

        PinglunActivity write = open(PinglunActivity.class, "news_id", "10001");
        ((EditText) write.findViewById(R.id.activity_addre_et_xiangxi)).setText("你好");
        write.findViewById(R.id.title_right).performClick();
        // Posting a comment while logged out also starts login and leaves the write screen open.
        assertEquals("LoginMainActivity ", started(write, "x"));
        assertFalse(write.isFinishing());
    }

    /** From an article: write a comment; back there the count grows and the list holds it. */
    @Test
    public void writeCommentFromAnArticle() {
        loginAs("1001");
        ActivityController<WebViewActivity> screen = build(WebViewActivity.class, "url", backend.baseUrl() + "/page/news/10013",
                "news_id", "10013", "titlename", "中型轿车横评", "issave", 1);
        WebViewActivity a = screen.get();
        // The article's comment count starts at 0 for item 10013.
        waitUntil("count", () -> "0".equals(text(a, R.id.shipin_message_num)));
        a.findViewById(R.id.et_shipinnewmessage).performClick();
        PinglunActivity write = follow(a, PinglunActivity.class);
        ((EditText) write.findViewById(R.id.activity_addre_et_xiangxi)).setText("写得很好");
        write.findViewById(R.id.title_right).performClick();
        waitUntil("posted", write::isFinishing);
        // After posting, scores for user 1001 must be 2.
        assertEquals(2, scores(user("1001")));

        // Pausing and resuming the controller makes the article refresh its count, which must now
        // be 1.
        screen.pause().resume();
        waitUntil("count", () -> "1".equals(text(a, R.id.shipin_message_num)));
        a.findViewById(R.id.rl_exdate).performClick();
        PinglunListActivity l = follow(a, PinglunListActivity.class);
        // The list screen here was followed, not opened with openList, so the same idle and
        // ListView lookup are repeated before the new comment is searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        list = ((PullToRefreshListView) l.findViewById(R.id.lv_pll)).getRefreshableView();
        waitUntil("in the list", () -> list.getCount() == 1);
        assertEquals("写得很好", ((CommentBean.DataBean.CommentlistBean) list.getItemAtPosition(0)).getCmt_content());
    }
}
