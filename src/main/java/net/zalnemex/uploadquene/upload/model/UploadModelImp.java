/*
 * Runs a started Android service that sends queued uploads, each a text part followed by its
 * files, through a single-thread executor. onStartCommand loads the queues from the intent's JSON
 * into a PhotoUploadController and picks one of three start modes. Request callbacks set flags on
 * the queue and file items, send broadcasts and call notifyUploadStateListener.
 * UploadStateChangedEvent objects arrive through EventBus at onEventMainThread, which decides what
 * is sent next. The controller is held in a static field so the static getters can read the
 * queues.
 */
package net.zalnemex.uploadquene.upload.model;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.zalnemex.uploadquene.http.ReqCallBack;
import net.zalnemex.uploadquene.http.httpfactory.RequestControlFactory;
import net.zalnemex.uploadquene.service.NetWorkUtil;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.FileItem;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.RMessage;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.RequestMessage;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.UploadQuene;
import net.zalnemex.uploadquene.uploadcontroller.PhotoUploadController;
import net.zalnemex.uploadquene.uploadcontroller.PhotupThreadRunnable;
import net.zalnemex.uploadquene.uploadcontroller.UploadStateChangedEvent;

/**
 * 上传服务，设置回调
 */
public class UploadModelImp extends Service {
    private final static String tag = "UPLOADSERVICE";
    /**
     * Values of the "re_upload" extra; when the extra is missing the value is 0, which sends
     * queues starting from the next one.
     */
    private static final int UPLOAD_TYPE_BIZ = 0; // 上传队列
    private static final int UPLOAD_TYPE_BIZ_SINGAL = 1; //重新上传指定队列
    private static final int UPLOAD_TYPE_BIZ_LOCAL = 2; //重新上传指定文件
    /**
     * Text and file tasks are both submitted here and run one at a time, in the order they were
     * submitted.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Static so the static getters can reach it; it is replaced by a new controller on every start
     * command made while a network is connected.
     */
    private static PhotoUploadController mPhotoUploadController;
    private Future<?> mCurrentUploadRunnable;
    private EventBus mEventBus = EventBus.getDefault();
    private List<UploadQuene> uploadQueues;
    /**
     * Static, so the one listener set through setOnMessageSendSuccessListener serves every
     * instance; it is called when a text part succeeds.
     */
    private static OnMessageSendSuccess mOnMessageSendSuccess;
    /**
     * Target address for both text and file requests, taken from the "upload_url" extra on each
     * start that carries uploads.
     */
    private String mUrl;



    /**
     * Returns null, so clients cannot bind; the service is driven only through start intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registers with EventBus so onEventMainThread receives upload state events; onDestroy removes
     * the registration.
     */
    @Override
    public void onCreate() {
        Log.i(tag,"上传service被创建");
        mEventBus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a network connection the intent is ignored, and any queues held from an earlier
        // start stay as they were.
        if (NetWorkUtil.isNetworkConnected(getApplicationContext())) {

            mPhotoUploadController = new PhotoUploadController(this);
            if (mPhotoUploadController != null) {

                // Each start with a network clears the earlier queues, so the intent's list
                // replaces them rather than adding to them.
                mPhotoUploadController.clearUploadQuene();
                uploadQueues = null;
                // A sticky restart after the process was killed delivers no intent.
                if (intent != null && intent.hasExtra("uploads")) {
                    String json = intent.getStringExtra("uploads");
                    mUrl = intent.getStringExtra("upload_url");
                    // The "uploads" extra is a JSON array of UploadQuene objects; each one is
                    // added to the controller in array order.
                    uploadQueues = new Gson().fromJson(json, new TypeToken<List<UploadQuene>>() {
                    }.getType());
                    if (uploadQueues != null && uploadQueues.size()>0) {
                        for (int i = 0; i < uploadQueues.size(); i++) {
                            UploadQuene uploadQueue = uploadQueues.get(i);
                            mPhotoUploadController.addUploadQueue(uploadQueue);
                        }
                    }
                    // Chooses the start mode; without the extra the value stays 0.
                    int re_upload = 0;
                    if (intent.hasExtra("re_upload")) {
                        re_upload = intent.getIntExtra("re_upload", 0);
                    }
                    UploadQuene uplpad = null;
                    switch (re_upload) {
                        case UPLOAD_TYPE_BIZ://上传
                            //上传第一条
                            startNextUploadQueueFinish();
                            break;
                        case UPLOAD_TYPE_BIZ_SINGAL: //重新上传指定队列
                            // "upload_load" carries the id of the queue to send again: from its
                            // text part, or from its files when the text was already sent.
                            String id = intent.getStringExtra("upload_load");
                            // The queue is looked up in the controller that was just filled;
                            // reSendUpload sends its text part again unless baseInfoFlag is
                            // already 2, in which case it goes on with the queue's next file.
                            uplpad = mPhotoUploadController.getUploadItem(id);
                            reSendUpload(uplpad);
                            break;
                        case UPLOAD_TYPE_BIZ_LOCAL://重新上传指定文件
                            // The "upload_file" extra is a JSON FileItem. Its parent queue and its
                            // position are found in the controller, its sent count and progress
                            // are reset to 0, and only that file is submitted, with the parent's
                            // extend map merged into its parameters.
                            String filejson = intent.getStringExtra("upload_file");
                            FileItem fileItem = new Gson().fromJson(filejson, FileItem.class);
                            uplpad = mPhotoUploadController.getParentItem(fileItem);
                            int index = mPhotoUploadController.getFileItemIndex(uplpad, fileItem);
                            uplpad.getFileItems().get(index).setFilenumbers(0);
                            uplpad.getFileItems().get(index).setFileprogress(0);
                            startUpload(uplpad.getmId(), uplpad.getUploadExtend(), uplpad.getFileItems().get(index));
                            break;
                    }

                }
            }

        }

        Log.i(tag,"上传service正在运行");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Unregisters so the bus keeps no reference to the destroyed service.
        Log.i(tag,"上传service被销毁");
        mEventBus.unregister(this);
    }

    /**
     * Description: 获取所有上传队列
     */
    public static List<UploadQuene> getUploadQuene() {
        // Gives an empty list until a start with a network has created the controller.
        return mPhotoUploadController == null ? new ArrayList<UploadQuene>()
                : mPhotoUploadController.getActiveUploads();
    }

    /**
     * Description:获取具体的上传队列
     *
     * @param id 队列id
     */
    public static UploadQuene getUploadItem(String id) {
        // Null or empty ids give null without touching the controller.
        if (id != null && !id.equals(""))
            return mPhotoUploadController.getUploadItem(id);
        else
            return null;

    }

    /**
     * Finds a file's position in its queue's list by comparing file URLs and returns the first
     * match; a null list gives -1, which the caller treats as an unknown file.
     */
    private int getReportIndex(List<FileItem> uploads, FileItem files) {
        int index = 0;
        if (uploads != null) {
            for (int i = 0; i < uploads.size(); i++) {
                if (files.getFileUrl().equals(uploads.get(i).getFileUrl()))
                    return i;
            }
        } else {
            return -1;
        }
        return index;
    }


    /**
     * Runs on the main thread for each UploadStateChangedEvent. Type 1 reports the text part of a
     * queue and type 2 reports a single file. A text result moves on to the next queue, while file
     * results move on within the same queue.
     */
    public void onEventMainThread(UploadStateChangedEvent event) {
        int type = event.getType();
        switch (type) {
            //通知文字上传
            case 1:
                UploadQuene uploadQueue = event.getUploadQueue();
                int uploadState = uploadQueue.getBaseInfoFlag();
                switch (uploadState) {
                    //上传成功
                    case 2:
                        Log.e("onEventMainThread", "文字上传成功");
                        // A queue with no files is complete once its text succeeds, so it is
                        // removed and the screen is told with a "net.zalnemex.uploadFile"
                        // broadcast carrying status 2 and the queue id.
                        if (uploadQueue.getFileItems()==null||uploadQueue.getFileItems().size()==0){
                            //没有文件，文件列表直接标记成功
                            uploadQueue.setFilelistUpFlag(2);
                            //移除队列
                            mPhotoUploadController.removeItem(uploadQueue.getmId());
                            //通知界面上传广播
                            Intent intent=new Intent();
                            intent.setAction("net.zalnemex.uploadFile");
                            intent.putExtra("upload_status",2);
                            intent.putExtra("upload_id",uploadQueue.getmId());
                            sendBroadcast(intent);
                        }
                        //上传下一条数据
                        if (mPhotoUploadController.getNextUploadQueue()!=null){
                            startNextUploadQueueFinish();
                        }
                        break;

                    //上传失败
                    case 3:
                    // Both 3 and 4 count as failure; the failed queue is not removed here, and the
                    // next queue is started.
                    case 4:
                        Log.e("onEventMainThread", "文字上传失败");
                        //失败时上传下一条
                        if (mPhotoUploadController.getNextUploadQueue() != null)
                            startNextUploadQueueFinish();
                        break;
                }
                break;
            //通知文件上传
            case 2:
                FileItem fileItem = event.getFileItem();
                // Status 0 is ignored; other statuses act only when the file's parent queue is
                // found and the file's URL matches one in its list.
                if (event.getStatus() != 0) {
                    UploadQuene currentUpload = mPhotoUploadController
                            .getParentItem(fileItem);
                    List<FileItem> fileItemList = currentUpload == null ? null : currentUpload.getFileItems();
                    int curImgIndx = getReportIndex(fileItemList, fileItem);
                    if (currentUpload != null && curImgIndx != -1) {
                        // Decides whether this file closes the list; in a list of 3 files, the one
                        // at index 2 is the last.
                        boolean islast=false;
                        if (curImgIndx==fileItemList.size()-1){
                             islast=true;
                        }
                        switch (event.getStatus()) {
                            case 1://正在上传
                                Log.e("onEventMainThread", "第" + curImgIndx + "图片正在上传");
                                // When the first file starts, the list is marked with flag 1, and
                                // only if it is not already 1.
                                if (curImgIndx==0&&1 != currentUpload
                                        .getFilelistUpFlag())
                                    currentUpload
                                            .setFilelistUpFlag(1);
                                break;
                            case 2://上传成功
                                Log.e("onEventMainThread", "第" + curImgIndx + "图片上传成功");
                                // The queue is removed and announced only at the last file, and
                                // only when the text flag and the file-list flag are both 2.
                                if (islast) {
                                    Log.e("onEventMainThread","最后一张图片上传成功");
                                    //通知队列数据状态 (an earlier failed file keeps the list failed)
                                    if (currentUpload.getFilelistUpFlag() != 3) currentUpload.setFilelistUpFlag(2);
                                    //更新上传状态
                                    mPhotoUploadController.updateUploadStatus(currentUpload);
                                    //文字也已上传成功
                                    if (currentUpload.getBaseInfoFlag()==2 && currentUpload.getFilelistUpFlag()==2){
                                        Log.e("onEventMainThread","图片文字均成功，移除队列，发广播，更新界面");
                                        //移除队列
                                        mPhotoUploadController.removeItem(currentUpload.getmId());
                                        //通知界面更新
                                        Intent intent=new Intent();
                                        intent.setAction("net.zalnemex.uploadFile");
                                        intent.putExtra("upload_status",2);
                                        intent.putExtra("upload_id",currentUpload.getmId());
                                        sendBroadcast(intent);
                                    }
                                    //通知状态变化
                                    currentUpload.notifyUploadStateListener();
                                } else {
                                    // After a success that is not the last, the queue's next file
                                    // is started while the controller still counts active uploads
                                    // for this queue.
                                    if (mPhotoUploadController
                                            .getActiveUploadsCount(currentUpload) > 0) {
                                        Log.e("onEventMainThread", "第" + curImgIndx + "图片上传成功,开始下一张");
                                        startNextUploadOrFinish(currentUpload);
                                    }
                                }
                                break;
                            // One failed file marks the whole list as failed, but the remaining
                            // files are still sent; after the last one the next queue is started.
                            case 3://上传失败
                                Log.e("onEventMainThread", "第" + curImgIndx + "图片上传失败");
                                currentUpload
                                        .setFilelistUpFlag(3);
                                // Only a failure of the last file notifies the state listener
                                // here.
                                if (islast) currentUpload.notifyUploadStateListener();
                                if (mPhotoUploadController
                                        .getActiveUploadsCount(currentUpload) > 0) {
                                    startNextUploadOrFinish(currentUpload);
                                }
                                break;
                        }
                    }
                }

                break;
        }
    }


    /**
     * Takes the controller's next queue. With baseInfoFlag 0 its text part has not been sent, so
     * the text task is submitted; otherwise the queue's next file is started. Nothing happens when
     * no queue remains.
     */
    void startNextUploadQueueFinish() {
        UploadQuene nextqueue = mPhotoUploadController.getNextUploadQueue();
        if (nextqueue != null) {
            if (nextqueue.getBaseInfoFlag() == 0) {
                Log.e("onEventMainThread", "上传下一条数据");
                mExecutor.submit(new UploadQueueRunnable(nextqueue));
            } else {
                Log.e("onEventMainThread", "上传本条数据的下一张图片");
                startNextUploadOrFinish(nextqueue);
            }

        }
    }

    /**
     * Asks the controller for this queue's next file and submits it with the queue id and extend
     * map; when the result is null, no file is waiting and nothing is submitted.
     */
    void startNextUploadOrFinish(UploadQuene uploadQueue) {
        FileItem nextUpload = mPhotoUploadController
                .getNextReportImage(uploadQueue);
        if (nextUpload != null) {
            startUpload(uploadQueue.getmId(), uploadQueue.getUploadExtend(), nextUpload);
        }
    }

    /**
     * Submits one file task; the extend map is merged into the file's parameters when the task is
     * built, before it runs.
     */
    private void startUpload(String id, Map<String, Object> ugcid, FileItem upload) {
        Log.e("uplodservice","单张上传...");
        mCurrentUploadRunnable = mExecutor.submit(new UpdateRunnable(id, ugcid, upload));
    }

    private void reSendUpload(UploadQuene upload) {
        if (upload.getBaseInfoFlag() == 2) startNextUploadOrFinish(upload);
        else mExecutor.submit(new UploadQueueRunnable(upload));
    }

    /**
     * Replaces the static listener for all instances; with a null listener, text responses are not
     * turned into an extend map.
     */
    public static void setOnMessageSendSuccessListener(OnMessageSendSuccess mOnMessageSendSuccess) {
        UploadModelImp.mOnMessageSendSuccess = mOnMessageSendSuccess;
    }

    //处理上传文字数据
    private class UploadQueueRunnable extends PhotupThreadRunnable {
        private final UploadQuene mUploadQueue;

        public UploadQueueRunnable(UploadQuene uploadQueue) {
            mUploadQueue = uploadQueue;
        }

        @Override
        public void runImpl() {

            // Without a URL the task ends at once, so no callback runs and no flag change or
            // broadcast follows.
            if (mUrl == null || mUrl.isEmpty())
                return;
            RequestControlFactory.getControl().RequestAction(UploadModelImp.this, mUploadQueue.getmId(), mUploadQueue.getBaseInfo(), mUrl, new ReqCallBack() {
                @Override
                public void onRequestStart(String id) {

                }

                @Override
                public void onRequestProgressChange(String id) {
                    // Progress broadcasts carry status 1, with the request's progress id under
                    // "requestresult".
                    Intent intent = new Intent();
                    intent.setAction("net.zalnemex.uploadquene");
                    intent.putExtra("upload_status", 1);
                    intent.putExtra("requestresult", id);
                    sendBroadcast(intent);
                }

                @Override
                public void onRequestFinish(String id) {

                }

                // Success sets flag 2. If a listener is set, it receives the response text, and
                // the map it returns becomes the queue's extend map, which the file tasks built
                // afterwards merge into their parameters.
                @Override
                public void onReqSuccess(String id, int type, Object result) {
                    //更改上传状态
                    mUploadQueue.setBaseInfoFlag(2);
                    //处理返回数据
                    if (mOnMessageSendSuccess !=null){
                        Map<String,Object> map=mOnMessageSendSuccess.onSendSuccess(mUploadQueue.getmId(),result.toString());
                        mUploadQueue.setUploadExtend(map);
                    }
                    Intent intent=new Intent();
                    intent.setAction("net.zalnemex.uploadquene");
                    intent.putExtra("upload_status",2);
                    intent.putExtra("requestresult",result.toString());
                    intent.putExtra("upload_id",id);
                    intent.putExtra("upload_type",type);
                    sendBroadcast(intent);
                    // After the broadcast: a queue without files is finished (its rows deleted) by
                    // the event, so the text's success must reach UploadHelpService first.
                    mUploadQueue.notifyUploadStateListener();
                }

                @Override
                public void onReqFailed(String id, int type, int resultCode) {
                    // Failure sets flag 3 and notifies before broadcasting, the reverse of the
                    // order used on success.
                    mUploadQueue.setBaseInfoFlag(3);
                    mUploadQueue.notifyUploadStateListener();
                    Intent intent=new Intent();
                    intent.setAction("net.zalnemex.uploadquene");
                    intent.putExtra("upload_status",3);
                    intent.putExtra("upload_id",id);
                    intent.putExtra("upload_type",type);
                    sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * Description:处理上传文件数据
     */
    private class UpdateRunnable extends PhotupThreadRunnable {
        private final String mId;
        private final FileItem mFileItem;

        public UpdateRunnable(String id, Map<String, Object> map, FileItem fileItem) {
            super();
            mId = id;
            mFileItem = fileItem;
            // Extra fields from the text response are merged into the JSON string held under the
            // "data" parameter: data {"a":"x"} and map {"ugcid":"7"} become {"a":"x","ugcid":"7"},
            // and a key present in both takes the map's value. Gson reads JSON numbers into a raw
            // Map as Double, so a number 1 in data is written back as 1.0.
            if (map!=null&&map.size()>0){
                Map<String,Object> filemap =mFileItem.getFileParams();
                String data= (String) filemap.get("data");
                Map<String,Object> file=(Map<String, Object>) new Gson().fromJson(data,Map.class);
                file.putAll(map);
                String filestr = new Gson().toJson(file);
                filemap.put("data",filestr);
                mFileItem.getFileParams().putAll(filemap);
            }
        }

        @Override
        public void runImpl() {
            // Status 1 marks the file as sending before the request is made.
            mFileItem.setStatus(1);

            RequestControlFactory.getControl().RequestFileAction(UploadModelImp.this,mId, mFileItem.getFileParams(), mFileItem.getFileUrl(), mFileItem.getFileExtend(), mUrl, new ReqCallBack() {
                @Override
                public void onRequestStart(String id) {

                }

                @Override
                public void onRequestProgressChange(String id) {
                    Intent intent = new Intent();
                    intent.setAction("net.zalnemex.uploadquene");
                    intent.putExtra("upload_status", 1);
                    intent.putExtra("requestresult", id);

                    // The progress id is itself JSON: a RequestMessage whose message gives the
                    // bytes sent since the last report, the sent count, and a fraction that
                    // becomes the file's percent, so 0.5 gives 50.
                    RequestMessage requestMessage = new Gson().fromJson(id, RequestMessage.class);
                    RMessage message = requestMessage.getMessage();
                    long updateBytes = message.getUpdateBytes();
                    mFileItem.setFilenumbers(message.getNumbers());
                    mFileItem.setFileprogress((int) ((message.getPercent()) * 100));
                    //获取父item更改进度
                    UploadQuene load = mPhotoUploadController.getParentItem(mFileItem);
                    if (load == null) return; // its queue already finished: a late report
                    // setParentItem stores the updated file in its queue and returns the queue
                    // that the totals are then read from.
                    load = mPhotoUploadController.setParentItem(load, mFileItem);
                    //计算进度
                    long totalbyte = load.getTotalbyte();
                    long prognumbers = load.getPrognumbers();
                    // The queue's byte count grows by each report's value, so every report must
                    // carry an increment, not a running total.
                    prognumbers = prognumbers + updateBytes;
                    load.setPrognumbers(prognumbers);
                    // The ratio is rounded to two decimals and then scaled to a whole percent: 300
                    // of 1000 bytes formats as "0.30" and gives 30. Locale.US fixes the decimal
                    // point, which Float.valueOf needs; a comma separator would make it throw.
                    DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    String num = df.format((float) prognumbers / totalbyte);
                    float lprogress = Float.valueOf(num) * 100;
                    int progress = (int) lprogress;
                    load.setProgress(progress);
                    mPhotoUploadController.updateUploadStatus(load);
                    // The broadcast goes out only after the queue's progress is stored; a late
                    // report for a finished queue returns earlier, so nothing is broadcast for it.
                    sendBroadcast(intent);
                }

                @Override
                public void onRequestFinish(String id) {

                }

                @Override
                public void onReqSuccess(String id, int type, Object result) {
                    // Success marks the file with 2 and broadcasts the file's extend value under
                    // "upload_file_content_no", so receivers can tell which file finished.
                    mFileItem.setStatus(2);
                    Intent intent = new Intent();
                    intent.setAction("net.zalnemex.uploadquene");
                    intent.putExtra("upload_status", 2);
                    intent.putExtra("upload_id", id);
                    intent.putExtra("requestresult", result.toString());
                    intent.putExtra("upload_file_content_no", mFileItem.getFileExtend());
                    intent.putExtra("upload_type", type);
                    sendBroadcast(intent);
                    Log.e("TAG", "success");
                }

                @Override
                public void onReqFailed(String id, int type, int resultCode) {
                    // Failure marks only the file with 3; the queue's flags are changed later, in
                    // onEventMainThread.
                    mFileItem.setStatus(3);
                    Intent intent = new Intent();
                    intent.setAction("net.zalnemex.uploadquene");
                    intent.putExtra("upload_status", 3);
                    intent.putExtra("upload_id", id);
                    intent.putExtra("upload_file_content_no", mFileItem.getFileExtend());
                    intent.putExtra("upload_type", type);
                    sendBroadcast(intent);
                }
            });
        }
    }



    /**
     * 文字上传成功回调
     */
    public interface OnMessageSendSuccess{
        /**
         * Receives the queue id and the text response as a string. The returned map is stored on
         * the queue and merged into the "data" parameter of each file task built afterwards; a
         * null or empty map leaves the parameters unchanged.
         */
        Map<String,Object> onSendSuccess(String id,String result);
    }







}
