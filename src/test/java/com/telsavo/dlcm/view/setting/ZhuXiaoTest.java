/*
 * Starts the account-closing screen and checks that "注销账号" is among the visible texts.
 */
package com.telsavo.dlcm.view.setting;

import static org.junit.Assert.assertTrue;

import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.view.setting.ui.ZhuXiaoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ZhuXiaoTest extends AppTestBase {
    @Test
    public void startedItShowsTheAccountClosingNotice() {
        ZhuXiaoActivity screen = Robolectric.buildActivity(ZhuXiaoActivity.class).setup().get();
        assertTrue(visibleTexts(screen.getWindow().getDecorView()).contains("注销账号"));
    }
}
