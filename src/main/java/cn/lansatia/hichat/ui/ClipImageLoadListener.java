package cn.lansatia.hichat.ui;

import android.graphics.Bitmap;
import android.view.View;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.ui.view.ClipImageLayout;

/**
 * Sets savedFlag for ClipImageConfirmListener: false when the overload with a fail reason runs,
 * true once a bitmap arrives.
 */
class ClipImageLoadListener implements com.d.a.b.f.a_2 {

    final ClipImageActivity activity;

    ClipImageLoadListener(final ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.d.a.b.a.c_2 failReason) {
        ToastUtil.INSTANCE.showToastRes(R.string.something_wrong_with_network);
        activity.savedFlag = false;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // clipLayout is looked up here, so it is set only after a bitmap has arrived.
        activity.clipLayout = (ClipImageLayout) activity.findViewById(R.id.id_clipImageLayout);
        activity.clipLayout.imageView.setImageBitmap(loadedImage);
        activity.savedFlag = true;
    }

    @Override
    public void b(String imageUri, View view) {
    }

    @Override
    public void c(String imageUri, View view) {
    }
}
