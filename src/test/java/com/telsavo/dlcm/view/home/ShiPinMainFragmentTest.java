/*
 * Hosts ShiPinMainFragment in a bare FragmentActivity and checks that its WebView loads the
 * backend page for channel 1008. It also checks that the imagelistner JavaScript interface routes
 * clicked items: news_type 1008 opens MovieAcitivity with the news_id, and a null news_type opens
 * AllHtmlActivity. A second test removes the fragment before its channel request can answer and
 * only settles, so it passes as long as the late reply does not throw.
 */
package com.telsavo.dlcm.view.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.view.home.ui.ShiPinMainFragment;
import com.telsavo.dlcm.view.main.ui.AllHtmlActivity;
import com.telsavo.dlcm.view.main.ui.MovieAcitivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShiPinMainFragmentTest extends AppTestBase {
    @Test
    public void showsChannel1008PageWhoseVideoOpensTheVideoScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShiPinMainFragment fragment = new ShiPinMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = fragment.getView().findViewById(R.id.fragment_pro_web_wv);
        String url = backend.baseUrl() + "/page/list/1008";
        // The url is loaded only after the fragment's request completes, so the test polls the
        // WebView's last loaded url.
        waitUntil("channel 1008's page", () -> url.equals(shadowOf(web).getLastLoadedUrl()));

        // The client's onPageStarted is called directly for that url before the interface is used,
        // as a real page load would call it.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        ((ShiPinMainFragment.JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner"))
                .openImage("{\"news_type\":\"1008\",\"news_id\":\"10009\",\"news_source\":\"d1cm\"}");
        // The 1008 item must open the video screen carrying news_id 10009 from the JSON.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MovieAcitivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10009", next.getStringExtra("news_id"));
        ((ShiPinMainFragment.JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner"))
                .openImage("{\"news_type\":null,\"news_id\":\"10004\"}");
        // With news_type null the item falls through to AllHtmlActivity.
        assertEquals(AllHtmlActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The channel list that comes after the page is left finds no views to load it in. */
    @Test
    public void channelListAfterLeaving() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShiPinMainFragment left = new ShiPinMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, left).commitNow();
        // The fragment is removed at once, so any reply to its channel request arrives after its
        // views are gone. settle() lets that reply run, and the test fails only if it throws.
        host.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        settle();
    }
}
