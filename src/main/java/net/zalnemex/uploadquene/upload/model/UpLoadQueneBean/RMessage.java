/*
 * Plain holder for one progress report with no logic; the setters don't check that numbers stays
 * within total or that percent stays within its range, and id is kept as text.
 */
package net.zalnemex.uploadquene.upload.model.UpLoadQueneBean;

/**
 * 一次上传进度：total 总字节，numbers 已发字节，percent 比例（0..1），speed 速度，
 * updateBytes 距上次回调新发的字节，id 请求的 id。
 */
public class RMessage {
    private long total;
    private long numbers;
    private float percent;
    private float speed;
    private long updateBytes;
    private String id;

    public void setTotal(long total) {
        this.total = total;
    }

    public long getNumbers() {
        return numbers;
    }

    public void setNumbers(long numbers) {
        this.numbers = numbers;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public long getUpdateBytes() {
        return updateBytes;
    }

    public void setUpdateBytes(long updateBytes) {
        this.updateBytes = updateBytes;
    }

    public void setId(String id) {
        this.id = id;
    }
}
