package cn.lansatia.hichat.ui.shared;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.c_2;
import com.d.a.b.f.a_2;

/**
 * A loaded bitmap marks slot 5 in loadedFlags. Either callback that sets imageLoadFailed makes
 * getLoadState return 2, so the poster is not shared.
 */
class SixthPictureLoadListener implements a_2 {

    final SharedToWeChatActivity activity;

    SixthPictureLoadListener(SharedToWeChatActivity sharedToWeChatActivity) {
        activity = sharedToWeChatActivity;
    }

    @Override
    public void a(String imageUri, View view) {

    }

    @Override
    public void a(String imageUri, View view, c_2 failReason) {
        activity.imageLoadFailed = true;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        activity.loadedFlags.set(5, true);
    }

    @Override
    public void b(String imageUri, View view) {
        activity.imageLoadFailed = true;
    }

    @Override
    public void c(String imageUri, View view) {

    }

}
