/*
 * Keeps an in-memory list of upload queues in insertion order and answers which queue and which
 * file to upload next. addUploadQueue resets a new queue's flags and file statuses to 0 and sums
 * its bytes. getNextUploadQueue then picks a queue and getNextReportImage picks its first waiting
 * file. getParentItem, getFileItemIndex and setParentItem map a finished file back to its queue by
 * getFileExtend, while updateUploadStatus and removeItem replace or drop queues by id. Most
 * methods lock on the controller instance.
 */
package net.zalnemex.uploadquene.uploadcontroller;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.uploadquene.application.MyApplication;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.FileItem;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.UploadQuene;

public class PhotoUploadController {
    private final Context mContext;
    //正在上传的列表队列
    private ArrayList<UploadQuene> mUploadingUploadQueueList;

    /**
     * The list starts empty; insertion order decides which queue getNextUploadQueue returns first.
     */
    public PhotoUploadController(Context context) {
        mContext = context;
        mUploadingUploadQueueList = new ArrayList<>();
    }
    /**
     * A null queue or one whose id is already listed is ignored. Otherwise base info whose flag is
     * not 2 is reset to 0 and its "data" string size counted, every file is reset to status 0 with
     * its size stored, and the sum becomes the total. For example, 100 bytes of data plus files of
     * 300 and 600 bytes gives a total of 1000.
     */
    public void addUploadQueue(UploadQuene uploadQueue) {
        if (uploadQueue != null) {
            synchronized (this) {
                long totalbyte = 0;
                //根据ID 加入上传列表
                if (!containItem(uploadQueue.getmId())) {
                    //查看有没有基本信息
                    Map<String, Object> baseInfo = uploadQueue.getBaseInfo();
                    if (baseInfo != null) {
                        //判断基本信息是否已经上传过
                        if (uploadQueue.getBaseInfoFlag() != 2) {
                            uploadQueue.setBaseInfoFlag(0);
                            String baseData =(String)baseInfo.get("data");
                            if (baseData != null) {
                                long filebyte = MyApplication.getAutoStringSize(baseData);
                                totalbyte += filebyte;
                            }
                        }
                    }
                    List<FileItem> fileList = uploadQueue.getFileItems();

                    if ( fileList != null && fileList.size()>0) {
                            for (int i = 0; i < fileList.size(); i++) {
                                fileList.get(i).setStatus(0);
                                //文件内容总字节数计算
                                Map<String, String> filepath_map = fileList.get(i).getFileUrl();
                                String filepath = filepath_map.get("img");//"img"是现在自定义的键值对
                                // A file with no "img" path is sized from its "mp4" path; with
                                // neither, it adds nothing and its byte count is left unset.
                                if (filepath == null) {
                                    filepath = filepath_map.get("mp4");
                                }
                                if (filepath != null) {
                                    long filebyte = MyApplication.getAutoFileOrFilesSize(filepath);
                                    totalbyte += filebyte;
                                    fileList.get(i).setFilebyte(filebyte);
                                }
                                // Set inside the loop, so the file-list flag is reset only when
                                // the queue has at least one file.
                                uploadQueue.setFilelistUpFlag(0);
                        }
                    }
                    uploadQueue.setTotalbyte(totalbyte);
                    //增加到队列中；
                    mUploadingUploadQueueList.add(uploadQueue);
                }
            }
        }
    }

    //清空数据
    public void clearUploadQuene(){
        // Drops every queue at once, including any whose upload is still in progress.
        mUploadingUploadQueueList.clear();
    }
  //上传个数
    public int  getUploadQueueCount(){
        return mUploadingUploadQueueList.size();
    }

    /**
     * Returns a new list, so callers can iterate it while the controller changes; only queues with
     * both flags at 2 are left out.
     */
    public synchronized List<UploadQuene> getActiveUploads() {
        List<UploadQuene> uploadQuenes = new ArrayList<>();
        for (UploadQuene uploadQueue : mUploadingUploadQueueList) {
            if (uploadQueue.getBaseInfoFlag() == 2 && uploadQueue.getFilelistUpFlag() == 2) {
                continue;
            }
            uploadQuenes.add(uploadQueue);
        }
        return uploadQuenes;
    }

    //根据id  get类型的uploadQuene
    public synchronized UploadQuene getUploadItem(String  mId) {
        // Never returns null: an unknown id yields a freshly constructed, empty UploadQuene.
        UploadQuene  mUploadQueue = new UploadQuene();
        for (UploadQuene uploadQueue : mUploadingUploadQueueList) {
            if (uploadQueue.getmId().equals(mId)) {
                mUploadQueue=uploadQueue;
                break;
            }
        }
        return  mUploadQueue;
    }

//获取队列中下一个待上传的文件
    public synchronized FileItem getNextReportImage(UploadQuene loadQueue){
        FileItem imageItem = null;
        for (UploadQuene uploadQueue : mUploadingUploadQueueList) {
            // Matches by identity, not id, so the caller must pass the instance held in this list;
            // a copy with the same id finds no file.
            if (uploadQueue == loadQueue && uploadQueue.getFileItems() != null) {
                List<FileItem> ImagesTmp =  uploadQueue.getFileItems();
                for(FileItem image:ImagesTmp){
                    // Returns the first file at status 0 in list order, or null when the queue has
                    // none.
                    if (image.getStatus()==0){
                        imageItem = image;
                        return imageItem;
                    }
                }
            }
        }
        return imageItem;
    }


//获取下一个待上传的队列
    public synchronized  UploadQuene getNextUploadQueue() {
        // Returns the first queue in insertion order whose text or (text sent) files wait at 0, or
        // null if there is none. Files of a queue whose text failed have no ugc_id to go with.
        UploadQuene uploadQueue = null;
        for (UploadQuene item : mUploadingUploadQueueList) {
            if (item.getBaseInfoFlag() == 0  || (item.getBaseInfoFlag() == 2 && item.getFilelistUpFlag() == 0)) {
                uploadQueue = item;
                break;
            }
        }
        return uploadQueue;
    }

//查找文件所属的上传队列
    public synchronized UploadQuene getParentItem(FileItem  fileItem) {
        UploadQuene mUploadQueue = null;
        for (UploadQuene uploadQueue : mUploadingUploadQueueList) {
           List<FileItem> fileItemList =uploadQueue.getFileItems();
            // A queue of base info only has no file list.
            for(int j=0;fileItemList!=null&&j<fileItemList.size();j++) {
                // Files are matched by equal getFileExtend values, and the first queue in list
                // order holding such a file is returned; null if none.
                if (fileItemList.get(j).getFileExtend().equals(fileItem.getFileExtend())){
                    mUploadQueue = uploadQueue;
                    return  mUploadQueue;
                }
            }
        }
        return  mUploadQueue;
    }

    //查找文件在队列中的下标
    public synchronized int getFileItemIndex(UploadQuene mUploadQueue,FileItem  fileItem) {
        List<FileItem> fileItemList =mUploadQueue.getFileItems();
        // The queue's file list must not be null; -1 means no file has an equal getFileExtend.
        for(int j=0;j<fileItemList.size();j++) {
            if (fileItemList.get(j).getFileExtend().equals(fileItem.getFileExtend())){
                return  j;
            }
        }
        return  -1;
    }
    //用文件项更新所属的上传队列
    public synchronized UploadQuene setParentItem(UploadQuene mUploadQueue,FileItem  fileItem) {
        UploadQuene curUploadquene = mUploadQueue;
        for(int i=0;i<mUploadingUploadQueueList.size();i++){
            if (curUploadquene.getmId().equals(mUploadingUploadQueueList.get(i).getmId())){
                if (mUploadQueue.getFileItems()!=null &&  mUploadQueue.getFileItems().size()>0) {
                    for (int j = 0; j < mUploadQueue.getFileItems().size();j++){
                        if (mUploadQueue.getFileItems().get(j).getFileExtend().equals(fileItem.getFileExtend())){
                            mUploadQueue.getFileItems().set(j,fileItem);
                            curUploadquene =  mUploadingUploadQueueList.get(i);
                            mUploadingUploadQueueList.set(i,mUploadQueue);
                            break;
                        }
                    }

                }
            }
        }
        return  curUploadquene;
    }

    //判断队列上传有没有该uploadquene
    private synchronized boolean containItem(String id) {
        boolean hasItem = false;
        for (UploadQuene uploadQueue : mUploadingUploadQueueList) {
            if (uploadQueue.getmId().equals(id)) {
                hasItem = true;
                break;
            }
        }
        return hasItem;
    }
    //取消上传
    public synchronized void removeItem(String mId) {
        //删除某个上传单份UploadQueue
        for (UploadQuene uploadQueue : mUploadingUploadQueueList) {
            if (uploadQueue.getmId().equals(mId)) {
                // The break right after remove stops the for-each from advancing its iterator over
                // the changed list, which would throw ConcurrentModificationException.
                mUploadingUploadQueueList.remove(uploadQueue);
                break;
            }
        }
    }

//获取没上传完的图片个数
    public synchronized int getActiveUploadsCount(UploadQuene loadQueue) {
        // Counts the files of the matching queue whose status is anything but 2; the queue's file
        // list must not be null.
        int fileCount = 0;
        for (UploadQuene uploadQueue : mUploadingUploadQueueList) {
            if (uploadQueue.getmId().equals(loadQueue.getmId())) {
                List<FileItem> fileItemList = uploadQueue.getFileItems();
                for (FileItem fileItem:fileItemList){
                    if (fileItem.getStatus() !=2){
                        fileCount++;
                    }
                }
            }
        }
        return fileCount;
    }

    //更新上传列表信息
    public void updateUploadStatus(UploadQuene uploadQuene) {
        // Replaces the first entry with the same id by the given object; when the id is not
        // listed, nothing changes.
        for (int j = 0; j < mUploadingUploadQueueList.size(); j++) {
            UploadQuene uploadQueue = mUploadingUploadQueueList.get(j);
            if (uploadQueue.getmId().equals(uploadQuene.getmId())) {
                mUploadingUploadQueueList.set(j, uploadQuene);
                break;
            }
        }
    }
}
