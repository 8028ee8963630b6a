/*
 * Downloads the file at fileUrl on a worker thread into the app-private directory named by
 * foldName, then reports the outcome through the caller's Message. run opens an HttpURLConnection
 * and copies the response body to disk in 1024-byte chunks, clearing the saved path if any
 * exception occurs. Callers build it with the URL, a Message and a Context, then call start.
 */
package com.telsavo.dlcm.view.main.task;

import android.content.Context;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadFileThread extends Thread {
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    String fileUrl = "";
    /**
     * This must already carry a target Handler; run sets what and obj, then sendToTarget delivers
     * it on that Handler's thread.
     */
    Message msg;
    Context context;
    // 设置app缓存文件夹名字
    String foldName = "d1cm";

    public DownLoadFileThread(String fileUrl, Message msg, Context context) {
        this.fileUrl = fileUrl;
        this.msg = msg;
        this.context = context;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        // Thread.run does nothing here because no Runnable was given, so this call does not affect
        // the download.
        super.run();
        String saveFilePath = "";
        try {

            URL url = new URL(fileUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            int length = conn.getContentLength();
            double len1 = conn.getContentLength();
            InputStream is = conn.getInputStream();



            // The saved name is the last "/"-separated piece of fileUrl, query included:
            // "a/b/c.apk?v=1" gives "c.apk?v=1".
            String[] name = fileUrl.split("/");
            // 文件路径
            File file = context.getDir(foldName, Context.MODE_PRIVATE);

            //得到文件名称
            String imageName = name[name.length - 1];
            // Context.getDir creates the directory if needed, and an existing file at this path is
            // overwritten by the stream opened next.
            saveFilePath = file.getAbsolutePath() + "/" + name[name.length - 1];
            File saveFile = new File(saveFilePath);
            FileOutputStream fos = new FileOutputStream(saveFile);
            byte buf[] = new byte[1024];
            do {
                int numread = is.read(buf);
                if (numread <= 0) {
                    fos.close();
                    is.close();

                    break;
                }
                fos.write(buf, 0, numread);
            } while (true);

        } catch (Exception e) {
            e.printStackTrace();
            // Resetting the path is what tells the receiver that the download failed.
            saveFilePath = "";
        }
        // Sent whether or not the download succeeded. obj holds the saved file's path, or stays
        // empty when the download failed.
        msg.what = DOWN_OVER;
        msg.obj = saveFilePath;
        msg.sendToTarget();
    }

}
