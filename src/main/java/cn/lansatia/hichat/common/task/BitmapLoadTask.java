/*
 * Builds a square QR code bitmap from a content string on a worker thread, with a margin when a
 * scale is given, and writes it to a file when savePath is non-empty. The outcome goes to a weakly
 * held BitmapHandler: what 0 with the bitmap, or what 1 if the bitmap is null or a WriterException
 * is thrown.
 */
package cn.lansatia.hichat.common.task;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import cn.lansatia.hichat.common.handler.BitmapHandler;
import cn.lansatia.hichat.common.util.CacheUtil;
import cn.lansatia.hichat.common.util.MessageFactory;
import cn.lansatia.hichat.common.util.QrCodeUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.TempDataBundle;

import java.lang.ref.WeakReference;
import com.google.zxing.WriterException;

public class BitmapLoadTask implements Runnable{
	private WeakReference<BitmapHandler> handlerRef;
	
	/**
	 * 规格
	 */
	private int size;
	/**
	 * 内容
	 */
	private String path;
	private String savePath;
	/**
	 * -1 means no margin scale; the handler constructor leaves it at -1, so run takes the
	 * createQrCode branch.
	 */
	private int scale = -1;
	
	public BitmapLoadTask(int size, String content, String savePath, int scale) {
		this.size = size;
		this.path = content;
		// No handler is held here, so both notify methods find null and send nothing; the saved
		// file is the only output.
		this.handlerRef = new WeakReference<BitmapHandler>(null);  
		this.savePath = savePath;
		this.scale = scale;
	}
	
	
	public BitmapLoadTask(BitmapHandler handler, int size, String content) {
		this.size = size;
		this.path = content;
		this.handlerRef = new WeakReference<BitmapHandler>(handler);  
	}
	
	@Override
	public void run() {
		try {
			Bitmap bitmap = scale != -1?QrCodeUtil.createQrCodeWithMargin(  size,size, path,scale):QrCodeUtil.createQrCode( size,size, path);  
			if (bitmap != null) { 
				if(StringUtils.isNotEmpty(savePath)) {
					CacheUtil.saveBitmap(bitmap, savePath);
				}
				
				notifyLoaded(bitmap);
			} else {  
				notifyFailed(); 
			}
		} catch (WriterException e) {
			notifyFailed();
		}
	}
	
	
	private void notifyLoaded(Bitmap bitmap) {
		BitmapHandler bitmapHandler = handlerRef.get();
		if(bitmapHandler != null){
			Message msg = MessageFactory.obtainMessage();
			msg.what = 0;
			Bundle bundle = new Bundle();
			// The bitmap travels through TempDataBundle rather than as a Bundle value, so the
			// receiver has to read it back the same way.
			TempDataBundle.putTemporary(bundle, bitmap);
			msg.setData(bundle);
			
			bitmapHandler.sendMessage(msg);
		}
	}
	
	
	private void notifyFailed() {
		BitmapHandler bitmapHandler = handlerRef.get();
		if(bitmapHandler != null){
			Message msg = MessageFactory.obtainMessage();
			msg.what = 1;
			
			bitmapHandler.sendMessage(msg);
		}
	}
	
}
