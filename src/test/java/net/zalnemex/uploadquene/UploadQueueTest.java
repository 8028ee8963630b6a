/*
 * Tests the post-publishing queue end to end. publish fills ComposeActivity and taps publish. sent
 * then waits while starting each UploadHelpService or UploadModelImp the app asked for, reusing
 * one controller per service, and polls a condition over the local KoUpload/KoUploadFile rows and
 * the backend's news. The services map and startId carry state across the calls within a test.
 * stopServices destroys every controller and restores the default locale afterwards. Other tests
 * cover failed files and texts, resends from the outbox and its detail screen, swipe-delete,
 * replies for entries that no longer exist, upload headers, and row recycling in UploadAdapter.
 */
package net.zalnemex.uploadquene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.MyApplication;
import com.telsavo.dlcm.database.KoUpload;
import com.telsavo.dlcm.database.KoUploadFile;
import com.telsavo.dlcm.view.home.ui.HomeActivity;
import com.telsavo.dlcm.view.release.ui.ComposeActivity;
import com.telsavo.dlcm.view.release.ui.UploadHelpService;
import com.telsavo.dlcm.view.selfmedia.ui.SelfmediaActivity;

import net.zalnemex.uploadquene.http.MyOkHttpRequest;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.FileItem;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.UploadQuene;
import net.zalnemex.uploadquene.upload.model.UploadModelImp;
import net.zalnemex.uploadquene.upload.view.UploadActivity;
import net.zalnemex.uploadquene.upload.view.UploadDetailActivity;
import net.zalnemex.uploadquene.upload.view.adpater.UploadAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

public class UploadQueueTest extends AppTestBase {
    /**
     * Keyed by service class name when filled by sent, or "model" and "help" in the crash test.
     * Every controller here is destroyed after each test.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Captured when the test instance is created, so a test that changes the default locale can be
     * undone in stopServices.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Each startCommand gets the next id, one higher than the last, so no two starts within a test
     * share an id.
     */
    private int startId;

    @Test
    public void publishedPostIsSentAndShowsInMyMedia() throws Exception {
        loginAs("1001");
        File picture = picture("a.jpg");
        publish("山路", picture);
        // Local rows are deleted once the post and its files are sent, so an empty table marks
        // completion.
        sent("post sent, rows deleted", () -> uploads().isEmpty());
        JsonObject post = posts("山路").get(0);
        // The post is stored with state "2", which my-media shows as "正在审核".
        assertEquals("2", post.get("state").getAsString());
        // Index 0 of contentlist is the text block, so the picture is at index 1.
        JsonObject pic = post.getAsJsonArray("contentlist").get(1).getAsJsonObject();
        String url = pic.get("url").getAsString();
        // The stored file holds exactly the bytes picture wrote.
        assertEquals("picture a.jpg", new String(backend.file(url.substring(url.lastIndexOf('/') + 1))));

        SelfmediaActivity mine = Robolectric.buildActivity(SelfmediaActivity.class).setup().get();
        waitUntil("my media lists the post", () -> visibleTexts(mine.getWindow().getDecorView()).contains("山路"));
        assertTrue(visibleTexts(mine.getWindow().getDecorView()).contains("正在审核"));
    }

    @Test
    public void outboxShowsFailedPostResendsItsFileAndSwipeDeletesAnother() throws Exception {
        loginAs("1001");
        Locale.setDefault(Locale.GERMANY); // progress is worked out where "0,5" is the decimal text
        // Only the first uploadUGCimg call fails, so the post's single picture fails.
        backend.failNext("uploadUGCimg", 1);
        publish("山路", picture("a.jpg"));
        // "[3]" means one non-text file row is left, in state 3.
        sent("picture failed", () -> states().equals("[3]"));
        UploadActivity outbox = openOutbox();
        ListView list = outbox.findViewById(R.id.lv_upload);
        View row = list.getChildAt(0);
        assertEquals("山路", ((TextView) row.findViewById(R.id.tv_upload_info)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_re_upload).getVisibility());
        // The row shows the post title, a resend button, and progress above zero even though the
        // upload failed.
        assertTrue(((ProgressBar) row.findViewById(R.id.pb_bar)).getProgress() > 0);

        list.performItemClick(row, 0, 0);
        UploadDetailActivity detail = follow(outbox, UploadDetailActivity.class);
        ((ListView) detail.findViewById(R.id.lv_filelist)).getChildAt(0).findViewById(R.id.btn_re_upload).performClick();
        sent("picture sent again", () -> uploads().isEmpty());
        // The resent picture is attached once, to the existing post.
        assertEquals(1, posts("山路").get(0).getAsJsonArray("imagelist").size());

        // a failed text does not hold up the post queued after it
        backend.failNext("issueUGC", 2);
        publish("水路");
        // The post row's upstate becomes "3" when its text fails.
        sent("text failed", () -> "3".equals(uploads().get(0).getUpstate()));
        publish("河路");
        // 河路 is sent while the failed 水路 row stays behind as the only local row.
        sent("next post sent", () -> posts("河路").size() == 1 && uploads().size() == 1);
        waitUntil("outbox lists the failed post", () -> list.getAdapter().getCount() == 1);
        ((SwipeMenuListView) list).openMenu(0).getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        sent("post deleted", () -> uploads().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        // Deleting the row removes the local data and the outbox row. 水路 never reached the
        // backend.
        assertEquals(0, posts("水路").size());
    }

    @Test
    public void failedPostIsSentAgainAsOnePost() throws Exception {
        loginAs("1001");
        backend.failNext("uploadUGCimg", 1);
        publish("山路", picture("a.jpg"), picture("b.jpg"));
        // The first picture failed and the second was sent, leaving file states "[3, 2]".
        sent("first picture failed, second sent", () -> states().equals("[3, 2]"));
        backend.failNext("uploadUGCimg", 1);
        publish("水路"); // starts the queue again: the picture fails again, 水路 still goes out
        sent("next post sent", () -> posts("水路").size() == 1 && uploads().size() == 1);
        // The second failure leaves the file states unchanged.
        assertEquals("[3, 2]", states());

        UploadActivity outbox = openOutbox();
        ListView list = outbox.findViewById(R.id.lv_upload);
        // Resending from the outbox row sends the whole post again.
        list.getChildAt(0).findViewById(R.id.btn_re_upload).performClick();
        sent("post sent again", () -> uploads().isEmpty());
        assertEquals(1, posts("山路").size());
        // The resend completes the same post, not a new one: one 山路 post with both pictures.
        assertEquals(2, posts("山路").get(0).getAsJsonArray("imagelist").size());
        waitUntil("outbox empty", () -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void outboxDeleteConfirmedAfterTheListChangedTakesNoOtherRow() throws Exception {
        loginAs("1001");
        // Only the first issueUGC call fails, so 水路's text fails.
        backend.failNext("issueUGC", 1);
        publish("水路");
        sent("text failed", () -> "3".equals(uploads().get(0).getUpstate()));
        publish("河路"); // its start sends 水路 again while the delete dialog is open
        UploadActivity outbox = openOutbox();
        ListView list = outbox.findViewById(R.id.lv_upload);
        ((SwipeMenuListView) list).openMenu(0).getChildAt(0).performClick();
        // Both posts go out while the dialog is open, and the outbox empties.
        sent("both sent", () -> uploads().isEmpty());
        waitUntil("outbox refreshed", () -> list.getAdapter().getCount() == 0);
        // Confirming the stale dialog must not delete anything else, so 河路 is still there.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, posts("河路").size());
    }

    @Test
    public void missingOrDeletedEntriesCrashNoUploadPart() {
        loginAs("1001");
        // Started with no extras at all.
        Robolectric.buildActivity(UploadDetailActivity.class).setup(); // started without its queue
        // A queue with an mId but no files.
        Robolectric.buildActivity(UploadDetailActivity.class, new Intent().putExtra("uploads", "{\"mId\":\"1\"}")).setup(); // no files
        ServiceController<UploadModelImp> model = Robolectric.buildService(UploadModelImp.class).create();
        services.put("model", model);
        // A null intent is how a sticky service is restarted.
        model.get().onStartCommand(null, 0, 1); // a sticky restart
        // baseInfoFlag 2 with no files: the text was sent and there is nothing more to upload.
        model.withIntent(new Intent().putExtra("uploads", "[{\"mId\":\"1\",\"baseInfoFlag\":2}]")).startCommand(0, 2); // text sent, no files
        FileItem orphan = new FileItem(); // a file of no queue reports
        orphan.setFileExtend("9_000");
        orphan.setStatus(2);
        shadowOf(Looper.getMainLooper()).idle();
        // None of the "Event" log entries carries a throwable.
        assertTrue(ShadowLog.getLogsForTag("Event").stream().allMatch(l -> l.throwable == null));
        // replies and a resend for a post deleted meanwhile
        ServiceController<UploadHelpService> help = Robolectric.buildService(UploadHelpService.class).create();
        services.put("help", help);
        String reply = "{\"statusCode\":200,\"message\":\"ok\",\"data\":{\"ugc_id\":\"5\"}}";
        // onSendSuccess returns the reply's data, from which ugc_id "5" is read.
        assertEquals("5", help.get().onSendSuccess("9", reply).get("ugc_id"));
        // Both broadcasts name upload id "9", which has no local row.
        help.get().sendBroadcast(new Intent("net.zalnemex.uploadquene").putExtra("upload_status", 2).putExtra("upload_type", 1)
                .putExtra("upload_id", "9").putExtra("requestresult", reply));
        help.get().sendBroadcast(new Intent("net.zalnemex.upload.repeat").putExtra("sendType", 1).putExtra("upId", "9"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fileUploadSendsTheAppKeyHeaders() throws Exception {
        List<String> keys = new CopyOnWriteArrayList<>();
        // Port 0 picks a free port. The handler records the two headers and answers 200, where -1
        // means no response body.
        HttpServer server = HttpServer.create(new InetSocketAddress(0), 0);
        server.createContext("/", ex -> {
            keys.add(ex.getRequestHeaders().getFirst("APP-Key") + " " + ex.getRequestHeaders().getFirst("APP-Secret"));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        Map<String, Object> params = new HashMap<>();
        params.put("fun", "uploadUGCimg");
        Map<String, String> file = new HashMap<>();
        file.put("img", picture("a.jpg").getPath());
        // The request is sent from the constructor. The test only builds it and waits for the
        // server to record the headers.
        new MyOkHttpRequest(RuntimeEnvironment.getApplication(), "1", params, file, "", "http://localhost:" + server.getAddress().getPort() + "/", null);
        waitUntil("upload received", () -> !keys.isEmpty());
        server.stop(0);
        // Exactly one request arrived, carrying these key and secret header values.
        assertEquals("[APP_KEY_PLACEHOLDER APP_SECRET_PLACEHOLDER]", keys.toString());
    }

    @Test
    public void recycledOutboxRowDropsTheThumbnailOfItsLastQueue() {
        UploadQuene sending = new UploadQuene();
        FileItem video = new FileItem();
        video.setFileUrl(Collections.singletonMap("img", "/sdcard/v.mp4"));
        // A queue that is still sending, with a single video file in status 1.
        video.setStatus(1);
        sending.setFileItems(Collections.singletonList(video));
        UploadAdapter rows = new UploadAdapter(Robolectric.buildActivity(UploadActivity.class).setup().get(), Arrays.asList(sending, new UploadQuene()));
        // The view built for position 0 is reused as convertView for position 1, the empty queue.
        View row = rows.getView(1, rows.getView(0, null, null), null);
        // The empty queue shows tuceng_05, not the previous row's thumbnail.
        assertEquals(R.drawable.tuceng_05, shadowOf(((ImageView) row.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());
    }

    /** Compose and publish a post (a text block, then the pictures) as the topic dialog opens it. */
    private void publish(String title, File... pictures) {
        // "theme_id" carries the topic the post is published under.
        ComposeActivity compose = Robolectric.buildActivity(ComposeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComposeActivity.class).putExtra("theme_id", "1")).setup().get();
        ((EditText) compose.findViewById(R.id.fabu_compose_ed)).setText(title);
        ListView blocks = compose.findViewById(R.id.fabu_compose_mylistview);
        ((EditText) blocks.getAdapter().getView(0, null, blocks).findViewById(R.id.compose_content_text)).setText("正文");
        for (File picture : pictures) {
            // Each tap starts a picture chooser. Its result, the file Uri, is delivered back to
            // compose.
            compose.findViewById(R.id.fabu_compose_photo_layout).performClick();
            shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture)));
        }
        // title_layout_right publishes the post.
        compose.findViewById(R.id.title_layout_right).performClick();
    }

    private static File picture(String name) throws Exception {
        // Written into the cache dir. A second call with the same name overwrites the first file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), ("picture " + name).getBytes());
        return f;
    }

    private UploadActivity openOutbox() {
        HomeActivity home = launch();
        home.findViewById(R.id.home_my).performClick();
        // Idling lets the "me" tab build its views, so rl_fajianxiang exists before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rl_fajianxiang).performClick();
        return follow(home, UploadActivity.class);
    }

    /** Waits while running the upload services the app starts (one instance each, as Android keeps them). */
    private void sent(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            Intent i;
            // On every poll, first drains all started-service intents in order.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                String name = i.getComponent().getClassName();
                Class<? extends Service> type = name.equals(UploadHelpService.class.getName()) ? UploadHelpService.class
                        : name.equals(UploadModelImp.class.getName()) ? UploadModelImp.class : null;
                if (type != null) {
                    // computeIfAbsent reuses the existing controller, so repeat starts reach the
                    // same service instance, each with a new start id.
                    services.computeIfAbsent(name, n -> Robolectric.buildService(type, null).create()).withIntent(i).startCommand(0, ++startId);
                }
            }
            // The condition is checked only after the pending services have run.
            return condition.getAsBoolean();
        });
    }

    @After
    public void stopServices() {
        // Destroys every controller this test created, then restores the locale.
        services.values().forEach(ServiceController::destroy);
        Locale.setDefault(locale);
    }

    private static List<KoUpload> uploads() {
        return MyApplication.getInstances().getDaoSession().getKoUploadDao().loadAll();
    }

    private static List<KoUploadFile> files() {
        return MyApplication.getInstances().getDaoSession().getKoUploadFileDao().loadAll();
    }

    /** The states of the file rows still queued. */
    private static String states() {
        List<String> states = new ArrayList<>();
        for (KoUploadFile f : files()) {
            // Rows with filetype "1" are left out, so only the other file rows appear, in table
            // order.
            if (!f.getFiletype().equals("1")) {
                states.add(f.getState());
            }
        }
        return states.toString();
    }

    private List<JsonObject> posts(String title) {
        List<JsonObject> found = new ArrayList<>();
        // Holds the backend's monitor while iterating its news array.
        synchronized (backend) {
            for (JsonElement n : backend.state().getAsJsonArray("news")) {
                if (n.getAsJsonObject().get("title").getAsString().equals(title)) {
                    found.add(n.getAsJsonObject());
                }
            }
        }
        return found;
    }
}
