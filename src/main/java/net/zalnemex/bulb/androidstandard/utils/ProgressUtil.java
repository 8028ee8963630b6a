/*
 * Both methods work on a dialog, so call them on the main thread; the static field keeps the last
 * dialog until hide clears it.
 */
package net.zalnemex.bulb.androidstandard.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One shared loading dialog: show replaces any dialog already shown, hide is safe to call at any
 * time.
 */
public class ProgressUtil {

    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        hide();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Touches outside don't close it, but the back key still can, since cancelable is left at
        // its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
