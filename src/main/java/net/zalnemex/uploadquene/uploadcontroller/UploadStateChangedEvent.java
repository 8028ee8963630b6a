package net.zalnemex.uploadquene.uploadcontroller;

import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.FileItem;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.UploadQuene;

/**
 * Carries either a file or a queue. getType tells which getter returns a non-null value.
 */
public class UploadStateChangedEvent {
    /**
     * 改变的类型：1为上传队列改变，2为FileItem改变*/
    private int mType;
    private FileItem mFileItem;
    private UploadQuene mUploadQuene;
    private int mStatus;

    /**
     * 传入一个fileItem 为参数
     *
     * 表示为FileItem改变*/
    public UploadStateChangedEvent(FileItem fileItem){
        // Type 2: getUploadQueue returns null here. The file's status is kept as posted: the
        // item goes on changing on other threads before the main thread handles the event.
        mType = 2;
        mFileItem = fileItem;
        mStatus = fileItem.getStatus();
        mUploadQuene = null;
    }
    /**
     *
     * 传入一个上传队列去配置
     * 则表示上传队列改变*/
    public UploadStateChangedEvent(UploadQuene uploadQuene){
        // Type 1: getFileItem returns null here.
        mType = 1;
        mUploadQuene = uploadQuene;
        mFileItem = null;
    }
    public FileItem getFileItem(){
        return  mFileItem;
    }

    public UploadQuene getUploadQueue(){
        return mUploadQuene;
    }

    public int getStatus(){
        return mStatus;
    }

    public int getType(){
        return mType;
    }
}
