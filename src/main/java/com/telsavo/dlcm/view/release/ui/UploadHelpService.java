/*
 * Keeps the local upload tables (KoUpload posts and their KoUploadFile rows) in step with the
 * UploadModelImp upload queue, and feeds that queue. A service start, a retry broadcast or a
 * delete broadcast each rebuild the whole queue. publishMynews reads every post whose base info or
 * file list is not yet "2" and starts UploadModelImp with them as JSON. The queue reports each
 * item back by broadcast, and the progress receiver stores "2" or "3" on the matching rows; a
 * finished file list removes the post and its files. onSendSuccess stores the returned ugc_id, so
 * later rebuilds send it along with the post.
 */
package com.telsavo.dlcm.view.release.ui;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.MyApplication;
import com.telsavo.dlcm.database.KoUpload;
import com.telsavo.dlcm.database.KoUploadDao;
import com.telsavo.dlcm.database.KoUploadFile;
import com.telsavo.dlcm.database.KoUploadFileDao;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.GetParamMap;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.view.release.modle.ComposeResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.FileItem;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.UploadQuene;
import net.zalnemex.uploadquene.upload.model.UploadModelImp;
import net.zalnemex.uploadquene.utils.ConstUtil;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.greendao.query.QueryBuilder;

public class UploadHelpService extends Service implements UploadModelImp.OnMessageSendSuccess {
    private KoUpload koUpload;
    private KoUploadFile koUploadFile;
    KoUploadDao koUploadDao;
    KoUploadFileDao koUploadFileDao;
    /**
     * Supplies the user id that publishMynews puts into every request map.
     */
    SystemConfig systemConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // These fields are set before any receiver is registered, because the receivers and
        // publishMynews read them. Registered once here, unregistered in onDestroy.
        systemConfig = new SystemConfig(this);
        koUploadDao = MyApplication.getInstances().getDaoSession().getKoUploadDao();
        koUploadFileDao = MyApplication.getInstances().getDaoSession().getKoUploadFileDao();
        //注册发送结果监听的回调
        UploadModelImp.setOnMessageSendSuccessListener(this);
        IntentFilter intentFilter = new IntentFilter();
        // Both of these actions go to mUploadProgressBroadCast: one for single items and one for a
        // post's finished file list.
        intentFilter.addAction("net.zalnemex.uploadquene");
        intentFilter.addAction("net.zalnemex.uploadFile");
        Log.e("TAG", "register broadcast....");
        registerAppReceiver(mUploadProgressBroadCast, intentFilter);

        IntentFilter intentRepeat = new IntentFilter();
        intentRepeat.addAction("net.zalnemex.upload.repeat");
        registerAppReceiver(mUploadRepeatBroadCast, intentRepeat);

        IntentFilter intentDelete = new IntentFilter();
        intentDelete.addAction("net.zalnemex.upload.delet");
        registerAppReceiver(mUploadDeleteBroadCast, intentDelete);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command rebuilds the queue as a normal send: sendType 0, with no target post
        // and no target file.
        publishMynews(0, "", "");
        return super.onStartCommand(intent, flags, startId);
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the export flag is passed, so only broadcasts sent within the app reach
        // these receivers; older versions have no such overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 接收上传进度广播
     */
    BroadcastReceiver mUploadProgressBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("net.zalnemex.uploadquene")) {
                // The default of 3 means a broadcast without upload_status is handled like a
                // failure.
                switch (intent.getIntExtra("upload_status", 3)) {
                    // 上传成功
                    case 2:
                        String result = intent.getStringExtra("requestresult");
                        String content_no = intent.getStringExtra("upload_file_content_no");
                        if (StringUtils.isNotBlank(result)) {
                            // The row is marked done only when ParseJosnUtil.parseJson accepts the
                            // server result; otherwise the stored state is left as it was.
                            if (ParseJosnUtil.parseJson(result, false, UploadHelpService.this)) {
                                String id = intent.getStringExtra("upload_id");
                                int type = intent.getIntExtra("upload_type", 0);
                                switch (type) {
                                    // For UPLOADING_INFO, upload_id selects the post. For
                                    // UPLOADING_FILE, the file row is found by its content number,
                                    // the same value publishMynews sends as content_no.
                                    case ConstUtil.UPLOADING_INFO:
                                        KoUpload koUpload = koUploadDao.queryBuilder().where(KoUploadDao.Properties.Id.eq(id)).unique();
                                        if (koUpload != null) { // null once the post was deleted
                                            koUpload.setUpstate("2");
                                            koUploadDao.insertOrReplace(koUpload);
                                        }
                                        break;
                                    case ConstUtil.UPLOADING_FILE:
                                        // greenDAO's unique() returns null when no row matches and
                                        // throws when more than one does, so File_content is
                                        // expected to be unique across files.
                                        KoUploadFile koUploadFile = koUploadFileDao.queryBuilder().where(KoUploadFileDao.Properties.File_content.eq(content_no)).unique();
                                        if (koUploadFile != null) {
                                            koUploadFile.setState("2");
                                            koUploadFileDao.insertOrReplace(koUploadFile);
                                        }
                                        break;
                                }
                            }
                        }
                        break;
                    // 上传失败
                    case 3:
                        String id = intent.getStringExtra("upload_id");
                        int uploadtype = intent.getIntExtra("upload_type", 0);
                        String fileContentNo = intent.getStringExtra("upload_file_content_no");
                        // The failure path first needs the post, so if it has been deleted nothing
                        // is recorded, even for a file.
                        KoUpload koUpload = koUploadDao.queryBuilder().where(KoUploadDao.Properties.Id.eq(id)).unique();
                        if (koUpload != null) {
                            switch (uploadtype) {
                                case ConstUtil.UPLOADING_INFO:
                                    koUpload.setUpstate(String.valueOf(3));
                                    break;
                                case ConstUtil.UPLOADING_FILE:
                                    // A failed file marks both the post's file list and that
                                    // single file row with 3.
                                    koUpload.setFilestate(String.valueOf(3));
                                    KoUploadFile koUploadFile = koUploadFileDao.queryBuilder().where(KoUploadFileDao.Properties.File_content.eq(fileContentNo)).unique();
                                    if (koUploadFile != null) {
                                        koUploadFile.setState(String.valueOf(3));
                                        koUploadFileDao.insertOrReplace(koUploadFile);
                                    }
                                    break;
                            }
                            // The post is saved once, after the switch, which covers both types;
                            // an unknown type rewrites it unchanged.
                            koUploadDao.insertOrReplace(koUpload);
                        }
                        break;
                }
            } else if (action.equals("net.zalnemex.uploadFile")) {
                // Only status 2 is acted on for a whole file list; any other status is ignored.
                switch (intent.getIntExtra("upload_status", 3)) {
                    // 上传成功
                    case 2:
                        String id = intent.getStringExtra("upload_id");
                        KoUpload koUpload = koUploadDao.queryBuilder().where(KoUploadDao.Properties.Id.eq(id)).unique();
                        if (koUpload != null) {
                            koUpload.setFilestate("2");
                            koUploadDao.insertOrReplace(koUpload);
                            // After its file state is set, the post row is deleted by key, so a
                            // fully sent post leaves the local queue and later rebuilds no longer
                            // include it.
                            koUploadDao.deleteByKey(Long.valueOf(id));
                            List<KoUploadFile> list = koUploadFileDao.queryBuilder().where(KoUploadFileDao.Properties.Uploadid.eq(id)).list();
                            // Every file row of the post is deleted in a single transaction.
                            koUploadFileDao.deleteInTx(list);
                        }
                        break;
                }
            }
        }
    };

    /**
     * 重新上传不删除所有
     */
    BroadcastReceiver mUploadRepeatBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("net.zalnemex.upload.repeat")) {
                int sendType = intent.getIntExtra("sendType", 0);
                String upId = intent.getStringExtra("upId");
                KoUpload koUpload = koUploadDao.queryBuilder().where(KoUploadDao.Properties.Id.eq(upId)).unique();
                if (koUpload == null) return; // the post was deleted meanwhile
                // Base info that is already "2" is kept, so a retry only resends the parts that
                // have not finished.
                if (!koUpload.getUpstate().equals("2")) {
                    koUpload.setUpstate("0");
                }
                // The post's file-list flag is always reset, but a file row is reset to 0 only
                // when it is not already "2".
                koUpload.setFilestate("0");
                koUploadDao.insertOrReplace(koUpload);
                List<KoUploadFile> list = koUploadFileDao.queryBuilder().where(KoUploadFileDao.Properties.Uploadid.eq(upId)).list();
                for (int i = 0; i < list.size(); i++) {
                    KoUploadFile koUploadFile = list.get(i);
                    String state = koUploadFile.getState();
                    if (!state.equals("2")) {
                        koUploadFile.setState("0");
                        koUploadFileDao.insertOrReplace(koUploadFile);
                    }
                }
                // This stays empty when the broadcast carries no upload_file, so publishMynews
                // then targets no single file.
                String filecontent = "";
                if (intent.hasExtra("upload_file")) {
                    String filejson = intent.getStringExtra("upload_file");
                    // upload_file holds a FileItem as JSON, and its params' "data" entry is itself
                    // a JSON string. For example, data {"content_no":"abc"} yields filecontent
                    // "abc".
                    FileItem fileItem = new Gson().fromJson(filejson, FileItem.class);
                    Map<String, Object> filemap = fileItem.getFileParams();
                    String json = (String) filemap.get("data");
                    Map<String, Object> map = new Gson().fromJson(json, Map.class);
                    if (map != null) {
                        filecontent = (String) map.get("content_no");
                    }
                }
                // The retry's sendType and post id reach the queue intent as re_upload and
                // upload_load.
                publishMynews(sendType, upId, filecontent);
            }
        }
    };

    /**
     * 删除本次上传，相当于删除次笔记录
     */
    BroadcastReceiver mUploadDeleteBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("net.zalnemex.upload.delet")) {
                String upId = intent.getStringExtra("upId");
                // Only the post row is deleted, by its numeric id; Long.valueOf throws if upId is
                // null or not a number.
                koUploadDao.deleteByKey(Long.valueOf(upId));
                // The queue is rebuilt so it no longer holds the deleted post.
                publishMynews(0, "", "");
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service that cannot be bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These three receivers were registered in onCreate.
        unregisterReceiver(mUploadProgressBroadCast);
        unregisterReceiver(mUploadRepeatBroadCast);
        unregisterReceiver(mUploadDeleteBroadCast);
    }

    // 发表我的消息
    private void publishMynews(int sendType, String uid, String filecontent) {
        // This stays empty unless some unsent file's content number equals filecontent.
        String filejson = "";
        List<UploadQuene> dataList = new ArrayList<>();
        QueryBuilder<KoUpload> uploadQb = koUploadDao.queryBuilder();
        // A post is picked when either its base info or its file list is not "2"; a post with both
        // at "2" is skipped.
        List<KoUpload> data = uploadQb.whereOr(KoUploadDao.Properties.Upstate.notEq("2"), KoUploadDao.Properties.Filestate.notEq("2")).list();
        // When there is no unfinished post, the queue service is still started, with an empty JSON
        // array.
        if (data != null) {
            for (KoUpload koUpload : data) {
                UploadQuene quene = new UploadQuene();
                Map<String, Object> params = new HashMap<>();
                List<Map<String, Object>> contentlist = new ArrayList<>();
                Long id = koUpload.getId();
                String ugc_id = koUpload.getUgc_id();
                // A ugc_id saved by onSendSuccess rides along as the queue's extend map.
                if (StringUtils.isNotBlank(ugc_id)) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("ugc_id", ugc_id);
                    quene.setUploadExtend(map);
                }
                //base、file状态
                int upstate = Integer.parseInt(koUpload.getUpstate());
                quene.setmId(String.valueOf(koUpload.getId()));
                quene.setBaseInfoFlag(upstate);
                quene.setFilelistUpFlag(Integer.parseInt(koUpload.getFilestate()));
                quene.setTitle(koUpload.getTitle());
                String title = koUpload.getTitle();
                String ugc_type = koUpload.getUgc_type();
                String theme_id = koUpload.getTheme_id();
                params.put("userid", systemConfig.UserId());
                params.put("ugc_type", ugc_type);
                params.put("theme_id", theme_id);
                params.put("title", title);
                //越过发送成功的笔记。
                QueryBuilder<KoUploadFile> qb = koUploadFileDao.queryBuilder();
                // Only file rows not yet "2" are taken, in File_order, so the detail text comes
                // from the first remaining item.
                qb.where(KoUploadFileDao.Properties.Uploadid.eq(id), KoUploadFileDao.Properties.State.notEq("2")).orderAsc(KoUploadFileDao.Properties.File_order);
                List<KoUploadFile> koUploadInfo = qb.list();
                String detail = "";
                if (koUploadInfo != null && koUploadInfo.size() > 0) {
                    List<FileItem> fileItemList = new ArrayList<>();
                    KoUploadFile first = koUploadInfo.get(0);
                    // Type "1" takes its content, "2" its image description and "3" the post
                    // title; any other type leaves detail empty.
                    switch (first.getFiletype()) {
                        case "1":
                            detail = first.getFile_content();
                            break;
                        case "2":
                            detail = first.getImg_descript();
                            break;
                        case "3":
                            detail = title;
                            break;
                    }
                    // Every row adds a content entry. Types "2" and "3" also add a FileItem
                    // carrying the local path under "img" and params built for "uploadUGCimg".
                    for (KoUploadFile file : koUploadInfo) {
                        Map<String, Object> map = new HashMap<>();
                        String fileType = file.getFiletype();
                        Map<String, String> urlMap = new HashMap<>();
                        switch (fileType) {
                            case "1":
                                map.put("content_type", fileType);
                                map.put("content", file.getFile_content());
                                break;
                            case "2":
                                map.put("content_type", fileType);
                                map.put("content", file.getFile_content());
                                map.put("img_descript", file.getImg_descript());
                                FileItem fileItem = new FileItem();
                                Map<String, Object> fileMap = new HashMap<>();
                                fileMap.put("userid", systemConfig.UserId());
                                fileMap.put("content_no", file.getFile_content());
                                String path = file.getFile_url();
                                urlMap.put("img", path);
                                Map<String, Object> datas = GetParamMap.getParam(fileMap, "uploadUGCimg", UploadHelpService.this);
                                fileItem.setFileParams(datas);
                                fileItem.setFileUrl(urlMap);
                                fileItem.setStatus(0);
                                fileItem.setInfo(file.getImg_descript());
                                fileItem.setFileExtend(file.getFile_content());
                                fileItemList.add(fileItem);
                                // This records the matching item for a targeted resend; if several
                                // match, the last one wins.
                                if (file.getFile_content().equals(filecontent)) {
                                    filejson = new Gson().toJson(fileItem);
                                }
                                break;
                            case "3":
                                map.put("content_type", fileType);
                                map.put("content", file.getFile_content());
                                map.put("img_descript", file.getImg_descript());
                                FileItem fileItem2 = new FileItem();
                                Map<String, Object> fileMap2 = new HashMap<>();
                                fileMap2.put("userid", systemConfig.UserId());
                                fileMap2.put("content_no", file.getFile_content());
                                String pathView = file.getFile_url();
                                urlMap.put("img", pathView);
                                Map<String, Object> datas2 = GetParamMap.getParam(fileMap2, "uploadUGCimg", UploadHelpService.this);
                                fileItem2.setFileParams(datas2);
                                fileItem2.setFileUrl(urlMap);
                                fileItem2.setStatus(0);
                                fileItem2.setInfo(file.getImg_descript());
                                fileItem2.setFileExtend(file.getFile_content());
                                fileItemList.add(fileItem2);
                                if (file.getFile_content().equals(filecontent)) {
                                    filejson = new Gson().toJson(fileItem2);
                                }
                                break;
                        }
                        // An unknown file type still adds an empty map to the content list.
                        contentlist.add(map);
                    }
                    quene.setFileItems(fileItemList);
                    quene.setDetail(detail);
                }
                // contentlist is always sent, and it is empty when all of the post's files are
                // done.
                params.put("contentlist", contentlist);
                //组装请求参数，放到请求数据中
                Map<String, Object> datas = GetParamMap.getParam(params, "issueUGC", this);
                quene.setBaseInfo(datas);
                dataList.add(quene);
            }
            String json = new Gson().toJson(dataList);
            //启动上传服务，根据type进行正常发送或者重发
            Intent intent = new Intent();
            intent.setClass(UploadHelpService.this, UploadModelImp.class);
            intent.putExtra("uploads", json);
            // The server base URL comes from the basehttp string resource.
            intent.putExtra("upload_url", getString(R.string.basehttp));
            // sendType 0 is the normal send; the retry receiver passes on the value it received.
            intent.putExtra("re_upload", sendType);
            intent.putExtra("upload_load", uid);
            intent.putExtra("upload_file", filejson);
            startService(intent);
        }
    }

    /**
     * UploadModelImp calls this with the queue item id and the server response. When the response
     * parses and has status NET_OK, the ugc_id is returned in the map and saved on the post.
     * Otherwise the returned map is empty.
     */
    @Override
    public Map<String, Object> onSendSuccess(String id, String result) {
        Map<String, Object> map = new HashMap<>();
        if (ParseJosnUtil.parseJson(result, false, this)) {
            ComposeResultBean composeResultBean = new Gson().fromJson(result, ComposeResultBean.class);
            if (composeResultBean.getStatusCode() == ResultCode.NET_OK) {
                // Concatenating with "" turns the id into a String whatever its type.
                String ugc_id = "" + composeResultBean.getData().getUgc_id();
                map.put("ugc_id", ugc_id);
                KoUpload koUpload = koUploadDao.queryBuilder().where(KoUploadDao.Properties.Id.eq(id)).unique();
                if (koUpload != null) { // null once the post was deleted during its upload
                    koUpload.setUgc_id(ugc_id);
                    koUploadDao.insertOrReplace(koUpload);
                }
            }
        }
        return map;
    }

}
