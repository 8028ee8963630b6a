/*
 * Builds WriteActivity through its full start-up and checks that it has added itself to
 * AppCommonControl.managerList.
 */
package com.telsavo.dlcm.view.release;

import static org.junit.Assert.assertTrue;

import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.base.AppCommonControl;
import com.telsavo.dlcm.view.release.ui.WriteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WriteTest extends AppTestBase {
    @Test
    public void startedItJoinsTheAppsScreenList() {
        WriteActivity screen = Robolectric.buildActivity(WriteActivity.class).setup().get();
        assertTrue(AppCommonControl.managerList.contains(screen));
    }
}
