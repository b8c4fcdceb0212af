package cn.lansatia.hichat.ui.shared;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.c_2;
import com.d.a.b.f.a_2;

class ShareSlot2LoadListener implements a_2 {

    final SharedToWeChatActivity activity;

    ShareSlot2LoadListener(SharedToWeChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, c_2 failReason) {
        // This flag is shared by all slots, so a failure in any slot sets it, and nothing here
        // clears it.
        activity.imageLoadFailed = true;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // Index 2 must match this listener's slot. Both failure callbacks only touch the shared
        // flag, never this entry.
        activity.loadedFlags.set(2, true);
    }

    @Override
    public void b(String imageUri, View view) {
        activity.imageLoadFailed = true;
    }

    @Override
    public void c(String imageUri, View view) {
    }
}
