package cn.lansatia.hichat.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.d.a.b.g_2;

class ChatImageLoadListener extends com.d.a.b.f.c_2 {

  final ChatActivity activity;

  ChatImageLoadListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(String imageUri, View view) {
    Bitmap bitmap =
        BitmapFactory.decodeFile(g_2.a().c()
            .a(imageUri + "@!10-10").getAbsolutePath());
    // BitmapFactory.decodeFile returns null when the file cannot be decoded, so the preview may be
    // cleared.
    activity.imagePreview.setImageBitmap(bitmap);
  }

  @Override
  public void a(String imageUri, View view, Bitmap loadedImage) {
    activity.imageLoadProgress.setVisibility(View.GONE);
    // imageLoaded is set before the handler check, so it is true even when no hide task can be
    // posted.
    activity.imageLoaded = true;
    if (activity.handler == null) {
      return;
    }
    activity.handler.post(activity.hideImageRunnable);
  }

}
