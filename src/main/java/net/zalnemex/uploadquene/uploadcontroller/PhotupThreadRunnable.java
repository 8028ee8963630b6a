/*
 * Base for background tasks: run drops the thread to background priority, then calls runImpl,
 * which can poll isInterrupted to stop early.
 */
package net.zalnemex.uploadquene.uploadcontroller;

public abstract class PhotupThreadRunnable implements Runnable {
    @Override
	public final void run() {
        //以后台优先级运行
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        runImpl();
    }
    //run函数的实现
    public abstract  void runImpl();
    /**
     * 判断线程自身是否被中断*/
    protected boolean isInterrupted(){
        return  Thread.currentThread().isInterrupted();
    }

}
