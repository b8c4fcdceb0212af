/*
 * Turns a finished bitmap load into a listener callback: what 0 with a bitmap stored through
 * TempDataBundle calls onBitmapLoaded, and every other case, including a missing bitmap, calls
 * onLoadFailed.
 */
package cn.lansatia.hichat.common.handler;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.common.util.TempDataBundle;
import cn.lansatia.hichat.listener.BitmapLoadListener;

public class BitmapHandler extends Handler {

	public BitmapHandler(BitmapLoadListener listener) {
		this.listener = listener;
	};

	/**
	 * Must be non-null, since every what value ends in a call on it.
	 */
	private BitmapLoadListener listener;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 0:
			Bundle resultBundle = msg.getData();
			if (resultBundle == null) {
				listener.onLoadFailed();
			} else {
				Bitmap bitmap = (Bitmap) TempDataBundle.getTemporary(
						resultBundle, "");
				if (bitmap == null) {
					listener.onLoadFailed();
				} else {
					listener.onBitmapLoaded(bitmap);
				}
			}
			break;
		default:
			listener.onLoadFailed();
			break;
		}
		super.handleMessage(msg);
	}
}
