/*
 * Robolectric tests of the video detail screen, run against the test backend while logged in as
 * user 1001. Most tests open MovieAcitivity for news 10009 and wait for its title before acting.
 * Clicking a related video hands over between MovieAcitivity and AnthorMovieAcitivity in both
 * directions. Follow, collect and share actions are checked on screen and in the backend's user
 * record. The comment list is paged, then reloaded after a comment is written in PinglunActivity.
 * Opening screens, reading text and checking user lists use static helpers shared from
 * DetailJobsTest.
 */
package com.telsavo.dlcm.view.main;

import static com.telsavo.dlcm.view.main.DetailJobsTest.build;
import static com.telsavo.dlcm.view.main.DetailJobsTest.has;
import static com.telsavo.dlcm.view.main.DetailJobsTest.open;
import static com.telsavo.dlcm.view.main.DetailJobsTest.scores;
import static com.telsavo.dlcm.view.main.DetailJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.view.main.modle.CommentBean;
import com.telsavo.dlcm.view.main.modle.VideoDetailBean;
import com.telsavo.dlcm.view.main.ui.AnthorMovieAcitivity;
import com.telsavo.dlcm.view.main.ui.MovieAcitivity;
import com.telsavo.dlcm.view.main.ui.PinglunActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

public class VideoJobsTest extends AppTestBase {

    @Test
    public void videoDetailAndRelatedVideosOpenTheOtherScreen() {
        loginAs("1001");
        MovieAcitivity a = open(MovieAcitivity.class, "news_id", "10009");
        // The detail arrives asynchronously, so every later check first waits for the title
        // instead of reading it right after the screen opens.
        waitUntil("detail", () -> "三分钟看懂混动系统".equals(text(a, R.id.tv_shipintitle)));
        assertEquals("车评君", text(a, R.id.vv_shipin_autuor_name));
        // The follow label gets its own wait, apart from the title. User 1001 starts out following
        // the author of 10009, so the label must show the followed text.
        waitUntil("follow state", () -> "已关注".equals(text(a, R.id.is_guanzhu)));
        GridView related = a.findViewById(R.id.gv_shipinabout);
        // News 10009 has exactly two related videos. Clicking position 0 must start
        // AnthorMovieAcitivity rather than another MovieAcitivity.
        assertEquals(2, related.getAdapter().getCount());
        related.performItemClick(null, 0, 0);
        AnthorMovieAcitivity b = follow(a, AnthorMovieAcitivity.class);
        // Moving to a related video finishes the current detail screen, so the screens replace one
        // another instead of stacking up.
        assertTrue(a.isFinishing());
        waitUntil("other screen's title", () -> "山路驾驶实拍".equals(text(b, R.id.tv_shipintitle)));
        GridView back = b.findViewById(R.id.gv_shipinabout);
        // Position 1 on the other screen leads back to a MovieAcitivity, which proves the
        // hand-over works in both directions.
        back.performItemClick(null, 1, 1);
        MovieAcitivity c = follow(b, MovieAcitivity.class);
        waitUntil("third video", () -> "新能源车冬季续航测试".equals(text(c, R.id.tv_shipintitle)));
    }

    @Test
    public void followAndUnfollowTheAuthorButNeverOneself() {
        loginAs("1001");
        MovieAcitivity a = open(MovieAcitivity.class, "news_id", "10009");
        waitUntil("followed", () -> "已关注".equals(text(a, R.id.is_guanzhu)));
        a.findViewById(R.id.is_guanzhu).performClick();
        // Unfollowing goes through a confirmation dialog, and the positive button confirms it. The
        // label and the backend list change only after that.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("unfollowed", () -> "关注".equals(text(a, R.id.is_guanzhu)));
        assertFalse(has(user("1001"), "follows", "1002"));
        // Following again needs no dialog: the click alone flips the label and puts 1002 back into
        // 1001's follows list.
        a.findViewById(R.id.is_guanzhu).performClick();
        waitUntil("followed again", () -> "已关注".equals(text(a, R.id.is_guanzhu)));
        assertTrue(has(user("1001"), "follows", "1002"));

        // User 1002 is the author of 10009. The same button must refuse with a toast and not touch
        // any follows list.
        loginAs("1002");
        MovieAcitivity own = open(MovieAcitivity.class, "news_id", "10009");
        waitUntil("detail", () -> "三分钟看懂混动系统".equals(text(own, R.id.tv_shipintitle)));
        own.findViewById(R.id.is_guanzhu).performClick();
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectAndShareTheVideo() {
        loginAs("1001");
        MovieAcitivity a = open(MovieAcitivity.class, "news_id", "10009");
        waitUntil("detail", () -> "三分钟看懂混动系统".equals(text(a, R.id.tv_shipintitle)));
        a.findViewById(R.id.tv_vv_shoucang).performClick();
        // Collecting is checked only in the backend, as news id 10009 appearing in the user's
        // saves list.
        waitUntil("collected", () -> has(user("1001"), "saves", "10009"));
        a.findViewById(R.id.tv_vv_fenxiang).performClick();
        // The share sheet is a popup window, so it is reached through the application shadow's
        // latest popup. One share target is then clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_wx_kongjian_lay).performClick();
        // The share must earn points: the wait ends when the user's score total reaches 2.
        waitUntil("points for the share", () -> scores(user("1001")) == 2);
    }

    /** The detail bean with its video set can be written out whole (as into an Intent). */
    @Test
    public void videoDetailWithItsDataSerializes() throws Exception {
        VideoDetailBean bean = new VideoDetailBean();
        bean.setData(new VideoDetailBean.DataBean());
        // The test passes if no nested bean type throws NotSerializableException. The written
        // bytes are thrown away.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(bean);
    }

    /** Load more appends page 2; back from writing a comment, page 1 comes again with the new comment on top. */
    @Test
    public void commentsLoadMoreAndShowANewCommentOnReturn() {
        // Eleven extra comments on 10009 overflow the 10-row first page, so load more has a second
        // page to fetch.
        CommentJobsTest.addComments(backend, "10009", 11);
        loginAs("1001");
        // build keeps the ActivityController, so the test can pause and resume the screen itself
        // later on.
        ActivityController<MovieAcitivity> screen = build(MovieAcitivity.class, "news_id", "10009");
        MovieAcitivity a = screen.get();
        ListView comments = a.findViewById(R.id.lv_shipinabout);
        waitUntil("page 1", () -> comments.getCount() == 10);
        settle(); // onCreate and onResume each ask for page 1: both replies in before page 2
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadmore();
        waitUntil("page 2", () -> comments.getCount() == 12);

        a.findViewById(R.id.et_shipinnewmessage).performClick();
        PinglunActivity write = follow(a, PinglunActivity.class);
        ((EditText) write.findViewById(R.id.activity_addre_et_xiangxi)).setText("好视频");
        write.findViewById(R.id.title_right).performClick();
        // The writing screen finishing is the signal that the comment was posted.
        waitUntil("posted", write::isFinishing);
        // Pausing and resuming makes the screen ask for page 1 again. The list is replaced, not
        // appended: it drops from 12 rows back to 10, with the new comment at position 0.
        screen.pause().resume();
        waitUntil("new comment on top", () -> "好视频".equals(((CommentBean.DataBean.CommentlistBean) comments.getItemAtPosition(0)).getCmt_content()));
        assertEquals(10, comments.getCount());
    }
}
