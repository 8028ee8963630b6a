/*
 * Hosts ZiPaiXiuFragment in a bare FragmentActivity, passing its channel URL in the "channeltype"
 * argument, and checks that the WebView loads exactly that URL. The test then calls the page's
 * "imagelistner" JavaScript interface directly, as the page itself would, with a JSON photo-set
 * item. It expects PhotoDetailActivity to be started with that item's news id.
 */
package com.telsavo.dlcm.view.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.view.main.ui.PhotoDetailActivity;
import com.telsavo.dlcm.view.main.ui.ZiPaiXiuFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZiPaiXiuFragmentTest extends AppTestBase {
    @Test
    public void showsTheChannelPageWhosePhotoSetOpensThePhotoScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZiPaiXiuFragment fragment = new ZiPaiXiuFragment();
        Bundle args = new Bundle();
        String url = backend.baseUrl() + "/page/list/1007";
        args.putString("channeltype", url);
        fragment.setArguments(args);
        // commitNow runs the transaction synchronously, so the fragment's view exists on the very
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView web = fragment.getView().findViewById(R.id.fragment_pro_web_wv);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        ((ZiPaiXiuFragment.JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner"))
                .openImage("{\"news_type\":\"1007\",\"news_id\":\"10008\",\"title\":\"经典老车图集\"}");
        // The fragment starts the next screen through its host, so the started intent is read from
        // the host activity's shadow.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10008", next.getStringExtra("news_id"));
    }
}
