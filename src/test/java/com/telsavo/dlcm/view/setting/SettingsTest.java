/*
 * Tests the settings screen, the profile editor and the nickname editor. Each edit is checked
 * three ways: on screen, in the locally saved SystemConfig, and in the backend's user record. The
 * static helpers clickText, grantCameraAndStorage and chooseItem are package-visible and reused by
 * the feedback test. The profile test runs the album-and-crop flow by hand: it answers the album
 * request with a file Uri, runs CutImageActivity with the crop intent, and forwards its result
 * back.
 */
package com.telsavo.dlcm.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.MyApplication;
import com.telsavo.dlcm.database.DaoSession;
import com.telsavo.dlcm.database.KoUpload;
import com.telsavo.dlcm.database.KoUploadFile;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.view.login.ui.LoginMainActivity;
import com.telsavo.dlcm.view.setting.ui.SetAliasActivity;
import com.telsavo.dlcm.view.setting.ui.SheZhiActivity;
import com.telsavo.dlcm.view.setting.ui.ZhangHuBDActivity;
import com.telsavo.dlcm.view.setting.ui.ZiLiaoActivity;
import com.telsavo.dlcm.widget.touxiang.CutImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** Settings (SheZhiActivity), the profile (ZiLiaoActivity) and the nickname (SetAliasActivity). */
public class SettingsTest extends AppTestBase {

    /**
     * Walks the view tree depth-first and clicks every TextView whose text matches exactly. It
     * does not stop at the first match, so every view carrying that text is clicked.
     */
    static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    static void grantCameraAndStorage() {
        // Granting these permissions on the application shadow lets the runtime permission checks
        // pass without any dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static void chooseItem(int index) {
        // Clicks the list item at index in the most recently shown alert dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    @Test
    public void settingsShowsVersionOpensProfileAndBindingAndLogsOut() {
        loginAs("1001");
        DaoSession dao = MyApplication.getInstances().getDaoSession();
        // A draft upload row and one file row for user 1001, so the test can check that logout
        // clears both tables.
        dao.getKoUploadDao().insert(new KoUpload(null, "{}", "1", "0", "", "0", "1001", "草稿", "1", ""));
        dao.getKoUploadFileDao().insert(new KoUploadFile(null, "1", "", "/x.jpg", "0", "2", "", "", "1", ""));
        SheZhiActivity shezhi = Robolectric.buildActivity(SheZhiActivity.class).setup().get();
        // The version row shows "0.0.1".
        assertEquals("0.0.1", ((TextView) shezhi.findViewById(R.id.tv_banben)).getText().toString());
        shezhi.findViewById(R.id.ll_ziliao).performClick();
        follow(shezhi, ZiLiaoActivity.class);
        shezhi.findViewById(R.id.ll_bangding).performClick();
        follow(shezhi, ZhangHuBDActivity.class);

        shezhi.findViewById(R.id.ll_tuichu).performClick();
        // Logout needs confirmation. The positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(shezhi, LoginMainActivity.class);
        assertTrue(shezhi.isFinishing());
        // After logout the local token is empty, both upload tables are empty, and the backend
        // clears the user's token.
        assertEquals("", new SystemConfig(shezhi).Token());
        assertEquals(0, dao.getKoUploadDao().count() + dao.getKoUploadFileDao().count());
        waitUntil("logout at the backend", () -> user("1001").get("token").getAsString().isEmpty());
    }

    @Test
    public void profileEditsShowAtOnceAndTheBackendHoldsThem() throws Exception {
        loginAs("1002");
        grantCameraAndStorage();
        ZiLiaoActivity ziliao = Robolectric.buildActivity(ZiLiaoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(ziliao);
        SystemConfig saved = new SystemConfig(ziliao);
        // The album photo is a cache file holding the bytes of the backend's head1003.png.
        File photo = new File(ziliao.getCacheDir(), "album.png");
        Files.write(photo.toPath(), backend.file("head1003.png"));

        ziliao.findViewById(R.id.ll_person).performClick();
        chooseItem(1); // the album
        Intent album = shadow.getNextStartedActivityForResult().intent;
        // The album result carries the photo's file Uri. Handling it starts the crop request,
        // which is read next.
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        CutImageActivity cut = Robolectric.buildActivity(CutImageActivity.class, crop).setup().get();
        // Tapping "确定" makes CutImageActivity set its result, which is then delivered as the
        // result of the crop request.
        clickText(cut.getWindow().getDecorView(), "确定");
        shadow.receiveResult(crop, shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        // The saved head image no longer ends with /head1002.png, which shows that the new upload
        // replaced it.
        waitUntil("new head image", () -> !saved.Userimg().endsWith("/head1002.png"));
        String url = user("1002").get("user_img").getAsString();
        // The image view loads the same URL the backend stored, and the uploaded file is
        // non-empty.
        assertEquals(url, MeTabTest.glideModel(ziliao.findViewById(R.id.iv_person)));
        assertTrue(backend.file(url.substring(url.lastIndexOf('/') + 1)).length > 0);

        TextView sex = ziliao.findViewById(R.id.tv_sex);
        ziliao.findViewById(R.id.rl_sex).performClick();
        chooseItem(1);
        // Item 1 is shown as "女" at once and saved as "2", both locally and on the backend.
        assertEquals("女", sex.getText().toString());
        waitUntil("sex 2", () -> "2".equals(saved.Sex()));
        assertEquals("2", user("1002").get("sex").getAsString());

        ziliao.findViewById(R.id.rl_dizhi).performClick();
        // Confirming the address popup without changing it selects 广东深圳福田区. The text shows at once
        // and is then saved locally and on the backend.
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定");
        assertEquals("广东深圳福田区", ((TextView) ziliao.findViewById(R.id.tv_dizhi)).getText().toString());
        waitUntil("location", () -> "广东深圳福田区".equals(saved.Location()));
        assertEquals("广东深圳福田区", user("1002").get("location").getAsString());

        ziliao.findViewById(R.id.rl_name).performClick();
        SetAliasActivity alias = follow(ziliao, SetAliasActivity.class);
        ((EditText) alias.findViewById(R.id.alias_no)).setText("评车君");
        // The title-bar action saves the nickname and finishes the alias screen.
        alias.findViewById(R.id.title_right).performClick();
        waitUntil("alias saved", alias::isFinishing);
        // The alias screen's intent stands for the request ziliao made, so ziliao receives the
        // alias screen's result code and refreshes tv_name.
        shadow.receiveResult(alias.getIntent(), shadowOf(alias).getResultCode(), null);
        assertEquals("评车君", ((TextView) ziliao.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("评车君", user("1002").get("nickname").getAsString());
    }
}
