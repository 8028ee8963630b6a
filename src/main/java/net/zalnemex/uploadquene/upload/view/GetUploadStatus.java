/*
 * Turns numeric upload status codes into display strings from the app's string resources, or
 * merges a data status and a file status into one result. Both merging methods share one
 * precedence: a 4 in either input wins, then a 3, then a 1; a 2 counts only when both inputs are
 * 2, and any other mix leaves the starting waiting value. Each method first stores the given
 * Context in a static field and reads resources through it.
 */
package net.zalnemex.uploadquene.upload.view;

import android.content.Context;

import net.zalnemex.uploadquene.R;

public class GetUploadStatus {
    /**
     * Holds the Context of the most recent call; every method overwrites it before use.
     */
    private static Context mContext;
    /**
     * Codes 0 to 4 each have their own string, and any other code, such as 7 or -1, gives the same
     * string as 4.
     */
    public static String getStatusDes(Context context, int status){
        String statusDes = "";
        mContext=context;
        switch (status){
            case 0:
                statusDes = mContext.getResources().getString(R.string.upload_status_waitting);
                break;
            case 1:
                statusDes=mContext.getResources().getString(R.string.upload_status_uploading);
                break;
            case 2:
                statusDes=mContext.getResources().getString(R.string.upload_status_success);
                break;
            case 3:
                statusDes=mContext.getResources().getString(R.string.upload_status_fault);
                break;
            case 4:
                statusDes=mContext.getResources().getString(R.string.upload_status_error);
                break;
            default:
                statusDes=mContext.getResources().getString(R.string.upload_status_error);
                break;
        }
        return statusDes;
    }
    /**
     * Example: (2, 1) gives uploading, since 1 is checked before the both-2 case; (2, 0) matches
     * no branch and keeps the waiting string.
     */
    public static String getStatusDes(Context context,int datastatus,int filestate){
        mContext = context;
        String statusDes=mContext.getResources().getString(R.string.upload_status_waitting);
        if(datastatus==4||filestate==4){
            statusDes=mContext.getResources().getString(R.string.upload_status_error);
        }else if(datastatus==3||filestate==3){
            statusDes=mContext.getResources().getString(R.string.upload_status_fault);
        }else if(datastatus==1||filestate==1){
            statusDes=mContext.getResources().getString(R.string.upload_status_uploading);
        }else if(datastatus==2&&filestate==2){
            statusDes=mContext.getResources().getString(R.string.upload_status_success);
        } else if (datastatus==0&&filestate==0) {
            statusDes=mContext.getResources().getString(R.string.upload_status_waitting);
        }
        return statusDes;
    }

    /**
     * Same precedence as the string version but returns the code; for example (3, 1) gives 3
     * because 3 is checked before 1, and (5, 2) falls through to 0.
     */
    public static int getStatus(Context context,int datastatus,int filestate){
        mContext = context;
        int statusDes=0;
        if(datastatus==4||filestate==4){
            statusDes=4;
        }else if(datastatus==3||filestate==3){
            statusDes=3;
        }else if(datastatus==1||filestate==1){
            statusDes=1;
        }else if(datastatus==2&&filestate==2){
            statusDes=2;
        } else if (datastatus==0&&filestate==0) {
            statusDes=0;
        }
        return statusDes;
    }
}
