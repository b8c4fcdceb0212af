/*
 * Header left-button handler for CompleteInfoDialog: it logs the whole application out, then
 * finishes the dialog's host activity through the shared ActivityStack, which onCreate pushed it
 * onto.
 */
package cn.lansatia.hichat.ui.login.a;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.common.util.ActivityStack;
import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class BackClickListener implements HeaderLeftClickCallback{
	final CompleteInfoDialog dialog;
	
	BackClickListener(CompleteInfoDialog completeInfoDialog){
		this.dialog = completeInfoDialog;
	}
	@Override
	public void onClick() {
		HiApplcation.getInstance().logout();
		ActivityStack.getInstance().finishActivity(dialog.getHostActivity());
	}
}
