/*
 * Shows a short toast from either text or a string resource id, with one overload for each
 * argument type.
 */
package com.telsavo.dlcm.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时 Toast。
 */
public class ToastUtil {

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
