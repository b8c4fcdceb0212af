/*
 * Forwards database-open progress from StartupTask to the splash handler, reading the handler
 * through the task's weak reference on every call. Both callbacks send message code 2. Progress
 * carries its value under "vData", while finish sends no data, so the receiver tells them apart by
 * the missing value.
 */
package cn.lansatia.hichat.common.task;

import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.handler.SplashHandler;
import cn.lansatia.hichat.common.util.MessageFactory;

class StartupListener implements ProgressCallback {

    final StartupTask task;

    StartupListener(StartupTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(double progress) {
        SplashHandler handler = this.task.handlerRef.get();
        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putDouble("vData", progress);
            Message msg = MessageFactory.obtainMessage();
            msg.what = 2;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onFinish() {
        SplashHandler handler = this.task.handlerRef.get();
        if (handler != null) {
            Message msg = MessageFactory.obtainMessage();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

}
