/*
 * Handle to a running download that can be cancelled or checked.
 */
package app.network;

/**
 * 下载任务
 */
public interface DownloadTask {

    public void cancel();

    public boolean isDisposed();

}
