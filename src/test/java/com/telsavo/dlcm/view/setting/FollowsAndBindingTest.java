/*
 * Tests the follows/fans screen and the account-binding screen. The follows/fans tests reach each
 * tab's fragment through list and read its first row through freshly built adapter views. They
 * check both the row labels and the "follows" arrays held by the backend. The paging test fills
 * both tabs to 12 entries so each tab needs two pages, makes one request fail, and then destroys
 * the activity while replies are still pending. The binding test flips the WeChat, QQ and Weibo
 * switches and reads both the toast and the user's link_* fields.
 */
package com.telsavo.dlcm.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshListView;
import com.telsavo.dlcm.view.authormedia.ui.AuthormediaActivity;
import com.telsavo.dlcm.view.setting.ui.SetFenSiFragment;
import com.telsavo.dlcm.view.setting.ui.SetGuanFragment;
import com.telsavo.dlcm.view.setting.ui.SetGuanZhuActivity;
import com.telsavo.dlcm.view.setting.ui.SettingBangdingActivity;
import com.telsavo.dlcm.view.setting.ui.ZhangHuBDActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** Follows and fans (SetGuanZhuActivity) and account binding (ZhangHuBDActivity). */
public class FollowsAndBindingTest extends AppTestBase {

    /**
     * Scans the activity's attached fragments for one of the given class and returns the inner
     * ListView of its ml_view. A tab that has not been attached yet throws AssertionError, which
     * is why the tests idle the looper after switching tabs.
     */
    private static ListView list(SetGuanZhuActivity activity, Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.ml_view)).getRefreshableView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /**
     * Builds a brand-new view for position 0 with no convertView. Each call therefore reflects the
     * adapter's current data, and clicks go to that fresh view's listeners.
     */
    private static View row(ListView list, int id) {
        return list.getAdapter().getView(0, null, list).findViewById(id);
    }

    /**
     * Reads the first row's iv_jiaohu text. The tests see "互相关注" for a mutual follow and "加关注" for
     * a row the user does not follow.
     */
    private static String label(ListView list) {
        return ((TextView) row(list, R.id.iv_jiaohu)).getText().toString();
    }

    /**
     * Reads the backend state directly, so it shows what the server holds, not what the screen
     * displays.
     */
    private boolean follows(String who, String author) {
        JsonArray follows = user(who).getAsJsonArray("follows");
        return follows.contains(new JsonPrimitive(author));
    }

    @Test
    public void followsAreUnfollowedAfterConfirmingAndFansFollowedBack() {
        loginAs("1001"); // 1001 and 1002 follow each other
        SetGuanZhuActivity activity = Robolectric.buildActivity(SetGuanZhuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView following = list(activity, SetGuanFragment.class);
        // The follows tab shows exactly one row, for 1002.
        waitUntil("follows", () -> following.getAdapter().getCount() == 1);
        assertEquals("互相关注", label(following));
        row(following, R.id.ll_jiaohu).performClick();
        // Unfollowing needs the confirmation dialog. The positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("unfollowed", () -> "加关注".equals(label(following)));
        // The backend no longer lists 1002 in the user's follows.
        assertFalse(follows("1001", "1002"));

        // rb_lj_two switches to the fans tab. The 200 ms idle lets its fragment attach before list
        // looks for it.
        activity.findViewById(R.id.rb_lj_two).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView fans = list(activity, SetFenSiFragment.class);
        waitUntil("fans", () -> fans.getAdapter().getCount() == 1);
        assertEquals("加关注", label(fans));
        // Following a fan back takes no confirmation dialog.
        row(fans, R.id.ll_jiaohu).performClick();
        waitUntil("followed back", () -> "互相关注".equals(label(fans)));
        assertTrue(follows("1001", "1002"));
        row(fans, R.id.iv_touxiang).performClick();
        // Tapping a fan's avatar opens AuthormediaActivity with that user's id under "author_id".
        assertEquals("1002", follow(activity, AuthormediaActivity.class).getIntent().getStringExtra("author_id"));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndRepliesAfterLeavingAreDropped() {
        loginAs("1001");
        for (int i = 0; i < 11; i++) { // 1001 and these follow each other: 12 follows, 12 fans
            // Each copy of user 1003 gets a new id from 2000 to 2010 and follows 1001, and 1001
            // follows it back. Together with 1002 that makes 12 follows and 12 fans.
            JsonObject u = user("1003").deepCopy();
            u.addProperty("userid", "" + (2000 + i));
            u.getAsJsonArray("follows").add("1001");
            backend.state().getAsJsonArray("users").add(u);
            user("1001").getAsJsonArray("follows").add("" + (2000 + i));
        }
        ActivityController<SetGuanZhuActivity> controller = Robolectric.buildActivity(SetGuanZhuActivity.class).setup();
        SetGuanZhuActivity activity = controller.get();
        for (Class<? extends Fragment> tab : Arrays.asList(SetGuanFragment.class, SetFenSiFragment.class)) {
            // Selects the tab under test, rb_lj_one for follows and rb_lj_two for fans.
            activity.findViewById(tab == SetGuanFragment.class ? R.id.rb_lj_one : R.id.rb_lj_two).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            ListView list = list(activity, tab);
            // The first page holds 10 of the 12 rows.
            waitUntil("page 1", () -> list.getAdapter().getCount() == 10);
            settle();
            // Only the next getAttentionAndFan call fails. The first pull-up below is lost and the
            // second one must fetch page 2, bringing the count to 12.
            backend.failNext("getAttentionAndFan", 1);
            ((PullToRefreshListView) list.getParent()).startLoading();
            settle();
            ((PullToRefreshListView) list.getParent()).startLoading();
            waitUntil("page 2", () -> list.getAdapter().getCount() == 12);
        }
        backend.failNext("getAttentionAndFan", 1); // one reply fails, the other comes after the views are gone
        ((PullToRefreshListView) list(activity, SetGuanFragment.class).getParent()).startLoading();
        ((PullToRefreshListView) list(activity, SetFenSiFragment.class).getParent()).startLoading();
        // The activity is destroyed before settle, so the pending replies arrive after the views
        // are gone. The test passes as long as nothing throws.
        controller.pause().stop().destroy();
        settle();
    }

    @Test
    public void switchesBindAndUnbindAndAnIdBoundElsewhereIsRefused() {
        loginAs("1001"); // Weibo bound; qq-user-1 belongs to 1002
        ZhangHuBDActivity bd = Robolectric.buildActivity(ZhangHuBDActivity.class).setup().get();
        Switch weibo = bd.findViewById(R.id.activity_ko_setting_sina_switch);
        Switch weixin = bd.findViewById(R.id.activity_ko_setting_weixin_switch);
        Switch qq = bd.findViewById(R.id.activity_ko_setting_qq_switch);
        // Only the Weibo switch starts checked, matching the user's existing binding.
        assertTrue(weibo.isChecked());
        assertFalse(weixin.isChecked() || qq.isChecked());
        // The bound mobile number is shown on the screen.
        assertEquals("13800000001", ((TextView) bd.findViewById(R.id.tv_bangdingtel)).getText().toString());

        weixin.performClick();
        // Binding WeChat shows "绑定成功" and stores "weixin-user-1" in link_weixin.
        waitUntil("WeChat bound", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(weixin.isChecked());
        assertEquals("weixin-user-1", user("1001").get("link_weixin").getAsString());
        qq.performClick();
        // Because qq-user-1 belongs to 1002, the bind is refused, the switch ends unchecked and
        // link_qq stays empty.
        waitUntil("refused", () -> "该QQ账号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(qq.isChecked());
        assertEquals("", user("1001").get("link_qq").getAsString());
        // Clicking a checked switch unbinds it. The toast reads "已解除" and link_weibo becomes
        // empty.
        weibo.performClick();
        waitUntil("Weibo unbound", () -> "已解除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(weibo.isChecked());
        assertEquals("", user("1001").get("link_weibo").getAsString());

        // The mobile-number row opens SettingBangdingActivity.
        bd.findViewById(R.id.ll_shoujihao).performClick();
        follow(bd, SettingBangdingActivity.class);
    }
}
