/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.telsavo.dlcm;

public final class Manifest
{
    public static final class permission
    {
        public static final String example = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.baidu.push.example";
    }
}
