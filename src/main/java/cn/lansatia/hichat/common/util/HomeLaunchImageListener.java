/*
 * Opens HomeActivity once ImageLoader finishes a load, whether it succeeds or fails, passing the
 * optional bundle under the "bundle" extra. When closeOthers is set, every tracked activity except
 * HomeActivity instances is then finished through ActivityStack. The loaded bitmap itself is never
 * used.
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import cn.lansatia.hichat.ui.HomeActivity;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class HomeLaunchImageListener implements ImageLoadingListener {

	final Context context;
	final Bundle bundle;
	final boolean closeOthers;
	HomeLaunchImageListener(Context context, Bundle bundle, boolean closeOthers) {
		this.context = context;
		this.bundle = bundle;
		this.closeOthers = closeOthers;
	}

	@Override 
	public void onLoadingStarted(String imageUri, View view) {
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Intent intent = new Intent(context, HomeActivity.class);
		if(bundle != null){
			intent.putExtra("bundle", bundle);
		}
		context.startActivity(intent);
		// Runs after startActivity, so the activities being closed are finished only once the home
		// screen has been requested.
		if(closeOthers){
			ActivityStack.getInstance().finishAllExceptClass(HomeActivity.class);
		}
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Intent intent = new Intent(context, HomeActivity.class);
		if(bundle != null){
			intent.putExtra("bundle", bundle);
		}
		context.startActivity(intent);
		if(closeOthers){
			ActivityStack.getInstance().finishAllExceptClass(HomeActivity.class);
		}
	}
	
	/**
	 * A cancelled load opens nothing and leaves the user on the current screen.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
	
	public void c(String imageUri, View view) {
	}

}
