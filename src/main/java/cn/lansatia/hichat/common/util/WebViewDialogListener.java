/*
 * Handles the sheet shown before the test is offered: position 0 opens WebViewActivity on the
 * policy address plus a string resource suffix, with a resource title, and other positions do
 * nothing.
 */
package cn.lansatia.hichat.common.util;

import android.content.Context;
import android.content.Intent;

import cn.lansatia.actionsheet.ActionSheetListener;
import cn.lansatia.hichat.ui.WebViewActivity;

final class WebViewDialogListener implements ActionSheetListener{

	final Context context;
	
	WebViewDialogListener(Context context){
		this.context = context;
	}
	@Override
	public void onItemClick(Object item, int position) {
		// Position 0 matches the single extra item in the sheet ChatHelper builds with this
		// listener.
		if(position == 0){
			Intent intent = new Intent(context,WebViewActivity.class);
			intent.putExtra("url", AppConfig.getPolicyUrl()+context.getString(2131231234));
			intent.putExtra("title", context.getString(2131231135));
			context.startActivity(intent);
		}
	}

}
