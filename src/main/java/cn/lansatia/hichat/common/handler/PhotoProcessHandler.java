/*
 * Passes the outcome of a photo save to PhotoProcessActivity. Code 1 reports success with the
 * "path" string from the Bundle, and any other code reports failure with an empty path.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.ui.photoprocess.PhotoProcessActivity;

import java.lang.ref.WeakReference;

public class PhotoProcessHandler extends Handler {

    private WeakReference<PhotoProcessActivity> activityRef;

    public PhotoProcessHandler(PhotoProcessActivity activity) {
        activityRef = new WeakReference<PhotoProcessActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        PhotoProcessActivity activity = activityRef.get();
        if(activity == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                Bundle bundle = msg.getData();
                // Bundle.get returns null for a missing key, so success can be reported with a
                // null path. A non-String value fails the cast.
                String uri = (String) bundle.get("path");
                activity.onSaveResult(1,uri);
                break;
            default:
                // Every code other than 1, including 0, is treated as a failed save.
                activity.onSaveResult(0, "");
        }
    }

}
