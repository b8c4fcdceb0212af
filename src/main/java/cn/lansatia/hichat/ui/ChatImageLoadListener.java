/*
 * Image-loader listener for the chat image preview: on start it shows a bitmap decoded from
 * another disk-cache entry, and on completion it hides the progress view and posts
 * hideImageRunnable on the activity handler.
 */
package cn.lansatia.hichat.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ChatImageLoadListener extends SimpleImageLoadingListener {

  final ChatActivity activity;

  ChatImageLoadListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view) {
    // The cache key is the image URI with "@!10-10" appended, so the preview shows that separate
    // entry while the requested image loads.
    Bitmap bitmap =
        BitmapFactory.decodeFile(ImageLoader.getInstance().getDiskCache()
            .get(imageUri + "@!10-10").getAbsolutePath());
    activity.imagePreview.setImageBitmap(bitmap);
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    activity.imageLoadProgress.setVisibility(View.GONE);
    // imageReadFlag is set before the handler check, so it is true even when no hide task can be
    // posted.
    activity.imageReadFlag = true;
    if (activity.handler == null) {
      return;
    }
    activity.handler.post(activity.hideImageRunnable);
  }

}
