/*
 * Header right-button handler that checks the dialog's RegisterInfo and then starts the profile
 * upload. The checks run in the order avatar, nickname, province, sex, and the first failing one
 * shows its alert and stops; a missing avatar, for example, hides any nickname problem. On success
 * it shows a loading dialog, kept in the dialog's progressDialog field, and queues a
 * ProfileUpdateTask on ThreadPool.
 */
package cn.lansatia.hichat.ui.login.a;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.task.ProfileUpdateTask;
import cn.lansatia.hichat.common.util.DialogUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ThreadPool;
import cn.lansatia.hichat.ui.view.HeaderRightClickCallback;

class SubmitClickListener implements HeaderRightClickCallback{
	final CompleteInfoDialog dialog;
	
	SubmitClickListener(CompleteInfoDialog completeInfoDialog){
		this.dialog = completeInfoDialog;
	}
	
	@Override
	public void onClick() {
		if(StringUtils.isEmpty(dialog.registerInfo.getAvatarPath())){
			dialog.showMessageDialog(dialog.activity, dialog.activity.getString(R.string.alert), dialog.activity.getString(R.string.login_alert_msg_level));
			return;
		}
		if(StringUtils.isEmpty(dialog.registerInfo.getNickname())){
			dialog.showMessageDialog(dialog.activity, dialog.activity.getString(R.string.alert), dialog.activity.getString(R.string.login_alert_msg_name));
			return;
		}
		if(StringUtils.isEmpty(dialog.registerInfo.getProvince())){
			dialog.showMessageDialog(dialog.activity, dialog.activity.getString(R.string.alert), dialog.activity.getString(R.string.login_alert_msg_city));
			return;
		}
		if(dialog.registerInfo.getSex()==null){
			dialog.showMessageDialog(dialog.activity, dialog.activity.getString(R.string.alert), dialog.activity.getString(R.string.login_alert_msg_sex));
			return;
		}
		dialog.progressDialog = DialogUtil.createLoadingDialog(dialog.activity, dialog.activity.getString(R.string.login_alert_msg_submit));
		dialog.progressDialog.show();
		// The dialog's platform must be non-null here; the id and token both come from it.
		ThreadPool.execute(new ProfileUpdateTask(dialog.helper, dialog.platform.getId(), 
				dialog.registerInfo, dialog.platform.getDb().getToken()));
	}
}
