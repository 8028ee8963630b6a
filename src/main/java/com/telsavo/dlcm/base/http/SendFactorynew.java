/*
 * Runs blocking HTTP calls through the same utility library and returns plain results instead of
 * calling listeners. sendByOkHttp posts a map as a form, turning any value that names an existing
 * file into a file part, and returns the body text or "" on failure. downLoadFile fetches a URL
 * and writes the body into a per-package folder under the storage root, returning the saved path
 * or "". Both block the calling thread; getInstance lazily creates the shared static instance.
 */
package com.telsavo.dlcm.base.http;

import android.content.Context;

import com.ty.okhttp.OkHttpUtils;
import com.ty.okhttp.builder.PostFormBuilder;
import com.telsavo.dlcm.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class SendFactorynew {

    private Charset chatSet = Charset.forName("UTF-8");
    /**
     * Timeout in ms (60 s) applied to connect, write and read in sendByOkHttp.
     */
    private long outTime = 60000L;
    public static SendFactorynew getInstance() {
        if (sendFactory == null) {
            synchronized (SendFactorynew.class) {
                sendFactory = new SendFactorynew();
            }
        }
        return sendFactory;
    }

    public static SendFactorynew sendFactory;

    /**
     * Each value is read through MapUtils.getString. A non-blank value naming an existing file
     * becomes a file part named by its last segment, e.g. "/sdcard/a.jpg" sends "a.jpg"; any other
     * value becomes a text field. Any exception, network failures included, is swallowed and ""
     * returned, so callers cannot tell an error from an empty body.
     */
    public String sendByOkHttp(Map<String, Object> data, String url) {
        String result = "";
        try {
            PostFormBuilder builder = OkHttpUtils.post();
            Map<String, String> headers = new HashMap<>();
            if (MapUtils.isNotEmpty(data)) {
               Set<String> sets=data.keySet();
                for (String key:sets) {
                   String value=MapUtils.getString(data,key);
                    if (StringUtils.isNotBlank(value)) {
                        File file = null;
                        try {
                            file = new File(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (file != null && file.exists()) {
                            // The headers are added only once some value turns out to be an
                            // existing file.
                            headers.put("APP-Key", "YOUR_APP_KEY");
                            headers.put("APP-Secret", "YOUR_APP_SECRET");
                            String[] temp = value.split("/");
                            String fileName = temp[temp.length - 1];// 文件名称
                            builder.addFile(key, fileName, file);
                        } else {
                            builder.addParams(key, value);
                        }
                    } else {
                        builder.addParams(key, value);
                    }

                }
            }
            builder.url(url);
            if (MapUtils.isNotEmpty(headers)) {
                builder.headers(headers);
            }
            Response respose = builder.build().connTimeOut(outTime)
                    .writeTimeOut(outTime).readTimeOut(outTime).execute();
            result = respose.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Returns the saved file's path on status 200, and "" for any other status or on an
     * IOException.
     */
    public String downLoadFile(Context context, String url) {
        String filePath;
        try {
            filePath = "";
            Response response = OkHttpUtils.get().url(url)
                    .build().execute();
            if (response.code() == 200) {
                // The saved name is the URL's last segment, e.g. a URL ending in /files/app.apk
                // saves app.apk; a query string, if present, stays in the name.
                String[] fileNameSplit = url.split("/");
                String fileName = fileNameSplit[fileNameSplit.length - 1];
                // Without a context the folder falls back to a fixed name; with one it is the
                // application's package name.
                String folder="komatsu";
                if (context!=null){
                  folder=context.getApplicationContext().getPackageName();
                }
                filePath = CommonUtils.getSDCardRootPath() + "/" +folder+"/";
                InputStream input = response.body().byteStream();
                File file = new File(filePath);
                // mkdir creates only the last level, so the storage root must already exist.
                if (!file.exists()) {
                    file.mkdir();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(filePath + fileName);
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = input.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                // File.getPath drops the trailing slash, so the result reads root/folder/name.
                filePath = file.getPath() + "/" + fileName;
                return filePath;
            }
        } catch (IOException e) {
            e.printStackTrace();
            filePath = "";
        }
        return filePath;
    }

    public static void main(String[] args) {
        Map<String, Object> upData = new HashMap<>();
        upData.put("method", "execute");
        upData.put("action", "getAllPlanList");
    }
}
