/*
 * Asks for camera and storage permissions and reports the outcome through onGetPermissionListener.
 * The constructor checks each permission, and if all are granted it calls getPermission() at once.
 * Otherwise it attaches a RequestFragment that has no view and makes that fragment request only
 * the missing permissions. The fragment receives the result, removes itself, and calls
 * getPermission() or refusePermission() with the names that were refused.
 */
package com.telsavo.dlcm.utils.getpermissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照/相册前申请相机和存储权限。构造时立即执行: 已全部授权直接回调 getPermission(),
 * 否则通过一个无界面的 Fragment 申请, 结果回来后回调 (页面本身不用重写 onRequestPermissionsResult)。
 */
public class AskPermission {

    public interface onGetPermissionListener {
        void getPermission();

        /**
         * Receives only the permissions that were requested and not granted.
         */
        void refusePermission(String... permissions);
    }

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public AskPermission(Activity activity, int requestCode, onGetPermissionListener listener) {
        List<String> denied = new ArrayList<>();
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                denied.add(p);
            }
        }
        if (denied.isEmpty()) {
            listener.getPermission();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "AskPermission").commitNowAllowingStateLoss();
        // The fragment was committed synchronously just above, so it is already attached when
        // requestPermissions runs. The activity must be a FragmentActivity for the cast before it
        // to succeed.
        fragment.requestPermissions(denied.toArray(new String[0]), requestCode);
    }

    /**
     * 接收申请结果后移除自己
     */
    public static class RequestFragment extends Fragment {
        /**
         * Only AskPermission sets this. A fragment that the framework re-creates through its
         * no-argument constructor has no listener, and the null check below allows for that.
         */
        onGetPermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permissions[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) {
                return;
            }
            if (refused.isEmpty()) {
                listener.getPermission();
            } else {
                listener.refusePermission(refused.toArray(new String[0]));
            }
        }
    }
}
