package cn.lansatia.hichat.ui.login.a;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.g_2;

import java.io.File;

/**
 * Only the success callback acts. After an avatar loads, avatarPath becomes the file found for it.
 * If none is found, it is nulled and submit asks for an avatar.
 */
class AvatarLoadListener implements com.d.a.b.f.a_2{
	final CompleteInfoDialog dialog;
	
	AvatarLoadListener(CompleteInfoDialog completeInfoDialog){
		this.dialog = completeInfoDialog;
	}
	
	@Override
	public void a(String imageUri, View view) {
	}
	
	@Override
	public void a(String imageUri, View view,com.d.a.b.a.c_2 failReason) {
	
	}
	
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		if(dialog.registerInfo!=null){
			File file = g_2.a().c().a(dialog.registerInfo.getAvatarPath());
			if(file==null)
				dialog.registerInfo.setAvatarPath(null);
			else
				dialog.registerInfo.setAvatarPath(file.getAbsolutePath());
		}
	}
	
	@Override
	public void b(String imageUri, View view) {
	}
	
	@Override
	public void c(String imageUri, View view) {
	}
}
