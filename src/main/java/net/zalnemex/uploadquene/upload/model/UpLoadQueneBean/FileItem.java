/*
 * Holds the state of one file in an upload: its parameter map, extension, URL map, info text,
 * status code, size in bytes, a count and a progress value. Every member is a plain getter or
 * setter except setStatus, which stores the new code and then posts an UploadStateChangedEvent
 * carrying this item on the default EventBus, so subscribers learn of each status change.
 */
package net.zalnemex.uploadquene.upload.model.UpLoadQueneBean;

import de.greenrobot.event.EventBus;

import java.util.Map;

import net.zalnemex.uploadquene.uploadcontroller.UploadStateChangedEvent;

public class FileItem {
    private Map<String, Object> fileParams;
    private String fileExtend;
    private Map<String, String> fileUrl ;
    private String info;
    /**
     * Status codes are read by GetUploadStatus, which maps 0 to upload_status_waitting, 1 to
     * uploading, 2 to success, 3 to fault and 4 to error.
     */
    private int status;
    private long filebyte;
    private long filenumbers;
    private int fileprogress;
    public Map<String, Object> getFileParams() {
        return fileParams;
    }

    public void setFileParams(Map<String, Object> fileParams) {
        this.fileParams = fileParams;
    }

    public Map<String, String> getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(Map<String, String> fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
    public int getStatus() {
        return status;
    }

    /**
     * A post happens on every call, even when the code is unchanged, and no other setter notifies
     * anyone, so progress or byte changes alone reach no subscriber.
     */
    public void setStatus(int status) {
        this.status = status;
        EventBus.getDefault().post(new UploadStateChangedEvent(this));//发送状态改变通知
    }
    public long getFilebyte() {
        return filebyte;
    }

    public void setFilebyte(long filebyte) {
        this.filebyte = filebyte;
    }

    public long getFilenumbers() {
        return filenumbers;
    }

    public void setFilenumbers(long filenumbers) {
        this.filenumbers = filenumbers;
    }

    public int getFileprogress() {
        return fileprogress;
    }

    public void setFileprogress(int fileprogress) {
        this.fileprogress = fileprogress;
    }
    public String getFileExtend() {
        return fileExtend;
    }

    public void setFileExtend(String fileExtend) {
        this.fileExtend = fileExtend;
    }
}
