/*
 * Image-loading listener for the profile dialog's avatar, in which only a completed load does any
 * work. It rewrites the dialog's RegisterInfo avatar path from the remote URI to the downloaded
 * disk-cache file, so ProfileUpdateTask later receives a local file path.
 */
package cn.lansatia.hichat.ui.login.a;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadListener implements ImageLoadingListener{
	final CompleteInfoDialog dialog;
	
	AvatarLoadListener(CompleteInfoDialog completeInfoDialog){
		this.dialog = completeInfoDialog;
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
	
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if(dialog.registerInfo!=null){
			// Looks up the disk-cache entry keyed by the current avatar path; a miss sets the path
			// to null, and SubmitClickListener then rejects the form until a gallery photo is
			// picked.
			File file = ImageLoader.getInstance().getDiskCache().get(dialog.registerInfo.getAvatarPath());
			if(file==null)
				dialog.registerInfo.setAvatarPath(null);
			else
				dialog.registerInfo.setAvatarPath(file.getAbsolutePath());
		}
	}
	
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
	
	public void c(String imageUri, View view) {
	}
}
