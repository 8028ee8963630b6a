/*
 * Hosts OtherAouFragment in a bare FragmentActivity built by Robolectric. It then checks that the
 * fragment's view holds the dy_cuslistview list as an XListView that is actually shown.
 */
package com.telsavo.dlcm.view.authormedia;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.XListView;
import com.telsavo.dlcm.view.authormedia.ui.OtherAouFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OtherAouFragmentTest extends AppTestBase {
    @Test
    public void hostedItShowsItsList() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OtherAouFragment fragment = new OtherAouFragment();
        // commitNow runs the add at once, so the fragment's view exists before the lookup; a plain
        // commit would leave the transaction pending and getView() would not yet hold it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View list = fragment.getView().findViewById(R.id.dy_cuslistview);
        assertTrue(list instanceof XListView && list.isShown());
    }
}
