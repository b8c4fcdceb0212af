/*
 * A single-method callback passed to CallbackDialog. BackgroundDownloadCallback implements it to
 * start the update download.
 */
package cn.lansatia.hichat.common.handler;

public interface DownloadCallback {
        void onDownloadRequested();
    }
