/*
 * State of one queued post across its two upload stages: the base info is sent first, then its
 * files, each stage with its own status flag, plus byte totals and a progress figure for display.
 * notifyUploadStateListener publishes the object's current state on EventBus.
 */
package net.zalnemex.uploadquene.upload.model.UpLoadQueneBean;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import net.zalnemex.uploadquene.uploadcontroller.UploadStateChangedEvent;

/**
 * 一条待发布的帖子：基本信息（issueUGC 的请求参数）加它的文件（uploadUGCimg）。
 * 作为 JSON 在 UploadHelpService、UploadModelImp 与发件箱页面之间传递。
 * baseInfoFlag / filelistUpFlag 用 GetUploadStatus 的状态码：0 等待，1 上传中，2 成功，3 失败，4 错误。
 */
public class UploadQuene {
    private String mId;
    private Map<String, Object> baseInfo;
    /**
     * A new instance starts with both flags at 0, which the status codes read as waiting.
     */
    private int baseInfoFlag;
    private int filelistUpFlag;
    /**
     * The flags are independent fields; nothing here ties filelistUpFlag to baseInfoFlag or orders
     * their updates.
     */
    private List<FileItem> fileItems;
    //基本信息发送成功后带回的参数（ugc_id），上传文件时并入请求
    private Map<String, Object> uploadExtend;
    private String title;
    private String detail;
    //总字节数、已上传字节数、进度百分比
    private long totalbyte;
    private long prognumbers;
    private int progress;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public Map<String, Object> getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(Map<String, Object> baseInfo) {
        this.baseInfo = baseInfo;
    }

    public int getBaseInfoFlag() {
        return baseInfoFlag;
    }

    public void setBaseInfoFlag(int baseInfoFlag) {
        this.baseInfoFlag = baseInfoFlag;
    }

    public int getFilelistUpFlag() {
        return filelistUpFlag;
    }

    public void setFilelistUpFlag(int filelistUpFlag) {
        this.filelistUpFlag = filelistUpFlag;
    }

    public List<FileItem> getFileItems() {
        return fileItems;
    }

    public void setFileItems(List<FileItem> fileItems) {
        this.fileItems = fileItems;
    }

    public Map<String, Object> getUploadExtend() {
        return uploadExtend;
    }

    public void setUploadExtend(Map<String, Object> uploadExtend) {
        this.uploadExtend = uploadExtend;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getTotalbyte() {
        return totalbyte;
    }

    public void setTotalbyte(long totalbyte) {
        this.totalbyte = totalbyte;
    }

    public long getPrognumbers() {
        return prognumbers;
    }

    public void setPrognumbers(long prognumbers) {
        this.prognumbers = prognumbers;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 发送队列状态改变通知（UploadStateChangedEvent 类型 1）。
     */
    public void notifyUploadStateListener() {
        // Posts on the default EventBus, so only subscribers registered there receive it, on the
        // threads their own subscription modes choose.
        EventBus.getDefault().post(new UploadStateChangedEvent(this));
    }
}
