/*
 * Delivers the result of a background image scan to the gallery screen on the handler's thread. A
 * message with what 110 carries a GalleryVo under "gallery_vo". Its images and folders go to
 * onImagesLoaded, but only when the value is present and the activity can still be reached.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.entity.vo.GalleryVo;
import cn.lansatia.hichat.ui.GalleryActivity;

import java.lang.ref.WeakReference;

public class GalleryHandler extends Handler {
    // store activity by WeakReference
    private WeakReference<GalleryActivity> activityRef;
    public final int messageCode = 110;

    public GalleryHandler(GalleryActivity activity) {
        activityRef = new WeakReference<GalleryActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case messageCode: {
                GalleryVo data = (GalleryVo) msg.getData().get("gallery_vo");
                if (data != null) {
                    GalleryActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.onImagesLoaded(data.getImgs(), data.getImageFloders());
                    }
                }
                break;
            }
        }
    }

}
