/*
 * Receiver that handles the action.wifi broadcast by starting HomeActivity again, but only when
 * HomeActivity is the activity on top.
 */
package com.telsavo.dlcm.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telsavo.dlcm.utils.CommonUtils;
import com.telsavo.dlcm.view.home.ui.HomeActivity;

public class WifiBraodCast extends BroadcastReceiver {
    public static final String ACTION_UPDATEUI = "action.wifi";
    @Override
    public void onReceive(Context context, Intent intent) {
        String className = "";
        // If the top activity cannot be found, the exception is ignored and className stays empty,
        // so nothing is launched.
        try {
            className = CommonUtils.getTopActivity().getClass().getSimpleName();
        } catch (Exception e) {

        }
        String ho = "HomeActivity";
        if (ho.equals(className)) {
            if (ACTION_UPDATEUI.equals(intent.getAction())) {// 仅在首页位于顶部时重新打开首页

                Intent intent1 = new Intent(context, HomeActivity.class);
                // The NEW_TASK flag is needed to start an activity from a receiver's context,
                // which is not an activity.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);

            }
        }
    }
}
