package com.telsavo.dlcm.widget.imageUtil;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照、相册选图后取得图片文件路径
 */
public class ImageUtils {

    /**
     * 拍照保存的文件: 存在则返回其路径, 否则返回 ""
     */
    public static String getCamarePhotopath(String path) {
        return new File(path).exists() ? path : "";
    }

    /**
     * 相册返回的 uri 转成文件路径: file 直接取路径; content 先查 _data 列, 查不到就复制到缓存目录。
     */
    public static String getAlbumPhotoPath(Context context, Intent data) {
        Uri uri = data.getData();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                String path = cursor.moveToFirst() ? cursor.getString(0) : null;
                cursor.close();
                if (path != null) {
                    return path;
                }
            }
        } catch (Exception e) {
            // 没有 _data 列的提供者, 下面复制文件
        }
        try {
            File file = new File(context.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
            InputStream in = resolver.openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }
}
