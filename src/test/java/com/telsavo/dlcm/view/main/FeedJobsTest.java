/*
 * Robolectric tests for the home screen's news feeds. Each test launches HomeActivity and finds
 * the channel pages, which sit two fragment managers deep under the tag "mainfragment". It then
 * drives their pull-to-refresh lists, the banner pager and the channel web views. Backend state is
 * a mutable JSON object: tests edit records to shape the next replies, or queue failures with
 * failNext. After a tap they idle the main looper and read the activity the app started from the
 * activity's shadow. Row counts leave out header views, and paging is triggered directly on the
 * list wrappers, not by touch.
 */
package com.telsavo.dlcm.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.pulltorefresh.PullToRefreshListView;
import com.telsavo.dlcm.view.home.ui.HomeActivity;
import com.telsavo.dlcm.view.main.modle.FollowBean;
import com.telsavo.dlcm.view.main.modle.RecommendBean;
import com.telsavo.dlcm.view.main.ui.FangTanFragment;
import com.telsavo.dlcm.view.main.ui.FollowFragment;
import com.telsavo.dlcm.view.main.ui.OtherSelfFragment;
import com.telsavo.dlcm.view.main.ui.OtherUrlFragment;
import com.telsavo.dlcm.view.main.ui.RecommendFragment;
import com.telsavo.dlcm.view.main.ui.ShiPinFragment;
import com.telsavo.dlcm.view.main.ui.TuPianFragemnt;
import com.telsavo.dlcm.view.main.ui.WebViewActivity;
import com.telsavo.dlcm.view.main.ui.ZhuanTiFragemnt;
import com.telsavo.dlcm.view.main.ui.ZiXunFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


public class FeedJobsTest extends AppTestBase {

    private static List<Fragment> pages(HomeActivity home) {
        // The activity's "mainfragment" fragment holds a child with the same tag, and that child's
        // fragment manager holds the channel pages in tab order. The order check in the first test
        // relies on this.
        Fragment tabs = home.getSupportFragmentManager().findFragmentByTag("mainfragment");
        return tabs.getChildFragmentManager().findFragmentByTag("mainfragment").getChildFragmentManager().getFragments();
    }

    /**
     * Returns the first page of the given class. A missing page fails the test with an
     * AssertionError instead of returning null.
     */
    private static <T extends Fragment> T page(HomeActivity home, Class<T> type) {
        for (Fragment f : pages(home)) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static ListView list(Fragment page, int id) {
        // The wrapper is unwrapped to its inner ListView, which owns the adapter and the header
        // views.
        return ((PullToRefreshListView) page.getView().findViewById(id)).getRefreshableView();
    }

    private static int rows(ListView lv) {
        // With headers, the adapter count includes them. In the recommend list the data rows
        // therefore run from position 1 to rows(lv), while the other lists start at 0.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount();
    }

    private static Intent next(HomeActivity home) {
        // Idling first lets a start posted by a click take place. A null result means nothing was
        // started, and screen() passes that on as null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // Keeps only the simple class name, e.g. ".view.main.ui.SearchActivity" becomes
        // "SearchActivity". A null intent maps to null so assertNull and assertEquals can compare
        // it.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private JsonObject news(String id) {
        // Looks the record up in the live state, so edits made through it change what the backend
        // serves later.
        for (JsonElement n : backend.state().getAsJsonArray("news")) {
            if (n.getAsJsonObject().get("news_id").getAsString().equals(id)) {
                return n.getAsJsonObject();
            }
        }
        throw new AssertionError("no news " + id);
    }

    @Test
    public void newsTabsFollowTheChannelKindsRefreshAndSearch() {
        HomeActivity home = launch();
        settle();
        List<String> kinds = new ArrayList<>();
        for (Fragment f : pages(home)) {
            kinds.add(f.getClass().getSimpleName());
        }
        // The pages must appear in this exact order, which follows the channel kinds the backend
        // lists.
        assertEquals(Arrays.asList("FollowFragment", "RecommendFragment", "ZiXunFragment", "FangTanFragment", "ZhuanTiFragemnt",
                "TuPianFragemnt", "ShiPinFragment", "OtherSelfFragment", "OtherUrlFragment"), kinds);

        // A new channel with an empty list URL is appended to the live state. The subscribe tap
        // must then show its name somewhere on screen.
        JsonObject added = new JsonObject();
        added.addProperty("chn_id", "2003");
        added.addProperty("chn_name", "二手车");
        added.addProperty("newslisturl", "");
        backend.state().getAsJsonArray("channels").add(added);
        home.findViewById(R.id.shouye_subscibe).performClick();
        settle();
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains("二手车"));

        home.findViewById(R.id.shoute_right).performClick();
        assertEquals("SearchActivity", screen(next(home)));
    }

    @Test
    public void recommendFeedShowsBannersPagesAndOpensEachRowByType() {
        HomeActivity home = launch();
        settle();
        RecommendFragment feed = page(home, RecommendFragment.class);
        // The banner pager is the first child of the ad layout. It has one page per entry in the
        // backend's banners array.
        ViewPager banners = (ViewPager) ((LinearLayout) feed.getView().findViewById(R.id.fragment_main_ad_layout)).getChildAt(0);
        assertEquals(backend.state().getAsJsonArray("banners").size(), banners.getAdapter().getCount());
        // The first banner opens ShouYeLunBoActivity, passing that banner's trans_url as the "url"
        // extra.
        banners.getChildAt(0).performClick();
        Intent banner = next(home);
        assertEquals("ShouYeLunBoActivity", screen(banner));
        assertEquals(backend.state().getAsJsonArray("banners").get(0).getAsJsonObject().get("trans_url").getAsString(),
                banner.getStringExtra("url"));

        PullToRefreshListView pull = feed.getView().findViewById(R.id.hm_mylistview);
        ListView lv = pull.getRefreshableView();
        // The first load gives 10 rows, a pull-up adds a page of 5 (15), and a pull-down goes back
        // to the first 10. idleFor advances the looper clock 10 ms so that delayed refresh work
        // runs.
        assertEquals(10, rows(lv));
        settle();
        pull.startLoading();
        settle();
        assertEquals(15, rows(lv));
        pull.doPullRefreshing(true, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        settle();
        assertEquals(10, rows(lv));
        // After the refresh, the row at position 1 is expected to be the pinned item, with ontop
        // "1".
        assertEquals("1", ((RecommendBean.DataBean) lv.getAdapter().getItem(1)).getOntop());

        for (int i = 1; i <= rows(lv); i++) {
            RecommendBean.DataBean item = (RecommendBean.DataBean) lv.getAdapter().getItem(i);
            String type = item.getNews_type();
            lv.performItemClick(null, i, i);
            Intent opened = next(home);
            // Type 1007 opens PhotoDetailActivity and any other type except 1008 opens
            // WebViewActivity. Type 1008 opens MovieAcitivity when news_source is "d1cm" and
            // MovieHtmlActivity otherwise. For example, type 1002 expects WebViewActivity with
            // issave 0.
            String expected = type.equals("1007") ? "PhotoDetailActivity" : !type.equals("1008") ? "WebViewActivity"
                    : item.getNews_source().equals("d1cm") ? "MovieAcitivity" : "MovieHtmlActivity";
            assertEquals(type, expected, screen(opened));
            assertEquals(item.getNews_id(), opened.getStringExtra("news_id"));
            if (expected.equals("WebViewActivity")) {
                // Types 1002 and 1006 must carry issave 0 and all other article types 1. The
                // default of -1 makes a missing extra fail.
                assertEquals(type.equals("1002") || type.equals("1006") ? 0 : 1, opened.getIntExtra("issave", -1));
            }
        }
    }

    /** Rows bound again: an activity without images, a video without a cover and a d1cm video show only their own. */
    @Test
    public void recycledRecommendRowsShowOnlyTheirOwnItem() {
        // The records are edited before launch so the first list reply already carries the empty
        // image list and the empty cover.
        news("10007").add("imagelist", new JsonArray());
        news("10010").addProperty("videoPic", "");
        HomeActivity home = launch();
        settle();
        ListView lv = list(page(home, RecommendFragment.class), R.id.hm_mylistview);
        int video = 0, external = 0;
        for (int i = 1; i <= rows(lv); i++) {
            String id = ((RecommendBean.DataBean) lv.getAdapter().getItem(i)).getNews_id();
            // Every row is bound once with a fresh view. The loop also records where 10009 and
            // 10010 sit, leaving 0 if either is absent.
            lv.getAdapter().getView(i, null, lv);
            video = id.equals("10009") ? i : video;
            external = id.equals("10010") ? i : external;
        }
        // One row view is bound for 10009, rebound for 10010 and then rebound back. Each binding
        // must show only the current item: no visible text under nv_shipin for 10010, and an empty
        // nvp_title for 10009.
        View row = lv.getAdapter().getView(video, null, lv);
        row = lv.getAdapter().getView(external, row, lv);
        assertEquals("[]", visibleTexts(row.findViewById(R.id.nv_shipin)).toString());
        row = lv.getAdapter().getView(video, row, lv);
        assertEquals("", ((TextView) row.findViewById(R.id.nvp_title)).getText().toString());
    }

    /** Failed pulls: a pull-up's page comes again, a pull-down's cleared list shows cleared; rejected replies end the spinners. */
    @Test
    public void feedsKeepTheirPageAndStopSpinningWhenARequestFails() {
        HomeActivity home = launch();
        settle();
        PullToRefreshListView pull = page(home, RecommendFragment.class).getView().findViewById(R.id.hm_mylistview);
        PullToRefreshListView own = page(home, OtherSelfFragment.class).getView().findViewById(R.id.hm_mylistview);
        // The first pull-up fails and the second succeeds. The count of 15 shows the failed page
        // was requested again rather than skipped.
        backend.failNext("getNewsList", 1);
        pull.startLoading();
        settle();
        pull.startLoading();
        settle();
        assertEquals(15, rows(pull.getRefreshableView()));

        // A failed pull-down leaves the list empty, and the empty list is what is shown.
        backend.failNext("getNewsList", 1);
        pull.doPullRefreshing(true, 0);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(0, rows(pull.getRefreshableView()));

        backend.state().getAsJsonArray("news").add(new JsonObject()); // the server now answers with an error code
        // Both pulls are started before the looper idles, so both get the error reply. The
        // recommend footer (child 2) must be hidden and the own channel's header (child 0)
        // collapsed to height 0.
        pull.startLoading();
        own.doPullRefreshing(true, 0);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(View.GONE, pull.getChildAt(2).getVisibility());
        assertEquals(0, own.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void authorNamesOpenTheirAuthorAlsoAfterAnAdRowIsRemoved() {
        loginAs("1001");
        HomeActivity home = launch();
        settle();
        ListView lv = list(page(home, RecommendFragment.class), R.id.hm_mylistview);
        int ad = 1;
        // Scans from position 1 for the first ad (type 1002). With no ad in the list it runs past
        // the end and getItem throws.
        while (!((RecommendBean.DataBean) lv.getAdapter().getItem(ad)).getNews_type().equals("1002")) {
            ad++;
        }
        // Removing the ad drops the list from 10 rows to 9. The rows are then bound fresh, so each
        // author click must use the item at its new position.
        lv.getAdapter().getView(ad, null, lv).findViewById(R.id.rm_guanggao_delete).performClick();
        assertEquals(9, rows(lv));
        for (int i = 1; i <= rows(lv); i++) {
            String author = ((RecommendBean.DataBean) lv.getAdapter().getItem(i)).getAuthor_id();
            lv.getAdapter().getView(i, null, lv).findViewById(R.id.rm_authorId).performClick();
            Intent opened = next(home);
            // An empty author id starts nothing, the logged-in user's id opens SelfmediaActivity,
            // and any other id opens AuthormediaActivity with that author_id.
            if (author.isEmpty()) {
                assertNull(opened);
            } else if (author.equals("1001")) {
                assertEquals("SelfmediaActivity", screen(opened));
            } else {
                assertEquals("AuthormediaActivity", screen(opened));
                assertEquals(author, opened.getStringExtra("author_id"));
            }
        }
    }

    @Test
    public void ownChannelRowOpensItsArticleWithIdAndCommentBar() {
        HomeActivity home = launch();
        settle();
        ListView lv = list(page(home, OtherSelfFragment.class), R.id.hm_mylistview);
        // This list has no header, so position 0 is a data row; its type is expected to be 1001.
        RecommendBean.DataBean item = (RecommendBean.DataBean) lv.getAdapter().getItem(0);
        assertEquals("1001", item.getNews_type());
        // The view count is read before the tap, and opening the article through follow must raise
        // it by exactly one.
        int views = news(item.getNews_id()).get("scancount").getAsInt();
        lv.performItemClick(null, 0, 0);
        WebViewActivity article = follow(home, WebViewActivity.class);
        settle();
        assertEquals(View.VISIBLE, article.findViewById(R.id.ll_buttonpinlun).getVisibility());
        assertEquals(views + 1, news(item.getNews_id()).get("scancount").getAsInt());
    }

    @Test
    public void followFeedListsFollowedAuthorsAndItsMenuCollectsSharesAndUnfollows() {
        loginAs("1001");
        HomeActivity home = launch();
        settle();
        FollowFragment feed = page(home, FollowFragment.class);
        ListView lv = list(feed, R.id.dy_cuslistview);
        // All six followed rows come from author 1002 and carry that user's stored avatar.
        assertEquals(6, rows(lv));
        for (int i = 0; i < rows(lv); i++) {
            FollowBean.DataBean item = (FollowBean.DataBean) lv.getAdapter().getItem(i);
            assertEquals("1002", item.getAuthor_id());
            assertEquals(user("1002").get("user_img").getAsString(), item.getAuthor_img());
        }
        String first = ((FollowBean.DataBean) lv.getAdapter().getItem(0)).getNews_id();

        lv.getAdapter().getView(0, null, lv).findViewById(R.id.follow_author_setting).performClick();
        settle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The menu must offer collect and unfollow, with the unfollow label including the author's
        // name.
        assertTrue(visibleTexts(menu.getWindow().getDecorView()).containsAll(Arrays.asList("收藏", "取消关注 车评君")));
        menu.findViewById(R.id.dialog_tv_collection).performClick();
        settle();
        // The collected id must land at index 0 of "saves". The score total is saved because the
        // share below must add exactly one to it.
        assertEquals(first, user("1001").getAsJsonArray("saves").get(0).getAsString());
        int scores = user("1001").getAsJsonArray("scores").size();

        lv.getAdapter().getView(0, null, lv).findViewById(R.id.follow_author_setting).performClick();
        settle();
        menu = ShadowAlertDialog.getLatestAlertDialog();
        // Once the item is collected, the menu must show the uncollect label instead.
        assertTrue(visibleTexts(menu.getWindow().getDecorView()).contains("取消收藏"));
        menu.findViewById(R.id.dialog_tv_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_qq_friend_lay).performClick();
        settle();
        assertEquals(scores + 1, user("1001").getAsJsonArray("scores").size());

        lv.getAdapter().getView(0, null, lv).findViewById(R.id.follow_author_setting).performClick();
        settle();
        // Unfollowing takes the menu entry and then the confirm dialog's positive button. The list
        // empties only after the looper advances 500 ms.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_tv_follow).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, user("1001").getAsJsonArray("follows").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
        assertEquals(0, rows(lv));
    }

    @Test
    public void followRowWithoutDetailPageStillOpens() {
        // A JSON null detail page is set before launch. The row must still load with a null field
        // and open PhotoDetailActivity.
        news("10012").add("news_detial", JsonNull.INSTANCE);
        loginAs("1001");
        HomeActivity home = launch();
        settle();
        ListView lv = list(page(home, FollowFragment.class), R.id.dy_cuslistview);
        for (int i = 0; i < rows(lv); i++) {
            FollowBean.DataBean item = (FollowBean.DataBean) lv.getAdapter().getItem(i);
            if (item.getNews_id().equals("10012")) {
                assertNull(item.getNews_detial());
                lv.performItemClick(null, i, i);
                assertEquals("PhotoDetailActivity", screen(next(home)));
                return;
            }
        }
        throw new AssertionError("no row 10012");
    }

    @Test
    public void webAndPhotoTabsLoadTheirListsAndOpenWhatThePageSends() throws Exception {
        HomeActivity home = launch();
        settle();
        // Columns: the page class, the list id expected at the end of its URL, the news id the
        // page sends, and the screen it must open.
        Object[][] tabs = {
                {ZiXunFragment.class, "1001", "10002", "AllHtmlActivity"},
                {FangTanFragment.class, "1003", "10004", "AllHtmlActivity"},
                {ZhuanTiFragemnt.class, "1004", "10005", "FangTanXiangQingActivity"},
                {TuPianFragemnt.class, "1007", "10008", "PhotoDetailActivity"},
                {ShiPinFragment.class, "1008", "10009", "MovieAcitivity"},
                {OtherUrlFragment.class, "2002", "10007", "AllHtmlActivity"}};
        for (Object[] tab : tabs) {
            WebView web = page(home, (Class<? extends Fragment>) tab[0]).getView().findViewById(R.id.fragment_pro_web_wv);
            String url = shadowOf(web).getLastLoadedUrl();
            assertEquals(backend.baseUrl() + "/page/list/" + tab[1], url);
            // onPageStarted runs before the bridge call, in the order a real page load would
            // produce.
            shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
            JsonObject payload = new JsonObject();
            // The payload copies four fields from the backend record and adds a detail URL and
            // comment 1.
            for (String key : new String[]{"news_id", "news_type", "title", "news_source"}) {
                payload.add(key, news((String) tab[2]).get(key));
            }
            payload.addProperty("news_detial", backend.baseUrl() + "/page/news/" + tab[2]);
            payload.addProperty("comment", 1);
            // Each page registers its own bridge class, so openImage(String) is found by
            // reflection.
            Object bridge = shadowOf(web).getJavascriptInterface("imagelistner");
            bridge.getClass().getMethod("openImage", String.class).invoke(bridge, payload.toString());
            Intent opened = next(home);
            assertEquals(tab[0].toString(), tab[3], screen(opened));
            assertEquals(tab[2], opened.getStringExtra("news_id"));
        }
    }

    /** A link followed on a channel page, then the page left while it loads: its progress comes after unbind. */
    @Test
    public void channelPageLeftWhileLoading() {
        // The page is hosted in a plain FragmentActivity with only its "channeltype" argument. It
        // is removed after a link is followed and before the looper runs, so the load's progress
        // callbacks arrive after unbind. The test passes if none of them throws.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OtherUrlFragment page = new OtherUrlFragment();
        Bundle args = new Bundle();
        args.putString("channeltype", backend.baseUrl() + "/page/list/2002");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        WebView web = page.getView().findViewById(R.id.fragment_pro_web_wv);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.baseUrl() + "/page/news/10007");
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
