/*
 * Handles the sheet that offers the test: position 0 opens SQVerifyStartActivity, and position 1
 * opens WebViewActivity on the policy address with a resource suffix and a resource title. Any
 * other position, including the last item, does nothing.
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.content.Intent;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.ui.WebViewActivity;
import cn.lansatia.hichat.ui.sqverify.SQVerifyStartActivity;

final class SQVerifyDialogListener implements ActionSheetListener {

	final Context context;
	
	SQVerifyDialogListener(Context context){
		this.context = context;
	}
	
	@Override
	public void onItemClick(Object item, int position) {
		if(position == 0){
			Intent intent = new Intent(context,SQVerifyStartActivity.class);
			context.startActivity(intent);
		}
		if(position == 1 ){
			Intent intent = new Intent(context,WebViewActivity.class);
			// The page address is the policy address followed directly by a string resource, with
			// no separator added.
			intent.putExtra("url", AppConfig.getPolicyUrl()+context.getString(2131231234));
			intent.putExtra("title", context.getString(2131231135));
			context.startActivity(intent);
		}
	}

}
