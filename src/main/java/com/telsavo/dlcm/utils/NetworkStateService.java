/*
 * Service that rebroadcasts every connectivity change as MyApplication.ACTION_UPDATEUI while it is
 * running.
 */
package com.telsavo.dlcm.utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.telsavo.dlcm.base.MyApplication;

/**
 * 监听网络变化, 变化时发出 MyApplication.ACTION_UPDATEUI 广播 (WifiBraodCast 收到后刷新首页)。
 */
public class NetworkStateService extends Service {

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity action is forwarded; any other intent reaching the receiver is
            // ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                sendBroadcast(new Intent(MyApplication.ACTION_UPDATEUI));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the service.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service has to be started.
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
