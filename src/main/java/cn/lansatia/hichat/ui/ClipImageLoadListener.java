/*
 * Image-loading listener for ClipImageActivity that records the outcome in savedFlag. On failure
 * it shows a network toast and sets false. On success it puts the bitmap into the clip layout and
 * sets true.
 */
package cn.lansatia.hichat.ui;

import android.graphics.Bitmap;
import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.ClipImageLayout;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ClipImageLoadListener implements ImageLoadingListener {

    final ClipImageActivity activity;

    ClipImageLoadListener(final ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ToastUtil.INSTANCE.showToastRes(R.string.something_wrong_with_network);
        activity.savedFlag = false;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // clipLayout is looked up only here, so it is non-null only after a successful load. The
        // confirm listener reads it only when savedFlag is true.
        activity.clipLayout = (ClipImageLayout) activity.findViewById(R.id.id_clipImageLayout);
        activity.clipLayout.imageView.setImageBitmap(loadedImage);
        activity.savedFlag = true;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    public void c(String imageUri, View view) {
    }
}
