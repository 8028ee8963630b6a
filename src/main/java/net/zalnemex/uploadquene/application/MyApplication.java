/*
 * Static size helpers in bytes: one for text encoded as UTF-8, one for a file or a whole directory
 * tree.
 */
package net.zalnemex.uploadquene.application;

import java.io.File;
import java.nio.charset.Charset;

/**
 * 上传模块用到的大小计算（字节），用来算上传总量。
 * 这里不是 Application，清单里的 Application 是 com.telsavo.dlcm.base.MyApplication。
 */
public class MyApplication {

    /**
     * 字符串按 UTF-8 编码后的字节数。
     */
    public static long getAutoStringSize(String str) {
        // E.g. "ab" gives 2 and "é" gives 2; a null string throws NullPointerException.
        return str.getBytes(Charset.forName("UTF-8")).length;
    }

    /**
     * 文件的大小，或目录下所有文件大小之和；路径不存在为 0。
     */
    public static long getAutoFileOrFilesSize(String filePath) {
        return getSize(new File(filePath));
    }

    private static long getSize(File file) {
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            // listFiles returns null on an I/O error, which then counts as 0 bytes; e.g. a folder
            // holding 10- and 20-byte files gives 30.
            if (children != null) {
                for (File child : children) {
                    size += getSize(child);
                }
            }
            return size;
        }
        return file.length();
    }
}
