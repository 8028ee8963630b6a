/*
 * Checks off the main thread whether this app's process is in the foreground, and reports the
 * answer through OnGetIsForeground on the main thread. Callers create it with a callback and call
 * execute(). doInBackground produces the Boolean, and onPostExecute unboxes it and passes it to
 * isForegroun.
 */
package com.telsavo.dlcm.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

public class GetIsForeground extends AsyncTask {
    private Context context;

    private OnGetIsForeground mOnGetIsForeground;





    public GetIsForeground(Context context,OnGetIsForeground ofg){

        this.context=context;
        this.mOnGetIsForeground =ofg;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if(null!=o){
            boolean isforeground=(boolean)o;
            this.mOnGetIsForeground.isForegroun(isforeground);
        }

    }

    @Override
    protected Boolean doInBackground(Object[] params) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = context.getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();


        if(null!=appProcesses){
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
            {
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                {

                    return true;
                }
            }
        }
        return false;
    }

    public interface OnGetIsForeground{
       public void isForegroun(boolean isForeground);
    }
}
