/*
 * Drives the author page against the test backend. The header shows the author, the title icon
 * follows or unfollows, the news list pages, refreshes and opens rows by type, and each row's menu
 * collects and shares. open() starts the page the way the follow list does and waits for the news
 * rows, and rows() reaches past the list's header wrapper to the news adapter. The follows, saves
 * and scores of user 1001 are read back from the backend to confirm each action reached it. One
 * test checks that destroying the page before its reply arrives raises nothing.
 */
package com.telsavo.dlcm.view.authormedia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.XListView;
import com.telsavo.dlcm.view.authormedia.modle.AouthMediaBean;
import com.telsavo.dlcm.view.authormedia.ui.AuthormediaActivity;
import com.telsavo.dlcm.view.login.ui.LoginMainActivity;
import com.telsavo.dlcm.view.main.ui.MovieAcitivity;
import com.telsavo.dlcm.view.main.ui.PhotoDetailActivity;

import com.ty.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import okhttp3.Dispatcher;

public class AuthormediaTest extends AppTestBase {

    /** The author page as the follow list (SetGuanAdapter) opens it. */
    private AuthormediaActivity open(String authorId) {
        Bundle b = new Bundle();
        b.putString("author_id", authorId);
        // The author id travels in a Bundle under author_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthormediaActivity.class).putExtras(b);
        AuthormediaActivity a = Robolectric.buildActivity(AuthormediaActivity.class, intent).setup().get();
        // Tests read rows right after open(), so the list view and at least one news row must
        // exist first.
        waitUntil("author news", () -> a.findViewById(R.id.dy_cuslistview) != null && rows(a).getCount() > 0);
        return a;
    }

    private static XListView list(AuthormediaActivity a) {
        return a.findViewById(R.id.dy_cuslistview);
    }

    private static ListAdapter rows(AuthormediaActivity a) {
        // The XListView wraps its adapter for its header. The item clicks below therefore use list
        // position = adapter index + 1.
        return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
    }

    private JsonArray follows() {
        // Each call reads the current backend record, so it reflects changes made since the last
        // call.
        return user("1001").getAsJsonArray("follows");
    }

    @Test
    public void showsAuthorAndUnfollowsAfterConfirmThenFollows() {
        loginAs("1001");
        AuthormediaActivity a = open("1002");
        assertEquals("车评君的自媒体", ((TextView) a.findViewById(R.id.title_title)).getText().toString());
        assertEquals("车评君", ((TextView) a.findViewById(R.id.authormedia_user_name)).getText().toString());

        ImageView icon = a.findViewById(R.id.title_right_img);
        // At start 1001 follows 1002, as the check just below confirms, and the icon is
        // follow_huguan.
        assertEquals(R.drawable.follow_huguan, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        // Unfollowing asks first: the click only opens a confirm dialog, and follows stays
        // unchanged until the positive button is pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(follows().contains(new JsonPrimitive("1002")));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The icon switches only after the backend answers, hence the wait.
        waitUntil("unfollowed icon", () -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.follow_guanzhu);
        assertFalse(follows().contains(new JsonPrimitive("1002")));

        // Following again needs no confirmation.
        icon.performClick();
        waitUntil("mutual icon", () -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.follow_huguan);
        assertTrue(follows().contains(new JsonPrimitive("1002")));
    }

    @Test
    public void loggedOutFollowOpensLogin() {
        AuthormediaActivity a = open("1002");
        // With nobody logged in, the follow icon leads to the login screen instead of sending a
        // request.
        a.findViewById(R.id.title_right_img).performClick();
        follow(a, LoginMainActivity.class);
    }

    @Test
    public void newsPagesLoadMoreRefreshAndRowsOpenByType() {
        JsonArray news = backend.state().getAsJsonArray("news");
        for (int i = 0; i < 6; i++) {  // 1002 has 6 seed items: 12 make two pages
            JsonObject n = news.get(0).getAsJsonObject().deepCopy();
            // The copies get ids 30000 to 30005, so each is a distinct row.
            n.addProperty("news_id", "3000" + i);
            news.add(n);
        }
        AuthormediaActivity a = open("1002");
        // A page holds 10 rows: the first page shows 10 of the 12, and loading more brings in the
        // other 2.
        assertEquals(10, rows(a).getCount());
        settle();
        list(a).startLoadMore();
        waitUntil("page 2", () -> rows(a).getCount() == 12);
        // The count label shows the total of 12.
        assertEquals("发布内容(12)", ((TextView) a.findViewById(R.id.dy_content_num)).getText().toString());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        list(a).onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The drag goes 600 px down from the top and is then released, which refreshes the list
        // back to the first page of 10 rows.
        list(a).onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 600, 0));
        list(a).onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 600, 0));
        waitUntil("refreshed to page 1", () -> rows(a).getCount() == 10);

        // Index 3 opens PhotoDetailActivity and index 2 opens MovieAcitivity. They are clicked at
        // positions 4 and 3 because of the header, and each screen receives the row's news_id.
        assertEquals("车展美图", title(a, 3));
        list(a).performItemClick(null, 4, 4);
        assertEquals("10012", follow(a, PhotoDetailActivity.class).getIntent().getStringExtra("news_id"));
        assertEquals("三分钟看懂混动系统", title(a, 2));
        list(a).performItemClick(null, 3, 3);
        assertEquals("10009", follow(a, MovieAcitivity.class).getIntent().getStringExtra("news_id"));
    }

    /** A video without a cover, bound to the row that showed another video, shows none of that video. */
    @Test
    public void recycledVideoRowKeepsNothingOfTheLastVideo() {
        JsonArray news = backend.state().getAsJsonArray("news");
        JsonObject blank = news.get(8).getAsJsonObject().deepCopy(); // 10009, a video of 1002
        blank.addProperty("news_id", "30009");
        // The copy keeps the other fields of 10009 but has an empty cover and its own id and
        // title.
        blank.addProperty("videoPic", "");
        blank.addProperty("title", "无封面");
        news.add(blank);
        AuthormediaActivity a = open("1002");
        View row = null;
        // 10009 is bound first, so its view is then handed in as the recycled view for 30009, as
        // the list does when reusing rows.
        for (String id : new String[]{"10009", "30009"}) {
            for (int i = 0; i < rows(a).getCount(); i++) {
                if (id.equals(((AouthMediaBean.DataBean.NewslistBean) rows(a).getItem(i)).getNews_id())) {
                    row = rows(a).getView(i, row, list(a));
                }
            }
        }
        // The video area of the reused row must show no text at all.
        assertEquals("[]", visibleTexts(row.findViewById(R.id.mmt_shipin)).toString());
    }

    /** Leaving before the author's news arrive: the late reply finds no views and changes nothing. */
    @Test
    public void leavingBeforeTheNewsArriveIsQuiet() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthormediaActivity.class).putExtra("author_id", "1002");
        ActivityController<AuthormediaActivity> c;
        synchronized (backend) { // the backend answers only when the test lets it
            c = Robolectric.buildActivity(AuthormediaActivity.class, intent).setup();
        }
        Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        while (d.runningCallsCount() > 0) {
            Thread.sleep(20); // until the author's reply is in, not yet handled
        }
        // Still holding the lock, the reply that already arrived is handled and the page is torn
        // down before the news request can be answered.
        synchronized (backend) {
            shadowOf(getMainLooper()).idle(); // the news tab asks for its news
            c.pause().stop().destroy();
        }
        // After the lock is released, the late answer arrives. The test has no assertion: it fails
        // only if handling that answer throws.
        settle();
    }

    private static String title(AuthormediaActivity a, int row) {
        return ((AouthMediaBean.DataBean.NewslistBean) rows(a).getItem(row)).getTitle();
    }

    @Test
    public void rowMenuCollectsAndShares() {
        loginAs("1001");
        AuthormediaActivity a = open("1002");
        // Row 0 is news 10001, the item the collect check below looks for.
        View row = rows(a).getView(0, null, list(a));
        row.findViewById(R.id.mmt_author_setting).performClick();
        waitUntil("menu", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // With 1001 already following 1002, the menu hides the follow entry.
        assertEquals(View.GONE, menu.findViewById(R.id.dialog_tv_follow).getVisibility());
        menu.findViewById(R.id.dialog_tv_collection).performClick();
        // Collecting goes to the backend, and the wait ends once 10001 is in user 1001's saves.
        waitUntil("collected", () -> user("1001").getAsJsonArray("saves").contains(new JsonPrimitive("10001")));

        // The score count is taken before sharing, so the share must add exactly one.
        int scores = user("1001").getAsJsonArray("scores").size();
        row.findViewById(R.id.mmt_author_setting).performClick();
        // The dialogs are compared by identity, because the first menu stays the latest until the
        // new one appears.
        waitUntil("menu again", () -> ShadowAlertDialog.getLatestAlertDialog() != menu);
        AlertDialog menu2 = ShadowAlertDialog.getLatestAlertDialog();
        // After collecting, the menu hides the collect entry.
        assertEquals(View.GONE, menu2.findViewById(R.id.dialog_tv_collection).getVisibility());
        menu2.findViewById(R.id.dialog_tv_share).performClick();
        // Sharing opens a popup, and choosing share_wx_friend_lay in it records the score.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_wx_friend_lay).performClick();
        waitUntil("share recorded", () -> user("1001").getAsJsonArray("scores").size() == scores + 1);
        // The popup is closed once the share is recorded.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
