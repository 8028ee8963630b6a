/*
 * Covers two helpers of the upload queue library: the status text and code derived from a queue
 * row's post state and file state, and the network check that follows the active connection.
 */
package com.telsavo.dlcm.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telsavo.dlcm.AppTestBase;

import net.zalnemex.uploadquene.service.NetWorkUtil;
import net.zalnemex.uploadquene.upload.view.GetUploadStatus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UploadUtilTest extends AppTestBase {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void queueRowStatusCombinesPostAndFiles() {
        // The two-argument forms take the post status, then the file status: (2, 2) gives success
        // and (2, 3) failure. The one-argument form falls back to the error text for an unknown 9.
        assertEquals("上传成功", GetUploadStatus.getStatusDes(ctx, 2, 2));
        assertEquals("上传失败", GetUploadStatus.getStatusDes(ctx, 2, 3));
        assertEquals("上传错误", GetUploadStatus.getStatusDes(ctx, 3, 4));
        assertEquals("等待上传", GetUploadStatus.getStatusDes(ctx, 2, 0));
        assertEquals(1, GetUploadStatus.getStatus(ctx, 2, 1));
        assertEquals("上传错误", GetUploadStatus.getStatusDes(ctx, 9));
    }

    @Test
    public void networkCheckFollowsTheConnection() {
        assertTrue(NetWorkUtil.isNetworkConnected(ctx));
        // Robolectric starts with an active network; clearing it makes isNetworkConnected return
        // false.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetWorkUtil.isNetworkConnected(ctx));
    }
}
