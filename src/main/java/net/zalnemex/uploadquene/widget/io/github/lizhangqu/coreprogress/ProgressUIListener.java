/*
 * Turns progress reports from the writing thread into main-thread callbacks: a report of 0 bytes
 * resets the counters, later reports are throttled by time, and every callback is posted to a
 * Handler on the main looper.
 */
package net.zalnemex.uploadquene.widget.io.github.lizhangqu.coreprogress;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程回调的上传进度。每次写出开始时调用 onUIProgressStart；之后至多每 100ms 一次
 * onUIProgressChanged，写完时必定再调用一次；然后 onUIProgressFinish。
 * percent 是 0..1 的比例，speed 是字节/秒，updateBytes 是距上次回调新增的字节数。
 */
public abstract class ProgressUIListener implements ProgressCallback {

    private static final long REFRESH_INTERVAL = 100;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Written only on the thread that writes the body; the posted runnables get final copies of
     * the values instead.
     */
    private long lastBytes;
    private long lastTime;

    @Override
    public void onProgressChanged(final long currentBytes, final long contentBytes, final float percent) {
        long now = System.currentTimeMillis();
        if (currentBytes == 0) {
            lastBytes = 0;
            lastTime = now;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onUIProgressStart(contentBytes);
                }
            });
            return;
        }
        final boolean done = currentBytes == contentBytes;
        // Reports within 100 ms of the last posted one are dropped, except the last one.
        if (!done && now - lastTime < REFRESH_INTERVAL) {
            return;
        }
        final long updateBytes = currentBytes - lastBytes;
        // Bytes per second over the time since the last posted report; e.g. 50000 bytes after 250
        // ms gives 200000. The max with 1 avoids dividing by zero.
        final float speed = updateBytes * 1000f / Math.max(now - lastTime, 1);
        lastBytes = currentBytes;
        lastTime = now;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIProgressChanged(currentBytes, contentBytes, percent, speed, updateBytes);
                if (done) {
                    onUIProgressFinish();
                }
            }
        });
    }

    public void onUIProgressStart(long totalBytes) {
    }

    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed, long updateBytes);

    public void onUIProgressFinish() {
    }
}
