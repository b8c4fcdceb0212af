/*
 * Load callback for the fifth picture slot on SharedToWeChatActivity. Success marks slot 4 in
 * loadedFlags, and getLoadState needs that before the poster is ready. Failure or cancellation
 * sets imageLoadFailed, which makes the next state check close the screen without sharing.
 */
package cn.lansatia.hichat.ui.shared;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FifthPictureLoadListener implements ImageLoadingListener {

    final SharedToWeChatActivity activity;

    FifthPictureLoadListener(SharedToWeChatActivity sharedToWeChatActivity) {
        activity = sharedToWeChatActivity;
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
        // Index 4 is safe to set because loadedFlags always holds six entries.
        activity.loadedFlags.set(4, true);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.imageLoadFailed = true;
    }

    public void c(String imageUri, View view) {

    }

}
