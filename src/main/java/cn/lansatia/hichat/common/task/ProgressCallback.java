/*
 * Callback for reporting the fractional progress of a long operation and then its completion.
 */
package cn.lansatia.hichat.common.task;

public interface ProgressCallback {

    public void onProgress(double progress);

    public void onFinish();

}
