/*
 * Static entry point that shows the profile dialog for a ShareSDK platform id, but only once a
 * ShowCondition is set and allows it.
 */
package cn.lansatia.hichat.ui.login.a;

import android.content.Context;

public class ProfileDialogLauncher {
	private static ShowCondition condition;
	
	public static void show(Context context,int platformId){
		if(condition==null || !condition.isAllowed()) return;
		CompleteInfoDialog dialog = new CompleteInfoDialog();
		dialog.selectPlatform(platformId);
		dialog.show(context, null);
	}
	
	public static void setCondition(ShowCondition showCondition){
		condition = showCondition;
	}
}
