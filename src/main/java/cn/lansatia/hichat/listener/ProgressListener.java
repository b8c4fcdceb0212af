/*
 * Callback for a running task: onProgress reports progress as a float, and onFailure reports an
 * error code and message.
 */
package cn.lansatia.hichat.listener;

public interface ProgressListener {
    public void onProgress(float percent);

    public void onFailure(int errorCode, String errorMessage);
}
