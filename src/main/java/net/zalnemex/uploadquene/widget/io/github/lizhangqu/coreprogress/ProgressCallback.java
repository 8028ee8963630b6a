package net.zalnemex.uploadquene.widget.io.github.lizhangqu.coreprogress;

/**
 * 进度回调接口
 */
interface ProgressCallback {
    /**
     * 进度回调
     *
     * @param currentBytes 当前已写入或已读取字节数
     * @param contentBytes 写入或读取的总字节数
     * @param percent      当前已写入或已读取字节数占总字节数的百分比
     */
    void onProgressChanged(long currentBytes, long contentBytes, float percent);
}
