package cn.lansatia.hichat.listener;

import android.graphics.Bitmap;

/**
 * 加载图片的回调接口
 */
public interface BitmapLoadListener {
    /**
     * 图片加载成功的回调
     *
     * @param bitmap 图片
     */
    public void onBitmapLoaded(Bitmap bitmap);

    /**
     * 图片加载失败的回调
     */
    public void onLoadFailed();
}
