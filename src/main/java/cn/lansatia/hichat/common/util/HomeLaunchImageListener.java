package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import cn.lansatia.hichat.ui.HomeActivity;

import com.d.a.b.a.c_2;
import com.d.a.b.f.a_2;

/**
 * Both three-argument callbacks start HomeActivity in the same way, so home opens whichever of
 * them is called. The other callbacks do nothing.
 */
final class HomeLaunchImageListener implements a_2 {

	final Context context;
	final Bundle bundle;
	final boolean closeOthers;
	HomeLaunchImageListener(Context context, Bundle bundle, boolean closeOthers) {
		this.context = context;
		this.bundle = bundle;
		this.closeOthers = closeOthers;
	}

	@Override 
	public void a(String imageUri, View view) {
	}
	
	@Override
	public void a(String imageUri, View view, c_2 failReason) {
		Intent intent = new Intent(context, HomeActivity.class);
		// The caller's bundle travels as one nested extra under "bundle" and is not merged into
		// the intent's own extras.
		if(bundle != null){
			intent.putExtra("bundle", bundle);
		}
		context.startActivity(intent);
		// This runs after startActivity. Only activities of other classes are finished, so any
		// HomeActivity already on the stack stays.
		if(closeOthers){
			ActivityStack.getInstance().finishAllExceptClass(HomeActivity.class);
		}
	}
	
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		Intent intent = new Intent(context, HomeActivity.class);
		if(bundle != null){
			intent.putExtra("bundle", bundle);
		}
		context.startActivity(intent);
		if(closeOthers){
			ActivityStack.getInstance().finishAllExceptClass(HomeActivity.class);
		}
	}
	
	@Override
	public void b(String imageUri, View view) {
	}
	
	@Override
	public void c(String imageUri, View view) {
	}

}
