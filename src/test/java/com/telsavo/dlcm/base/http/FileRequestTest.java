/*
 * Tests the multipart upload and file download helpers against the test backend. picture() writes
 * one of the backend's images into the cache dir as a device file, and the upload calls send it
 * with a token. storedHead() then confirms the backend holds the same bytes for that user and
 * returns the image url the reply must carry. MyOkHttpsRequest is checked for a normal reply and
 * for fault 3, and SendFactorynew for its blocking upload and download.
 */
package com.telsavo.dlcm.base.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonParser;
import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.response.IOnResponseListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FileRequestTest extends AppTestBase {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** A picture file on the device, named head.png. */
    private String picture() throws Exception {
        // The file is rewritten on every call, so each test uploads the same bytes as
        // head1003.png.
        File f = new File(ctx.getCacheDir(), "head.png");
        Files.write(f.toPath(), backend.file("head1003.png"));
        return f.getPath();
    }

    /** The user's head picture the backend now holds, checked against the uploaded bytes; its url. */
    private String storedHead(String userid) {
        String url = user(userid).get("user_img").getAsString();
        // The stored name is everything after the last '/' of user_img. For example, a url ending
        // in /files/x.png names backend file x.png, whose bytes must equal head1003.png.
        assertArrayEquals(backend.file("head1003.png"), backend.file(url.substring(url.lastIndexOf('/') + 1)));
        return url;
    }

    @Test
    public void myOkHttpsRequestSendsFieldsAndFileAndTheReplyReachesTheListener() throws Exception {
        Map<String, Object> param = new HashMap<>();
        param.put("fun", "setHeadImg");
        // The token decides whose head image is replaced, which is why storedHead("1001") is
        // checked below.
        param.put("token", "token-1001");
        Map<String, String> files = new HashMap<>();
        // Files travel separately from the fields, keyed by form field name with a local path as
        // the value.
        files.put("img", picture());
        String[] reply = new String[2];
        // The constructor alone sends the request; no further call is made.
        new MyOkHttpsRequest(ctx, param, files, new IOnResponseListener() {
            @Override
            public void OnResponsSuccess(Object tag, String response) {
                reply[0] = (String) tag;
                reply[1] = response;
            }

            @Override
            public void OnResponseFault(Object tag, int errorCode) {
                reply[1] = "fault " + errorCode;
            }
        });
        waitUntil("setHeadImg reply", () -> reply[1] != null);
        // The tag passed to the listener is the value of the fun parameter.
        assertEquals("setHeadImg", reply[0]);
        assertEquals(storedHead("1001"), JsonParser.parseString(reply[1]).getAsJsonObject()
                .getAsJsonObject("data").get("user_img").getAsString());
    }

    @Test
    public void myOkHttpsRequestReportsFault3WhenServerIsDownOrOffline() {
        Map<String, Object> param = new HashMap<>();
        param.put("fun", "setHeadImg");
        Object[] fault = new Object[2];
        IOnResponseListener listener = new IOnResponseListener() {
            @Override
            public void OnResponsSuccess(Object tag, String response) {
                fault[1] = response;
            }

            @Override
            public void OnResponseFault(Object tag, int errorCode) {
                fault[0] = tag;
                fault[1] = errorCode;
            }
        };
        // With the backend down the request fails, and fault 3 arrives with the fun value as tag.
        backend.stop();
        new MyOkHttpsRequest(ctx, param, listener);
        waitUntil("fault", () -> fault[1] != null);
        assertArrayEquals(new Object[]{"setHeadImg", 3}, fault);
        // The array is cleared so the second assertion sees only the offline attempt.
        Arrays.fill(fault, null);
        // With no active network, the fault is asserted without any wait, so it must be delivered
        // during the constructor call itself.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new MyOkHttpsRequest(ctx, param, listener);
        assertArrayEquals(new Object[]{"setHeadImg", 3}, fault);
    }

    @Test
    public void sendByOkHttpSendsFieldAndFileAndAnswersTheReply() throws Exception {
        Map<String, Object> data = new HashMap<>();
        data.put("token", "token-1002");
        // Here the file path sits in the same map as the field, and sendByOkHttp blocks and
        // returns the reply body as a string.
        data.put("img", picture());
        // The url is the basehttp string resource with the function name appended.
        String reply = SendFactorynew.getInstance().sendByOkHttp(data, ctx.getString(R.string.basehttp) + "setHeadImg");
        assertEquals(storedHead("1002"), JsonParser.parseString(reply).getAsJsonObject()
                .getAsJsonObject("data").get("user_img").getAsString());
    }

    @Test
    public void downLoadFileSavesTheFileAndAnswersItsPath() throws Exception {
        // downLoadFile blocks until the file is saved and returns its local path, whose name
        // matches the last url segment.
        String path = SendFactorynew.getInstance().downLoadFile(ctx, backend.baseUrl() + "/files/head1001.png");
        assertEquals("head1001.png", new File(path).getName());
        assertArrayEquals(backend.file("head1001.png"), Files.readAllBytes(new File(path).toPath()));
    }
}
