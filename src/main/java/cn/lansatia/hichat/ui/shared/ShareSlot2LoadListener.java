/*
 * Reports how loading the slot-2 image in the share activity ended. A completed load marks index 2
 * in the activity's loadedFlags. A failed or cancelled load sets the activity's imageLoadFailed
 * flag, which the slot 1 and 3 listeners also set, so that flag cannot tell which slot failed.
 */
package cn.lansatia.hichat.ui.shared;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShareSlot2LoadListener implements ImageLoadingListener {

    final SharedToWeChatActivity activity;

    ShareSlot2LoadListener(SharedToWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.imageLoadFailed = true;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only slot 2's own entry is set here; other slots' entries are left to their own
        // listeners.
        activity.loadedFlags.set(2, true);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.imageLoadFailed = true;
    }

    public void c(String imageUri, View view) {
    }
}
