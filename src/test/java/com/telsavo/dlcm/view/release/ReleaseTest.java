/*
 * Tests the publishing flow from the home publish button to a queued upload. The button opens a
 * dialog grid holding the backend's topics plus a fixed last cell, and a topic cell starts
 * ComposeActivity with its theme id. ComposeActivity gathers text, picture and recorded-video
 * blocks, and SortActivity reorders and deletes them. On submit, compose stores a KoUpload row
 * with KoUploadFile rows and starts UploadHelpService. Child screens are started for result: open
 * builds the child from the peeked intent, and returnTo later consumes that same intent to deliver
 * the child's result, so the two must be called in that order.
 */
package com.telsavo.dlcm.view.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.MyApplication;
import com.telsavo.dlcm.database.KoUpload;
import com.telsavo.dlcm.database.KoUploadFile;
import com.telsavo.dlcm.utils.draglivtview.DragListViewAdapter;
import com.telsavo.dlcm.view.home.ui.HomeActivity;
import com.telsavo.dlcm.view.release.ui.ComposeActivity;
import com.telsavo.dlcm.view.release.ui.SortActivity;
import com.telsavo.dlcm.view.release.ui.UploadHelpService;
import com.telsavo.dlcm.view.release.utile.RecordVideoActivity;
import com.telsavo.dlcm.view.setting.ui.XunJiaActivity;
import com.ty.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

public class ReleaseTest extends AppTestBase {

    @Test
    public void publishButtonShowsTopicsEachOpeningCompose() {
        loginAs("1001");
        HomeActivity home = launch();
        Dispatcher http = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Home fetches the topic list over OkHttp. Waiting until the dispatcher has no running or
        // queued calls ensures the grid is filled before the dialog opens.
        waitUntil("getThemeList reply", () -> http.runningCallsCount() + http.queuedCallsCount() == 0);
        home.findViewById(R.id.home_fabu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling the main looper lets the dialog's grid create its children, so getChildAt returns
        // cells.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = dialog.findViewById(R.id.home_fabu_gv);
        List<String> cells = new ArrayList<>();
        // The expected cells come from the backend's own themes, in order, followed by the fixed
        // cell. The test therefore tracks whatever topics the fixture holds.
        for (JsonElement theme : backend.state().getAsJsonArray("themes")) {
            cells.add(theme.getAsJsonObject().get("theme_name").getAsString());
        }
        cells.add("购机询价");
        assertEquals(cells, visibleTexts(grid));

        // Cell 1 must carry theme id "2" into the compose intent. Cell 3 must instead start
        // XunJiaActivity directly.
        grid.getChildAt(1).findViewById(R.id.home_fabu_layout).performClick();
        assertEquals("2", follow(home, ComposeActivity.class).getIntent().getStringExtra("theme_id"));
        grid.getChildAt(3).findViewById(R.id.home_fabu_layout).performClick();
        assertEquals(XunJiaActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void composeTakesBlocksSortedAndQueuesThePost() throws Exception {
        loginAs("1001");
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComposeActivity.class).putExtra("theme_id", "3")).setup().get();
        ((EditText) compose.findViewById(R.id.fabu_compose_ed)).setText("周末自驾");
        ListView blocks = compose.findViewById(R.id.fabu_compose_mylistview);
        // Block 0 is the text block that compose shows before any media is added.
        type(blocks, 0, "出发");

        // The photo button starts an activity for result. The test answers with RESULT_OK and a
        // Uri to a real cached file, so compose receives an existing path.
        compose.findViewById(R.id.fabu_compose_photo_layout).performClick();
        File picture = new File(compose.getCacheDir(), "a.jpg");
        Files.write(picture.toPath(), "picture".getBytes());
        shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));

        compose.findViewById(R.id.fabu_compose_selece_layout).performClick();
        RecordVideoActivity camera = open(compose, RecordVideoActivity.class);
        // Two clicks on the same button start and then stop recording. Stopping sets the result
        // that carries "videopath".
        camera.findViewById(R.id.btnRecoder).performClick();
        camera.findViewById(R.id.btnRecoder).performClick();
        String video = returnTo(compose, camera).getStringExtra("videopath");

        // blocks: 出发, picture, "", video, "" -> video first, 出发 deleted
        compose.findViewById(R.id.fabu_compose_paixu_layout).performClick();
        SortActivity sort = open(compose, SortActivity.class);
        ListView rows = sort.findViewById(R.id.sort_listView);
        ((DragListViewAdapter<?>) rows.getAdapter()).move(3, 0);
        // The idle lets the list redraw after the adapter change, so row 1's children belong to
        // the new order.
        shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(1).findViewById(R.id.sort_delete_item).performClick();
        // The back key ends sorting and sets the reordered blocks as the result.
        sort.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        returnTo(compose, sort);
        // The blocks are now video, picture, "", "", and index 3 is the last empty text block.
        type(blocks, 3, "到达");

        // Submitting does not upload. It writes the post to the local database, starts the upload
        // service and finishes compose.
        compose.findViewById(R.id.title_layout_right).performClick();
        KoUpload post = MyApplication.getInstances().getDaoSession().getKoUploadDao().loadAll().get(0);
        assertEquals("周末自驾 3 1001 2 0", post.getTitle() + " " + post.getTheme_id() + " " + post.getUserid() + " "
                + post.getUgc_type() + " " + post.getUpstate());
        List<String> files = new ArrayList<>();
        for (KoUploadFile f : MyApplication.getInstances().getDaoSession().getKoUploadFileDao().loadAll()) {
            assertEquals(String.valueOf(post.getId()), f.getUploadid());
            // Text files (type "1") are compared by their words and media files by their path, so
            // one string covers either kind.
            files.add(f.getFile_order() + " " + f.getFiletype() + " " + (f.getFiletype().equals("1") ? f.getFile_content() : f.getFile_url()));
        }
        // The empty text block at index 2 is not stored, so 到达 gets order 002. Orders are three
        // digits, and the types are 3 for video, 2 for picture and 1 for text.
        assertEquals("[000 3 " + video + ", 001 2 " + picture.getAbsolutePath() + ", 002 1 到达]", files.toString());
        assertTrue("UploadHelpService started", shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .anyMatch(i -> i.getComponent().getClassName().equals(UploadHelpService.class.getName())));
        assertTrue(compose.isFinishing());
    }

    @Test
    public void recordingStartsAndStopsAfterTheScreenWasHidden() {
        RecordVideoActivity camera = Robolectric.buildActivity(RecordVideoActivity.class).setup().get();
        // The surface is torn down and rebuilt before start and again between start and stop. The
        // camera must still finish with RESULT_OK.
        hideAndShow(camera);
        camera.findViewById(R.id.btnRecoder).performClick();
        hideAndShow(camera);
        camera.findViewById(R.id.btnRecoder).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
    }

    /** Home and back: the system destroys and creates the camera's surface again. */
    private static void hideAndShow(RecordVideoActivity camera) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) camera.findViewById(R.id.surfaceView1)).getFakeSurfaceHolder();
        // Iterating a copy means a callback that adds or removes callbacks during surfaceDestroyed
        // or surfaceCreated cannot disturb the loop.
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
            c.surfaceDestroyed(holder);
            c.surfaceCreated(holder);
        }
    }

    /** Types into a text block as its row (drawn by ComposeAdapter) takes it. */
    private static void type(ListView blocks, int block, String text) {
        ((EditText) blocks.getAdapter().getView(block, null, blocks).findViewById(R.id.compose_content_text)).setText(text);
    }

    private static <T extends Activity> T open(Activity from, Class<T> next) {
        // Peeking leaves the intent queued, so returnTo can take it later. The class check catches
        // a wrong screen being started.
        IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertEquals(next.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static Intent returnTo(Activity from, Activity finished) {
        // A result is read only from a screen that has already finished.
        assertTrue(finished.isFinishing());
        IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        shadowOf(from).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        return shadowOf(finished).getResultIntent();
    }
}
